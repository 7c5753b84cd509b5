/*
 * Feeds a RecyclerView with category or head models and, when ads are on, interleaves Nend native
 * ad rows among them. getItemCount and getItemViewType decide from the position alone where ad
 * slots fall. onCreateViewHolder picks the row layout from the view type and the list type.
 * onBindViewHolder maps a screen position back to an item index, then binds the item and attaches
 * a click listener. Ad rows start a Nend load, and its callback gets this adapter, the position in
 * an IntRef, and the holder.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.NativeAdsManager
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryActivity
import kotlin.jvm.internal.Ref
import net.nend.android.NendAdNative
import net.nend.android.NendAdNativeClient
import net.nend.android.NendAdNativeViewBinder

/**
 * The gallery home lists: type 1 the heads (CategoryViewHolder2, HeadItemClickListener), type 2 the
 * categories (CategoryViewHolder, FlexItemClickListener) with a Nend ad row every nativeAdLimit rows.
 */
class CategoryAdapter(
    val activity: GalleryActivity,
    val fragment: Fragment,
    val type: Int,
    val items: ArrayList<Any>,
    val adsManager: NativeAdsManager?,
    val isHead: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val tag = "CategoryAdapter"
    val logTag = tag
    private val itemViewType = 1
    private val adViewType = 9
    /** Positions whose Nend ad arrived, and the ads by position (NendRecyclerAdCallback). */
    val unusedList = ArrayList<Int>()
    val nendAdsByPosition = HashMap<Int, NendAdNative>()
    private val nendClient = NendAdNativeClient(activity, 0, "YOUR_NEND_API_KEY")
    private val nendBinder = NendAdNativeViewBinder.Builder()
        .adImageId(R.id.ad_image).titleId(R.id.ad_title).promotionNameId(R.id.ad_promotion_name)
        .prId(R.id.ad_pr, NendAdNative.AdvertisingExplicitly.PR).build()

    /**
     * Head lists get no ad rows, and a nativeAdLimit of -1 turns ad rows off for the other lists.
     */
    private val withAds get() = !isHead && activity.nativeAdLimit != -1

    /**
     * Adds one ad row per nativeAdLimit - 1 items, so the limit must be above 1 here. With a limit
     * of 5 and 8 items, this gives 8 + 8 / 4 = 10 rows, with ads at positions 4 and 9.
     */
    override fun getItemCount(): Int =
        if (withAds) items.size + items.size / (activity.nativeAdLimit - 1) else items.size

    /**
     * Makes every nativeAdLimit-th row an ad: with a limit of 5, that is positions 4, 9, 14 and so
     * on.
     */
    override fun getItemViewType(position: Int): Int =
        if (withAds && position != 0 && (position + 1) % activity.nativeAdLimit == 0) adViewType else itemViewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            // An ad view type takes the Nend layout whatever the list type, and the shared binder
            // maps the ad's image, title, promotion name and PR label.
            viewType == adViewType -> NendAdViewHolder(inflater.inflate(R.layout.nend_native_view, parent, false), nendBinder)
            type == 1 -> CategoryViewHolder2(inflater.inflate(R.layout.rview_item_head, parent, false))
            else -> CategoryViewHolder(inflater.inflate(R.layout.rview_item_body, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NendAdViewHolder -> if (activity.retryCount == 2) {
                // Loads an ad only while the activity's retryCount is 2; otherwise the ad row is
                // hidden. The position reaches the callback inside an IntRef.
                nendClient.loadAd(NendRecyclerAdCallback(this, Ref.IntRef().also { it.element = position }, holder))
            } else holder.itemView.visibility = View.GONE
            is CategoryViewHolder2 -> {
                holder.bind(items[position] as CategoryModel)
                holder.itemView.setOnClickListener(HeadItemClickListener(activity, fragment, position))
            }
            is CategoryViewHolder -> {
                // Subtracts the ad rows that come before this position. With a limit of 5,
                // position 3 shows item 3 and position 5 shows item 4. The click listener still
                // gets the screen position.
                val index = if (withAds) position - position / activity.nativeAdLimit else position
                holder.bind(items[index] as CategoryModel)
                holder.itemView.setOnClickListener(FlexItemClickListener(activity, fragment, position))
            }
        }
    }
}
