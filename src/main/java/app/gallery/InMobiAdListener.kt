/*
 * Receives InMobi native ad events for one slot and feeds the results into shared counters on the
 * gallery activity. Loaded ads are added to the activity's cachedViews. Successes and failures
 * both increase loadedAdCount, and whichever call brings the count to exactly 5 triggers
 * onAdsReady(loadLimit). The other callbacks only pass through to the base listener, and slotIndex
 * appears only in log messages.
 */
package app.gallery

import app.ui.DebugLog
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener
import jp.co.quadedex.calcbas.gallery.GalleryActivity

class InMobiAdListener(
    val activity: GalleryActivity,
    val slotIndex: Int,
    val loadLimit: Int
) : NativeAdEventListener() {
    val tag: String = "InMobi StrandAdListener"

    init {
        if (DebugLog.isEnabled()) {
            DebugLog.log("InMobi StrandAdListener: init")
        }
    }

    override fun onAdClicked(inMobiNative: InMobiNative) {
        super.onAdClicked(inMobiNative)
    }

    override fun onAdFullScreenDismissed(inMobiNative: InMobiNative) {
        super.onAdFullScreenDismissed(inMobiNative)
    }

    override fun onAdFullScreenDisplayed(inMobiNative: InMobiNative) {
        super.onAdFullScreenDisplayed(inMobiNative)
    }

    override fun onAdFullScreenWillDisplay(inMobiNative: InMobiNative) {
        super.onAdFullScreenWillDisplay(inMobiNative)
    }

    override fun onAdImpressed(inMobiNative: InMobiNative) {
        super.onAdImpressed(inMobiNative)
    }

    override fun onAdLoadFailed(inMobiNative: InMobiNative, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus)
        if (DebugLog.isEnabled()) {
            DebugLog.log("$tag: onAdLoadFailed [$slotIndex][${inMobiAdRequestStatus.getMessage()}]")
        }
        val galleryActivity = activity
        // A failed load still counts toward the total, so three successes and two failures also
        // reach 5.
        galleryActivity.loadedAdCount++
        if (galleryActivity.loadedAdCount == 5) {
            galleryActivity.onAdsReady(loadLimit)
        }
    }

    override fun onAdLoadSucceeded(inMobiNative: InMobiNative, adMetaInfo: AdMetaInfo) {
        super.onAdLoadSucceeded(inMobiNative, adMetaInfo)
        if (DebugLog.isEnabled()) {
            DebugLog.log("$tag: onAdLoadSucceeded [$slotIndex]")
        }
        val galleryActivity = activity
        // The ad is stored before counting, so it is already in cachedViews when the fifth result
        // calls onAdsReady.
        galleryActivity.cachedViews.add(inMobiNative)
        galleryActivity.loadedAdCount++
        if (galleryActivity.loadedAdCount == 5) {
            galleryActivity.onAdsReady(loadLimit)
        }
    }

    override fun onAdStatusChanged(inMobiNative: InMobiNative) {
        super.onAdStatusChanged(inMobiNative)
    }

    override fun onUserWillLeaveApplication(inMobiNative: InMobiNative) {
        super.onUserWillLeaveApplication(inMobiNative)
    }
}
