package app.ui

import android.view.View
import app.gallery.BannerAdListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.inmobi.sdk.InMobiSdk
import jp.co.quadedex.calcbas.config.ConfigActivity
import org.json.JSONObject

/**
 * FAN banner callbacks for the screen that started the load (0 main, 3 settings, 5 gallery item);
 * an error hands on to the next network, a load shows the FAN banner (3) and hides the others.
 */
class AdListenerDispatcher(private val owner: Any, private val mode: Int) : com.facebook.ads.AdListener {
    override fun onError(ad: Ad?, e: AdError?) {
        if (DebugLog.isDebug()) DebugLog.log("FAN onError [$mode] " + e?.errorMessage)
        when (mode) {
            0 -> { val l = owner as AdLoadListener2; InMobiSdk.init(l.activity, "YOUR_INMOBI_ACCOUNT_ID", JSONObject(), BannerInitListener(l)) }
            3 -> (owner as ConfigActivity).loadAdBanner()
            5 -> (owner as BannerAdListener).activity.fanBannerView?.visibility = View.GONE
        }
    }

    override fun onAdLoaded(ad: Ad?) {
        if (DebugLog.isDebug()) DebugLog.log("FAN onAdLoaded [$mode]")
        when (mode) {
            0 -> (owner as AdLoadListener2).activity.facebookAdView?.visibility = View.VISIBLE
            3 -> { val a = owner as ConfigActivity; a.adMode = 3; a.hideAdBanners() }
            5 -> { val a = (owner as BannerAdListener).activity; a.adSourceType = 3; a.fanBannerView?.visibility = View.VISIBLE }
        }
    }

    override fun onAdClicked(ad: Ad?) {}
    override fun onLoggingImpression(ad: Ad?) {}
}
