/*
 * Feeds a RecyclerView with the items of one list, a copy of the CSItemModel list it is given, and
 * mixes in native ad rows from the ad network that mainActivity.pendingCount selects: 3 for
 * Facebook, 2 for nend, 4 for InMobi and 0 for AdMob. getItemCount and getItemViewType place the
 * ad rows using mainActivity.adSlotId and the number of ads on hand. onCreateViewHolder and
 * onBindViewHolder then build and fill the matching holder, and map item rows back to list indexes
 * through adRowsBefore. Drag moves arrive through onItemMove, which reorders the color or set list
 * held by AppState.activity, starts a save and rebuilds visibleItems from that list.
 * onViewRecycled releases Glide images and Facebook ad registrations when rows are reused.
 */
package adapters

import android.app.Activity
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdsManager
import com.inmobi.ads.InMobiNative
import com.squareup.picasso.Picasso

import app.ui.AppState
import app.ui.ColorOrderUpdater
import app.ui.DebugLog
import app.ui.UpdateCssJsonTask

import sc.h0_2

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.helper.ItemTouchHelperAdapter
import jp.co.quadedex.calcbas.helper.OnStartDragListener

import kotlin.ranges.IntRange

import net.nend.android.NendAdNative
import net.nend.android.NendAdNativeClient
import net.nend.android.NendAdNativeViewBinder

/**
 * Adapter for one list of CSItemModel rows with native ad rows placed between them; it is also the
 * ItemTouchHelperAdapter that receives drag moves. The adsDisabled flag turns off every ad row
 * whatever pendingCount is, and a null dragListener leaves rows without the long-press drag start.
 */
