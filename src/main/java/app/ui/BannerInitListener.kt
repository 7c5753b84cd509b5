/*
 * Reacts to the end of InMobi SDK setup. On success it builds a bottom-centered 320×50 dp
 * InMobiBanner and stores it in the host activity's bannerAd. It then hides facebookAdView, adds
 * the banner to adContainer and starts loading. On failure it only logs the error message.
 */
package app.ui

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.inmobi.ads.InMobiBanner
import com.inmobi.sdk.SdkInitializationListener
import androidx.emoji2.text.DebugLogger
import jp.co.quadedex.calcbas.R

class BannerInitListener(private val host: AdLoadListener2) : SdkInitializationListener {
    override fun onInitializationComplete(error: Error?) {
        if (error == null ) {
            DebugLogger.e(host.tag, ": InMobiSdk 準備 完了")
            host.activity.counter = 4
            val adContainer = host.activity.findViewById<LinearLayout>(R.id.adContainer)
            host.activity.bannerAd = InMobiBanner(host.activity, 1685911747470L)
            host.activity.bannerAd!!.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS)
            host.activity.bannerAd!!.setListener(InMobiBannerEventListener(host, 0))
            // Converts dp to pixels: at density 2.0 this gives 640×100 px, and at 1.5 it gives
            // 480×75 px.
            val density: Float = host.activity.resources.displayMetrics.density
            val widthInPixels: Int = Math.round(320 * density)
            val heightInPixels: Int = Math.round(50 * density)
            val layoutParams = LinearLayout.LayoutParams(widthInPixels, heightInPixels)
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            host.activity.bannerAd!!.layoutParams = layoutParams
            host.activity.facebookAdView?.visibility = View.GONE
            adContainer.addView(host.activity.bannerAd)
            // Loading comes last, so the event listener and layout params are already in place.
            host.activity.bannerAd!!.load()
        } else {
            DebugLog.Err("InMobiSdk 準備 完了 エラー:" + error.message)
        }
    }
}
