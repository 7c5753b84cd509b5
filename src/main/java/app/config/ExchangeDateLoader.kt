package app.config

import app.dispatch3.TaskRunnable
import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref

/**
 * Background task that loads the exchange rate date and shows it on the UI thread.
 */
class ExchangeDateLoader(
    val owner: ExchangeRateConfigFragment
) : () -> Unit {

    /**
     * Load the exchange rate date from SharedPreferences and update the UI.
     */
    override fun invoke() {
        // 1. Sleep 2000ms
        Thread.sleep(2000L)

        // 2. Get SharedPreferences from the CalcbasApp instance
        val prefs = AppState.app!!.getPrefs()

        // 3. Load the exchange rate date timestamp from preferences
        //    Key: "pref_exch_date" (default "")
        owner.prefInfo.pref_exch_date = DebugLog.parseIntOrDefault(0, prefs.getString("pref_exch_date", "") ?: "")

        // 4. Determine display string
        val dateString = Ref.ObjectRef<String>()
        dateString.element = ""
        // Zero covers both a missing and an unparsable preference, since both fall back to 0.
        if (owner.prefInfo.pref_exch_date == 0) {
            dateString.element = owner.getConfigActivity().getString(R.string.msg_rate_datenone)
        } else {
            // The stored value is in seconds; 1000L widens to Long, so 1700000000 becomes
            // 1700000000000 milliseconds without Int overflow.
            dateString.element = DebugLog.formatDateTime(owner.prefInfo.pref_exch_date * 1000L)
        }

        // 5. Show the date on the UI thread
        owner.getConfigActivity().runOnUiThread(TaskRunnable(15, owner, dateString))
    }
}
