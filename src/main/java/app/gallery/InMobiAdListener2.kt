/*
 * Fills a native ad layout in GalleryItemActivity when an InMobi native ad loads. On success it
 * first calls readyAds, then binds the ad's icon, title, description, call-to-action text, main
 * view and rating into views the activity finds by id. Load failures are only logged in debug
 * builds. The remaining event overrides just forward to the base listener.
 */
package app.gallery

import android.util.DisplayMetrics
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.NativeAdEventListener
import com.squareup.picasso.Picasso

import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity

class InMobiAdListener2(val activity: GalleryItemActivity) : NativeAdEventListener() {

    private val tag = "InMobi StrandAdListener"

    init {
        if (DebugLog.isDebug()) {
            DebugLog.log("InMobi StrandAdListener: init")
        }
    }

    /**
     * No fallback and no view change happens here, so the ad area keeps whatever it showed before.
     */
    override fun onAdLoadFailed(inMobiNative: InMobiNative, inMobiAdRequestStatus: InMobiAdRequestStatus) {
        super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus)
        if (DebugLog.isDebug()) {
            DebugLog.log("$tag: onAdLoadFailed [${inMobiAdRequestStatus.message}]")
        }
    }

    override fun onAdLoadSucceeded(inMobiNative: InMobiNative, adMetaInfo: AdMetaInfo) {
        super.onAdLoadSucceeded(inMobiNative, adMetaInfo)

        if (DebugLog.isDebug()) {
            DebugLog.log("$tag: onAdLoadSucceeded")
        }

        this.activity.readyAds()

        // Each id must exist in the activity's current layout with the cast type; otherwise the
        // cast throws.
        val adIcon = this.activity.findViewById<View>(R.id.adIcon) as ImageView
        val adTitle = this.activity.findViewById<View>(R.id.adTitle) as TextView
        val adDescription = this.activity.findViewById<View>(R.id.adDescription) as TextView
        val actionButton = this.activity.findViewById<View>(R.id.adAction) as Button
        val adContent = this.activity.findViewById<View>(R.id.adContent) as FrameLayout
        val adRating = this.activity.findViewById<View>(R.id.adRating) as RatingBar

        // Picasso loads the icon asynchronously into the ImageView.
        Picasso.get().load(inMobiNative.adIconUrl).into(adIcon)
        adTitle.text = inMobiNative.adTitle
        adDescription.text = inMobiNative.adDescription
        actionButton.text = inMobiNative.adCtaText

        val inLayout = this.activity.findViewById<LinearLayout>(R.id.adInmobi)
        // The primary view is requested at the full display width in pixels, as measured from the
        // default display.
        val displayMetrics = DisplayMetrics()
        this.activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        adContent.addView(inMobiNative.getPrimaryViewOfWidth(this.activity, adContent, inLayout, displayMetrics.widthPixels))

        val rating = inMobiNative.adRating
        // A rating of 0 counts as absent: the bar is hidden and keeps its old value. Any other
        // value is shown; for example, 4.5 sets 4.5 stars and makes the bar visible.
        if (rating != 0f) {
            adRating.rating = rating
        }
        adRating.visibility = if (rating != 0f) View.VISIBLE else View.GONE

        actionButton.setOnClickListener(com.applovin.impl.a.a.c_2(this, 16))
    }

    /**
     * These overrides only call super and add no behavior.
     */
    override fun onUserWillLeaveApplication(p0: InMobiNative) {
        super.onUserWillLeaveApplication(p0)
    }

    override fun onAdClicked(p0: InMobiNative) {
        super.onAdClicked(p0)
    }

    override fun onAdFullScreenDismissed(p0: InMobiNative) {
        super.onAdFullScreenDismissed(p0)
    }

    override fun onAdFullScreenDisplayed(p0: InMobiNative) {
        super.onAdFullScreenDisplayed(p0)
    }

    override fun onAdFullScreenWillDisplay(p0: InMobiNative) {
        super.onAdFullScreenWillDisplay(p0)
    }

    override fun onAdImpressed(p0: InMobiNative) {
        super.onAdImpressed(p0)
    }

    override fun onAdStatusChanged(p0: InMobiNative) {
        super.onAdStatusChanged(p0)
    }

}
