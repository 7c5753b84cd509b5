/*
 * Runnable whose action code, fixed at construction, picks one of two jobs on the given
 * HistActivity. Code 0 sets InMobi logging to debug and initialises the SDK with a consent object
 * and a BannerSdkInitListener. Any other code calls prepareHistAdapter.
 */
package app.history

import com.inmobi.sdk.InMobiSdk
import jp.co.quadedex.calcbas.hist.HistActivity
import org.json.JSONException
import org.json.JSONObject

class AdsInitRunnable : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
                val consent = JSONObject()
                // A JSONException here is only printed, so init still runs with whatever keys were
                // already put.
                try {
                    consent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                    consent.put("gdpr", "0")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Initialize the SDK.
                InMobiSdk.init(activity, "YOUR_INMOBI_ACCOUNT_ID", consent, BannerSdkInitListener(activity))
            }
            1 -> activity.prepareHistAdapter()
            else -> activity.prepareHistAdapter()
        }
    }

    constructor(activity: HistActivity, action: Int) : super() {
        this.activity = activity
        this.action = action
    }

    private var activity: HistActivity
    private var action: Int
}
