/*
 * Handles the three buttons of the rate-apply dialog by action code. Code 0 copies the four memo
 * values and four rate values from the exchange-rate page into every calculator set in the
 * activity's list. It saves each set in its own coroutine, writes the same values to shared
 * preferences and shows a confirmation toast. Code 1 and any other code only dismiss.
 */
package app.config

import android.view.View
import android.widget.Toast
import app.ui.AppState
import app.ui.DebugLog
import coroutines.CoroutineLauncher
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.CSetSet

class RateApplyClickListener(private val dialog: RateApplyDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {// APPLY
                // Page 2 of the pager is cast to ExchangeRateConfigFragment. If no instance
                // exists, the apply step is skipped and the dialog just closes.
                var f : ExchangeRateConfigFragment?
                f = dialog.configActivity?.pagerAdapter?.getItemInstanced(2) as ExchangeRateConfigFragment?
                f?.let {
                    // copy the rates shown in the fragment into every saved calculator set
                    AppState.activity?.csetSetList?.let { dao ->
                        for (csetSet: CSetSet in dao) {
                            csetSet.pref_exch_memo1 = f.prefInfo.pref_exch_memo1
                            csetSet.pref_exch_memo2 = f.prefInfo.pref_exch_memo2
                            csetSet.pref_exch_memo3 = f.prefInfo.pref_exch_memo3
                            csetSet.pref_exch_memo4 = f.prefInfo.pref_exch_memo4
                            csetSet.pref_exch_c1 = f.prefInfo.pref_exch_c1
                            csetSet.pref_exch_c2 = f.prefInfo.pref_exch_c2
                            csetSet.pref_exch_c3 = f.prefInfo.pref_exch_c3
                            csetSet.pref_exch_c4 = f.prefInfo.pref_exch_c4
                            // Each set is saved by a separate coroutine on the app scope, so those
                            // writes may still be running when the toast appears.
                            CoroutineLauncher.launch(AppState.app!!.scope, null, SaveCSetSetCoroutine(csetSet), 3)
                        }
                    }
                    val editor = AppState.app!!.preferences!!.edit()
                    editor.putString("pref_exch_memo1", f.prefInfo.pref_exch_memo1)
                    editor.putString("pref_exch_memo2", f.prefInfo.pref_exch_memo2)
                    editor.putString("pref_exch_memo3", f.prefInfo.pref_exch_memo3)
                    editor.putString("pref_exch_memo4", f.prefInfo.pref_exch_memo4)
                    // The rates go through DebugLog.formatDecimal with 18 before being stored as
                    // strings, while the memos are stored as they are.
                    editor.putString("pref_exch_c1", DebugLog.formatDecimal(18, f.prefInfo.pref_exch_c1))
                    editor.putString("pref_exch_c2", DebugLog.formatDecimal(18, f.prefInfo.pref_exch_c2))
                    editor.putString("pref_exch_c3", DebugLog.formatDecimal(18, f.prefInfo.pref_exch_c3))
                    editor.putString("pref_exch_c4", DebugLog.formatDecimal(18, f.prefInfo.pref_exch_c4))
                    // commit writes the preferences synchronously, so they are saved before the
                    // toast is shown.
                    editor.commit()
                    Toast.makeText(f.getConfigActivity(), f.getConfigActivity().getString(R.string.msg_rate_applydone), Toast.LENGTH_LONG).show()
                }
                dialog.dismiss()
            }
            1 -> {// CANCEL
                dialog.dismiss()
            }
            else -> {// CLOSE
                dialog.dismiss()
            }
        }
    }
}
