/*
 * Handles the clear-confirmation buttons of the tax dialog. Action 0 resets the tax boxes of the
 * CalcView in AppState's current activity, serializes them to JSON with the dialog activity's
 * jsonMapper, and reloads the tax dialog's controls from that string. It then shows a "done" Toast
 * and dismisses. Any other action only dismisses.
 */
package app.colorpicker

import android.view.View
import android.widget.Toast
import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.initTaxBoxes
import jp.co.quadedex.calcbas.dialog.TaxDialog

class TaxClearClickListener(dialog: TaxDialog.ClearConfirmDialog, callAct: Int
) : View.OnClickListener {

    private val action: Int = callAct
    private val dlg: TaxDialog.ClearConfirmDialog = dialog

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                try {
                    val activity = AppState.activity
                    if (activity != null) {
                        val calcView = activity.findViewById<CalcView>(jp.co.quadedex.calcbas.R.id.calcview)
                        if (calcView != null) {
                            calcView.initTaxBoxes()
                            // Null when the dialog's activity or its jsonMapper is null; the !!
                            // below then throws, so the boxes stay cleared but the controls are
                            // not reloaded.
                            val strTaxBox = dlg.activity?.jsonMapper?.writeValueAsString(
                                calcView.getTaxBoxs()
                            )
                            dlg.taxDialog?.initControls(strTaxBox!!)
                        }
                    }
                } catch (e: Exception) {
                    // Errors are only logged, and only with debug logging on; the Toast and
                    // dismiss below still run.
                    if (DebugLog.isEnabled) {
                        DebugLog.log(dlg.logTag + ": button thumbnail clear " + e.toString())
                    }
                }
                Toast.makeText(
                    dlg.activity!!, dlg.getString(R.string.taxclear_done),
                    Toast.LENGTH_LONG
                )
                    .show()
                dlg.dismiss()
            }

            1 -> {
                dlg.dismiss()
            }

            else -> {
                dlg.dismiss()
            }
        }
    }
}
