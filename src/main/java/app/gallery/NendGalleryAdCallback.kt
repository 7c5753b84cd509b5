/*
 * Handles the result of a native ad request for the gallery screen. On success the ad is drawn
 * into the activity's ad view through the given binder, and any exception there is caught and
 * logged only when debug logging is on.
 */
package app.gallery

import app.ui.DebugLog
import androidx.emoji2.text.DebugLogger
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity
import net.nend.android.NendAdNative
import net.nend.android.NendAdNativeClient
import net.nend.android.NendAdNativeViewBinder

class NendGalleryAdCallback(private val activity: GalleryItemActivity,
                            private val binder: NendAdNativeViewBinder) : NendAdNativeClient.Callback {

    /**
     * A failed request is ignored, so the ad view is left as it was.
     */
    override fun onFailure(nendError: NendAdNativeClient.NendError) {
    }

    override fun onSuccess(nendAdNative: NendAdNative) {
        try {
            nendAdNative.intoView(activity.binding.adView, binder)
            if (DebugLog.isEnabled()) {
                DebugLog.log("${activity.logTag}: ReadyAds intoView Nend")
            }
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) {
                DebugLogger.f(activity.logTag, ": ReadyAds ERR: [", e, "]")
            }
        }
    }

}
