/*
 * Once the InMobi SDK finishes initialising, this builds a banner on the history activity and
 * stores it in the activity's inMobiBanner. It attaches a listener with mode 0, sizes the banner,
 * adds it to adContainer and then starts the load.
 */
package app.history

import android.view.Gravity
import android.widget.LinearLayout

import com.inmobi.ads.InMobiBanner
import com.inmobi.sdk.SdkInitializationListener

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.hist.HistActivity

/** InMobi バナーのプレースメントID（要設定）。 */
private const val PLACEMENT_ID = 0L

/**
 * InMobi SDK 初期化完了コールバック。
 * adContainer にバナーを配置して読み込みを開始する。
 */
class BannerSdkInitListener(
    private val activity: HistActivity,
) : SdkInitializationListener {
    override fun onInitializationComplete(error: Error?) {
        val adContainer = activity.findViewById<LinearLayout>(R.id.adContainer)

        activity.inMobiBanner = InMobiBanner(activity, PLACEMENT_ID)
        activity.inMobiBanner!!.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS)
        // Mode 0 means a successful load does not itself change adMode or ad visibility.
        activity.inMobiBanner!!.setListener(HistBannerAdListener(activity, 0))

        val density = activity.resources.displayMetrics.density
        // Converts 320x50 dp to pixels, so at density 2.0 this gives 640x100.
        val width = Math.round(320 * density)
        val height = Math.round(50 * density)
        val params = LinearLayout.LayoutParams(width, height)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        activity.inMobiBanner!!.setLayoutParams(params)
        adContainer.addView(activity.inMobiBanner)
        activity.inMobiBanner!!.load()
    }
}
