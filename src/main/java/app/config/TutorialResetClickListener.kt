/*
 * Handles the tutorial reset dialog's buttons. Code 0 sets the tutorial, guide, menu and
 * quit-confirm flags to false in shared preferences and in the activity's pref object. It also
 * resets the tutorial and guide flags on the prefs page, redraws that page and shows a toast.
 * Every code then dismisses the dialog.
 */
package app.config

import android.view.View
import android.widget.Toast
import androidx.emoji2.text.DebugLogger
import app.ui.DebugLog
import logging.LogBuilder as ErrorLog
import jp.co.quadedex.calcbas.R

/**
 * クリックリスナークラス
 */
class TutorialResetClickListener(val owner: TutorialResetDialog, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        when (action) {
            // OK
            0 -> {
                if (DebugLog.isEnabled()) DebugLogger.e(owner.logTag, ": button_tutorial_clear")
                // Storage failures are only logged, so the in-memory flags and the page below
                // still update.
                try {
                    owner.configActivity?.putPrefStringShared("pref_tutorial_done", "false")
                    owner.configActivity?.putPrefStringShared("pref_guide_done", "false")
                    owner.configActivity?.putPrefStringShared("pref_menu_done", "false")
                    owner.configActivity?.putPrefStringShared("quit_noconfirm", "false")
                } catch (e: Exception) {
                    if (DebugLog.isEnabled()) ErrorLog.log(owner.logTag, ": button_tutorial_clear ", e.toString())
                }

                // The activity's pref object gets the same four false values that were written as
                // strings.
                owner.configActivity?.pref?.pref_tutorial_done = false
                owner.configActivity?.pref?.pref_guide_done = false
                owner.configActivity?.pref?.pref_menu_done = false
                owner.configActivity?.pref?.quit_noconfirm = false

                (owner.configActivity?.pagerAdapter?.getItemInstanced(10) as ConfigPrefsFragment?)?.run{
                    prefs.pref_tutorial_done = false
                    prefs.pref_guide_done = false
                    setupViews(owner.configActivity!!)
                }

                // Writes the tutorial and guide strings again after the page redraw; failures are
                // again only logged.
                try{
                    owner.configActivity?.putPrefStringShared("pref_tutorial_done", "false")
                    owner.configActivity?.putPrefStringShared("pref_guide_done", "false")
                } catch (e: Exception){
                    if (DebugLog.isEnabled()) ErrorLog.log(StringBuilder(), owner.logTag, ": button_tutorial_clear ", e.toString())
                }


                // The toast confirms the reset before the dialog closes.
                Toast.makeText(owner.activity, owner.getString(R.string.config_msg_tutorial_clear_done), Toast.LENGTH_LONG).show()

                owner.dismiss()
            }
            // キャンセル
            1 -> {
                owner.dismiss()
            }
            // 閉じる
            else -> {
                owner.dismiss()
            }
        }
    }
}
