/*
 * Feeds a RecyclerView with gallery items from listCAT mixed with native ad rows.
 * GalleryActivity.nativeAdLimit sets the ad spacing, and -1 turns ads off. getItemCount,
 * getItemViewType, onBindViewHolder and ItemClickListener share one position arithmetic that maps
 * adapter positions to list indexes. The activity's retryCount picks which ad network's code runs
 * in both onCreateViewHolder and onBindViewHolder: Facebook ads are fetched lazily from the
 * NativeAdsManager and cached, nend ads are loaded per position, and InMobi and Google ads are
 * read from lists held by the activity. onViewRecycled cancels image loads and unregisters
 * Facebook ad views.
 */
package app.gallery

import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import adapters.AdOrDialogClickListener
import app.ui.DebugLog

import com.bumptech.glide.Glide
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdsManager
import com.inmobi.ads.InMobiNative
import com.squareup.picasso.Picasso

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryActivity

import net.nend.android.NendAdNative
import net.nend.android.NendAdNativeClient
import net.nend.android.NendAdNativeViewBinder

import kotlin.math.floor

class GalleryAdapter(
        val mActivity: GalleryActivity,
        val mFragment: Fragment,
        val listCAT: ArrayList<ItemModel>,
        val adsManager: NativeAdsManager?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Codes for the two row kinds; getItemViewType returns one of them, and onCreateViewHolder and
     * onBindViewHolder branch on it.
     */
    val itemViewType:Int = 1
    val adViewType:Int = 9

    val logTag:String = "ItemAdapter"

    val placeholders = ArrayList<Any>()

    /** Nendのcallback群 */
    val nendAds = mutableMapOf<Int, NendAdNative>()
    /** Nend の Callback と ViewのClient (spot id と API key は nend 発行の値) */
    private val nendClient = NendAdNativeClient(mActivity, 0, "YOUR_NEND_API_KEY")
    /** Nend の ViewのBinder for Normal */
    private val nendBinder = NendAdNativeViewBinder.Builder()
            .adImageId(R.id.ad_image)
            .titleId(R.id.ad_title)
            .promotionNameId(R.id.ad_promotion_name)
            .prId(R.id.ad_pr, NendAdNative.AdvertisingExplicitly.PR)
            .build()
    /** Nend の ViewのBinder for Action */
    private val nendBinderAction = NendAdNativeViewBinder.Builder()
            .adImageId(R.id.ad_image)
            .logoImageId(R.id.logo_image)
            .titleId(R.id.ad_title)
            .contentId(R.id.ad_content)
            .prId(R.id.ad_pr, NendAdNative.AdvertisingExplicitly.SPONSORED)
            .promotionUrlId(R.id.ad_promotion_url)
            .promotionNameId(R.id.ad_promotion_name)
            .actionId(R.id.ad_action)
            .build()

    /**
     * Facebook native ads in the order they were obtained, indexed by ad slot. onBindViewHolder
     * reuses an entry when its slot is bound again, and onViewRecycled finds the entry through the
     * container tag so it can unregister it.
     */
    val nativeAds = ArrayList<NativeAd>()

    /**
     * Adds ad rows to the item count when ads are on: floor(size / (nativeAdLimit - 1)), but never
     * fewer than one. With 10 items and a limit of 5 that is 10 + floor(2.5) = 12; with 2 items it
     * is 2 + 1 = 3, and an empty list still yields a single ad row.
     */
    override fun getItemCount(): Int {
        var nRet = listCAT.size
        if (mActivity.nativeAdLimit != -1) {
            nRet += floor((listCAT.size.toDouble() / (mActivity.nativeAdLimit - 1).toDouble()).coerceAtLeast(1.0)).toInt()
        }
        return nRet
    }

    /**
     * Uses the 1-based index so that every nativeAdLimit-th row is an ad: with a limit of 5,
     * positions 4 and 9 are ads. A list shorter than nativeAdLimit - 1 never reaches the first
     * such row, so the extra row that getItemCount adds after the last item gets the ad type
     * instead, for example position 2 of a 2-item list.
     */
    override fun getItemViewType(position: Int): Int {
        val index = position + 1
        var nRet = itemViewType
        if (mActivity.nativeAdLimit != -1) {
            if (listCAT.size < mActivity.nativeAdLimit - 1) {
                if (index > listCAT.size) {
                    nRet = adViewType
                }
            } else {
                if (position != 0 && index % mActivity.nativeAdLimit == 0) {
                    nRet = adViewType
                }
            }
        }

        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: getItemViewType position[$position] nRet[$nRet]")
        }

        return nRet
    }

    /**
     * Binds in two passes: first the ad branch chosen by mActivity.retryCount fills an ad holder,
     * then item rows get their list entry and a click listener. Both passes work from the raw
     * adapter position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val adapterPosition : Int = position
        // Each value routes to one ad network, and onCreateViewHolder chose the holder type from
        // the same value: 3 is Facebook, 2 is nend, 4 is InMobi and 0 is Google Mobile Ads. Any
        // other value binds no ads.
        val aid:Int = mActivity.retryCount
        if (aid == 3){
            if (adsManager != null) {
                if (holder.getItemViewType() == adViewType) {
                    // Ad slot number for this position: with a limit of 5, position 4 is slot 0
                    // and position 9 is slot 1. A slot already cached in nativeAds reuses its ad.
                    // Otherwise the next ad from the manager is appended and the slot becomes its
                    // list index, or 0 when the manager has no ad.
                    var adIndex: Int = adapterPosition / mActivity.nativeAdLimit
                    var nativeAd: NativeAd? = null
                    if (nativeAds.size > adIndex) {
                        nativeAd = nativeAds[adIndex]
                    } else {
                        nativeAd = adsManager.nextNativeAd()
                        if (nativeAd != null) {
                            nativeAds.add(nativeAd)
                            adIndex = nativeAds.size - 1
                        } else {
                            adIndex = 0
                        }
                    }
                    (holder as NativeAdViewHolder2).let{
                        // Clears the views and the tag left by an earlier bind of this recycled
                        // holder. The tag stays null when no ad is available, so onViewRecycled
                        // skips unregistering.
                        it.adChoicesContainer.removeAllViews()
                        it.adChoicesContainer.tag = null
                        if (nativeAd != null) {
                            it.titleView.setText(nativeAd.getAdvertiserName())
                            it.bodyView.setText(nativeAd.getAdBodyText())
                            it.socialContextView.setText(nativeAd.getAdSocialContext())
                            it.sponsoredLabelView.setText(nativeAd.getSponsoredTranslation())
                            val callToAction = nativeAd.getAdCallToAction()
                            // The button is hidden when the ad has no call to action.
                            it.callToActionButton.setText(callToAction)
                            it.callToActionButton.visibility =
                                    if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE

                            // The tag records which nativeAds entry this holder registered, and
                            // onViewRecycled reads it back.
                            it.adChoicesContainer.tag = adIndex
                            it.adChoicesContainer.addView(AdOptionsView(mActivity, nativeAd, it.adLayout), 0)
                            // Use the MediaView for the main asset.
                            val mediaView = it.mediaView
                            // Icon asset.
                            val adIcon = it.iconView
                            // Icon, media view and call to action button are clickable.
                            val clickableViews: MutableList<View> = ArrayList<View>()
                            clickableViews.add(adIcon)
                            clickableViews.add(mediaView)
                            clickableViews.add(it.callToActionButton)
                            // Ties impressions and clicks of this ad to the holder's item view;
                            // unregisterView in onViewRecycled undoes the link.
                            nativeAd.registerViewForInteraction(
                                    it.itemView, mediaView, adIcon, clickableViews
                            )
                        }
                    }
                }
            }
        } else if (aid == 2) {

            // nend ads are stored per adapter position rather than per slot, and this branch runs
            // for every row whatever its view type. A stored ad is drawn only into a
            // NendAdViewHolder. A position with no stored ad starts a load, and its callback
            // receives this adapter, the position wrapped in an IntRef, and the holder.
            if (nendAds.containsKey(adapterPosition)) {
                if (holder is NendAdViewHolder) {

                    val ad = nendAds[adapterPosition] ?: return
                    val v = holder as NendAdViewHolder
                    ad.intoView(v.adItemView, v.normalBinder)
                }
            } else {
                val callback = NendAdCallback(this, kotlin.jvm.internal.Ref.IntRef().also { it.element = adapterPosition }, holder)
                nendClient.loadAd(callback)
            }

        } else if (aid == 4) {

            if (holder.getItemViewType() == adViewType) {
                val adIndex: Int = adapterPosition / mActivity.nativeAdLimit

                // The InMobi ad for this slot comes from the activity's cachedViews by slot
                // number. The card is filled only when that entry exists and reports isReady;
                // otherwise the holder keeps whatever it showed before.
                val models = mActivity.cachedViews[adIndex] as InMobiNative?

                (holder as AdViewHolder?)!!.let{

                    if (models != null && models.isReady) {
                        val image = models.adIconUrl
                        Picasso.get().load(image).into(it!!.adIcon)
                        if (it.adTitle != null) {
                            it.adTitle!!.text = models.adTitle
                        }
                        if (it.adDescription != null) {
                            it.adDescription!!.text = models.adDescription
                        }
                        if (it.adAction != null) {
                            it.adAction!!.text = models.adCtaText
                        }

                        // The primary ad view is requested at the full display width in pixels,
                        // read from the window's default display.
                        val displayMetrics = DisplayMetrics()
                        mActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)

                        if (it.adContent != null) {
                            it.adContent!!.addView(
                                models.getPrimaryViewOfWidth(
                                    mActivity,
                                    it.adLayout,
                                    it.cardView,
                                    displayMetrics.widthPixels
                                )
                            )
                        }

                        // A rating of 0 counts as absent: the bar's value is left unchanged and
                        // the bar is hidden with GONE; any other rating is set and shown.
                        val rating = (models.adRating).toFloat()
                        if (rating != 0f && it.adRating != null) {
                            it.adRating!!.rating = rating
                        }
                        if (it.adRating != null) {
                            it.adRating!!.visibility = if (rating == 0F) View.GONE else View.VISIBLE
                        }
                        if (it.adAction != null) {
                            it.adAction!!.setOnClickListener(
                                AdOrDialogClickListener<Any?>(
                                    3,
                                    models
                                )
                            )
                        }

                    }
                }
            }

        } else if (aid == 0) {
            if (holder.getItemViewType() == adViewType) {
                val adIndex: Int = adapterPosition / mActivity.nativeAdLimit
                var ad: com.google.android.gms.ads.nativead.NativeAd? = null

                // 範囲外の場合は最初に戻す
                var i = adIndex
                if (adIndex >= mActivity.admobNativeAds.size) {
                    i = 0
                }
                // Slots past the end of admobNativeAds therefore share the first ad. For example,
                // with two loaded ads and a limit of 5, position 14 (slot 2) shows ad 0.
                ad = mActivity.admobNativeAds[i]
                (holder as NativeAdViewHolder?)!!.let {
                    if (ad != null) {
                        val adView = it.nativeAdView

                        (adView.headlineView as TextView).setText(ad.headline)
                        (adView.bodyView as TextView).setText(ad.body)
                        (adView.callToActionView as Button).setText(ad.callToAction)

                        // Optional assets are hidden when the ad does not provide them.
                        val icon = ad.icon
                        // INVISIBLE, unlike GONE, keeps the missing asset's space in the layout,
                        // so the ad card keeps the same shape.
                        if (icon == null) {
                            adView.iconView?.visibility = View.INVISIBLE
                        } else {
                            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
                            adView.iconView?.visibility = View.VISIBLE
                        }
                        if (ad.price == null) {
                            adView.priceView?.visibility = View.INVISIBLE
                        } else {
                            adView.priceView?.visibility = View.VISIBLE
                            (adView.priceView as TextView).setText(ad.price)
                        }
                        if (ad.store == null) {
                            adView.storeView?.visibility = View.INVISIBLE
                        } else {
                            adView.storeView?.visibility = View.VISIBLE
                            (adView.storeView as TextView).setText(ad.store)
                        }
                        if (ad.starRating == null) {
                            adView.starRatingView?.visibility = View.INVISIBLE
                        } else {
                            (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                            (adView.starRatingView as RatingBar).visibility = View.VISIBLE
                        }
                        if (ad.advertiser == null) {
                            adView.advertiserView?.visibility = View.INVISIBLE
                        } else {
                            (adView.advertiserView as TextView).setText(ad.advertiser)
                            (adView.advertiserView as TextView).visibility = View.VISIBLE
                        }

                        // Register the populated view with the ad.
                        adView.setNativeAd(ad)
                    }
                }
            }
        }

        if (holder.getItemViewType() == itemViewType) {
            // The listener gets the raw adapter position and repeats the ad-offset arithmetic
            // itself when the row is clicked.
            holder.itemView.setOnClickListener( ItemClickListener(mActivity,mFragment,adapterPosition) )
            (holder as GalleryItemViewHolder).let{
                var index = adapterPosition

                if (mActivity.nativeAdLimit == -1) {
                    it.bind(listCAT[index])
                } else {
                    // Subtracts the ad rows above this position: with a limit of 5, position 10
                    // has floor(11 / 5) = 2 ads before it and shows listCAT[8]. For a list shorter
                    // than nativeAdLimit - 1, the floor is 0 for every item row, so the index
                    // equals the position.
                    val ln = floor((adapterPosition + 1).toDouble() / mActivity.nativeAdLimit.toDouble()).toInt()
                    index = adapterPosition - ln

                    it.bind(listCAT[index])
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.log("$logTag: onBindViewHolder position[$adapterPosition] index[$index][${listCAT[index].name}]")
                    }
                }
            }
        }
    }

    /**
     * Picks the layout and holder from the view type and, for ad rows, from mActivity.retryCount,
     * matching the casts in onBindViewHolder. An ad row under any other retryCount gets a
     * GalleryItemViewHolder with the head layout, and onBindViewHolder leaves it unbound because
     * its type is still the ad type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == itemViewType){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.rview_item_item, parent, false)
            return GalleryItemViewHolder(view)
        }
        if (viewType == adViewType) {
            val aid:Int = mActivity.retryCount
            if (aid == 3) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fan_native_ad_unit, parent, false)
                return NativeAdViewHolder2(view as NativeAdLayout)
            } else if (aid == 2) {

                val view = LayoutInflater.from(parent.context).inflate(R.layout.nend_native_view, parent, false)
                return NendAdViewHolder(view,nendBinderAction)

            } else if (aid == 4) {

                val view = LayoutInflater.from(parent.context).inflate(R.layout.inmobi_recycler_card_layout, parent, false)
                return AdViewHolder(mActivity,view)

            } else if (aid == 0) {

                val view = LayoutInflater.from(parent.context).inflate(R.layout.ad_unified, parent, false)
                return NativeAdViewHolder(view)

            }
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rview_item_head, parent, false)
        return GalleryItemViewHolder(view)
    }

    /**
     * Releases per-holder resources before reuse. Glide cancels any pending thumbnail load so a
     * late image cannot land in a reused row, and Facebook ad views are unregistered.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (DebugLog.isDebugEnabled()) {
            DebugLog.log("$logTag: onViewRecycled")
        }

        if (holder is GalleryItemViewHolder) {
            val g = (holder as GalleryItemViewHolder?)!!
            Glide.with(g.itemView.context).clear(g.thumbnail)
        }

        if (holder is NativeAdViewHolder2) {
            val s = (holder as NativeAdViewHolder2?)!!.adChoicesContainer.tag
            var index = 0
            // A null tag becomes an empty string, which marks a holder that registered no ad;
            // otherwise the tag is the nativeAds index stored at bind time.
            var tag: String? = s?.toString() ?: ""
            if (tag != "") {
                index = Integer.parseInt(tag!!)
                nativeAds[index].unregisterView()
                (holder as NativeAdViewHolder2).adChoicesContainer.removeAllViews()
            }
        }

        if (holder is NendAdViewHolder) {
        }

    }

}
