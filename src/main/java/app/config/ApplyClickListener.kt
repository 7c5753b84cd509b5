/*
 * Handles clicks on the settings confirmation dialog's buttons and picks its behaviour from the
 * action code given at construction. Action 0 applies the settings. It pauses the colour settings
 * page held at pager position 3. Then, if the config page at position 0 exists, it copies the
 * button mode and spacing from the config activity's preferences into every CSET entry and every
 * colour set, and launches one save per entry on the application scope. Each action ends by
 * dismissing the owner dialog, and action 0 does so even when the config activity is gone.
 */
package app.config

import android.view.View
import android.widget.Toast
import androidx.emoji2.text.DebugLogger
import app.ui.AppState
import app.ui.DebugLog
import coroutines.CoroutineLauncher
import jp.co.quadedex.calcbas.R
import logging.LogBuilder as LogFormat

/**
 * 設定確認ダイアログのボタン用リスナ
 */
class ApplyClickListener(private val owner: ConfigConfirmDialog, private val action:Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0-> {
                val activity = owner.configActivity
                if (activity != null) {
                    if (DebugLog.isDebugEnabled()) DebugLogger.e(activity.logTag, ": ApplyButton")

                    // The cast is nullable, so a missing page gives null and the pause is skipped,
                    // but a page of another type at position 3 would throw.
                    val colorFrag: ColorSettingsFragment? =
                        activity.pagerAdapter?.getItemInstanced(3) as ColorSettingsFragment?

                    colorFrag?.onPause()

                    // 現在の設定値をログ出力
                    if (DebugLog.isDebugEnabled()) {
                        val pref = activity.pref
                        LogFormat.logAppend(
                            StringBuilder().append(activity.logTag).append(": ApplyButton [{").append(pref)
                                .append(".pref_button_mode}][{").append(pref),
                            ".pref_button_space}]"
                        )
                    }

                    // This page only has to exist for the copying below to run; none of its own
                    // fields are read.
                    val cfgFrag: ConfigFragment? =
                        activity.pagerAdapter?.getItemInstanced(0) as ConfigFragment?

                    if (cfgFrag != null) {
                        // 全CSETの「列数・間隔」を統一して保存
                        AppState.activity?.csetSetList?.forEach { set ->
                            set.pref_button_mode = activity.pref.pref_button_mode
                            set.pref_button_space = activity.pref.pref_button_space

                            // Each entry gets its own launch, so the toast and dismiss below do
                            // not wait for the saves; the !! throws if the application object is
                            // not set.
                            CoroutineLauncher.launch(AppState.app!!.appScope, null, SaveCSetSetSuspend(set, null), 3)
                        }

                        // カラーセット側も同様に保存
                        AppState.activity?.colorSets?.forEach { set ->
                            set.pref_button_mode = activity.pref.pref_button_mode
                            set.pref_button_space = activity.pref.pref_button_space

                            CoroutineLauncher.launch(AppState.app!!.appScope, null, ColorSetSaveTask(set, null), 3)
                        }
                    }

                    // 完了メッセージ
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.cfg_btn_done),
                        Toast.LENGTH_LONG
                    ).show()
                }

                owner.dismiss()
            }
            1->{
                // 即時破棄
                owner.dismiss()
            }
            else->{
                owner.dismiss()
            }
        }
    }
}
