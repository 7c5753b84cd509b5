/*
 * Shows a full-screen, non-cancelable rating prompt whose four buttons all go to
 * RateDialogClickListener with indexes 0 to 3. The negative button starts hidden and a background
 * thread reveals it after 30 seconds if the fragment still has an activity. Back presses reach
 * onKey: the first release is swallowed, and a later one lowers pref_rate_count by 2, saves it,
 * finishes the activity and dismisses the dialog.
 */
package app.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.emoji2.text.DebugLogger
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.concurrent.thread
import logging.LogBuilder as LogLines

class RateUsDialog : BaseDialogFragment() {
    private val tag: String = "RateUsDialogFlagment"
    val logTag: String get() = tag
    /**
     * Set to false on the first back release and never reset, so only one release per instance is
     * ignored.
     */
    private var bFirst = true
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (DebugLog.isDebugEnabled()) {
            LogLines.append(StringBuilder(), tag, ": onCreate")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (DebugLog.isDebugEnabled()) {
            LogLines.append(StringBuilder(), tag, ": onCreateDialog")
        }

        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        val windows = CalcUtils.setupDialogWindow(
            dialog,
            Window.FEATURE_NO_TITLE,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            R.layout.fragment_three2
        )
        // The window is stretched to fill the screen and made transparent so only the layout
        // draws.
        windows.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Both the Dialog and the fragment are non-cancelable, so back and outside touches do not
        // close it; back is handled by the key listener set next.
        dialog.setCancelable(false)
        this.setCancelable(false)
        dialog.setOnKeyListener(this)

        val txt = dialog.findViewById(androidx.core.R.id.title) as TextView
        txt.text = resources.getString(R.string.showcase_rateus_title)

        val msg = dialog.findViewById(com.daasuu.bl.R.id.message) as TextView
        msg.text = resources.getString(R.string.showcase_rateus_main) + " " + resources.getString(R.string.showcase_rateus_sub)

        val bt1 = dialog.findViewById(R.id.button_positive) as Button
        bt1.text = resources.getString(R.string.tutorial_yes)
        bt1.setOnClickListener(RateDialogClickListener(this,0))

        val bt2 = dialog.findViewById(R.id.button_neutral) as Button
        bt2.text = resources.getString(R.string.tutorial_notnow)
        bt2.setOnClickListener(RateDialogClickListener(this,1))

        val bt3 = dialog.findViewById(R.id.button_negative) as Button
        bt3.text = resources.getString(R.string.tutorial_not)
        bt3.setOnClickListener(RateDialogClickListener(this,2))
        bt3.visibility = View.GONE

        // 一定時間後にボタンを表示する
        thread {
            // Sleeping on a separate thread keeps the UI free; the activity check afterwards
            // covers a dialog closed in the meantime.
            Thread.sleep(30000)
            if (getActivity()!=null) {
                requireActivity().runOnUiThread {
                    bt3.visibility = View.VISIBLE
                }
            }
        }

        val closeb = dialog.findViewById(R.id.close_button) as Button
        closeb.setOnClickListener(RateDialogClickListener(this, 3))

        val window = dialog.window!!
        // mainActivity and its prefInfo must be present here or this throws.
        val info: PrefInfo = this.mainActivity?.prefInfo!!
        DebugLog.applySystemUiVisibility(window, info)


        return dialog
    }
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (DebugLog.isDebugEnabled()) {
            DebugLogger.e(tag,": onKey in")
        }
        // Only the release of back acts; since the method returns true at the end, every other key
        // event is consumed too.
        if (event != null && event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            try{
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.log("$tag: onKey bFirst[$bFirst]")
                }

                if (bFirst==true) {
                    bFirst = false
                    return true
                }

                if (getActivity() != null) {
                    val info: PrefInfo? = this.mainActivity?.prefInfo
                    if (info != null) {
                        // The Long count goes through Int and a string back to Int; after
                        // subtracting 2 it is floored at 1, so 5 becomes 3 and 2 becomes 1.
                        val srt:String = info.pref_rate_count.toInt().toString()
                        var intValue = srt.toInt()

                        intValue -= 2
                        if (intValue <= 0) {
                            intValue = 1
                        }
                        mainActivity?.prefInfo?.pref_rate_count = intValue.toLong()
                        mainActivity?.updatePrefString("pref_rate_count",
                            intValue.toString(), "data")
                    }
                }

                getActivity()?.finish()


            }catch (e: Exception) {
            }
            // The empty catch means dismiss still runs when the update or finish throws.
            dismiss()
        }
        return true

    }

}
