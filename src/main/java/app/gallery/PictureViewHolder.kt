/*
 * Holds the item view's imgPic ImageView, looked up once so PictureAdapter can size and load it.
 */
package app.gallery

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import jp.co.quadedex.calcbas.R

class PictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.imgPic)
}
