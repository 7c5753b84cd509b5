/*
 * Acts as the listener for native ad loading. On success it tells the activity that native ads are
 * ready. On any error except code 1000 it hides the ad container and makes it clickable on the UI
 * thread. Error code 1000 returns early without touching the layout. Debug builds log each
 * callback.
 */
package app.ui

import android.util.Log
import android.view.View
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdsManager
import jp.co.quadedex.calcbas.MainActivity
import util.MathStringUtils

class AdsLoadCallback(
    val activity: MainActivity,
    val owner: MainActivity

) : NativeAdsManager.Listener {

    val logTag = "AdsMangerCallback FAN"

    override fun onAdError(e: AdError) {
        if (DebugLog.isDebug()) {
            MathStringUtils.logConcat(
                com.applovin.exoplayer2.common.base.e_2.m(logTag, ": onAdError [", e.errorCode, ":", e.errorMessage),
                "]"
            )
        }

        // Ignore error 1000 = network error.
        if (e.errorCode == 1000) {
            if (DebugLog.isDebug()) {
                androidx.emoji2.text.DebugLogger.e(logTag, ": onAdError No network, aborted.")
            }
            return
        }

        // The container is looked up on the calling thread, and only the visibility and clickable
        // changes are posted to the UI thread. Safe calls skip both changes when no view with that
        // id exists.
        val adContainer = activity.findViewById<View>(jp.co.quadedex.calcbas.R.id.adContainer)

        activity.runOnUiThread(Runnable {

            // UIスレッドで広告を無効化
            // すべての広告フッタ View について非表示
            adContainer?.visibility = View.GONE

            Log
                .e(
                    logTag,
                    ": onAdError Ads Layout Reset."
                )

            // 広告選択ダイアログ起動設定
            adContainer?.isClickable = true
        })
    }

    override fun onAdsLoaded() {
        if (DebugLog.isDebug()) MathStringUtils.logAppend(StringBuilder(), logTag, ": onAdsLoaded")

        // Only this success path calls markNativeAdsReady, and no error path does.
        activity.markNativeAdsReady()
    }

}
