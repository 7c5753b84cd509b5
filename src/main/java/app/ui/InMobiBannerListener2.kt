/*
 * Handles banner events from InMobi for a ConfigActivity. A failed load hands control back to the
 * host's loadAdBanner. A successful load is logged and, unless mode is 0, sets the host's adMode
 * to 4 and hides its banners. Every other callback only defers to the base listener.
 */
package app.ui

import jp.co.quadedex.calcbas.config.ConfigActivity
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

class InMobiBannerListener2(val host: ConfigActivity, val mode: Int) : BannerAdEventListener() {
    override fun onAdLoadFailed(banner: InMobiBanner, status: InMobiAdRequestStatus) {
        super.onAdLoadFailed(banner, status)
        DebugLog.log("InMobi: Banner ad failed to load with error: ${status.message}")
        // No retry count is kept here, so the host alone decides what follows each failure.
        host.loadAdBanner()
    }

    override fun onAdLoadSucceeded(banner: InMobiBanner, info: AdMetaInfo) {
        super.onAdLoadSucceeded(banner, info)
        DebugLog.log("InMobi: onAdLoadSucceeded with bid ${info.bid}")

        // mode 0 only logs the successful load
        if (mode != 0) {
            host.adMode = 4
            host.hideAdBanners()
        }
    }

    override fun onAdDisplayed(banner: InMobiBanner) {
        super.onAdDisplayed(banner)
    }

    override fun onAdClicked(banner: InMobiBanner, params: MutableMap<Any?, Any?>?) {
        super.onAdClicked(banner, params)
    }

    override fun onUserLeftApplication(banner: InMobiBanner) {
        super.onUserLeftApplication(banner)
    }

    override fun onAdDismissed(banner: InMobiBanner) {
        super.onAdDismissed(banner)
    }

    override fun onRewardsUnlocked(banner: InMobiBanner, rewards: MutableMap<Any?, Any?>?) {
        super.onRewardsUnlocked(banner, rewards)
    }
}
