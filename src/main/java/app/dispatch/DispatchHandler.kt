package app.dispatch

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import jp.co.quadedex.calcbas.gallery.GalleryItemActivity
import jp.co.quadedex.calcbas.inquiry.InquiryActivity

import app.gallery.VideoEndListener as AdVideoCallbacks
import app.ui.DebugLog

/**
 * One class serves three callbacks and picks its job by how target is cast: apply switches on
 * type, onNativeAdLoaded expects a GalleryItemActivity, and onConfigureTab expects an
 * InquiryActivity. If target is a different type, the cast throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class DispatchHandler(
    @JvmField val target: Any?,
    @JvmField val type: Int,
) : NativeAd.OnNativeAdLoadedListener,
    TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Type 27 fills the inquiry form's system table from the device names read by InfoTask.
     */
    fun apply(input: Any?): Any? {
        // Only type 27 does any work; every other type falls through and returns null with no
        // effect.
        when (type) {
            27 -> {
                // Device names from InfoTask: the system table of the inquiry form, then sending is allowed.
                val fragment = target as app.inquiry.InquiryFragment
                val info = input as app.device.DeviceInfoReader
                // Null device names become empty strings, so the table cells below never show the
                // text "null".
                fragment.extraA = info.manufacturer ?: ""
                fragment.extraB = info.model ?: ""
                fragment.extraC = info.device ?: ""
                // Builds a Markdown table with CRLF line breaks: a header row from the two
                // tab-title strings, a separator row, then Device, OS and Android rows. The Device
                // cell reads manufacturer, model, then device in parentheses, for example "Acme X1
                // (x1dev)".
                fragment.appText = "#### [inq_sys_msg1] \r\n \r\n| ${fragment.getString(jp.co.quadedex.calcbas.R.string.inq_tab_title)} | ${fragment.getString(jp.co.quadedex.calcbas.R.string.inq_tab_value)} |  \r\n| --- | --- | \r\n" +
                    "| Device | ${fragment.extraA} ${fragment.extraB} (${fragment.extraC}) |  \r\n| OS | ${fragment.osInfo} |  \r\n| Android | ${fragment.androidInfo} |  \r\n"
                // Either button may be null; the let calls then skip styling that button.
                fragment.appButton?.let { fragment.styleButton(it, true) }
                fragment.positiveButton?.let { fragment.styleButton(it, true) }
                return null
            }
        }
        return null
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        val activity = target as GalleryItemActivity
        val inflater: LayoutInflater = activity.layoutInflater
        // The view is inflated with no parent. It is attached only at the end, after all its
        // assets are filled in.
        val adView: NativeAdView = inflater.inflate(jp.co.quadedex.calcbas.R.layout.ad_unified, null) as NativeAdView
        DebugLog.isEnabled()
        val currentNativeAd = activity.admobNativeAd
        // Destroys the ad stored earlier before saving the new one, so the activity holds only the
        // newest ad.
        currentNativeAd?.destroy()
        activity.admobNativeAd = ad
        // Each asset view is registered with the NativeAdView before its content is set. The !!
        // uses below assume every one of these ids exists in ad_unified.
        adView.mediaView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_media)
        adView.headlineView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_headline)
        adView.bodyView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_body)
        adView.callToActionView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_app_icon)
        adView.priceView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_price)
        adView.starRatingView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_stars)
        adView.storeView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_store)
        adView.advertiserView = adView.findViewById(jp.co.quadedex.calcbas.R.id.ad_advertiser)
        (adView.headlineView as TextView).text = ad.headline
        val body = ad.body
        if (body == null) {
            // A missing text asset is made INVISIBLE, which keeps its layout space. A missing icon
            // below is made GONE instead, which collapses its space.
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = body
        }
        val callToAction = ad.callToAction
        if (callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = callToAction
        }
        val icon = ad.icon
        if (icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        val price = ad.price
        if (price == null) {
            adView.priceView!!.visibility = View.INVISIBLE
        } else {
            adView.priceView!!.visibility = View.VISIBLE
            (adView.priceView as TextView).text = price
        }
        val store = ad.store
        if (store == null) {
            adView.storeView!!.visibility = View.INVISIBLE
        } else {
            adView.storeView!!.visibility = View.VISIBLE
            (adView.storeView as TextView).text = store
        }
        val starRating = ad.starRating
        if (starRating == null) {
            adView.starRatingView!!.visibility = View.INVISIBLE
        } else {
            (adView.starRatingView as RatingBar).rating = starRating.toFloat()
            adView.starRatingView!!.visibility = View.VISIBLE
        }
        val advertiser = ad.advertiser
        if (advertiser == null) {
            adView.advertiserView!!.visibility = View.INVISIBLE
        } else {
            (adView.advertiserView as TextView).text = advertiser
            adView.advertiserView!!.visibility = View.VISIBLE
        }
        // The ad is attached only after every asset view has been filled. A null mediaContent
        // skips the video callbacks.
        adView.setNativeAd(ad)
        val vc = ad.mediaContent?.videoController
        if (vc != null && vc.hasVideoContent()) {
            // Video lifecycle events go to a VideoEndListener only when the media actually holds
            // video.
            vc.videoLifecycleCallbacks = AdVideoCallbacks()
        }
        DebugLog.isEnabled()
        // Removes any earlier ad view first, so the container shows only one ad at a time.
        activity.binding.adContainer.removeAllViews()
        activity.binding.adContainer.addView(adView)
        activity.binding.adContainer.visibility = View.VISIBLE
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val activity = target as InquiryActivity
        // The titles come from the activity's resources each time a tab is configured.
        val stringArray = activity.resources.getStringArray(jp.co.quadedex.calcbas.R.array.tab_title_inquiry)
        // The position indexes tab_title_inquiry directly. The array needs at least as many
        // entries as there are tabs, or this lookup throws ArrayIndexOutOfBoundsException.
        tab.setText(stringArray[position])
    }
}
