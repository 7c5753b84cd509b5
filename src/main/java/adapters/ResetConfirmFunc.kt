package adapters

import androidx.fragment.app.DialogFragment
import app.ui.AppState
import app.ui.DebugLog

/**
 * Confirmation callback. Kind 0 requires an HWKeyDialogFragment and any other kind requires an
 * SwKeyDialogFragment; a different receiver throws ClassCastException.
 */
class ResetConfirmFunc(
    private val receiver: DialogFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // キーコードを標準設定に戻す
                val fragment = receiver as HWKeyDialogFragment
                if (DebugLog.isDebug()) {
                    DebugLog.log("""${fragment.logTag}: resetKeyCodeConfirmFunc [$result]""")
                }
                // Only result 1 applies the reset; any other result only logs.
                if (result == 1) {
                    fragment.keyAdapter?.let {
                        it.items.clear()
                        it.notifyDataSetChanged()
                    }
                    // 標準設定から対象ボタンの行を探す。ID/キーコード,キーコード形式
                    val stdLine = AppState.activity!!.prefInfo.btn_skey_std.split("|").firstOrNull {
                        it.contains(fragment.keyId)
                    }
                    if (stdLine != null) {
                        val line = stdLine.trim()
                        if (line != "") {
                            line.substring(0, line.indexOf("/")).trim()
                            // If there is no "/", indexOf gives -1, so this takes the whole line;
                            // e.g. "ab/24,25" gives "24,25".
                            val keyCodes = line.substring(line.indexOf("/") + 1).trim()
                            if (keyCodes != "") {
                                for (code in keyCodes.split(",")) {
                                    fragment.keyAdapter?.let {
                                        // A non-numeric code throws NumberFormatException, and
                                        // codes already added stay in the list.
                                        it.items.add(code.trim().toInt())
                                        it.notifyDataSetChanged()
                                    }
                                }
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
                    fragment.ids = ""
                    fragment.keyAdapter?.let {
                        it.items.clear()
                        it.notifyDataSetChanged()
                    }
                    // Collects every ID whose code list holds fragment.keyCode, in entry order;
                    // e.g. "a/24|b/24,25" with keyCode 24 gives "a,b".
                    for (entry in AppState.activity!!.prefInfo.btn_skey_std.split("|")) {
                        val line = entry.trim()
                        if (line != "") {
                            // An entry without "/" throws here, because the end index is -1.
                            val id = line.substring(0, line.indexOf("/")).trim()
                            val keyCodes = line.substring(line.indexOf("/") + 1).trim()
                            if (keyCodes != "") {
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
