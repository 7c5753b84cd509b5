/*
 * Holds a native ad cell. It finds the NativeAdView in the layout and registers each asset view
 * with it, so that the ad SDK knows where the media, headline, body, call to action, icon, price,
 * rating, store and advertiser are shown.
 */
package app.gallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import jp.co.quadedex.calcbas.R

/**
 * 広告 画面 要素を保持するクラス
 */
class NativeAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * This cast fails if ad_view in the layout is not a NativeAdView.
     */
    val nativeAdView = view.findViewById<View>(R.id.ad_view) as NativeAdView

    init {
        val mediaView = nativeAdView.findViewById<View>(R.id.ad_media) as MediaView
        nativeAdView.mediaView = mediaView
        nativeAdView.headlineView = nativeAdView.findViewById(R.id.ad_headline)
        nativeAdView.bodyView     = nativeAdView.findViewById(R.id.ad_body)
        nativeAdView.callToActionView = nativeAdView.findViewById(R.id.ad_call_to_action)
        nativeAdView.iconView     = nativeAdView.findViewById(R.id.ad_app_icon)
        nativeAdView.priceView    = nativeAdView.findViewById(R.id.ad_price)
        nativeAdView.starRatingView = nativeAdView.findViewById(R.id.ad_stars)
        nativeAdView.storeView    = nativeAdView.findViewById(R.id.ad_store)
        nativeAdView.advertiserView = nativeAdView.findViewById(R.id.ad_advertiser)
    }
}
