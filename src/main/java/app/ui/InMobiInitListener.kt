/*
 * Reacts to the InMobi SDK finishing initialization, taking the branch fixed by callbackType at
 * construction. For MainActivity it either builds five native ads, each with its own indexed
 * StrandAdListener, appends them to the activity's shared inMobiNativeAds list and loads them, or
 * it only logs the outcome. For GalleryItemActivity it builds one native ad with a video event
 * listener, stores it on the activity and loads it. Each branch casts host to the activity type it
 * expects, so a host of another type throws ClassCastException.
 */
package app.ui

import androidx.appcompat.app.AppCompatActivity
import logging.LogBuilder as EmojiLog
import app.gallery.InMobiAdListener2
import app.gallery.VideoAdListener
import app.history.CommonUtils
import logging.LogBuilder as LogHelper
import com.inmobi.ads.InMobiNative
import com.inmobi.sdk.SdkInitializationListener
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity

// callbackType: 0 = create and load MainActivity strand ads, 1 = MainActivity log only,
// anything else = create and load the GalleryItemActivity native ad
class InMobiInitListener(
    val host: AppCompatActivity,
    val callbackType: Int
) : SdkInitializationListener {

    override fun onInitializationComplete(error: Error?) {
        when (callbackType) {
            0 -> {
                if (error == null) {
                    val mainActivity = host as MainActivity
                    val logTag = mainActivity.logTag
                    val inMobiNativeAds = mainActivity.inMobiNativeAds

                    // Each StrandAdListener gets its index, 0 to 4, so its log lines show which of
                    // the five ads reported.
                    for (i in 0 until 5) {
                        if (DebugLog.isEnabled())
                            LogHelper.logIndexed(logTag, ": createInMobiStrands [", i, "]")
                        val adListener = StrandAdListener(i, mainActivity)
                        val nativeAd = InMobiNative(mainActivity, 1541224650510L, adListener)
                        inMobiNativeAds.add(nativeAd)
                    }

                    if (inMobiNativeAds.isNotEmpty()) {
                        // The list is appended to and never cleared here, so it can also hold
                        // earlier ads; loads run from the last index down to 0, so the newest
                        // entries load first.
                        for (idx in inMobiNativeAds.indices.reversed()) {
                            if (DebugLog.isEnabled())
                                EmojiLog.log(logTag, ": loadInmobiAds load")
                            inMobiNativeAds[idx].load()
                        }
                    }
                } else {
                    DebugLog.log("InMobiSdk 準備 完了 エラー:${error.message}")
                }
            }
            1 -> {
                val mainActivityForResume = host as MainActivity
                if (error == null) {
                    EmojiLog.log(mainActivityForResume.logTag, ": onCreate InMobiSdk 準備 完了")
                } else {
                    // A null error message is logged as an empty string.
                    CommonUtils.logConcat(mainActivityForResume.logTag, ": onCreate InMobiSdk 準備 完了 エラー:", error.message ?: "")
                }
            }
            else -> {
                if (error == null) {
                    val targetActivity = host as GalleryItemActivity
                    DebugLog.log("${targetActivity.logTag}: onCreate InMobiSdk 準備 完了")
                    val inMobiNative = InMobiNative(targetActivity, 1541224650510L, InMobiAdListener2(targetActivity))
                    inMobiNative.setVideoEventListener(VideoAdListener())
                    targetActivity.inMobiNative = inMobiNative
                    targetActivity.inMobiNative?.load()
                } else {
                    CommonUtils.logConcat((host as GalleryItemActivity).logTag, ": onCreate InMobiSdk 準備 完了 エラー:", error.message ?: "")
                }
            }
        }
    }
}
