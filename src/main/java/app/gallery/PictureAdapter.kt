/*
 * Shows a list of picture strings in a RecyclerView, one PictureViewHolder per entry, passing each
 * string to Glide for loading. Every cell is sized from AppState.pageCount and grows to fill its
 * line when laid out by a FlexboxLayoutManager. A recycled cell has its Glide request cleared.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager

import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity

class PictureAdapter(mActivity: GalleryItemActivity, listPic: ArrayList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val pictures: List<String>
    private val logTag = "PictureAdapter"
    override fun getItemCount(): Int {
        return pictures.size
    }

    /**
     * There is only one view type, which is why onBindViewHolder can cast every holder to
     * PictureViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val imgViewHolder: PictureViewHolder = holder as PictureViewHolder
        val pic = pictures[position]

        val pageSize = AppState.pageCount

        // The sizes keep a 2:3 width-to-height ratio. For example, pageCount 500 gives a ratio of
        // 3.5, a width of 350 px and a height of 525 px.
        val ratio: Double = pageSize * 0.7 / 1.0 / 100.0
        val pictureImageView = imgViewHolder.image
        pictureImageView.layoutParams.width = (100.0 * ratio).toInt()
        pictureImageView.layoutParams.height = (ratio * 150.0).toInt()
        val layoutParams = pictureImageView.layoutParams

        if (layoutParams is FlexboxLayoutManager.LayoutParams) {
            layoutParams.flexGrow = 1.0f
        }

        Glide.with(imgViewHolder.itemView.context)
                .load(pic)
                .into(pictureImageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val imageView = LayoutInflater.from(parent.context).inflate(R.layout.rview_item_pic, parent, false)

        return PictureViewHolder(imageView)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {

        if (DebugLog.isDebug()) {
            DebugLog.log(this.logTag + ": onViewRecycled")
        }

        // Clearing cancels any pending load, so a reused cell does not briefly show the previous
        // picture.
        if (holder is PictureViewHolder) {
            Glide.with(holder.itemView.context).clear(holder.image)
        }
    }

    init {
        pictures = listPic
    }
}
