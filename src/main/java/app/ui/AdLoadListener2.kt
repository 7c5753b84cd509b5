/*
 * Handles AdMob banner events and falls back to a Facebook Audience Network banner when AdMob
 * fails. It restores the AdMob layout when an AdMob ad loads. The activity's counter is shared
 * state: a failure only starts the fallback while counter is 0 and sets it to 3, and onAdLoaded
 * sets it back to 0. The FAN view is created lazily and added to adContainer, and its load events
 * go through AdListenerDispatcher with mode 0.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout
import androidx.emoji2.text.DebugLogger
import app.history.CommonUtils
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R

class AdLoadListener2(
    private val act: MainActivity,
    private val adv: AdView
) : AdListener() {
    /**
     * Prefix for every log line this listener writes.
     */
    val tag: String = "admobAdListener"
    val activity: MainActivity get() = act

    override fun onAdClosed() {}

    override fun onAdFailedToLoad(errorCode: LoadAdError) {
        super.onAdFailedToLoad(errorCode)

        if (DebugLog.isEnabled()) {
            CommonUtils.logConcat(tag, ": admobAdListener onAdFailedToLoad ", errorCode.message)
        }

        // Only a failure seen while counter is 0 starts the fallback. For example, a second
        // failure after counter became 3 returns here, so the FAN banner is not rebuilt or
        // reloaded again until onAdLoaded resets counter.
        if (act.counter != 0) {
            return
        }
        act.counter = 3

        if (DebugLog.isEnabled()) {
            DebugLogger.e(tag, ": FAN Loading")
        }

        // FAN の遅延初期化（必要な場合のみ）
        try {
            // The FAN view is created and added to adContainer only once; later fallbacks reuse
            // the view that is already in the layout.
            if (act.facebookAdView == null) {
                act.facebookAdView = com.facebook.ads.AdView(
                    /* context = */ act,
                    /* placementId = */ "YOUR_FAN_PLACEMENT_ID",
                    /* adSize = */ AdSize.BANNER_HEIGHT_50
                )
                (act.findViewById<LinearLayout>(R.id.adContainer)).addView(
                    act.facebookAdView,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        } catch (e: Exception) {
            // A creation failure is only logged. The load block below then meets a null view at
            // the !! and its own catch prints the exception.
            if (DebugLog.isEnabled()) {
                DebugLog.log(tag + ": admobAdListener FAN Loading ERR: " + e)
            }
        }

        // FAN テストデバイス設定 & ロード
        try {
            val testDevices = java.util.ArrayList<String>().apply {
                add("YOUR_TEST_DEVICE_ID_1")
                add("YOUR_TEST_DEVICE_ID_2")
                add("YOUR_TEST_DEVICE_ID_3")
                add("YOUR_TEST_DEVICE_ID_4")
            }
            // Test devices are registered with AdSettings before the load request is built.
            AdSettings.addTestDevices(testDevices)

            // The !! throws when the view could not be created; the catch below prints the stack
            // trace instead of letting it propagate.
            val loadConfig = act.facebookAdView!!
                .buildLoadAdConfig()
                .withAdListener(AdListenerDispatcher(this, 0))
                .build()

            act.facebookAdView?.loadAd(loadConfig)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAdLoaded() {
        if (DebugLog.isEnabled()) {
            DebugLogger.e(tag, ": admobAdListener onAdLoaded")
        }

        try {
            act.forceCalcViewFocus()
            // Resetting counter re-arms the fallback, so a later AdMob failure can start a FAN
            // load again.
            act.counter = 0

            // Shows the AdMob and nend banners and hides the FAN view, so only one ad network's
            // banner stays visible.
            act.findViewById<LinearLayout>(R.id.home_menu2alayout).visibility =
                View.VISIBLE
            act.findViewById<LinearLayout>(R.id.menu_item_layout).weightSum =
                9.0f
            adv.visibility = View.VISIBLE
            act.nendAdView?.visibility = View.VISIBLE
            act.facebookAdView?.visibility = View.GONE
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) {
                DebugLog.log(tag + ": admobAdListener onAdLoaded ERR: " + e)
            }
        }
    }

    override fun onAdOpened() {}
}
