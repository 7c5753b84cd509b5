/*
 * Reacts to a failed AdMob native ad load by switching the host screen to Facebook Audience
 * Network native ads. The constructor's kind picks the host: 0 casts target to MainActivity, 1 to
 * GalleryActivity, and any other value to GalleryItemActivity, so a kind that does not match
 * target's real class throws ClassCastException at the first cast. Each branch logs only when
 * DebugLog is enabled, writes the value 3 into a field of the activity, and stores the new FAN
 * objects on that activity so it keeps them after this handler returns.
 */
package app.ui

import android.os.Build
import androidx.appcompat.app.a_2
import androidx.emoji2.text.DebugLogger
import com.facebook.ads.AdSettings
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdsManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.gallery.FacebookAdListener
import app.gallery.FacebookAdsListener
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity
import util.MathStringUtils

// Falls back to Facebook Audience Network when an AdMob native ad fails to load.
class AdLoadFailureHandler(
    private val target: a_2,
    private val kind: Int,
) : AdListener() {

    /**
     * Every branch calls the superclass handler first and then builds its own FAN fallback;
     * nothing here retries AdMob.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        when (kind) {
            0 -> {
                super.onAdFailedToLoad(adError)
                if (DebugLog.isEnabled()) MathStringUtils.logConcat(
                    (target as MainActivity).logTag,
                    ": PrepareNativeAds: error [",
                    adError.message,
                    "]"
                )
                if (DebugLog.isEnabled()) DebugLogger.e((target as MainActivity).logTag, ": PrepareNativeAds: falldown to FAN")
                val activity = target as MainActivity
                // Set before the slot check, so pendingCount becomes 3 even when the FAN request
                // below is skipped.
                activity.pendingCount = 3
                if (DebugLog.isEnabled()) DebugLogger.e(activity.logTag, ": PrepareNativeAdsFAN in")
                // When adSlotId is -1, no FAN objects are created and only the skipping log line
                // runs.
                if (activity.adSlotId != -1) {
                    val testDeviceIds = java.util.ArrayList<String>()
                    testDeviceIds.add("TEST_DEVICE_HASH_1")
                    testDeviceIds.add("TEST_DEVICE_HASH_2")
                    testDeviceIds.add("TEST_DEVICE_HASH_3")
                    // The test device list is registered before the manager below is created.
                    AdSettings.addTestDevices(testDeviceIds)
                    // The callback is stored on the activity first, so the listener set inside
                    // apply is the same object the activity holds.
                    activity.adLoader = AdsLoadCallback(activity, activity)
                    // One manager asking for up to 2 native ads from a single placement.
                    activity.nativeAdsManager = NativeAdsManager(
                        activity,
                        "YOUR_FAN_PLACEMENT_ID",
                        2
                    ).apply { setListener(activity.adLoader) }
                    // This branch does not call loadAds itself; the follow-up work is posted to
                    // the UI thread as MainActionRunnable with code 10.
                    activity.runOnUiThread(MainActionRunnable(10, activity))
                    if (DebugLog.isEnabled()) DebugLogger.e(activity.logTag, ": PrepareNativeAdsFAN requesting")
                } else {
                    if (DebugLog.isEnabled()) DebugLogger.e(activity.logTag, ": PrepareNativeAdsFAN skipping")
                }
            }

            1 -> {
                super.onAdFailedToLoad(adError)
                if (DebugLog.isEnabled()) MathStringUtils.logConcat(
                    (target as GalleryActivity).logTag,
                    ": PrepareNativeAds: error [",
                    adError.message,
                    "]"
                )
                if (DebugLog.isEnabled()) DebugLogger.e((target as GalleryActivity).logTag, ": PrepareNativeAds: falldown to FAN")
                val activity = target as GalleryActivity
                activity.retryCount = 3
                if (DebugLog.isEnabled()) DebugLogger.e(activity.logTag, ": PrepareNativeAdsFAN in")
                val testDeviceIds = ArrayList<String>()
                testDeviceIds.add("TEST_DEVICE_HASH_1")
                testDeviceIds.add("TEST_DEVICE_HASH_2")
                testDeviceIds.add("TEST_DEVICE_HASH_3")
                AdSettings.addTestDevices(testDeviceIds)
                activity.adListener = FacebookAdsListener(activity, activity)
                if (Build.VERSION.SDK_INT < 24) {
                    activity.facebookAdsManager = NativeAdsManager(
                        activity,
                        "YOUR_FAN_PLACEMENT_ID",
                        2
                    )
                } else {
                    activity.facebookAdsManager = NativeAdsManager(
                        activity,
                        "YOUR_FAN_PLACEMENT_ID",
                        2
                    )
                }
                // The listener is attached before loadAds so the load result reaches
                // FacebookAdsListener; the ?. calls are needed only because the property is
                // nullable.
                activity.facebookAdsManager?.setListener(activity.adListener)
                activity.facebookAdsManager?.loadAds()
                if (DebugLog.isEnabled()) DebugLogger.e(activity.logTag, ": PrepareNativeAdsFAN requesting")
            }

            else -> {
                // Reached for every kind other than 0 and 1; this branch writes no fallback log
                // line.
                super.onAdFailedToLoad(adError)
                if (DebugLog.isEnabled()) MathStringUtils.logConcat(
                    (target as GalleryItemActivity).logTag,
                    ": PrepareNativeAds: error [",
                    adError.message,
                    "]"
                )
                val activity = target as GalleryItemActivity
                activity.adNetwork = 3
                val ad = NativeAd(activity, "YOUR_FAN_PLACEMENT_ID")
                activity.fanNativeAd = ad
                val listener = FacebookAdListener(activity)
                // The listener travels inside the load config, so loadAd must be given this config
                // for FacebookAdListener to receive the result.
                val config = ad
                    .buildLoadAdConfig()
                    .withAdListener(listener)
                    .build()
                activity.fanNativeAd?.loadAd(config)
            }
        }
    }
}
