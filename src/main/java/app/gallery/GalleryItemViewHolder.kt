/*
 * Holds one gallery item cell and fills it in bind. It sizes the thumbnail and the ribbon overlay
 * to the same square. The bottom ribbon shows the item name in a colour chosen by format id, the
 * first flag becomes a coloured header ribbon, and Glide then loads the picture.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppState
import app.ui.DebugLog
import com.battleent.ribbonviews.RibbonLayout
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager
import jp.co.quadedex.calcbas.R
import util.MathStringUtils.isTrimmedEqual

/**
 * 項目 ダウンロード済み画面 要素を保持するクラス
 */
class GalleryItemViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val tag = "ItemViewHolder"
    val thumbnail: ImageView = itemView.findViewById(R.id.imgHead)
    private val ribbonView: RibbonLayout = itemView.findViewById(R.id.ribbon)

    fun bind(item: ItemModel) {
        // The square side is half of 89% of AppState.pageCount, because dividing and then
        // multiplying by 150 cancel out before truncation. For example, pageCount 1000 gives 444:
        // 0.89f widens to slightly under 0.89, and toInt truncates 444.999… down.
        val maxSize = (AppState.pageCount.toDouble() * 0.89f / 2.0 / 150.0 * 150.0).toInt()
        thumbnail.layoutParams.width = maxSize
        thumbnail.layoutParams.height = maxSize
        val thumbParam = thumbnail.layoutParams
        // Flex grow is set only when the cell sits in a Flexbox layout.
        if (thumbParam is FlexboxLayoutManager.LayoutParams) {
            thumbParam.flexGrow = 1.0f
        }
        ribbonView.layoutParams.width = maxSize
        ribbonView.layoutParams.height = maxSize
        val ribbonParam = ribbonView.layoutParams
        if (ribbonParam is FlexboxLayoutManager.LayoutParams) {
            ribbonParam.flexGrow = 1.0f
        }
        ribbonView.setShowBottom(true)
        ribbonView.setBottomText(item.name)
        // Format ids below 1000 get the CSS colour, and every other id gets the CS colour.
        if (item.formatId < 1000) { //CSS
            ribbonView.setBottomRibbonColor(ContextCompat.getColor(itemView.context, R.color.colorRibbonCSSfade))
        } else { // CS
            ribbonView.setBottomRibbonColor(ContextCompat.getColor(itemView.context, R.color.colorRibbonCSfade))
        }
        // The header is hidden first so that a recycled holder does not keep the previous item's
        // header.
        ribbonView.setShowHeader(false)
        if (!isTrimmedEqual(item.flags, "")) {
            // 先頭のフラグをヘッダーのリボンに表示する
            val headerText: String = item.flags
                .trim()
                .split(",")[0]
                .trim()
            // A blank first entry, as in ",new", leaves the header hidden.
            if (headerText != "") {
                ribbonView.setShowHeader(true)
                ribbonView.setHeaderText(headerText.uppercase())
                // Matching is case-insensitive, and unknown flags fall back to the sixth colour.
                val colorId: Int = when (headerText.lowercase()) {
                    "new"           -> R.color.colorRibbon1
                    "new item"      -> R.color.colorRibbon2
                    "limited"       -> R.color.colorRibbon3
                    "free"          -> R.color.colorRibbon4
                    "premier"       -> R.color.colorRibbon5
                    else -> R.color.colorRibbon6
                }
                ribbonView.setHeaderRibbonColor(ContextCompat.getColor(itemView.context, colorId))
                if (DebugLog.d()) {
                    DebugLog.log("$tag: setHeaderRibbonColor [$colorId]")
                }
            }
        }
        // This throws if picture1 is null.
        Glide.with(itemView.context).load(item.picture1!!).into(thumbnail)
    }
}
