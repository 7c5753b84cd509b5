/*
 * Receives the answer from a hardware-key confirmation dialog of KeyConfigFragment. Each instance
 * serves one confirm mode. On a yes, it changes the fragment's prefInfo key sets and reloads the
 * keys. A key set is a string of keyCode/ids pairs. The active set is held in btn_skey, and modes
 * 1 and 2 set btn_skey to the marker REFSTD. A saved standard set is held in btn_skey_std. Only
 * modes 0 and 2 commit to preferences; the others change memory only.
 */
package app.config

import android.widget.Toast
import app.ui.AppState
import app.ui.CalcUtils
import app.ui.DebugLog
import comparators.HwPartsComparator
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.HWParts

/**
 * confirm selects the mode, as the debug labels show: 0 applies, 1 overwrites, 2 resets std, 3
 * loads std, and anything else saves std. p1 is the dialog answer, and only 1 counts as yes.
 */
class KeyConfirmCallback(private val fragment: KeyConfigFragment, private val confirm: Int) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        val adapter = fragment.hwKeyAdapter
        when (confirm) {
            0 -> {
                if (DebugLog.isDebug()) {
                    CalcUtils.appendAndLog(StringBuilder(), fragment.logTag, ": applyQRConfirmFunc in mode:[", p1, "]")
                }
                if (p1 == 1) {
                    // keySetCache becomes the active set and is committed right away. It is
                    // trimmed only for the reload, not in what is stored.
                    fragment.prefInfo.btn_skey = fragment.keySetCache
                    AppState.app!!.preferences?.edit()?.let {
                        it.putString("btn_skey", fragment.prefInfo.btn_skey)
                        it.commit()
                    }
                    fragment.reloadSKeys(fragment.prefInfo.btn_skey.trim())
                    fragment.updateStdVisibility()
                    Toast.makeText(fragment.activity!!, fragment.getString(R.string.generic_msg_cfgapply_done), Toast.LENGTH_SHORT).show()
                } else {
                    // The cancel toast uses configActivity, whereas the confirm toast uses
                    // activity.
                    Toast.makeText(fragment.configActivity, fragment.configActivity.getString(R.string.generic_msg_canceled), Toast.LENGTH_SHORT).show()

                }
            }
            1 -> {
                if (DebugLog.isDebug()) {
                    CalcUtils.appendAndLog(StringBuilder(), fragment.logTag, ": overWriteConfirmFunc in mode:[", p1, "]")
                }
                if (p1 == 1) {
                    // Only the in-memory value changes here; nothing is written to preferences.
                    fragment.prefInfo.btn_skey = "REFSTD"
                    fragment.reloadSKeys("REFSTD")
                    fragment.updateStdVisibility()
                    Toast.makeText(fragment.activity!!, fragment.getString(R.string.hwkey_overwrite_done), Toast.LENGTH_SHORT).show()
                } else {
                    // Declining still refreshes the standard visibility.
                    fragment.updateStdVisibility()
                }
            }
            2 -> {
                if (DebugLog.isDebug()) {
                    CalcUtils.appendAndLog(StringBuilder(), fragment.logTag, ": resetStdConfirmFunc in mode:[", p1, "]")
                }
                if (p1 == 1) {
                    fragment.prefInfo.btn_skey = "REFSTD"
                    // The saved std set is replaced by the built-in default, and both keys are
                    // committed together.
                    fragment.prefInfo.btn_skey_std = SKEY_STD
                    fragment.reloadSKeys(SKEY_STD)
                    AppState.app!!.preferences?.edit()?.let {
                        it.putString("btn_skey", fragment.prefInfo.btn_skey)
                        it.putString("btn_skey_std", fragment.prefInfo.btn_skey_std)
                        it.commit()
                    }
                    Toast.makeText(fragment.activity!!, fragment.getString(R.string.hwkey_button0_done), Toast.LENGTH_SHORT).show()
                }
            }
            3 -> {
                if (DebugLog.isDebug()) {
                    CalcUtils.appendAndLog(StringBuilder(), fragment.logTag, ": loadStdConfirmFunc in mode:[", p1, "]")
                }
                if (p1 == 1) {
                    var std = fragment.prefInfo.btn_skey_std.trim()
                    // A blank saved set falls back to the default. For example, "  " trims to "",
                    // so SKEY_STD is loaded.
                    std = if (std != "") std else SKEY_STD
                    fragment.reloadSKeys(std)
                    Toast.makeText(fragment.activity!!, fragment.getString(R.string.hwkey_button1_done), Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                if (DebugLog.isDebug()) {
                    CalcUtils.appendAndLog(StringBuilder(), fragment.logTag, ": saveStdConfirmFunc [", p1, "]")
                }
                if (p1 == 1) {
                    var std = ""
                    // hwKeyAdapter must be set here. A null item list leaves std empty.
                    val items = adapter!!.items
                    if (items != null) {
                        // The saved order follows HwPartsComparator, not the adapter order.
                        val sorted = items.sortedWith(HwPartsComparator(13))
                        for (parts: HWParts in sorted) {
                            // Parts with blank ids are skipped. Each kept part appends
                            // keyCode/ids; for example, keyCode 7 with ids 0 adds 7/0.
                            if (parts.ids.trim() != "") {
                                if (std != "") std = com.applovin.exoplayer2.common.base.e_2.i(std, "|")
                                std += "${parts.keyCode}/${parts.ids}"
                            }
                        }
                    }
                    // This is stored in memory only. An empty result is later treated by mode 3 as
                    // blank, so mode 3 loads SKEY_STD.
                    fragment.prefInfo.btn_skey_std = std
                    Toast.makeText(fragment.activity!!, fragment.getString(R.string.hwkey_button2_done), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    companion object {
        // Default hardware key assignments: "keyCode/ids" pairs separated by '|'
        private const val SKEY_STD = "7/0|8/NUM1|9/NUM2|10/NUM3|11/NUM4|12/NUM5|13/NUM6|14/NUM7|15/NUM8|16/NUM9|19/PCUP|20/PCDOWN|21/PCLEFT|22/PCRIGHT|56/DOT|66/EQ,PENT|67/BS|69/MINUS|76/DIV|111/PESC|144/0|145/NUM1|146/NUM2|147/NUM3|148/NUM4|149/NUM5|150/NUM6|151/NUM7|152/NUM8|153/NUM9|154/DIV|155/MULTI|156/MINUS|157/PLUS|158/DOT|160/EQ,PENT"
    }
}
