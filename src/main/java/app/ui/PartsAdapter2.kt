/*
 * Supplies Parts rows to an AdapterView. getView and getDropDownView inflate layoutResId when no
 * recycled view is given, then fill in the name and picture. The picture is decoded from the
 * fnPicture file when that field is non-empty, and otherwise taken from the idPicture resource.
 * Callers set selectedPosition, which colours the matching drop-down row, and findPositionById
 * maps an id back to its index.
 */
package app.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.applovin.mediation.R
import jp.co.quadedex.calcbas.models.Parts

// Spinner adapter for Parts; the drop-down list highlights the selected position.
class PartsAdapter2(
    val layoutResId: Int,
    val context: Context,
    val parts: ArrayList<Parts>
) : BaseAdapter() {
    /**
     * -1 matches no row, so every drop-down row uses the default colour until a position is set.
     */
    var selectedPosition: Int = -1

    override fun getCount(): Int = parts!!.size

    override fun getItem(id: Int): Any? = parts!!.get(id)

    /**
     * The position is used as the item id, so ids shift whenever parts changes.
     */
    override fun getItemId(id: Int): Long = id.toLong()

    override fun getDropDownView(
        id: Int,
        convertView: View?,
        v: ViewGroup?
    ): View {
        var view: View? = convertView
        // Recycled views come back with the colour they had before, so both colour branches below
        // must set the colour every time.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutResId, null)
        }
        val text = view?.findViewById<android.widget.TextView>(R.id.textView)
        text?.text = parts!![id].name
        if (id == selectedPosition) {
            text?.setTextColor(Color.parseColor("#00FFFF"))
        } else {
            text?.setTextColor(Color.parseColor("#ffffff"))
        }
        val iv =
            view?.findViewById<ImageView>(jp.co.quadedex.calcbas.R.id.imageIcon)
        if (parts!![id].fnPicture != "") {
            val bitmap = BitmapFactory.decodeFile(parts!![id].fnPicture)
            // decodeFile returns null for a file it cannot decode, which leaves the icon empty.
            iv?.setImageBitmap(bitmap)
        } else {
            iv?.setImageResource(parts!![id].idPicture)
        }
        return view!!
    }

    override fun getView(id: Int, convertView: View?, v: ViewGroup?): View {
        var view: View? = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutResId, null)
        }
        val text = view?.findViewById<android.widget.TextView>(R.id.textView)
        text?.text = parts!![id].name
        val iv =
            view?.findViewById<ImageView>(jp.co.quadedex.calcbas.R.id.imageIcon)
        if (parts!![id].fnPicture != "") {
            val bitmap = BitmapFactory.decodeFile(parts!![id].fnPicture)
            iv?.setImageBitmap(bitmap)
        } else {
            iv?.setImageResource(parts!![id].idPicture)
        }
        return view!!
    }

    /**
     * Linear scan that returns the first match, or -1 when no part has this id.
     */
    fun findPositionById(id: String): Int {
        for (i in parts!!.indices) {
            if (parts!![i].id == id) {
                return i
            }
        }
        return -1
    }
}
