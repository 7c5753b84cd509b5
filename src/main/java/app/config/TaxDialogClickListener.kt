/*
 * Handles clicks in the tax rate dialog, where action 0 validates and saves five rates and any
 * other action just dismisses. Saving parses each edit field, rejects any rate of -1, and rejects
 * a 99 followed by a non-99 rate. It then writes the country and rates into the activity's pref
 * object, the shared preferences and, if it exists, the tax rate page, before dismissing.
 */
package app.config

import android.view.View
import android.widget.Toast
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R

internal class TaxDialogClickListener(
    private val action: Int,
    private val dialog: TaxRateDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // All checks run before any value is written, so a rejected entry leaves the stored
            // rates untouched and the dialog open.
            0 -> {
                // Parse rates
                val r1 = dialog.parseRate(dialog.rateEdit1!!)
                val r2 = dialog.parseRate(dialog.rateEdit2!!)
                val r3 = dialog.parseRate(dialog.rateEdit3!!)
                val r4 = dialog.parseRate(dialog.rateEdit4!!)
                val r5 = dialog.parseRate(dialog.rateEdit5!!)

                // Validation: reject a rate of -1
                var hasError = false
                // A single toast covers all five fields, and any one rate equal to -1 blocks the
                // save.
                if (r1 == DebugLog.bigDecimalOf(1).negate() ||
                    r2 == DebugLog.bigDecimalOf(1).negate() ||
                    r3 == DebugLog.bigDecimalOf(1).negate() ||
                    r4 == DebugLog.bigDecimalOf(1).negate() ||
                    r5 == DebugLog.bigDecimalOf(1).negate()) {
                    Toast.makeText(dialog.activity, dialog.activity?.getString(R.string.err_tax_rate), Toast.LENGTH_LONG).show()
                    hasError = true
                }

                // Skipped after the first error, so the user sees at most one toast per click.
                if (!hasError) {
                    // A rate of 99 may only be followed by rates of 99
                    var needsFixing = false
                    // For example, 10, 99, 99, 99, 99 passes. 99, 10, 99, 99, 99 fails here
                    // because r1 is 99 and r2 is not. 10, 99, 5, 99, 99 fails at the r2 check.
                    if (r1 == DebugLog.bigDecimalOf(99) && (r2 != DebugLog.bigDecimalOf(99) || r3 != DebugLog.bigDecimalOf(99) || r4 != DebugLog.bigDecimalOf(99) || r5 != DebugLog.bigDecimalOf(99))) {
                        needsFixing = true
                    }
                    if (r2 == DebugLog.bigDecimalOf(99) && (r3 != DebugLog.bigDecimalOf(99) || r4 != DebugLog.bigDecimalOf(99) || r5 != DebugLog.bigDecimalOf(99))) {
                        needsFixing = true
                    }
                    if (r3 == DebugLog.bigDecimalOf(99) && (r4 != DebugLog.bigDecimalOf(99) || r5 != DebugLog.bigDecimalOf(99))) {
                        needsFixing = true
                    }
                    // r5 has nothing after it, so it alone may be 99 whatever comes before.
                    if (r4 == DebugLog.bigDecimalOf(99) && r5 != DebugLog.bigDecimalOf(99)) {
                        needsFixing = true
                    }

                    // Several failing checks only set the flag, so they still produce one toast.
                    if (needsFixing) {
                        Toast.makeText(dialog.activity, dialog.activity?.getString(R.string.err_tax_rate2), Toast.LENGTH_LONG).show()
                        hasError = true
                    }
                }

                if (!hasError) {
                    // Store the rates in the activity's PrefInfo and through putPrefStringShared
                    dialog.configActivity?.pref?.pref_tax_country = dialog.country
                    // Every write is null-safe, so with no config activity or pref nothing is
                    // stored, yet the dialog still dismisses.
                    dialog.configActivity?.pref?.pref_tax_rate = r1
                    dialog.configActivity?.pref?.pref_tax_rate2 = r2
                    dialog.configActivity?.pref?.pref_tax_rate3 = r3
                    dialog.configActivity?.pref?.pref_tax_rate4 = r4
                    dialog.configActivity?.pref?.pref_tax_rate5 = r5

                    // The country is stored as it is, while each rate is stored as the string from
                    // formatDecimal with 2.
                    dialog.configActivity?.putPrefStringShared("pref_tax_country", dialog.country)
                    dialog.configActivity?.putPrefStringShared("pref_tax_rate", DebugLog.formatDecimal(2, r1))
                    dialog.configActivity?.putPrefStringShared("pref_tax_rate2", DebugLog.formatDecimal(2, r2))
                    dialog.configActivity?.putPrefStringShared("pref_tax_rate3", DebugLog.formatDecimal(2, r3))
                    dialog.configActivity?.putPrefStringShared("pref_tax_rate4", DebugLog.formatDecimal(2, r4))
                    dialog.configActivity?.putPrefStringShared("pref_tax_rate5", DebugLog.formatDecimal(2, r5))

                    // Update the tax rate page, if it exists
                    val f = dialog.configActivity?.pagerAdapter?.getItemInstanced(1) as TaxRateFragment?
                    f?.let {
                        // Update the page's preferences before refreshing it
                        it.prefs?.pref_tax_country = dialog.country
                        it.prefs?.pref_tax_rate = r1
                        it.prefs?.pref_tax_rate2 = r2
                        it.prefs?.pref_tax_rate3 = r3
                        it.prefs?.pref_tax_rate4 = r4
                        it.prefs?.pref_tax_rate5 = r5
                        // This runs only after all six page pref fields are set, so the digest
                        // shows the new country and rates.
                        it.updateTaxDigest()
                    }

                    dialog.dismiss()
                }
            }
            else -> {
                // Any action other than 0 closes the dialog without reading or saving any field.
                dialog.dismiss()
            }
        }
    }
}
