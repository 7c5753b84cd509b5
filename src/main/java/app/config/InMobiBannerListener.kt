/*
 * Listens for banner ad events for the config activity. Each callback first forwards to the base
 * listener. The variant picks a branch, but the two branches differ only in onAdLoadSucceeded. A
 * failed load makes the activity request a banner again. For any nonzero variant, a successful
 * load sets adMode to 4 on the activity and hides its banners.
 */
package app.config

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import app.ui.DebugLog
import jp.co.quadedex.calcbas.config.ConfigActivity

class InMobiBannerListener(
    private val variant: Int,
    private val activity: ConfigActivity
) : BannerAdEventListener() {

    /**
     * Click events only forward to the base listener, whatever the variant.
     */
    override fun onAdClicked(inMobiBanner: InMobiBanner, rewards: Map<Any, Any>?) {
        when (variant) {
            0 -> {
                super.onAdClicked(inMobiBanner, rewards)
                val _unused = DebugLog.CALCBAS
            }
            else -> {
                super.onAdClicked(inMobiBanner, rewards)
                val _unused = DebugLog.CALCBAS
            }
        }
    }

    /**
     * Dismissal only forwards to the base listener, with no activity state change.
     */
    override fun onAdDismissed(inMobiBanner: InMobiBanner) {
        when (variant) {
            0 -> {
                super.onAdDismissed(inMobiBanner)
                val _unused = DebugLog.CALCBAS
            }
            else -> {
                super.onAdDismissed(inMobiBanner)
                val _unused = DebugLog.CALCBAS
            }
        }
    }

    /**
     * Display only forwards to the base listener; the activity's ad mode is left as is.
     */
    override fun onAdDisplayed(inMobiBanner: InMobiBanner) {
        when (variant) {
            0 -> {
                super.onAdDisplayed(inMobiBanner)
                val _unused = DebugLog.CALCBAS
            }
            else -> {
                super.onAdDisplayed(inMobiBanner)
                val _unused = DebugLog.CALCBAS
            }
        }
    }

    /**
     * Both variants log the request status message and then call loadAdBanner, so each failure
     * leads to another load request.
     */
    override fun onAdLoadFailed(inMobiBanner: InMobiBanner, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        when (variant) {
            0 -> {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus)
                DebugLog.log("InMobi: Banner ad failed to load with error: " + inMobiAdRequestStatus.message)
                activity.loadAdBanner()
            }
            else -> {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus)
                DebugLog.log("InMobi: Banner ad failed to load with error: " + inMobiAdRequestStatus.message)
                activity.loadAdBanner()
            }
        }
    }

    /**
     * Variant 0 only logs the bid; every other variant also records adMode 4 and then hides the
     * activity's ad banners.
     */
    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {
        when (variant) {
            0 -> {
                super.onAdLoadSucceeded(inMobiBanner, adMetaInfo)
                DebugLog.log("InMobi: onAdLoadSucceeded with bid " + adMetaInfo.bid)
            }
            else -> {
                super.onAdLoadSucceeded(inMobiBanner, adMetaInfo)
                DebugLog.log("InMobi: onAdLoadSucceeded with bid " + adMetaInfo.bid)
                // adMode is set before hideAdBanners runs, so that call already sees the new mode.
                activity.adMode = 4
                activity.hideAdBanners()
            }
        }
    }

    /**
     * Reward unlocks only forward to the base listener.
     */
    override fun onRewardsUnlocked(inMobiBanner: InMobiBanner, rewards: Map<Any, Any>?) {
        when (variant) {
            0 -> {
                super.onRewardsUnlocked(inMobiBanner, rewards)
                val _unused = DebugLog.CALCBAS
            }
            else -> {
                super.onRewardsUnlocked(inMobiBanner, rewards)
                val _unused = DebugLog.CALCBAS
            }
        }
    }

    /**
     * Leaving the app only forwards to the base listener.
     */
    override fun onUserLeftApplication(inMobiBanner: InMobiBanner) {
        when (variant) {
            0 -> {
                super.onUserLeftApplication(inMobiBanner)
                val _unused = DebugLog.CALCBAS
            }
            else -> {
                super.onUserLeftApplication(inMobiBanner)
                val _unused = DebugLog.CALCBAS
            }
        }
    }
}
