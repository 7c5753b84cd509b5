/*
 * Reacts to InMobi banner events for the history activity. A failed load logs the status message
 * and hands control back to the activity's loadAdBanner. A successful load sets adMode to 4 and
 * refreshes ad visibility when mode is nonzero. The other callbacks only forward to the base
 * class.
 */
package app.history

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

import app.ui.DebugLog
import jp.co.quadedex.calcbas.hist.HistActivity

/**
 * InMobi バナー広告のイベントリスナー。
 * 読み込み失敗時は loadAdBanner を呼び、mode が 0 以外なら読み込み成功時に広告表示を更新する。
 */
class HistBannerAdListener(
    private val activity: HistActivity,
    private val mode: Int,
) : BannerAdEventListener() {
    override fun onAdClicked(
        inMobiBanner: InMobiBanner,
        map: Map<Any, Any>?
    ) {
        super.onAdClicked(inMobiBanner, map)
    }

    override fun onAdDismissed(inMobiBanner: InMobiBanner) {
        super.onAdDismissed(inMobiBanner)
    }

    override fun onAdDisplayed(inMobiBanner: InMobiBanner) {
        super.onAdDisplayed(inMobiBanner)
    }

    override fun onAdLoadFailed(inMobiBanner: InMobiBanner, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus)
        DebugLog.log("InMobi: Banner ad failed to load with error: " + inMobiAdRequestStatus.message)
        // What happens after loadAdBanner is decided by the activity, and this listener keeps no
        // count of failures.
        activity.loadAdBanner()
    }

    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, adMetaInfo: AdMetaInfo) {
        super.onAdLoadSucceeded(inMobiBanner, adMetaInfo)
        DebugLog.log("InMobi: onAdLoadSucceeded with bid " + adMetaInfo.bid)
        // Banners created with mode 0, as by BannerSdkInitListener, skip this step and leave
        // adMode unchanged.
        if (mode != 0) {
            activity.adMode = 4
            activity.updateAdVisibility()
        }
    }

    override fun onRewardsUnlocked(inMobiBanner: InMobiBanner, map: Map<Any, Any>?) {
        super.onRewardsUnlocked(inMobiBanner, map)
    }

    override fun onUserLeftApplication(inMobiBanner: InMobiBanner) {
        super.onUserLeftApplication(inMobiBanner)
    }
}
