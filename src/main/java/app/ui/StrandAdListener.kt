/*
 * Receives InMobi native-ad events for one of MainActivity's strand ads, identified by its index.
 * Most callbacks only forward to the base listener. A failed load logs the index and status
 * message. A successful load logs, appends the ad to the activity's inMobiNativeAds list and calls
 * markNativeAdsReady.
 */
package app.ui

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener
import jp.co.quadedex.calcbas.MainActivity

class StrandAdListener(
    val index: Int,
    val mainActivity: MainActivity
) : NativeAdEventListener() {

    val logTag = "InMobi StrandAdListener"

    init {
        if (DebugLog.isEnabled())
            DebugLog.log("$logTag: init")
    }

    override fun onAdLoadFailed(nativeAd: InMobiNative, requestStatus: InMobiAdRequestStatus) {
        super.onAdLoadFailed(nativeAd, requestStatus)
        if (DebugLog.isEnabled())
            DebugLog.log("$logTag: onAdLoadFailed [$index][${requestStatus.message}]")
    }

    override fun onAdClicked(nativeAd: InMobiNative) {
        super.onAdClicked(nativeAd)
    }

    override fun onAdFullScreenDismissed(nativeAd: InMobiNative) {
        super.onAdFullScreenDismissed(nativeAd)
    }

    override fun onAdFullScreenDisplayed(nativeAd: InMobiNative) {
        super.onAdFullScreenDisplayed(nativeAd)
    }

    override fun onAdFullScreenWillDisplay(nativeAd: InMobiNative) {
        super.onAdFullScreenWillDisplay(nativeAd)
    }

    override fun onAdImpressed(nativeAd: InMobiNative) {
        super.onAdImpressed(nativeAd)
    }

    override fun onAdLoadSucceeded(nativeAd: InMobiNative, adMetaInfo: AdMetaInfo) {
        super.onAdLoadSucceeded(nativeAd, adMetaInfo)
        if (DebugLog.isEnabled())
            DebugLog.log("$logTag: onAdLoadSucceeded [$index]")
        // This is the same list InMobiInitListener appends each created ad to before loading it.
        mainActivity.inMobiNativeAds.add(nativeAd)
        mainActivity.markNativeAdsReady()
    }

    override fun onAdStatusChanged(nativeAd: InMobiNative) {
        super.onAdStatusChanged(nativeAd)
    }

    override fun onUserWillLeaveApplication(nativeAd: InMobiNative) {
        super.onUserWillLeaveApplication(nativeAd)
    }
}
