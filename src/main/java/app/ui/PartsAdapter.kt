/*
 * List and spinner adapter over a list of Parts. Each row shows the part's icon, loaded from the
 * file at fnPicture when that path is non-empty and otherwise from the resource idPicture. The
 * mode value only changes the drop-down rows: mode 0 inflates spinner_dd_drop2 and also fills in
 * the part name, while every other mode inflates spinner_dd_drop3 with the icon alone.
 * Closed-state rows use the layout passed in, whatever the mode. Positions, item ids and the count
 * all map one to one onto the list.
 */
package app.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.Parts

class PartsAdapter(context: Context, layoutId_: Int, parts_: ArrayList<Parts>, mode_: Int) : BaseAdapter() {
    val context: Context
    val layoutId: Int
    val parts_: List<Parts>
    /**
     * Selects the drop-down layout; 0 gives icon plus name, and every non-zero value behaves the
     * same as any other.
     */
    val mode: Int

    init {
        layoutId = layoutId_
        this.context = context
        this.parts_ = parts_
        mode = mode_
    }

    /**
     * Returns the position of the first part whose id equals key, or -1 when none matches or the
     * list is empty; every mode searches the same way.
     */
    fun indexOfPartId(key: String): Int {
        var ret = -1
        when (mode) {
            0 -> for (i in parts_) {
                if (i.id == key) {
                    ret = parts_.indexOf(i)
                    break
                }
            }

            else -> for (i in parts_) {
                if (i.id == key) {
                    ret = parts_.indexOf(i)
                    break
                }
            }
        }
        return ret
    }

    /**
     * The count is the list size in every mode, so an empty list shows no rows.
     */
    override fun getCount(): Int {
        var ret = 0
        when (mode) {
            0 -> ret = parts_.size
            else -> ret = parts_.size
        }
        return ret
    }

    /**
     * Builds one drop-down row, reusing convertView when the spinner passes one, so a fresh layout
     * is inflated only when none is offered.
     */
    override fun getDropDownView(position: Int, convertView_: View?, parent: ViewGroup?): View? {
        var convertView = convertView_
        var ret: View? = null
        when (mode) {
            0 -> {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dd_drop2, null)
                }
                // The name label is looked up by this id; if the layout has no TextView with that
                // id, the label is skipped through the safe call.
                val textView = convertView?.findViewById<TextView?>(com.applovin.mediation.R.id.textView)
                textView?.setText(parts_.get(position).name)
                var dynamicImageView = convertView?.findViewById<ImageView?>(R.id.imageIcon)
                if (parts_.get(position).fnPicture != "") {
                    // If the file cannot be decoded, decodeFile gives null and the icon is cleared
                    // rather than falling back to idPicture.
                    val bmp = BitmapFactory.decodeFile(parts_.get(position).fnPicture)
                    dynamicImageView?.setImageBitmap(bmp)
                } else {
                    dynamicImageView?.setImageResource(parts_.get(position).idPicture)
                }
                ret = convertView!!
            }

            else -> {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dd_drop3, null)
                }
                var dynamicImageView = convertView?.findViewById<ImageView?>(R.id.imageIcon)
                if (parts_.get(position).fnPicture != "") {
                    val bmp = BitmapFactory.decodeFile(parts_.get(position).fnPicture)
                    dynamicImageView?.setImageBitmap(bmp)
                } else {
                    dynamicImageView?.setImageResource(parts_.get(position).idPicture)
                }
                ret = convertView!!
            }
        }
        return ret
    }

    override fun getItem(position: Int): Any? {
        var ret: Any? = null
        when (mode) {
            0 -> ret = parts_.get(position)
            else -> ret = parts_.get(position)
        }
        return ret
    }

    /**
     * The item id is just the position, so ids stay tied to a part only while the list order does
     * not change.
     */
    override fun getItemId(position: Int): Long {
        var ret: Long = 0
        when (mode) {
            0 -> ret = position.toLong()
            else -> ret = position.toLong()
        }
        return ret
    }

    /**
     * Builds the closed-state row from layoutId with the same icon rule as the drop-down; no text
     * is set here.
     */
    override fun getView(position: Int, convertView_: View?, parent: ViewGroup?): View? {
        var convertView = convertView_
        var ret: View? = null
        when (mode) {
            0 -> {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(layoutId, null)
                }
                var dynamicImageView = convertView?.findViewById<ImageView?>(R.id.imageIcon)
                if (parts_.get(position).fnPicture != "") {
                    val bmp = BitmapFactory.decodeFile(parts_.get(position).fnPicture)
                    dynamicImageView?.setImageBitmap(bmp)
                } else {
                    dynamicImageView?.setImageResource(parts_.get(position).idPicture)
                }
                ret = convertView!!
            }

            else -> {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(layoutId, null)
                }
                var dynamicImageView = convertView?.findViewById<ImageView?>(R.id.imageIcon)
                if (parts_.get(position).fnPicture != "") {
                    val bmp = BitmapFactory.decodeFile(parts_.get(position).fnPicture)
                    dynamicImageView?.setImageBitmap(bmp)
                } else {
                    dynamicImageView?.setImageResource(parts_.get(position).idPicture)
                }
                ret = convertView!!
            }
        }
        return ret
    }
}
