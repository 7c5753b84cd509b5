/*
 * Handles the buttons of HWKeyDialogFragment, choosing by the action id given at construction: 1
 * confirms, 0 opens the add-key dialog, 2 asks before restoring defaults, 3 shows help, and 4 or
 * any other value just closes.
 */
package adapters

import android.view.View
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import ui.screen.ScreenFactory

class HWKeyClickListener(
    private val fragment: HWKeyDialogFragment,
    private val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            1 -> {
                // 共通
                val ids = StringBuilder()
                // Joins the adapter's codes in list order with commas, e.g. [24, 151] gives
                // "24,151", the same form the dialog parses from its keycode argument.
                for (keyCode in fragment.keyAdapter!!.items) {
                    if (ids.isNotEmpty()) ids.append(",")
                    ids.append(keyCode)
                }
                if (DebugLog.isDebug()) {
                    DebugLog.log("""${fragment.logTag}: button_positive [${fragment.keyId}][$ids]""")
                }
                // 親にのみ通知
                fragment.hwKeyEvents?.onHWKeyEdited(fragment.keyId, ids.toString())
                fragment.dismiss()
            }
            0 -> {
                // キー追加ボタン
                val dialog = HWKeyAddDialogFragment()
                // The new dialog reports back through the fragment's onHWKeyAdded, which appends
                // the code to this list.
                dialog.keyAddListener = fragment
                dialog.show(fragment.configActivity!!.supportFragmentManager, "")
            }
            // Kind 0 makes ResetConfirmFunc rebuild this fragment's code list from btn_skey_std
            // once the alert is answered.
            2 -> {
                // 標準設定復元ボタン
                val dialog = ScreenFactory.createAlertDialog(
                    fragment.configActivity!!.getString(R.string.hwkey_title),
                    fragment.configActivity!!.getString(R.string.hwkey_reset_msg),
                    ResetConfirmFunc(fragment, 0)
                )
                dialog.show(fragment.configActivity!!.supportFragmentManager, "")
            }
            3 -> {
                // ヘルプボタン
                val dialog = ScreenFactory.createErrorDialog(fragment.requireActivity(), 20)
                dialog.show(fragment.configActivity?.supportFragmentManager!!, "")
            }
            4 -> {
                // 共通
                fragment.dismiss()
            }
            else -> {
                // close(共通)
                fragment.dismiss()
            }
        }
    }
}
