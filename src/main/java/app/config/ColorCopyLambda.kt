/*
 * Copies one color group from the settings dialog's prefInfo into a text held on the config
 * activity, or pastes such a text back. The constructor fixes the target: index 99 means the LCD
 * group and 1 to 8 a button group, while type 0 chooses copy and any other type chooses paste.
 * Copy joins the fields behind a COLORL: or COLORS: prefix and stores the result in
 * configActivity.lastSetSel. Paste reads that same field, so a copy must run first. A paste then
 * writes prefInfo, marks the set dirty, enables save and apply, redraws through applyColors and
 * finally writes shared prefs.
 */
package app.config

import android.widget.Toast
import androidx.emoji2.text.DebugLogger
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import logging.LogBuilder as LogJoin

/**
 * カラーのコピー／ペースト
 */
internal class ColorCopyLambda(
    private val dialog: ColorSettingsFragment,
    private val index: Int,
    private val type: Int
) : () -> Unit {
    /**
     * Runs the copy or paste chosen at construction and returns nothing; its results go to
     * lastSetSel, prefInfo, the dialog buttons and shared prefs.
     */
    override fun invoke() {
        // typeでコピーとペーストを使い分け
        var prefsString = ""
        val prefInfo = dialog.prefInfo
        var i = index
        // A type of 0 copies; any other value pastes.
        if (type == 0) {
            // 現在の表示の色を取得
            // ＬＣＤの色から
            if (i == 99) {
                val color1 = prefInfo.pref_color_lcd1
                val color2 = prefInfo.pref_color_lcd2
                val color3 = prefInfo.pref_color_lcd3
                val color4 = prefInfo.pref_color_lcd4
                val color6 = prefInfo.pref_color_lcd6
                val border6 = prefInfo.pref_border_lcd6
                val blur6 = prefInfo.pref_blur_lcd6
                // Seven values in a fixed order: colors 1 to 4 and 6, then border and blur. For
                // example, values 10, 20, 30, 40, 60, 2 and 5 give "COLORL:10,20,30,40,60,2,5".
                // The paste branch reads them back by position 0 to 6, so the order here and there
                // must match.
                prefsString = "COLORL:" + "$color1," + "$color2," + "$color3," + "$color4," + "$color6," + "$border6," + blur6
                // ボタンの色から
            } else when (i) {
                // Each button branch reads the four colors of its group plus the border and blur
                // kept under its fourth color, six values in all.
                1 -> {
                    val color1 = prefInfo.pref_color_btn11
                    val color2 = prefInfo.pref_color_btn12
                    val color3 = prefInfo.pref_color_btn13
                    val color4 = prefInfo.pref_color_btn14
                    val border4 = prefInfo.pref_border_btn14
                    val blur4 = prefInfo.pref_blur_btn14
                    // All eight button groups share the COLORS: prefix, so a copy from one button
                    // can be pasted onto any other button but not onto the LCD, whose paste
                    // requires COLORL:.
                    prefsString = "COLORS:" + "$color1," + "$color2," + "$color3," + "$color4," + "$border4," + blur4
                }
                2 -> {
                    val color1 = prefInfo.pref_color_btn21
                    val color2 = prefInfo.pref_color_btn22
                    val color3 = prefInfo.pref_color_btn23
                    val color4 = prefInfo.pref_color_btn24
                    val border4 = prefInfo.pref_border_btn24
                    val blur4 = prefInfo.pref_blur_btn24
                    prefsString = "COLORS:" + "$color1," + "$color2," + "$color3," + "$color4," + "$border4," + blur4
                }
                3 -> {
                    val color1 = prefInfo.pref_color_btn31
                    val color2 = prefInfo.pref_color_btn32
                    val color3 = prefInfo.pref_color_btn33
                    val color4 = prefInfo.pref_color_btn34
                    val border4 = prefInfo.pref_border_btn34
                    val blur4 = prefInfo.pref_blur_btn34
                    prefsString = "COLORS:" + "$color1," + "$color2," + "$color3," + "$color4," + "$border4," + blur4
                }
                4 -> {
                    val color1 = prefInfo.pref_color_btn41
                    val color2 = prefInfo.pref_color_btn42
                    val color3 = prefInfo.pref_color_btn43
                    val color4 = prefInfo.pref_color_btn44
                    val border4 = prefInfo.pref_border_btn44
                    val blur4 = prefInfo.pref_blur_btn44
                    prefsString = "COLORS:" + "$color1," + "$color2," + "$color3," + "$color4," + "$border4," + blur4
                }
                5 -> {
                    val color1 = prefInfo.pref_color_btn51
                    val color2 = prefInfo.pref_color_btn52
                    val color3 = prefInfo.pref_color_btn53
                    val color4 = prefInfo.pref_color_btn54
                    val border4 = prefInfo.pref_border_btn54
                    val blur4 = prefInfo.pref_blur_btn54
                    prefsString = "COLORS:" + "$color1," + "$color2," + "$color3," + "$color4," + "$border4," + blur4
                }
                6 -> {
                    val color1 = prefInfo.pref_color_btn61
                    val color2 = prefInfo.pref_color_btn62
                    val color3 = prefInfo.pref_color_btn63
                    val color4 = prefInfo.pref_color_btn64
                    val border4 = prefInfo.pref_border_btn64
                    val blur4 = prefInfo.pref_blur_btn64
                    prefsString = "COLORS:" + "$color1," + "$color2," + "$color3," + "$color4," + "$border4," + blur4
                }
                7 -> {
                    val color1 = prefInfo.pref_color_btn71
                    val color2 = prefInfo.pref_color_btn72
                    val color3 = prefInfo.pref_color_btn73
                    val color4 = prefInfo.pref_color_btn74
                    val border4 = prefInfo.pref_border_btn74
                    val blur4 = prefInfo.pref_blur_btn74
                    prefsString = "COLORS:" + "$color1," + "$color2," + "$color3," + "$color4," + "$border4," + blur4
                }
                8 -> {
                    val color1 = prefInfo.pref_color_btn81
                    val color2 = prefInfo.pref_color_btn82
                    val color3 = prefInfo.pref_color_btn83
                    val color4 = prefInfo.pref_color_btn84
                    val border4 = prefInfo.pref_border_btn84
                    val blur4 = prefInfo.pref_blur_btn84
                    prefsString = "COLORS:" + "$color1," + "$color2," + "$color3," + "$color4," + "$border4," + blur4
                }
            }
            // lastSetSel on the activity serves as the clipboard: any instance whose dialog has
            // the same configActivity reads it on paste, and a new copy replaces the previous
            // text.
            dialog.configActivity.lastSetSel = prefsString
            // トースト表示
            val toast = Toast.makeText(
                dialog.activity,
                dialog.getString(R.string.config_msg_color_copy),
                Toast.LENGTH_LONG
            )
            // The toast is shown only on copy; a paste gives no message, including when the stored
            // text has the wrong prefix and nothing is applied.
            toast.show()
        } else {
            // ペースト処理
            if (DebugLog.isDebug()) {
                DebugLogger.e(dialog.logTag, ": PasteColor in")
            }
            val logTag = dialog.logTag
            // Both paste branches test this text's prefix with contains, so text lacking the
            // expected prefix leaves every setting untouched.
            val paste = dialog.configActivity.lastSetSel
            // LCDの色に適用
            if (i == 99) {
                if (paste.contains("COLORL:")) {
                    // Removing the prefix and splitting on commas gives seven parts for text
                    // written by the LCD copy, read below by position 0 to 6.
                    val splits = paste.replace("COLORL:", "").split(',')
                    prefInfo.pref_color_lcd1 = splits[0].toInt()
                    prefInfo.pref_color_lcd2 = splits[1].toInt()
                    prefInfo.pref_color_lcd3 = splits[2].toInt()
                    prefInfo.pref_color_lcd4 = splits[3].toInt()
                    prefInfo.pref_color_lcd6 = splits[4].toInt()
                    prefInfo.pref_border_lcd6 = splits[5].toInt()
                    prefInfo.pref_blur_lcd6 = splits[6].toInt()
                    // After prefInfo holds the pasted values, the set is flagged through
                    // colstr_selalt, setstr_selalt and markSelectedSetDirty. The save and apply
                    // buttons are enabled when present, and applyColors runs, all before anything
                    // is written to prefs.
                    prefInfo.colstr_selalt = true
                    prefInfo.setstr_selalt = true
                    dialog.configActivity.markSelectedSetDirty()
                    dialog.saveButton?.isEnabled = true
                    dialog.applyButton?.isEnabled = true
                    dialog.applyColors()

                    // Prefs更新
                    try {
                        val configActivity = dialog.configActivity
                        // Each value is written back as a string under the key that matches its
                        // prefInfo field name; the appended empty string adds nothing to the text.
                        configActivity.putPrefStringShared("pref_color_lcd1", prefInfo.pref_color_lcd1.toString() + "")
                        configActivity.putPrefStringShared("pref_color_lcd2", prefInfo.pref_color_lcd2.toString() + "")
                        configActivity.putPrefStringShared("pref_color_lcd3", prefInfo.pref_color_lcd3.toString() + "")
                        configActivity.putPrefStringShared("pref_color_lcd4", prefInfo.pref_color_lcd4.toString() + "")
                        configActivity.putPrefStringShared("pref_color_lcd6", prefInfo.pref_color_lcd6.toString() + "")
                        configActivity.putPrefStringShared("pref_border_lcd6", prefInfo.pref_border_lcd6.toString() + "")
                        configActivity.putPrefStringShared("pref_blur_lcd6", prefInfo.pref_blur_lcd6.toString() + "")
                    } catch (e: Exception) {
                        if (DebugLog.isDebug()) {
                            LogJoin.log(logTag, ": ColorCopyDialogFragment ", e.toString())
                        }
                    }
                }
                // ボタンの色に適用
            } else {
                // Button paste requires the COLORS: prefix, so text copied from the LCD is ignored
                // here.
                if (paste.contains("COLORS:")) {
                    val splits = paste.replace("COLORS:", "").split(',')
                    // Holds the tens base of the pref keys for the chosen button. For example,
                    // index 3 gives 30, so the writes below form pref_color_btn31 to
                    // pref_color_btn34, pref_border_btn34 and pref_blur_btn34, the same fields set
                    // in that branch.
                    val now_btnno: Int
                    when (i) {
                        1 -> {
                            now_btnno = 10
                            // Split positions 0 to 3 are the four colors and positions 4 and 5 are
                            // border and blur, the order the copy branch wrote them in.
                            prefInfo.pref_color_btn11 = splits[0].toInt()
                            prefInfo.pref_color_btn12 = splits[1].toInt()
                            prefInfo.pref_color_btn13 = splits[2].toInt()
                            prefInfo.pref_color_btn14 = splits[3].toInt()
                            prefInfo.pref_border_btn14 = splits[4].toInt()
                            prefInfo.pref_blur_btn14 = splits[5].toInt()
                        }
                        2 -> {
                            now_btnno = 20
                            prefInfo.pref_color_btn21 = splits[0].toInt()
                            prefInfo.pref_color_btn22 = splits[1].toInt()
                            prefInfo.pref_color_btn23 = splits[2].toInt()
                            prefInfo.pref_color_btn24 = splits[3].toInt()
                            prefInfo.pref_border_btn24 = splits[4].toInt()
                            prefInfo.pref_blur_btn24 = splits[5].toInt()
                        }
                        3 -> {
                            now_btnno = 30
                            prefInfo.pref_color_btn31 = splits[0].toInt()
                            prefInfo.pref_color_btn32 = splits[1].toInt()
                            prefInfo.pref_color_btn33 = splits[2].toInt()
                            prefInfo.pref_color_btn34 = splits[3].toInt()
                            prefInfo.pref_border_btn34 = splits[4].toInt()
                            prefInfo.pref_blur_btn34 = splits[5].toInt()
                        }
                        4 -> {
                            now_btnno = 40
                            prefInfo.pref_color_btn41 = splits[0].toInt()
                            prefInfo.pref_color_btn42 = splits[1].toInt()
                            prefInfo.pref_color_btn43 = splits[2].toInt()
                            prefInfo.pref_color_btn44 = splits[3].toInt()
                            prefInfo.pref_border_btn44 = splits[4].toInt()
                            prefInfo.pref_blur_btn44 = splits[5].toInt()
                        }
                        5 -> {
                            now_btnno = 50
                            prefInfo.pref_color_btn51 = splits[0].toInt()
                            prefInfo.pref_color_btn52 = splits[1].toInt()
                            prefInfo.pref_color_btn53 = splits[2].toInt()
                            prefInfo.pref_color_btn54 = splits[3].toInt()
                            prefInfo.pref_border_btn54 = splits[4].toInt()
                            prefInfo.pref_blur_btn54 = splits[5].toInt()
                        }
                        6 -> {
                            now_btnno = 60
                            prefInfo.pref_color_btn61 = splits[0].toInt()
                            prefInfo.pref_color_btn62 = splits[1].toInt()
                            prefInfo.pref_color_btn63 = splits[2].toInt()
                            prefInfo.pref_color_btn64 = splits[3].toInt()
                            prefInfo.pref_border_btn64 = splits[4].toInt()
                            prefInfo.pref_blur_btn64 = splits[5].toInt()
                        }
                        7 -> {
                            now_btnno = 70
                            prefInfo.pref_color_btn71 = splits[0].toInt()
                            prefInfo.pref_color_btn72 = splits[1].toInt()
                            prefInfo.pref_color_btn73 = splits[2].toInt()
                            prefInfo.pref_color_btn74 = splits[3].toInt()
                            prefInfo.pref_border_btn74 = splits[4].toInt()
                            prefInfo.pref_blur_btn74 = splits[5].toInt()
                        }
                        8 -> {
                            now_btnno = 80
                            prefInfo.pref_color_btn81 = splits[0].toInt()
                            prefInfo.pref_color_btn82 = splits[1].toInt()
                            prefInfo.pref_color_btn83 = splits[2].toInt()
                            prefInfo.pref_color_btn84 = splits[3].toInt()
                            prefInfo.pref_border_btn84 = splits[4].toInt()
                            prefInfo.pref_blur_btn84 = splits[5].toInt()
                        }
                        else -> {
                            now_btnno = i
                        }
                    }
                    prefInfo.colstr_selalt = true
                    prefInfo.setstr_selalt = true
                    dialog.configActivity.markSelectedSetDirty()
                    dialog.saveButton?.isEnabled = true
                    dialog.applyButton?.isEnabled = true
                    dialog.applyColors()

                    // Prefs更新
                    try {
                        val configActivity = dialog.configActivity
                        // Unlike the LCD branch, these writes store the pasted strings from splits
                        // directly rather than the values now in prefInfo.
                        configActivity.putPrefStringShared("pref_color_btn" + (now_btnno + 1), splits[0])
                        configActivity.putPrefStringShared("pref_color_btn" + (now_btnno + 2), splits[1])
                        configActivity.putPrefStringShared("pref_color_btn" + (now_btnno + 3), splits[2])
                        configActivity.putPrefStringShared("pref_color_btn" + (now_btnno + 4), splits[3])
                        configActivity.putPrefStringShared("pref_border_btn" + (now_btnno + 4), splits[4])
                        configActivity.putPrefStringShared("pref_blur_btn" + (now_btnno + 4), splits[5])
                    } catch (e: Exception) {
                        // Same handling as the LCD branch: exceptions from the pref writes are
                        // caught and logged only in debug mode.
                        if (DebugLog.isDebug()) {
                            LogJoin.log(logTag, ": ColorCopyDialogFragment ", e.toString())
                        }
                    }
                }
            }
        }
    }
}
