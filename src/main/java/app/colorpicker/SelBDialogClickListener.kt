/*
 * Click handler that calls finish on the given SelBDialog; actions 0, 1 and any other value all do
 * the same thing.
 */
package app.colorpicker

import android.view.View
import jp.co.quadedex.calcbas.dialog.SelBDialog

class SelBDialogClickListener(
    dialog: SelBDialog,
    callAct: Int
) : View.OnClickListener {
    private val action: Int = callAct
    private val dlg: SelBDialog = dialog

    override fun onClick(v: View?) {
        when (action) {

            0 -> {
                dlg.finish()
            }

            1 -> {
                dlg.finish()
            }

            else -> {
                dlg.finish()
            }
        }
    }
}
