package app.config

import android.view.Gravity
import android.widget.LinearLayout
import com.inmobi.ads.InMobiBanner
import com.inmobi.sdk.SdkInitializationListener
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity

/**
 * InMobiBannerInitListener -- SdkInitializationListener for InMobi ads.
 *
 * When the SDK initialization completes, a 320dp x 50dp banner is created,
 * placed at the bottom center of the ad container and loaded.
 */
class InMobiBannerInitListener(
    val activity: ConfigActivity
) : SdkInitializationListener {

    /**
     * Runs whether or not error is null; the banner is set up either way.
     */
    override fun onInitializationComplete(error: Error?) {
        val adContainer = activity.findViewById<LinearLayout>(
            R.id.adContainer
        )

        // Later !! reads on the activity rely on this assignment happening first.
        activity.inMobiBanner = InMobiBanner(activity, PLACEMENT_ID)

        activity.inMobiBanner!!.setAnimationType(
            InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS
        )

        val listener = InMobiBannerListener(1, activity)
        activity.inMobiBanner!!.setListener(listener)

        // Banner size in pixels
        val density = activity.resources.displayMetrics.density
        // Converts dp to pixels, e.g. density 2.0 gives 640 x 100; rounding keeps fractional
        // densities whole.
        val widthPx = Math.round(320 * density)
        val heightPx = Math.round(50 * density)

        val params = LinearLayout.LayoutParams(widthPx, heightPx).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }
        activity.inMobiBanner!!.setLayoutParams(params)

        adContainer.addView(activity.inMobiBanner)

        // Loading starts only after the banner is attached to the container.
        activity.inMobiBanner!!.load()
    }

    companion object {
        /** InMobi banner placement id. */
        private const val PLACEMENT_ID = 0L
    }
}
