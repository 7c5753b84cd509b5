/*
 * Passes InMobi banner events for a HistActivity to the base listener, with kind choosing the
 * branch. Both branches do the same thing for every event except a successful load. There, a
 * nonzero kind also sets the owner's adMode and refreshes ad visibility, while kind 0 only logs. A
 * failed load always logs the status message and asks the owner to load a banner again.
 */
package app.ui

import jp.co.quadedex.calcbas.hist.HistActivity
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

class InMobiBannerListener(private val bannerOwner: HistActivity, private val kind: Int) : BannerAdEventListener() {

    /**
     * This callback, and the dismiss, display, rewards and left-application ones, only defers to
     * super in both branches.
     */
    override fun onAdClicked(inMobiBanner: InMobiBanner, map: Map<Any?, Any?>?) {
        when (this.kind) {
            0 -> {
                super.onAdClicked(inMobiBanner, map)
            }
            else -> {
                super.onAdClicked(inMobiBanner, map)
            }
        }
    }

    override fun onAdDismissed(inMobiBanner: InMobiBanner) {
        when (this.kind) {
            0 -> {
                super.onAdDismissed(inMobiBanner)
            }
            else -> {
                super.onAdDismissed(inMobiBanner)
            }
        }
    }

    override fun onAdDisplayed(inMobiBanner: InMobiBanner) {
        when (this.kind) {
            0 -> {
                super.onAdDisplayed(inMobiBanner)
            }
            else -> {
                super.onAdDisplayed(inMobiBanner)
            }
        }
    }

    override fun onAdLoadFailed(inMobiBanner: InMobiBanner, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        when (this.kind) {
            0 -> {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus)
                DebugLog.log("InMobi: Banner ad failed to load with error: " + inMobiAdRequestStatus.message)
                // Asks the owner for a new banner right after each failure, and nothing here
                // counts the attempts.
                this.bannerOwner.loadAdBanner()
            }
            else -> {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus)
                DebugLog.log("InMobi: Banner ad failed to load with error: " + inMobiAdRequestStatus.message)
                this.bannerOwner.loadAdBanner()
            }
        }
    }

    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {
        when (this.kind) {
            0 -> {
                super.onAdLoadSucceeded(inMobiBanner, adMetaInfo)
                // Kind 0 leaves adMode and visibility as they are.
                DebugLog.log("InMobi: onAdLoadSucceeded with bid " + adMetaInfo.bid)
            }
            else -> {
                super.onAdLoadSucceeded(inMobiBanner, adMetaInfo)
                DebugLog.log("InMobi: onAdLoadSucceeded with bid " + adMetaInfo.bid)
                // The mode is set before updateAdVisibility, so that call sees the new value.
                this.bannerOwner.adMode = 4
                this.bannerOwner.updateAdVisibility()
            }
        }
    }

    override fun onRewardsUnlocked(inMobiBanner: InMobiBanner, map: Map<Any?, Any?>?) {
        when (this.kind) {
            0 -> {
                super.onRewardsUnlocked(inMobiBanner, map)
            }
            else -> {
                super.onRewardsUnlocked(inMobiBanner, map)
            }
        }
    }

    override fun onUserLeftApplication(inMobiBanner: InMobiBanner) {
        when (this.kind) {
            0 -> {
                super.onUserLeftApplication(inMobiBanner)
            }
            else -> {
                super.onUserLeftApplication(inMobiBanner)
            }
        }
    }

}
