/*
 * Builds a full-screen progress dialog, prepares the MainActivity's data, then hands the long work
 * to DbConvertCoroutine. onCreateDialog resets counters, expands three lists and calls awaitLatch
 * for stages 1 to 4, acquires the application's guard when one exists, and reloads functionList
 * from a comma-separated preference, all on the calling thread. Only after those steps does it
 * show the step-1 text and launch the coroutine, passing the text view, progress bar, button and
 * this dialog for it to update.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.emoji2.text.DebugLogger
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import coroutines.CoroutineLauncher

/**
 * parentActivity should be set to a MainActivity before the dialog is created; when it is unset, as
 * after recreation, the hosting activity is used instead.
 */
class DbConvertDialog  : BaseDialogFragment() {
        var parentActivity: Activity? = null
        companion object {
            const val DEFAULT_VALUE: Int = 0
        }
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
            val windows = CalcUtils.setupDialogWindow(
                dialog,
                Window.FEATURE_NO_TITLE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                R.layout.db_conv_00
            )
            val txt = CalcUtils.setBackgroundAndFindView(0,windows,dialog, R.id.textmain) as TextView

            val txtProgres = dialog.findViewById(R.id.steptext) as TextView
            val progressBar = dialog.findViewById(R.id.progressBar) as ProgressBar
            val btn1 = dialog.findViewById(R.id.button_positive) as Button

            btn1.setOnClickListener(com.applovin.impl.a.a.c_2(this,9))

            // Whichever activity is chosen must be a MainActivity, or the cast throws.
            val app: MainActivity = (parentActivity ?: requireActivity()) as MainActivity
            val tag = app.logTag
            if (DebugLog.isDebugEnabled()) {
                DebugLogger.e(tag,": DB_Convert_00 in")
            }

            btn1.setBackgroundResource(R.drawable.bt_dialog_negative)
            // The button starts disabled with the negative background; it is passed to
            // DbConvertCoroutine below.
            btn1.setEnabled(false)
            val msg0 = app.getString(R.string.db_conv_00_step0)
            txtProgres.setText(msg0)
            progressBar.setProgress(0)

            // The latch is armed and the counters zeroed before the expand calls and the awaits on
            // stages 1 to 4.
            app.armLatch()
            app.cssLatchState = 0
            app.retryCount = 0
            app.adIndex = 0

            (app as MainActivity).prepareMapper()

            (app as MainActivity).expandCssList(true)
            (app as MainActivity).expandCsList(true)
            (app as MainActivity).expandBsList(true)
            app.awaitLatch(1,"DB_Convert_00")
            app.awaitLatch(2,"DB_Convert_00")
            app.awaitLatch(3,"DB_Convert_00")
            app.awaitLatch(4,"DB_Convert_00")

            // [既存DBから配列を生成]
            if (app.app!!.guardOrNull != null) {
                if (DebugLog.isDebugEnabled()) {
                    var strfiles = "DBNamesLatch.await() 待機開始"
                }
                // A null guard skips this step and goes straight to reading the preference.
                app.app!!.guardOrNull!!.acquire()

            } else {
                if (DebugLog.isDebugEnabled()) {
                    var strfiles = "DBNamesLatch.await() 待機しない"
                }
            }
            if (DebugLog.isDebugEnabled()) {
                var strfiles = "DBNamesLatch.await() 待機通過"
            }

                    val strstatfile = (app.app!!.sharedPrefs.getString("stat_list", "") ?: "").trim()
                    var startTime = System.currentTimeMillis()

                    val listStatName = app.functionList
                    // Cleared first so a second run does not append to earlier entries.
                    listStatName.clear()
                    // A blank value leaves the list empty; otherwise items are trimmed, so "a,
                    // b,,c" gives a, b, an empty string and c.
                    if (strstatfile != "") {
                        strstatfile.split(',').forEach {
                            listStatName.add(it.trim())
                        }
                    }
                    // Elapsed parse time in milliseconds, used only in the debug log.
                    val times = System.currentTimeMillis() - startTime
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.log("$tag: DB_Convert_00 listStatName:[${listStatName.size}] [${strstatfile}] $times(ms)")
                    }

            txtProgres.setText(app.getString(R.string.db_conv_00_step1))
            // Launched in the application's scope, so the work continues after onCreateDialog
            // returns the dialog.
            CoroutineLauncher.launch(app.app!!.appScope, null, { DbConvertCoroutine(app as MainActivity,txtProgres,progressBar,btn1,this@DbConvertDialog).invokeSuspend() }, 3)
            if (DebugLog.isDebugEnabled()) {
                DebugLogger.e(tag,": DB_Convert_00 out")
            }

            return dialog
        }


    }
