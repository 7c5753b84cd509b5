/*
 * Forwards InMobi banner events to an InquiryActivity. A successful load logs the bid, and for
 * instances built with a non-zero adNetwork it sets the activity's adMode to 4 and has it refresh
 * ad visibility. A failed load logs the request status message and asks the activity to load its
 * next banner. The remaining callbacks only defer to the base listener.
 */
package app.inquiry

import app.ui.DebugLog
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import jp.co.quadedex.calcbas.inquiry.InquiryActivity

class AdBannerListener(val activity: InquiryActivity, val adNetwork: Int) : BannerAdEventListener() {

    override fun onAdLoadSucceeded(banner: InMobiBanner, info: AdMetaInfo) {
        super.onAdLoadSucceeded(banner, info)
        DebugLog.debugLog("InMobi: onAdLoadSucceeded with bid " + info.bid)
        // Only non-zero instances switch the activity's ad mode on success
        if (adNetwork != 0) {
            activity.adMode = 4
            activity.updateAdVisibility()
        }
    }

    override fun onRewardsUnlocked(banner: InMobiBanner, rewards: Map<Any, Any>?) {
        super.onRewardsUnlocked(banner, rewards)
    }

    override fun onUserLeftApplication(banner: InMobiBanner) {
        super.onUserLeftApplication(banner)
    }

    override fun onAdLoadFailed(banner: InMobiBanner, requestStatus: InMobiAdRequestStatus) {
        super.onAdLoadFailed(banner, requestStatus)
        DebugLog.debugLog("InMobi: Banner ad failed to load with error: " + requestStatus.message)
        // This runs whatever adNetwork is, so even an instance built with zero, whose success
        // leaves adMode alone, still makes the activity try its next banner on failure.
        activity.loadNextAdBanner()
    }

    override fun onAdDisplayed(banner: InMobiBanner) {
        super.onAdDisplayed(banner)
    }

    override fun onAdDismissed(banner: InMobiBanner) {
        super.onAdDismissed(banner)
    }

    override fun onAdClicked(banner: InMobiBanner, params: Map<Any, Any>?) {
        super.onAdClicked(banner, params)
    }
}
