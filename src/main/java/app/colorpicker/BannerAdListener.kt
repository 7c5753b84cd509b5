/*
 * Handles InMobi banner events for a TaxDialog, calling the base listener first in every callback.
 * A failed load logs the status message and asks the dialog to load a banner again. A successful
 * load logs the bid and, only when the action is not 0, sets the dialog's adMode to 4 and
 * refreshes its ad visibility. The remaining callbacks only forward to the base class, with both
 * branches doing the same thing.
 */
package app.colorpicker

import app.ui.DebugLog
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import jp.co.quadedex.calcbas.dialog.TaxDialog

class BannerAdListener(dialog: TaxDialog, callAct: Int): BannerAdEventListener() {

    /**
     * Picks the branch in each callback; 0 and any other value differ only in onAdLoadSucceeded,
     * where a nonzero value updates the dialog.
     */
    private val action: Int = callAct
    private val dlg: TaxDialog = dialog


    override fun onAdClicked(inMobiBanner: InMobiBanner, map: Map<Any?, Any?>?) {
        when (action) {

            0 -> {
                super.onAdClicked(inMobiBanner, map)
            }

            else -> {
                super.onAdClicked(inMobiBanner, map)
            }
        }
    }

    override fun onAdDismissed(inMobiBanner: InMobiBanner) {
        when (action) {
            0 -> {
                super.onAdDismissed(inMobiBanner)
            }

            else -> {
                super.onAdDismissed(inMobiBanner)
            }
        }
    }

    override fun onAdDisplayed(inMobiBanner: InMobiBanner) {
        when (action) {
            0 -> {
                super.onAdDisplayed(inMobiBanner)
            }

            else -> {
                super.onAdDisplayed(inMobiBanner)
            }
        }
    }

    override fun onAdLoadFailed(inMobiBanner: InMobiBanner, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        when (action) {
            0 -> {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus)
                DebugLog.log("InMobi: Banner ad failed to load with error: " + inMobiAdRequestStatus.message)
                // Asks the dialog to load a banner again right after the failure is logged, the
                // same in both branches.
                dlg.loadAdBanner()
            }

            else -> {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus)
                DebugLog.log("InMobi: Banner ad failed to load with error: " + inMobiAdRequestStatus.message)
                dlg.loadAdBanner()
            }
        }
    }

    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, info: AdMetaInfo) {
        when (action) {
            0 -> {
                super.onAdLoadSucceeded(inMobiBanner, info)
                DebugLog.log("InMobi: onAdLoadSucceeded with bid " + info.bid)
            }

            else -> {
                super.onAdLoadSucceeded(inMobiBanner, info)
                DebugLog.log("InMobi: onAdLoadSucceeded with bid " + info.bid)
                // adMode is set before updateAdVisibility so the refresh sees the new value; the 0
                // branch leaves the dialog unchanged.
                dlg.adMode = 4
                dlg.updateAdVisibility()
            }
        }
    }

    override fun onRewardsUnlocked(inMobiBanner: InMobiBanner, map: MutableMap<Any?, Any?>?) {
        when (action) {
            0 -> {
                super.onRewardsUnlocked(inMobiBanner, map)
            }

            else -> {
                super.onRewardsUnlocked(inMobiBanner, map)
            }
        }
    }

    override fun onUserLeftApplication(inMobiBanner: InMobiBanner) {
        when (action) {
            0 -> {
                super.onUserLeftApplication(inMobiBanner)
            }

            else -> {
                super.onUserLeftApplication(inMobiBanner)
            }
        }
    }
}
