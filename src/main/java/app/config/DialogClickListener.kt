/*
 * Handles a click in a confirmation dialog by caseIndex, which is fixed at construction: case 0
 * may start reload work for the exchange-rate page, and every case dismisses the dialog.
 */
package app.config

import android.view.View
import app.ui.AppState
import app.ui.ReloadTask
import kotlin.concurrent.thread
import kotlinx.coroutines.launch

class DialogClickListener(
    private val dialog: ConfirmDialogFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                @Suppress("UNUSED_VARIABLE")
                val cs = ConfirmDialogFragment.DEFAULT_VALUE
                // Page 2 must be either not yet created or an ExchangeRateConfigFragment, since
                // the cast below throws for any other type; when it is absent, nothing is
                // reloaded.
                val prevItem = dialog.configActivity?.pagerAdapter?.getItemInstanced(2)
                val subFrag: ExchangeRateConfigFragment? = prevItem as ExchangeRateConfigFragment?
                if (subFrag != null) {
                    val act = AppState.activity!!
                    act.scope.launch(block = ReloadTask(act, true, true, null))
                    // The coroutine and the thread start with no ordering between them, and
                    // dismiss does not wait for either.
                    thread(block = ExchangeDateLoader(subFrag))
                }
                dialog.dismiss()
            }
            1 -> {
                @Suppress("UNUSED_VARIABLE")
                val cs = ConfirmDialogFragment.DEFAULT_VALUE
                dialog.dismiss()
            }
            else -> {
                @Suppress("UNUSED_VARIABLE")
                val cs = ConfirmDialogFragment.DEFAULT_VALUE
                dialog.dismiss()
            }
        }
    }
}
