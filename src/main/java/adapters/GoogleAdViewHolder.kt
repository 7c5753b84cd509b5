/*
 * Wraps a Google Mobile Ads NativeAdView. When the holder is built, each asset view in the layout
 * is registered on it.
 */
package adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import jp.co.quadedex.calcbas.R

/** Google admob 広告 */
class GoogleAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val adView: NativeAdView = view.findViewById(R.id.ad_view)

    /**
     * Registering the views tells NativeAdView which child shows which ad asset; the media view
     * must be a MediaView, or the cast fails here.
     */
    init {
        // Set the media view.
        adView.mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView

        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.priceView = adView.findViewById(R.id.ad_price)
        adView.starRatingView = adView.findViewById(R.id.ad_stars)
        adView.storeView = adView.findViewById(R.id.ad_store)
        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
    }
}