class CSItemAdapter(mActivity:MainActivity,
                    dragListener:OnStartDragListener?,
                    listIndex:Int,
                    listCAT: ArrayList<CSItemModel>,
                    nativeAdsManager: NativeAdsManager?,
                    adsDisabled:Boolean,
                    cardSpan:Int)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    var clickListener: View.OnClickListener? = null

    /**
     * When set, onCreateViewHolder hands this Activity to each new item holder, so it must be
     * assigned before rows are created to reach them.
     */
    var activity: Activity? = null

    val mainActivity:MainActivity
    val dragListener: OnStartDragListener?
    val listIndex:Int
    /**
     * The list passed in by the caller; onItemMove leaves it alone, since reordering works on
     * visibleItems and on the lists held by AppState.activity.
     */
    val sourceItems:ArrayList<CSItemModel>
    val adsManager: NativeAdsManager?
    val adsDisabled:Boolean
    val cardSpan:Int
    /**
     * View type codes that getItemViewType returns and that every create and bind branch compares
     * against: 1 for item rows and 9 for ad rows.
     */
    val bodyType:Int = 1
    val adType:Int = 9
    val logTag = "CSItemAdapter"
    /**
     * The adapter's own mutable copy of listCAT. It is what the adapter shows, and onItemMove
     * clears and refills it, so later changes to the caller's list do not reach the display.
     */
    val visibleItems = listCAT.toMutableList()
    val nativeAdsCache = ArrayList<Any>()

    /**
     * nend ads keyed by adapter position; onBindViewHolder draws from it when the position is
     * present and otherwise starts a load for that position.
     */
    val nendAds: LinkedHashMap<Int, NendAdNative> = LinkedHashMap()
    val nendClient: NendAdNativeClient
    val nendBinder: NendAdNativeViewBinder
    /**
     * Facebook ads in the order they were first taken from adsManager. A row's ad rank selects its
     * entry, and onViewRecycled reads the entry back through the tag on the AdChoices container.
     */
    val fanAds:ArrayList<NativeAd>

    init {
        mainActivity = mActivity
        this.dragListener = dragListener
        this.listIndex = listIndex
        sourceItems = listCAT
        this.adsManager = nativeAdsManager
        this.adsDisabled = adsDisabled
        this.cardSpan = cardSpan

        // ad spot id and API key of the nend account
        nendClient = NendAdNativeClient(mActivity, 0, "YOUR_NEND_API_KEY");
        // Compact binder layout; it is built but this adapter binds with the full one below
        NendAdNativeViewBinder.Builder()
            .adImageId(R.id.ad_image)
            .titleId(R.id.ad_title)
            .promotionNameId(R.id.ad_promotion_name)
            .prId(R.id.ad_pr, NendAdNative.AdvertisingExplicitly.PR)
            .build()
        // Full binder for the nend layout; every NativeAdViewHolder built in onCreateViewHolder
        // receives this one.
        nendBinder = NendAdNativeViewBinder.Builder()
            .adImageId(R.id.ad_image)
            .logoImageId(R.id.logo_image)
            .titleId(R.id.ad_title)
            .contentId(R.id.ad_content)
            .prId(R.id.ad_pr, NendAdNative.AdvertisingExplicitly.SPONSORED)
            .promotionUrlId(R.id.ad_promotion_url)
            .promotionNameId(R.id.ad_promotion_name)
            .actionId(R.id.ad_action)
            .build()

        fanAds = ArrayList()
    }

    /**
     * Counts rows as the visible items plus the ad rows. The ad count comes from the network that
     * pendingCount selects and is then capped by how many slots the list length allows.
     */
    override fun getItemCount(): Int {
        val sourceCount = visibleItems.size
        val mainActivity = mainActivity

        var adsCount = 0
        // Facebook and nend allow at most two ad rows, while AdMob and InMobi allow as many as
        // their loaded lists hold; any other pendingCount gives no ads.
        if (mainActivity.pendingCount == 3) {
            adsCount = 2
        } else if (mainActivity.pendingCount == 0 ) {
            adsCount = mainActivity.admobNativeAds.size
        } else if (mainActivity.pendingCount == 2 ) {
            adsCount = 2
        } else if (mainActivity.pendingCount == 4 ) {
            adsCount = mainActivity.inMobiNativeAds.size
        }


        if (adsDisabled) {
            adsCount = 0
        }

        val adSlotId = mainActivity.adSlotId
        // One ad per adSlotId - 1 items. Example: 10 items with adSlotId 5 give 10 / 4 = 2.5. With
        // three ads on hand this stays 2.5 and the count is 10 + 2 = 12; with one ad it is capped
        // to 1 and the count is 11.
        var adIntervalCount = (visibleItems.size / (adSlotId.toDouble() - 1.0))
        // An empty list gives a ratio of 0, which is raised to 1 so that an empty list can still
        // show a single ad row when an ad exists.
        if (adIntervalCount == 0.0 && adSlotId != -1) {
            adIntervalCount = 1.0
        }
        // The ratio never exceeds the number of ads on hand; with no ads it drops to 0, and the
        // count falls back to the items alone.
        if (adsCount < adIntervalCount.toInt()) {
            adIntervalCount = adsCount.toDouble()
        }
        // A ratio under 1 adds at most one ad row, and none when adSlotId is -1.
        // Example: 3 items with adSlotId 5 give 3 / 4 = 0.75, so the total is 4 when any ad
        // exists.
        val totalCount = if (adIntervalCount < 1) { //表示させる広告がない
            if (adsCount > 0 && adSlotId != -1) sourceCount + 1 else sourceCount
        } else {
            sourceCount + adIntervalCount.toInt()
        }

        if (totalCount >= 0) {
            return(totalCount)
        } else {
            return(0)
        }
    }

    /**
     * Marks a row as an ad or an item. It must agree with getItemCount, since it reads itemCount
     * to limit how many ad rows it reports.
     */
    override fun getItemViewType(position: Int): Int {
        // One-based position. With adSlotId 5, positions 4, 9, 14 and so on are ad rows, as many
        // as getItemCount counted.
        val i = position + 1
        val adSlotId = mainActivity.adSlotId
        var vt:Int = bodyType
        if (adSlotId != -1 && !adsDisabled) {
            // For a list no longer than adSlotId, the only ad row is the one just past the last
            // item: 3 items with adSlotId 5 put it at position 3.
            if (visibleItems.size <= adSlotId) {
                if (position == visibleItems.size) {
                    vt = adType
                    if (DebugLog.isDebug()) {
                        DebugLog.log("$logTag: getItemViewType 2 [position:$position][" + vt + "]")
                    }
                } else {
                    vt = bodyType
                    if (DebugLog.isDebug()) {
                        DebugLog.log("$logTag: getItemViewType 3 [position:$position][" + vt + "]")
                    }
                }
            } else {
                if (DebugLog.isDebug()) {
                    DebugLog.log("$logTag: getItemViewType 4 [position:$position][" + (if ((i % adSlotId == 0)) adType else bodyType) + "]")
                }
                // One-based multiples of adSlotId become ads only while their rank fits within the
                // extra rows getItemCount added. Example: 10 items, adSlotId 5 and 12 rows give i
                // / 5 of 1 and 2 at positions 4 and 9, both within 12 - 10 = 2.
                vt = if ((i % adSlotId == 0) && i / adSlotId <= itemCount - visibleItems.size) adType else bodyType
            }
        }
        return vt
    }

    /**
     * Fills one row. Each ad branch runs only when pendingCount selects its network and the row is
     * an ad row; item rows are matched to visibleItems after subtracting the ad rows above them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (dragListener != null) {
            // A long press starts a drag only when a drag listener was supplied.
            holder.itemView.setOnLongClickListener(DragLongClickListener(this, holder))
        }

        val tm = mainActivity
        val adSlotId = tm.adSlotId

        // Facebook ads are also skipped when no NativeAdsManager was given, which leaves the ad
        // row empty.
        if (tm.pendingCount == 3 && holder.itemViewType == adType && adsManager != null) {
            val ad: NativeAd?
            if (DebugLog.isDebug()) {
                DebugLog.log("$logTag: onBindViewHolder FAN [position:$position]")
            }

            // Ad rank of the row: position 4 with adSlotId 5 gives 0 and position 9 gives 1, so
            // each ad row keeps its own cached ad across rebinds.
            var adIndex = position / adSlotId
            if (fanAds.size > adIndex) {
                if (DebugLog.isDebug()) {
                    DebugLog.log("$logTag: onBindViewHolder FAN [adIndex:$adIndex]")
                }
                ad = fanAds[adIndex]
            } else {
                if (DebugLog.isDebug()) {
                    DebugLog.log("$logTag: onBindViewHolder FAN nextNativeAd")
                }
                // An unseen rank takes the next ad from the manager and appends it. The index then
                // points at the appended entry, which may differ from position / adSlotId when
                // earlier ranks were never bound.
                ad = adsManager.nextNativeAd()
                if (ad != null) {
                    fanAds.add(ad)
                }
                adIndex = fanAds.size - 1
            }

            // The cast relies on onCreateViewHolder having built a FacebookAdViewHolder for ad
            // rows while pendingCount is 3.
            val vh: FacebookAdViewHolder = holder as FacebookAdViewHolder

            // Updating ad content.
            vh.adChoicesContainer.removeAllViews()

            if (ad != null) {
                val title = ad.advertiserName
                vh.titleView.text = title
                val bodyText = ad.adBodyText
                vh.bodyView.text = bodyText
                val socialContext = ad.adSocialContext
                vh.socialContextView.text = socialContext
                val sponsoredLabel = ad.sponsoredTranslation
                vh.sponsoredLabelView.text = sponsoredLabel
                val callToAction = ad.adCallToAction
                val callToActionButton = vh.callToActionButton
                callToActionButton.text = callToAction
                callToActionButton.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE

                // The tag keeps the ad index so the view can be unregistered when recycled
                vh.adChoicesContainer.tag = adIndex
                // The AdOptionsView is rebuilt on every bind because the container was emptied
                // above.
                val adOptionsView = AdOptionsView(mainActivity, ad, vh.nativeAdLayout)
                vh.adChoicesContainer.addView(adOptionsView, 0)

                // Register the native ad to the view. When clicked on it, the ad opens.
                // Add the necessary content views, which are used to track the various interactions.
                val clickableViews: MutableList<View> = ArrayList()
                clickableViews.add(vh.iconView)
                clickableViews.add(vh.mediaView)
                clickableViews.add(callToActionButton)
                ad.registerViewForInteraction(vh.itemView, vh.mediaView, vh.iconView, clickableViews)
            }
        }

        if (tm.pendingCount == 2 && holder.itemViewType == adType) {
            // A cached nend ad is drawn into the holder with the holder's full binder; a holder of
            // another kind is skipped.
            if (nendAds.containsKey(position)) {
                if (holder is NativeAdViewHolder) {
                    val ad = nendAds[position]
                    ad?.intoView(holder.myItemView, holder.normalBinder)
                }
            } else {
                // A position with no cached ad starts a load, and the callback gets this adapter,
                // the position and the holder so it can finish the row.
                val loadCallback = NendAdLoadCallback(this, position, holder)
                nendClient.loadAd(loadCallback);
            }
        }

        if (tm.pendingCount == 4 && holder.itemViewType == adType) {
            var ad:Any? = null

            // InMobi rows use the same rank as Facebook rows and index
            // mainActivity.inMobiNativeAds with it directly.
            val adIndex = position / adSlotId
            ad = tm.inMobiNativeAds[adIndex]

            val vh: AdViewHolder = holder as AdViewHolder
            if (ad != null) {
                // Updating ad content.
                Picasso.get().load((ad as InMobiNative).adIconUrl).into(vh.iconView);
                if (vh.titleView != null) {
                    vh.titleView!!.setText((ad as InMobiNative).adTitle)
                }
                if (vh.descriptionView != null) {
                    vh.descriptionView!!.setText((ad as InMobiNative).adDescription)
                }
                if (vh.actionButton != null) {
                    vh.actionButton!!.setText((ad as InMobiNative).adCtaText)
                }

                // The primary view is sized to the full display width in pixels, which is read
                // from the window's default display.
                val displayMetrics = DisplayMetrics()
                tm.windowManager.defaultDisplay.getMetrics(displayMetrics)

                val primaryView = (ad as InMobiNative).getPrimaryViewOfWidth(
                    tm, vh.contentView, vh.cardView, displayMetrics.widthPixels
                )
                if (primaryView != null && vh.contentFrame != null) {
                    vh.contentFrame!!.removeAllViews()
                    vh.contentFrame!!.addView(primaryView)
                }
                val adRating = (ad as InMobiNative).adRating
                // A rating of 0 counts as no rating and hides the bar; any other value is shown.
                val shouldHideRating = adRating == 0F
                val ratingBar = vh.ratingBar
                if (!shouldHideRating && ratingBar != null) {
                    ratingBar.rating = adRating
                }
                if (ratingBar != null) {
                    ratingBar.visibility = if (shouldHideRating) View.GONE else View.VISIBLE
                }
                if (vh.actionButton != null) {
                    // The call-to-action button reports the click to InMobi and opens the landing
                    // page.
                    vh.actionButton!!.setOnClickListener {
                        (ad as InMobiNative).reportAdClickAndOpenLandingPage()
                    }
                }
            }
        }

        if (tm.pendingCount == 0 && holder.itemViewType == adType) {
            var ad: com.google.android.gms.ads.nativead.NativeAd? = null
            var vh:GoogleAdViewHolder? = null
            val adIndex = position / adSlotId
            // AdMob rows pick a random loaded ad on each bind rather than using the row's rank, so
            // a rebind can show a different ad. An empty list yields -1, getOrNull returns null,
            // and the row is left unfilled.
            val random = if (tm.admobNativeAds.isEmpty()) -1 else IntRange(0, tm.admobNativeAds.size - 1).random()
            ad = tm.admobNativeAds.getOrNull(random)

            try {
                // A holder of another type leaves vh null and the row unfilled instead of
                // throwing.
                vh= holder as GoogleAdViewHolder
            } catch (enfe: Exception) {
                if (DebugLog.isDebug()) {
                    DebugLog.log("$logTag: onBindViewHolder AdMob holder cast failed: " + enfe.message)
                }
            }
            if (ad != null && vh != null) {
                val adView = vh?.adView!!

                (adView.headlineView as TextView).text = ad.headline
                (adView.bodyView as TextView).text = ad.body
                (adView.callToActionView as Button).text = ad.callToAction
                // Each optional asset is hidden, not removed, when the ad lacks it, so the layout
                // keeps its size. Assets that are present are filled and made visible, because a
                // recycled view may have hidden them.
                if (ad.icon == null) {
                    adView.iconView?.visibility = View.INVISIBLE
                } else {
                    (adView.iconView as ImageView).setImageDrawable(
                        ad.icon!!.drawable
                    )
                    adView.iconView!!.visibility = View.VISIBLE
                }
                if (ad.price == null) {
                    adView.priceView?.visibility = View.INVISIBLE
                } else {
                    adView.priceView?.visibility = View.VISIBLE
                    (adView.priceView as TextView).text = ad.price
                }
                if (ad.store == null) {
                    adView.storeView?.visibility = View.INVISIBLE
                } else {
                    adView.storeView?.visibility = View.VISIBLE
                    (adView.storeView as TextView).text = ad.store
                }
                if (ad.starRating == null) {
                    adView.starRatingView?.visibility = View.INVISIBLE
                } else {
                    (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                    adView.starRatingView!!.visibility = View.VISIBLE
                }
                if (ad.advertiser == null) {
                    adView.advertiserView?.visibility = View.INVISIBLE
                } else {
                    (adView.advertiserView as TextView).text = ad.advertiser
                    (adView.advertiserView as TextView).visibility = View.VISIBLE
                }

                // This method tells the Google Mobile Ads SDK that you have finished populating your
                // native ad view with this native ad.
                adView.setNativeAd(ad)
            }
        }

        if (holder.itemViewType == bodyType) {
            // The click listener gets the bound position, which counts ad rows, not the index
            // into visibleItems.
            val frp = position

            holder.itemView.setOnClickListener(FlexItemClickListener(mainActivity, this, frp))

            val viewHolder = holder as CsItemViewHolder
            var src = visibleItems
            // With ads on, the list index is the position minus the ad rows above it. Example:
            // adSlotId 5 and 12 rows map position 7 to item 6 and position 10 to item 8.
            if (adSlotId != -1 && !adsDisabled) {
                val adExclusionNumber = adRowsBefore(position)
                var targetPosition = position - adExclusionNumber

                // Positions past the end of visibleItems bind nothing.
                if (targetPosition < src.size) {
                    val item = src[targetPosition]
                    viewHolder.bindItem(item)
                }
            } else {
                if (position < src.size) {
                    val item = src[position]
                    viewHolder.bindItem(item)
                }
            }
        }
    }

    /**
     * Inflates a layout by view type, and the ad layout follows pendingCount. The holders built
     * here match the casts in onBindViewHolder only while pendingCount stays the same.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == bodyType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.rview_item_body, parent, false)
            val vh = CsItemViewHolder(view, cardSpan)
            val act = activity
            if (act != null) {
                vh.activity = act
            }
            return vh
        } else if (viewType == adType) {
            val tm = mainActivity

            if (tm.pendingCount == 3) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.fan_native_ad_unit, parent, false)
                val vh = FacebookAdViewHolder(view as NativeAdLayout)
                return(vh)
            } else if (tm.pendingCount == 2) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.nend_native_view, parent, false)
                return(NativeAdViewHolder(view, nendBinder))
            } else if (tm.pendingCount == 4) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.inmobi_recycler_card_layout, parent, false)
                val vh = AdViewHolder(tm, view)
                return vh
            } else if (tm.pendingCount == 0) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.ad_unified, parent, false)
                val vh = GoogleAdViewHolder(view)
                return vh
            }
        }

        // An ad type with a pendingCount other than 0, 2, 3 or 4 falls through to an item holder.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rview_item_body, parent, false)
        return(CsItemViewHolder(view, cardSpan))
    }

    /**
     * A swipe dismissal is accepted but leaves the list unchanged.
     */
    override fun onItemDismiss(position: Int) {

    }

    /**
     * Maps an adapter position to a visibleItems index: -1 for ad rows, the position itself when
     * no ads are placed, and otherwise the position minus the ad rows above it.
     */
    private fun itemIndexOf(position: Int): Int {
        if (getItemViewType(position) != bodyType) return -1
        val adSlotId = mainActivity.adSlotId
        if (adSlotId == -1 || adsDisabled) return position
        return position - adRowsBefore(position)
    }

    /** Ad rows above position: one every adSlotId rows, no more than getItemCount counted. */
    internal fun adRowsBefore(position: Int) = minOf(position / mainActivity.adSlotId, itemCount - visibleItems.size)

    /**
     * fromPosition and toPosition are adapter positions; ad rows are skipped to find the
     * visibleItems indexes. The move is applied to the full
     * backing list via orgPos, and visibleItems is then rebuilt from that list.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // The lists reordered here come from AppState.activity, not from mainActivity; when it is
        // null, neither branch can reorder or save.
        val MA = AppState.activity
        val listCAT = visibleItems

        val fromIndex = itemIndexOf(fromPosition)
        val toIndex = itemIndexOf(toPosition)
        // A drag onto or from an ad row, or one outside the list, is refused by returning false
        // and changes nothing.
        if (fromIndex < 0 || toIndex < 0 || fromIndex >= listCAT.size || toIndex >= listCAT.size) return false
        val va1 = listCAT[fromIndex]
        val va2 = listCAT[toIndex]
        // The copy is not used; the moves below rebuild the adapter's own list
        listCAT.toMutableList()
        // listCATm is the same object as visibleItems, so clearing and refilling it below replaces
        // what the adapter shows.
        var listCATm = listCAT
        for (i in listCATm.indices) {
            if (DebugLog.isDebug()) {
                val ii = listCATm.get(i)
                DebugLog.log(
                    "$logTag: onItemMove listCATm BEFORE [" + i + "][" + ii.dispName + "][" + ii.orgPos + "]"
                )
            }
        }

        if (DebugLog.isDebug()) {
            DebugLog.log(
                "$logTag: onItemMove [" + va1.type + "][" + va1.dispName + ":" + fromPosition + " (" + va1.orgPos + ") > " + va2.dispName + ":" + toPosition + " (" + va2.orgPos + ")]"
            )
        }
        // The dragged item's type selects the backing list: 0 moves within colorSets and 1 within
        // csetSetList. Any other type skips the reorder but still reports the move and returns
        // true.
        when (va1.type) {
            0 -> {
                var newPos: Int
                if (MA != null) {
                    var co1 = MA.colorSets
                    if (co1 != null) {
                        newPos = va2.orgPos
                        // orgPos indexes the full list, hidden entries included. Removing the item
                        // and then inserting it at the target's orgPos puts it where the target
                        // was: moving orgPos 2 to 5 shifts the old 5 to 4, and moving 5 to 2
                        // shifts the old 2 to 3.
                        val acs = co1.get(va1.orgPos)
                        co1.removeAt(va1.orgPos)
                        if (va1.orgPos > newPos) {
                            co1.add(newPos, acs)
                        } else {
                            co1.add(newPos, acs)
                        }
                    }
                }
                if (MA != null){
                    var co2 = MA.colorSets
                    if (co2 != null) {
                        for ((i, svw) in co2.withIndex()) {
                            if (DebugLog.isDebug()) {
                                val sk = svw
                                DebugLog.log(
                                    "$logTag: onItemMove CS [" + i + "][" + sk.pref_color_dispname + "][" + sk.pref_showmenu + "]"
                                )
                            }
                        }
                    }
                }
                if (MA != null) {
                    if (DebugLog.isDebug()) {
                        DebugLog.log("" + MA.logTag + ": updateCSJson in")
                    }
                    // The reordered colors are saved by running a ColorOrderUpdater inside a
                    // lambda passed to h0_2.f with the app scope.
                    h0_2.f(MA.app!!.appScope, null, { ColorOrderUpdater(MA)() }, 3)
                }

                // Rebuilds the visible list from entries with pref_showmenu set and gives each its
                // index in colorSets as orgPos, so later moves address the new order. The entry
                // named by prefInfo.setstr_sel is flagged sel.
                listCATm.clear()

                if (MA != null) {
                    val co3 = MA.colorSets
                    if (co3 != null) {
                        for ((i, cs) in co3.withIndex()) {
                            if (cs.pref_showmenu) {
                                val ac = CSItemModel(
                                    cs.pref_color_name,
                                    cs.pref_color_dispname,
                                    i
                                )
                                listCATm.add(ac)

                                if (cs.pref_color_name == MA.prefInfo?.setstr_sel) {
                                    ac.flags = "sel"
                                }
                            }
                        }
                    }
                }

            }
            1 -> {
                var newPos: Int
                if (MA != null) {
                    var co1 = MA.csetSetList
                    if (co1 != null) {
                        newPos = va2.orgPos

                        val acs = co1.get(va1.orgPos)
                        co1.removeAt(va1.orgPos)

                        if (va1.orgPos > newPos) {
                            co1.add(newPos, acs)
                        } else {
                            co1.add(newPos, acs)
                        }
                    }
                }
                if (MA != null) {
                    var co2 = MA.csetSetList
                    if (co2 != null) {
                        for ((i, svw) in co2.withIndex()) {
                            if (DebugLog.isDebug()) {
                                val sk = svw
                                DebugLog.log(
                                    "" + logTag + ": onItemMove CSS AFTER [" + i + "][" + sk.id + "][" + sk.pref_cset_dispname + "][" + sk.pref_showmenu + "]"
                                )
                            }
                        }
                    }
                }
                if (MA != null) {
                    if (DebugLog.isDebug()) {
                        DebugLog.log("" + MA.logTag + ": updateCSSJson in")
                    }
                    // Same save step as for colors, using UpdateCssJsonTask for the set list.
                    h0_2.f(MA.app!!.appScope, null, { UpdateCssJsonTask(MA).invoke() }, 3)
                }

                listCATm.clear()

                if (MA != null) {
                    val co3 = MA.csetSetList
                    if (co3 != null) {
                        for ((i, cs) in co3.withIndex()) {
                            if (cs.pref_showmenu) {
                                // Set rows also carry the integer stored under the set name in
                                // settingsMap, or 0 when the name is absent, and the set's
                                // pref_k_mode.
                                val ac = CSItemModel(
                                    1,
                                    cs.pref_cset_name,
                                    cs.pref_cset_dispname,
                                    i,
                                    AppState.activity!!.settingsMap[cs.pref_cset_name]?.toInt() ?: 0,
                                    cs.pref_k_mode
                                )
                                listCATm.add(ac)

                                if (cs.pref_cset_name == MA.prefInfo?.setstr_sel) {
                                    ac.flags = "sel"
                                }
                            }
                        }
                    }
                }
            }
        }

        // The move is reported after the rebuild, so the RecyclerView moves the row from
        // fromPosition to toPosition over the new contents.
        notifyItemMoved(fromPosition, toPosition)

        for (i in listCATm.indices) {
            if (DebugLog.isDebug()) {
                val ii = listCATm.get(i)
                DebugLog.log(
                    "" + logTag + ": listCATm AFTER [" + i + "][" + ii.dispName + "][" + ii.orgPos + "]"
                )
            }
        }
        return true
    }

    /**
     * Releases per-row resources when a holder is recycled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (DebugLog.isDebug()) {
            DebugLog.log("$logTag: onViewRecycled [$listIndex]")
        }
        val vh = holder
        if (vh is CsItemViewHolder) {
            val vu = vh.imgBody
            // Clearing the Glide request keeps a pending image load from landing in a reused row.
            Glide.with(vh.itemView.context).clear(vu)
        }

        if (holder is FacebookAdViewHolder) {
            val vh: FacebookAdViewHolder = holder
            // The tag holds the Facebook ad index set during bind; a holder never bound with an ad
            // has no tag and is skipped.
            val parent: Any = vh.adChoicesContainer.getTag() ?: ""

            if (parent.toString() != "") {
                val ntv: NativeAd = fanAds[parent.toString().toInt()]
                // Unregistering detaches the ad's click and impression tracking from this view
                // before the view is reused.
                ntv.unregisterView()

                // Remove the AdOptionsView,
                // it will be added back on bind if there is an ad to populate this view holder.
                vh.adChoicesContainer.removeAllViews()
            }
        }

        if (holder is NativeAdViewHolder) {
            // nothing to release for nend ads
        }

        if (holder is GoogleAdViewHolder) {
            // nothing to release for AdMob ads
        }

    }
}
