/*
 * Handles native ad events for GalleryItemActivity: a loaded ad calls readyAds, and a load error
 * switches adNetworkMode to a fallback chosen by the device language.
 */
package app.gallery

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener

import app.ui.DebugLog
import app.ui.RunnableDispatcher
import java.util.Locale
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity

class FacebookAdListener(private val activity: GalleryItemActivity) : NativeAdListener {

    override fun onMediaDownloaded(ad: Ad?) {
    }

    /**
     * On devices whose default language is Japanese, this sets adNetworkMode 2 and calls readyAds
     * directly. On all others, it sets mode 4 and posts a RunnableDispatcher with argument 8 to
     * the UI thread.
     */
    override fun onError(ad: Ad, adError: AdError) {
        if (Locale.getDefault().language == "ja") {
            this.activity.adNetworkMode = 2

            if (DebugLog.isDebug()) {
                DebugLog.log(this.activity.logTag + ": onAdError falldown to Nend mode")
            }

            activity.readyAds()
            return
        }

        if (DebugLog.isDebug()) {
            DebugLog.log(this.activity.logTag + ": onAdError to InMobi mode")
        }
        this.activity.adNetworkMode = 4

        this.activity.runOnUiThread(RunnableDispatcher(this.activity, 8))
    }

    override fun onAdLoaded(ad: Ad) {
        DebugLog.log(this.activity.logTag + ": FAN Native ad is loaded and ready to be displayed!")

        this.activity.readyAds()
    }

    override fun onAdClicked(ad: Ad) {}
    override fun onLoggingImpression(ad: Ad) {}

}
