/*
 * List adapter that shows each CSet's pref_cset_dispname in one row, stripes alternate rows and
 * highlights the row at positionToCheck. getCount and getItem read the list passed in, and getView
 * recycles rows through a holder kept in the row's tag.
 */
package app.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.CSet

class CSetListAdapter(
    context: androidx.fragment.app.c0_2,
    cset: java.util.ArrayList<CSet>,
    positionToCheck: Int
) :
    BaseAdapter() {
    private val inflater: LayoutInflater
    private val items: List<CSet>
    private val itemList: List<CSet>
    private val positionToCheck: Int

    init {
        inflater = context.getSystemService("layout_inflater") as LayoutInflater
        itemList = cset
        items = cset
        this.positionToCheck = positionToCheck
    }

    override fun getCount(): Int {
        return itemList.size
    }

    override fun getItem(position: Int): Any {
        return itemList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A new row is inflated without a parent and gets an ItemViews holder in its tag. A recycled
     * row reuses that holder and skips findViewById.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        var vh: ItemViews? = null
        if (view == null) {
            view = inflater.inflate(R.layout.select_item, null as ViewGroup?)
            vh = ItemViews(view, view.findViewById(R.id.textName))
            view.tag = vh
        } else vh = view.tag as ItemViews?
        if (vh != null){
            vh.textView.text = items[position].pref_cset_dispname
            if (position % 2 == 1) {
                vh.view.setBackgroundColor(Color.argb(255, 247, 248, 224))
            } else {
                vh.view.setBackgroundColor(Color.WHITE)
            }
            // This check runs after the striping, so the highlight wins: with positionToCheck 3,
            // row 3 turns green instead of the tint that odd rows get.
            if (position == positionToCheck) {
                vh.view.setBackgroundColor(Color.argb(255, 169, 245, 169))
            }
        }
        return view!!
    }

}
