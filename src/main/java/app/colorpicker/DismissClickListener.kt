/*
 * Click handler that dismisses the given TaxRateDialog; every action value leads to the same
 * dismiss call.
 */
package app.colorpicker

import android.view.View

class DismissClickListener(
    dialog: TaxRateDialog, callAct: Int
) : View.OnClickListener {

    private val action: Int = callAct
    private val dlg: TaxRateDialog = dialog

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dlg.dismiss()
            }
            else -> {
                dlg.dismiss()
            }
        }
    }
}
