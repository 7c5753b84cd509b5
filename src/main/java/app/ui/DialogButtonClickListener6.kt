/*
 * Handles the three tax-change dialog buttons and always dismisses the dialog afterwards. Action 0
 * stores today as both the check date and the done date, then applies the automatic tax-rate
 * change. Action 1 stores only the check date. Action 2 stores both dates without changing the
 * rate. Dates are the `DebugLog.dateToInt` value of the current time, saved as strings under the
 * "data" group.
 */
package app.ui

import android.view.View
import java.util.Date

class DialogButtonClickListener6(
    private val dialog: TaxChangeDialogFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action) {
            0 -> {
                if (DebugLog.isLoggable()) androidx.emoji2.text.DebugLogger.e(
                    dialog.logTag,
                    ": button_positive"
                )
                // `today` is computed once per click, so both preferences receive the same value.
                val today = DebugLog.dateToInt(Date())
                // These writes go through `AppState.activity` and are silently skipped when it is
                // null, independently of `dialog.mainActivity` below.
                AppState.activity?.updatePrefString(
                    "pref_taxc_checkdate",
                    today.toString(), "data"
                )
                AppState.activity?.updatePrefString(
                    "pref_taxc_donedate",
                    today.toString(), "data"
                )
                // The rate change runs only when the fragment still has its main activity; the
                // dates are written either way.
                dialog.mainActivity?.let {
                    RateUpdater.changeTaxRateAuto(it,dialog.argument,true)
                }
                dialog.dismiss()
            }
            1 -> {
                val today = DebugLog.dateToInt(Date())
                AppState.activity?.updatePrefString(
                    "pref_taxc_checkdate",
                    today.toString(), "data"
                )
                dialog.dismiss()
            }
            // Same date writes as action 0 but without the rate change, so the dialog is marked
            // done while the rate stays as it is.
            2 -> {
                val today = DebugLog.dateToInt(Date())
                AppState.activity?.updatePrefString(
                    "pref_taxc_checkdate",
                    today.toString(), "data"
                )
                AppState.activity?.updatePrefString(
                    "pref_taxc_donedate",
                    today.toString(), "data"
                )
                dialog.dismiss()
            }
            else ->{
                dialog.dismiss()
            }
        }
    }
}
