/*
 * Runs when a restore-defaults confirmation is answered, in one of two modes. Kind 0 refills an
 * HWKeyDialogFragment's code list with every code whose entry in btn_skey_std names its keyId. Any
 * other kind rebuilds an SwKeyDialogFragment's ids from the entries for its keyCode. Only a result
 * equal to 1 changes anything; other values, null included, are just logged.
 */
package adapters

import androidx.fragment.app.DialogFragment
import app.ui.AppState
import app.ui.DebugLog

class ResetConfirmFunc(
    private val receiver: DialogFragment,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * receiver must be the fragment type that matches kind, since each branch casts it and a
     * mismatch throws ClassCastException.
     */
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // キーコードを標準設定に戻す
                val fragment = receiver as HWKeyDialogFragment
                if (DebugLog.isDebug()) {
                    DebugLog.log("""${fragment.logTag}: resetKeyCodeConfirmFunc [$result]""")
                }
                if (result == 1) {
                    fragment.keyAdapter?.let {
                        // The list is cleared first, so when no entry matches the key, the dialog
                        // is left with no codes.
                        it.items.clear()
                        it.notifyDataSetChanged()
                    }
                    // 標準設定から対象ボタンを含む行を探す。キーコード/ID,ID形式
                    // Every entry whose ids hold keyId gives its code; e.g. "14/NUM7|151/NUM7"
                    // gives "14,151" for NUM7.
                    val keyCodes = AppState.activity!!.prefInfo.btn_skey_std.split("|").filter {
                        it.substringAfter("/").split(",").any { id -> id.trim() == fragment.keyId }
                    }.joinToString(",") { it.substringBefore("/").trim() }
                    if (keyCodes != "") {
                        for (code in keyCodes.split(",")) {
                            fragment.keyAdapter?.let {
                                // Each code must parse as an integer; notifyDataSetChanged runs
                                // after every append, not once at the end.
                                it.items.add(code.trim().toInt())
                                it.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            else -> {
                // キーコードに割り当てられたIDを標準設定に戻す
                val fragment = receiver as SwKeyDialogFragment
                if (DebugLog.isDebug()) {
                    DebugLog.log("""${fragment.logTag}: resetKeyCodeConfirmFunc [$result]""")
                }
                if (result == 1) {
                    ArrayList<String>()
                    // ids is emptied first so the loop below builds it from scratch, and
                    // refreshList at the end redraws from the rebuilt string.
                    fragment.ids = ""
                    fragment.keyAdapter?.let {
                        it.items.clear()
                        it.notifyDataSetChanged()
                    }
                    // Collects the IDs of every entry (キーコード/ID,ID) whose code is
                    // fragment.keyCode, in entry order; e.g. "24/a|25/c|24/b" with keyCode 24 gives "a,b".
                    for (entry in AppState.activity!!.prefInfo.btn_skey_std.split("|")) {
                        val line = entry.trim()
                        if (line != "") {
                            // An entry without "/" gives the whole line.
                            val id = line.substring(line.indexOf("/") + 1).trim()
                            val keyCodes = line.substringBefore("/").trim()
                            if (keyCodes != "") {
                                // A code part holding several codes appends the id once per
                                // matching code; "24,25/x|24/y" with keyCode 24 gives "x,y".
                                for (code in keyCodes.split(",")) {
                                    if (fragment.keyCode == code.trim().toInt()) {
                                        if (fragment.ids != "") {
                                            fragment.ids = fragment.ids + ","
                                        }
                                        fragment.ids = fragment.ids + id
                                    }
                                }
                            }
                        }
                    }
                    fragment.refreshList()
                }
            }
        }
    }
}
