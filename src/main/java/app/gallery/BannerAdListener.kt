/*
 * Reacts to AdMob banner events for the gallery item screen and switches between ad networks
 * through the activity's shared adSourceType field. When an AdMob load fails while adSourceType is
 * 0, the screen falls back to a Facebook Audience Network banner. That banner is created once and
 * kept in the activity's fanBannerView. When an AdMob load succeeds, adSourceType goes back to 0,
 * the AdMob view is shown, and the other networks' banners are hidden or destroyed.
 */
package app.gallery

import android.view.View
import android.widget.LinearLayout
import app.ui.AdListenerDispatcher
import app.ui.DebugLog
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity

class BannerAdListener(
    val activity: GalleryItemActivity,
    val adView: AdView
) : AdListener() {
    val tag = "admobAdListener (Banner)"

    override fun onAdClosed() {
    }

    override fun onAdFailedToLoad(errorCode: LoadAdError) {
        super.onAdFailedToLoad(errorCode)
        if (DebugLog.isDebug()) {
            val  sb = StringBuilder()
            sb.append(tag).append(": admobAdListener onAdFailedToLoad ").append(errorCode.message)
            DebugLog.log(sb.toString())
        }

        // Fallback runs only when adSourceType is 0. With any other value, such as the 3 set
        // below, the method returns here, so repeated AdMob failures don't start another Facebook
        // load.
        val state = activity.adSourceType
        if (state != 0) return

        // facebook 広告にかえる
        activity.adSourceType = 3
        var scrWidth = activity.resources.displayMetrics.widthPixels
        if (DebugLog.isDebug()) {
            val sb = StringBuilder()
            sb.append(tag).append(": FAN Loading")
            DebugLog.log(sb.toString())
        }
        // The Facebook view is built and added to adContainer only once. Later fallbacks reuse the
        // stored view rather than adding another child.
        if (activity.fanBannerView == null) {
            activity.fanBannerView = com.facebook.ads.AdView(activity, "YOUR_FAN_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50)
            val LP = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            val lvw = activity.findViewById<LinearLayout>(R.id.adContainer)
            lvw.addView(activity.fanBannerView, LP);
        }
        try {
            var list : MutableList<String> = ArrayList()
            list.add("YOUR_TEST_DEVICE_HASH_1")
            list.add("YOUR_TEST_DEVICE_HASH_2")
            list.add("YOUR_TEST_DEVICE_HASH_3")
            list.add("YOUR_TEST_DEVICE_HASH_4")
            AdSettings.addTestDevices(list)
            activity.fanBannerView?.loadAd()
            // Load events for the Facebook banner go to an AdListenerDispatcher built from this
            // listener and 5.
            val listener = AdListenerDispatcher(this, 5)
            val loadAdConfig = activity.fanBannerView!!.buildLoadAdConfig().withAdListener(listener).build()
            activity.fanBannerView?.loadAd(loadAdConfig);
        } catch(e : Exception) {
        }
    }

    override fun onAdLoaded() {
        if (DebugLog.isDebug()) {
            val  sb = StringBuilder()
            sb.append(tag).append(": admobAdListener onAdLoaded")
            DebugLog.log(sb.toString())
        }
        // Marks AdMob as the active source again, so a later AdMob failure can take the fallback
        // path once more.
        activity.adSourceType = 0 // AdMob
        var adv = adView as View
        if (adv != null && adv != null) adv.setVisibility(View.VISIBLE)
        if (activity.nendAdView != null) {
            var u = activity.nendAdView as View
            if (u != null) u.setVisibility(View.GONE)
        }
        if (activity.inMobiBanner != null) {
            var v = activity.inMobiBanner
            if (v != null) v.destroy()
        }
        if (activity.fanBannerView != null) {
            var t = activity.fanBannerView as View
            if (t != null) t.setVisibility(View.GONE)
        }
    }

    override fun onAdOpened() {
    }
}
