/*
 * Receives native ad loading results and reports them to the gallery activity under the fixed slot
 * 2. On success it calls onAdsReady(2). On error it posts a runnable to the UI thread, built from
 * the device language, the activity and this listener.
 */
package app.gallery

import app.ui.CalcUtils
import app.ui.DebugLog
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdsManager
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import java.util.Locale

class FacebookAdsListener(
    val activity: GalleryActivity,
    val galleryActivity: GalleryActivity
) : NativeAdsManager.Listener {
    val adSlot: Int = 2
    val logTag = "AdsMangerCallback FAN"

    override fun onAdError(adError: AdError?) {
        if (DebugLog.isEnabled()) {
            DebugLog.log("$logTag: onAdError [$adSlot]")
        }
        activity.runOnUiThread(net.nend.android.l.d_2(1, Locale.getDefault().language, activity, this))
    }

    override fun onAdsLoaded() {
        if (DebugLog.isEnabled()) {
            logging.LogBuilder.appendLog(StringBuilder(), logTag, ": onAdsLoaded [", adSlot, "]")
        }
        activity.onAdsReady(adSlot)
    }
}
