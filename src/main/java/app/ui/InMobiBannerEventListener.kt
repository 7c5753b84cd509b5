/*
 * Forwards InMobi banner callbacks to one of two host listeners, chosen by adType: 0 means the
 * wrapped AdListener is an AdLoadListener2, and any other value means a BannerAdListener. On a
 * successful load it logs the bid and stores 4 on the host activity, in counter or in
 * adSourceType. On failure it only logs the status message. The other callbacks only call the base
 * class.
 */
package app.ui

import app.gallery.BannerAdListener
import util.CommonUtils
import com.google.android.gms.ads.AdListener
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

class InMobiBannerEventListener(
    val listener: AdListener,
    val adType: Int
) : BannerAdEventListener() {

    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {
        super.onAdLoadSucceeded(inMobiBanner, adMetaInfo)
        if (adType == 0) {
            // The cast throws ClassCastException if adType does not match the listener's real
            // class.
            val adLoadListener = listener as AdLoadListener2
            DebugLog.log(adLoadListener.tag + ": InMobi: onAdLoadSucceeded with bid " + adMetaInfo.bid)
            adLoadListener.activity.counter = 4
        } else {
            DebugLog.log("InMobi: onAdLoadSucceeded with bid " + adMetaInfo.bid)
            (listener as BannerAdListener).activity.adSourceType = 4
        }
    }

    override fun onAdLoadFailed(inMobiBanner: InMobiBanner, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus)
        if (adType == 0) {
            // A failure leaves counter and adSourceType untouched, so a value stored by an earlier
            // success remains.
            CommonUtils.logJoined(
                (listener as AdLoadListener2).tag,
                ": InMobi: Banner ad failed to load with error: ",
                inMobiAdRequestStatus.message
            )
        } else {
            DebugLog.log("InMobi: Banner ad failed to load with error: " + inMobiAdRequestStatus.message)
        }
    }

    override fun onAdDisplayed(inMobiBanner: InMobiBanner) {
        super.onAdDisplayed(inMobiBanner)
    }

    override fun onAdDismissed(inMobiBanner: InMobiBanner) {
        super.onAdDismissed(inMobiBanner)
    }

    override fun onAdClicked(inMobiBanner: InMobiBanner, map: MutableMap<Any, Any>?) {
        super.onAdClicked(inMobiBanner, map)
    }

    override fun onUserLeftApplication(inMobiBanner: InMobiBanner) {
        super.onUserLeftApplication(inMobiBanner)
    }

    override fun onRewardsUnlocked(inMobiBanner: InMobiBanner, map: MutableMap<Any, Any>?) {
        super.onRewardsUnlocked(inMobiBanner, map)
    }
}
