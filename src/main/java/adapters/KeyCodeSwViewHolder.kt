/*
 * Looks up the icon, label and trailing icon views of a listkey_item_ez row once when the holder
 * is created. It also holds the adapter that last bound it.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.quadedex.calcbas.R

class KeyCodeSwViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val logTag = "KeyCodeItemViewHolder"

    val iconView: ImageView

    val labelView: TextView

    /**
     * onBindViewHolder sets this on each bind so that bind code can reach the adapter's context.
     */
    var adapter: KeyCodeSwAdapter? = null

    val extraIconView: ImageView

    companion object {
        const val defaultValue = 0

    }

    init {
        iconView = itemView!!.findViewById(R.id.imageIcon)
        labelView = itemView!!.findViewById(R.id.textLine1)
        extraIconView = itemView!!.findViewById(R.id.imgIcon1)
    }

}
