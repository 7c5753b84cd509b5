/*
 * Binds a CategoryModel to a grid cell. It sizes the image and the ribbon overlay to the same box,
 * puts the category name in the ribbon's bottom text, adds an optional colored header, and loads
 * the picture with Glide. The header is hidden first on each bind, so a recycled holder doesn't
 * keep the previous category's header.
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
import java.util.Locale
import jp.co.quadedex.calcbas.R

class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tag = "CategoryViewHolder"
    val imageView: ImageView = itemView.findViewById(R.id.imgBody)
    val ribbonView : RibbonLayout = itemView.findViewById(R.id.ribbon)

    fun bind(cat: CategoryModel) {
        val scrWidth = AppState.pageCount
        // Each cell takes half of 90% of AppState.pageCount and keeps a 150:100 ratio. For
        // example, 1080 gives width 486, scale 3.24 and height 324.
        var width = (scrWidth * 0.9) / 2.0
        val wd = 150.0
        var ht = 100.0
        val scale = width / wd
        width = wd * scale
        ht = scale * ht
        val iwidth = width.toInt()
        val iheight = ht.toInt()
        imageView.layoutParams.width = iwidth
        imageView.layoutParams.height = iheight
        val ll_image = imageView.layoutParams
        // flexGrow is set only when the parent is a Flexbox layout, which lets the cell stretch
        // into leftover row space.
        if (ll_image is FlexboxLayoutManager.LayoutParams) {
            ll_image.flexGrow = 1f
        }

        ribbonView.layoutParams.width = iwidth
        ribbonView.layoutParams.height = iheight
        val ll_ribbon = ribbonView.layoutParams
        if (ll_ribbon is FlexboxLayoutManager.LayoutParams) {
            ll_ribbon.flexGrow = 1f
        }

        // リボンセット
        ribbonView.setShowBottom(true)
        ribbonView.setBottomText(cat.name)
        ribbonView.setShowHeader(false)

        if (cat.flags != "") {
            // 先頭のフラグをヘッダーに表示する
            val header = cat.flags.trim().split(",")[0].trim()
            if (header != "") {
                ribbonView.setShowHeader(true)
                ribbonView.setHeaderText(header.uppercase(Locale.getDefault()))
                // Flags not listed below keep colorRibbon6. The match ignores case, so "Free" also
                // picks colorRibbon4.
                var rid = R.color.colorRibbon6
                when(header.lowercase(Locale.getDefault())) {
                    "free" -> rid = R.color.colorRibbon4
                    "premier" -> rid = R.color.colorRibbon5
                    "limited" -> rid = R.color.colorRibbon3
                    "new" -> rid = R.color.colorRibbon1
                    "new item" -> rid = R.color.colorRibbon2
                }
                ribbonView.setHeaderRibbonColor(ContextCompat.getColor(itemView.context, rid))
                if (DebugLog.isDebug()) {
                    var  sb = StringBuilder()
                    sb.append(tag).append(": setHeaderRibbonColor [").append(rid).append("]")
                    DebugLog.log(sb.toString())
                }
            }
        }

        Glide.with(itemView.context)
            .load(cat.picture)
            .into(imageView)
    }
}
