/*
 * Handles the reset confirmation dialog's buttons. Action 0 restores the selected preset to its
 * built-in values: page 5 resets the colour set chosen on the colour settings page (pager position
 * 3), and any other page resets the button set chosen on the keypad page (position 4). Each branch
 * finds the built-in preset by name and copies it into the page's working preferences. It then
 * refreshes the page controls and saves the selection through the config activity. Every CSET
 * entry that refers to the same name is updated, saved on the application scope and handed to a
 * ThemeSyncRunnable.
 */
package app.config

import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.emoji2.text.DebugLogger
import app.ui.AppState
import app.ui.DebugLog
import com.bumptech.glide.d_2
import coroutines.CoroutineLauncher
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref
import logging.LogBuilder as LogFormat
import logging.LogBuilder as LogText

class ResetClickListener(private val owner: ResetConfirmDialog, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // Only the value 5 selects the colour-set reset; every other page value falls
                // through to the button-set reset.
                if (owner.page == 5) {
                    // CS(カラーセット設定)モード リセット処理
                    val fragment =
                        owner.configActivity?.pagerAdapter?.getItemInstanced(3) as ColorSettingsFragment?
                    if (fragment != null) {
                        // This name is the key both for finding the preset and for choosing which
                        // CSET entries to update.
                        val targetCSET = fragment.prefInfo.colstr_sel

                        if (DebugLog.isDebugEnabled()) DebugLogger.e(fragment.logTag, ": ResetPresetThemeToFactory in")

                        val res = fragment.configActivity.resources
                        DebugLog.initColorPresets(res)

                        // 標準・プリセットカラーリスト
                        val standardColors = listOf(
                            DebugLog.colorSetE, DebugLog.colorSetF, DebugLog.colorSetG, DebugLog.colorSetH, DebugLog.colorSetI,
                            DebugLog.colorSetJ, DebugLog.colorSetP, DebugLog.colorSetQ, DebugLog.colorSetO, DebugLog.colorSetK,
                            DebugLog.colorSetL, DebugLog.colorSetM, DebugLog.colorSetN, DebugLog.colorSetR, DebugLog.colorSetS,
                            DebugLog.colorSetT, DebugLog.colorSetU, DebugLog.colorSetV, DebugLog.colorSetW, DebugLog.colorSetX,
                            DebugLog.colorSetY, DebugLog.colorSetZ, DebugLog.colorSetA, DebugLog.colorSetB, DebugLog.colorSetC,
                            DebugLog.colorSetD, DebugLog.calcColorSet, DebugLog.colorSet05, DebugLog.colorSetG2, DebugLog.colorSet07,
                            DebugLog.colorSet02, DebugLog.colorSet03
                        )

                        // The match is held in an ObjectRef so that the same instance can be
                        // passed to the worker thread further down.
                        val presetRef = Ref.ObjectRef<ColorSet?>()
                        // find returns the first preset whose name equals the selection; if none
                        // matches, nothing is reset and only the button states are refreshed
                        // below.
                        val stdItem = standardColors.find { it?.pref_color_name == targetCSET }
                        presetRef.element = stdItem

                        if (stdItem != null) {
                            // プリセットの内容を設定にコピー
                            d_2.f(fragment.prefInfo, stdItem, false)

                            // 表示更新
                            fragment.applyColors()
                            fragment.setupButtonModeSpinner()
                            // The spinners are set from the preferences that were just copied; the
                            // !! calls throw if the page's views have not been created.
                            fragment.setKeyValueSelection(
                                fragment.buttonSpaceSpinner!!,
                                fragment.prefInfo.pref_button_space.toString()
                            )

                            // 背景
                            fragment.setPartsSelection(
                                fragment.bgTypeSpinner!!,
                                fragment.prefInfo.pref_bg_type.toString()
                            )
                            fragment.setKeyValueSelection(
                                fragment.bgModeSpinner!!,
                                fragment.prefInfo.pref_bg_mode.toString()
                            )
                            // The bar counts steps of 10 starting from 50: a size of 120 gives
                            // (120 - 50) / 10 = 7, and integer division drops remainders, so 125
                            // also gives 7.
                            fragment.bgSizeBar?.progress =
                                (fragment.prefInfo.pref_bg_size - 50) / 10
                            fragment.setPartsSelection(
                                fragment.fontSpinner!!,
                                fragment.prefInfo.pref_fonts.toString()
                            )
                            fragment.setPartsSelection(
                                fragment.fontKeySpinner!!,
                                fragment.prefInfo.pref_fonts_key.toString()
                            )
                            fragment.updateMenuSwitchBackgrounds()

                            // Passes false once the preset has been copied in, before the
                            // selection is saved below.
                            fragment.markColorSetDirty(false)

                            // Saves with code 5, the same as the page number tested above; the
                            // button-set branch passes 6.
                            fragment.configActivity!!.saveSelectedSets(5, true)
                            val presetHandler = Handler()
                            // The Handler is created on the thread running onClick, so the task
                            // the worker posts runs back on that thread. Action 6 is not 0 to 2,
                            // so ThemeSyncRunnable posts CSetSaveTask with code 3.
                            Thread(ThemeSyncRunnable(presetHandler, presetRef.element, 6)).start()

                            // CSETも更新
                            AppState.activity?.csetSetList?.filter { it.colstr_sel == targetCSET }
                                ?.forEach { set ->
                                    // 設定内容をCSETにコピー
                                    d_2.i(set, fragment.prefInfo, 5)
                                    if (DebugLog.isDebugEnabled()) LogFormat.logConcat(
                                        fragment.logTag,
                                        ": ResetPresetThemeToFactory CSをCSSに反映 [",
                                        set.pref_cset_dispname,
                                        "]"
                                    )
                                    // 保存実行
                                    CoroutineLauncher.launch(
                                        AppState.app!!.appScope,
                                        null,
                                        UpdateCSetSetAction(set, null),
                                        3
                                    )

                                    // Each matching entry first gets its own save coroutine, and
                                    // then action 1 posts CSetSaveTask(set, 1) to this thread.
                                    val allSetListener = Handler()
                                    Thread(ThemeSyncRunnable(allSetListener, set, 1)).start()
                                }
                        }

                        // This runs whether or not a preset matched.
                        fragment.updateButtonStates()
                    }
                } else {
                    // ボタンセット リセット処理
                    val kbFragment =
                        owner.configActivity?.pagerAdapter?.getItemInstanced(4) as KeypadFragment?
                    if (kbFragment != null) {
                        // 選択中のキー配置名を取得
                        val targetBTNSET = kbFragment.prefInfo.btnstr_sel

                        // プリセット定義リスト取得
                        DebugLog.initButtonPresets()
                        // Fifteen built-in button sets are searched by pref_set_name. The first
                        // match wins, and no match leaves the preferences untouched.
                        val presets = listOf(
                            DebugLog.buisiButtonSet, DebugLog.presetButtonSet2, DebugLog.buisi2ButtonSet, DebugLog.buisi3ButtonSet, DebugLog.ar7778ButtonSet,
                            DebugLog.presetButtonSet6, DebugLog.presetButtonSet7, DebugLog.presetButtonSet8, DebugLog.az26sButtonSet, DebugLog.presetButtonSet10,
                            DebugLog.presetButtonSet11, DebugLog.presetButtonSet12, DebugLog.presetButtonSet13, DebugLog.presetButtonSet14, DebugLog.presetButtonSet15
                        )

                        // プリセット一覧から名称が一致するものを探す
                        val btnSetItem = presets.find { it?.pref_set_name == targetBTNSET }

                        // 該当設定が見つかった場合のみ実行
                        if (btnSetItem != null) {
                            // num_mode packs two digits. For example, 37 gives position 37 / 10 =
                            // 3 and key mode 37 % 10 = 7, while 0 falls back to position 5 and key
                            // mode 0.
                            if (btnSetItem.num_mode == 0) {
                                // num_mode が 0 の場合は既定値
                                kbFragment.prefInfo.btn_numpos = 5
                                kbFragment.prefInfo.btn_numkey = 0
                            } else {
                                kbFragment.prefInfo.btn_numpos =
                                    btnSetItem.num_mode / 10   // 上位桁：位置
                                kbFragment.prefInfo.btn_numkey =
                                    btnSetItem.num_mode % 10   // 下位桁：キーモード
                            }

                            kbFragment.applyButtonSet(btnSetItem)

                            // applyKeyLayout receives btn_numpos as its argument, so btn_numpos
                            // has to be assigned above before this call.
                            kbFragment.applyKeyLayout(kbFragment.prefInfo.btn_numpos)

                            kbFragment.markButtonSetDirty(false)

                            // Code 6 here, against code 5 in the colour branch.
                            kbFragment.configActivity!!.saveSelectedSets(6, true)

                            // CSETも更新
                            AppState.activity?.csetSetList?.filter { it.btnstr_sel == targetBTNSET }
                                ?.forEach { set ->
                                    // btnstr_sel は名称が同じなので変更不要
                                    set.btn_numkey = kbFragment.prefInfo.btn_numkey
                                    set.btn_numpos = kbFragment.prefInfo.btn_numpos
                                    // Each entry takes its key data from the preset, and its
                                    // numkey and numpos from the values computed above.
                                    set.btn_key = btnSetItem.Get_btn_key()

                                    if (DebugLog.isDebugEnabled()) LogText.appendAndLog(
                                        StringBuilder(),
                                        kbFragment.logTag,
                                        ": ResetPresetThemeToFactory BSをCSSに反映 [",
                                        set.pref_cset_dispname,
                                        "]"
                                    )
                                    // コルーチンで保存
                                    CoroutineLauncher.launch(
                                        AppState.app!!.appScope,
                                        null,
                                        SaveCSetSetOnce(set, null),
                                        3
                                    )

                                    val allSetListener = Handler()
                                    // Action 2 posts CSetSaveTask(set, 2) to this thread's
                                    // handler.
                                    Thread(ThemeSyncRunnable(allSetListener, set, 2)).start()
                                }
                        }
                        // This runs whether or not a preset matched.
                        kbFragment.refreshButtonStates()
                    }
                }

                // 完了メッセージ
                Toast.makeText(
                    owner.activity,
                    owner.getString(R.string.config_msg_buttonResetDone),
                    Toast.LENGTH_LONG
                ).show()

                // This line is reached for action 0 whatever happened above, so the completion
                // toast shows even when no fragment or matching preset was found.
                owner.dismiss()
            }

            1 -> {
                // 即時破棄
                owner.dismiss()
            }

            else -> {
                owner.dismiss()
            }
        }
    }
}
