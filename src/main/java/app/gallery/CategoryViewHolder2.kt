/*
 * Binds a CategoryModel to a grid cell by loading its picture with Glide. The ribbon header shows
 * the first entry of the model's comma-separated flags, and stays hidden when there is none.
 */
package app.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.battleent.ribbonviews.RibbonLayout
import com.bumptech.glide.Glide
import jp.co.quadedex.calcbas.R
import util.MathStringUtils

/**
 * ViewHolderクラス
 */
class CategoryViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val imageView: ImageView = itemView.findViewById(R.id.imgHead)
    private val ribbon: RibbonLayout = itemView.findViewById(R.id.ribbon)

    /**
     * CategoryModelとViewのバインド
     *
     * @param cat CategoryModel
     */
    fun bind(cat: CategoryModel) {
        // The picture must be non-null, or the !! throws.
        Glide.with(itemView.context).load(cat.picture!!).into(imageView)
        // The header is reset first, so a reused holder does not keep the ribbon from an earlier
        // item.
        ribbon.setShowHeader(false)
        if (!MathStringUtils.isTrimmedEqual(cat.flags, "")) {
            // first comma-separated flag becomes the ribbon text
            cat.flags.trim().split(",")[0].trim().let {
                // A leading comma, as in ",Sale", gives an empty first entry, so the header stays
                // hidden.
                if (it != "") {
                    ribbon.setShowHeader(true)
                    ribbon.setHeaderText(it)
                }
            }
        }
    }
}
