/*
 * Handles the result of an AdMob interstitial load for MainActivity. On success it stores the ad
 * on the activity and attaches an AdFullScreenCallback. On failure it clears the stored ad and
 * creates an Audience Network interstitial on AppState.activity. Debug builds log both outcomes.
 */
package app.ui

import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import jp.co.quadedex.calcbas.MainActivity

class InterstitialAdCallback(val activity: MainActivity) : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            if (DebugLog.isDebug()) {
                androidx.emoji2.text.DebugLogger.e(activity.logTag, ": CheckFullScreenAd: Admob Interstitial: \u5E83\u544A\u30ED\u30FC\u30C9\u5931\u6557")
            }
            // Cleared so that the activity keeps no ad object from an earlier load.
            activity.interstitialAd = null
            // Create an Audience Network interstitial on the current activity instead
            val mainActivity = AppState.activity!!
            // This only builds the ad object and does not start loading it.
            mainActivity.facebookInterstitialAd = InterstitialAd(mainActivity, "YOUR_FACEBOOK_PLACEMENT_ID")
        }

        override fun onAdLoaded(interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
            if (DebugLog.isDebug()) {
                androidx.emoji2.text.DebugLogger.e(activity.logTag, ": CheckFullScreenAd: Admob Interstitial: onAdLoaded")
            }
            activity.interstitialAd = interstitialAd
            // The full-screen callback is attached at load time, together with the activity.
            interstitialAd.setFullScreenContentCallback(AdFullScreenCallback(0, activity))
        }
    }
