/*
 * Runnable that ignores its a value, because the when has only an else branch, and handles an ad
 * error in one of two ways depending on the country code: it either sets the gallery's retry count
 * to 2 and reports the listener's slot ready, or sets it to 4 and starts InMobi initialisation
 * with a consent object and an InMobiInitListener.
 */
package net.nend.android.l

import com.inmobi.sdk.InMobiSdk
import app.gallery.FacebookAdsListener
import app.gallery.InMobiInitListener
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import org.json.JSONException
import org.json.JSONObject
import app.ui.DebugLog

/**
 * Reads b as a country code, c as the GalleryActivity and d as the FacebookAdsListener.
 */
class d_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?) : Runnable {
    override fun run() {
        when (a) {
            else -> {
                // A null code never equals "ja", so it takes the InMobi branch.
                val countryCode = b as String?
                val ga = c as GalleryActivity
                val fam = d as FacebookAdsListener
                // Japanese locale falls back to Nend, every other locale switches to InMobi
                if (countryCode == "ja") {
                    ga.retryCount = 2
                    if (DebugLog.isDebug())
                        DebugLog.log(fam.logTag + ": onAdError [" + fam.adSlot + "] falldown to Nend mode")
                    // The gallery is told the slot is ready straight away, and no other SDK is
                    // started.
                    ga.onAdsReady(fam.adSlot)
                }else{
                    if (DebugLog.isDebug())
                        DebugLog.log(fam.logTag + ": onAdError [" + fam.adSlot + "] to InMobi mode")
                    ga.retryCount = 4
                    // Debug logging is set before init so that the SDK's own initialisation output
                    // is logged too.
                    InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
                    val consent = JSONObject()
                    // If a put fails, the exception is only printed, and init still runs with
                    // whatever keys were added.
                    try {
                        consent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, true)
                        consent.put("gdpr", "0")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // The context comes from the listener's galleryActivity rather than ga, and
                    // completion is reported to the InMobiInitListener built from both.
                    InMobiSdk.init(fam.galleryActivity, "YOUR_INMOBI_ACCOUNT_ID", consent, InMobiInitListener(fam, ga))
                    if (DebugLog.isDebug())
                        DebugLog.log(fam.logTag + ": onAdError InMobi Request & loaded requested.")
                }
            }
        }

    }
}
