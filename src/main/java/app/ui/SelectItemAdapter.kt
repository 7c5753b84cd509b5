/*
 * Supplies rows for a filterable list whose items are Pairs, showing each Pair's second element as
 * the row text. getCount, getItem and getView all read visibleItems, while allItems keeps the list
 * passed in. Filtering is handed to an AdapterFilter built around this adapter and returned by
 * getFilter. Rows alternate background colours, and the row at selectedPosition is highlighted.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import jp.co.quadedex.calcbas.R

class SelectItemAdapter(val selectedPosition: Int, context: Context, cset: ArrayList<*>) : BaseAdapter(), Filterable {
    /**
     * Both lists start as the same list object passed to the constructor.
     */
    val allItems: List<*> = cset
    var visibleItems: List<*> = cset
    var filteredItems: List<*>? = null
    val inflater: LayoutInflater
    private val filter: AdapterFilter

    init {
        this.inflater = context.getSystemService("layout_inflater") as LayoutInflater
        filter = AdapterFilter(this)
    }

    override fun getCount(): Int {
        return visibleItems.size
    }

    override fun getItem(i: Int): Any? {
        return visibleItems[i]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Recycled views carry their ViewTextPair in the tag, so only new views are inflated and
     * looked up. The item at position must be a Pair whose second element is a CharSequence or
     * null, or the casts throw.
     */
    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        var view2 = view
        var viewTextPair: ViewTextPair? = null
        if (view2 != null) {
            viewTextPair = view2.tag as ViewTextPair?
        } else {
            view2 = inflater.inflate(R.layout.select_item, null)
            val textView = view2?.findViewById<TextView>(R.id.textName) as TextView
            viewTextPair = ViewTextPair(view2 as View, textView)
            view2.tag = viewTextPair
        }
        if (viewTextPair != null) {
            val second = visibleItems[position] as Pair<*, *>
            viewTextPair.textView.text = second.second as CharSequence?
            if (position % 2 == 1) {
                viewTextPair.view.setBackgroundColor(Color.argb(255, 247, 248, 224))
            } else {
                viewTextPair.view.setBackgroundColor(-1)
            }
            // The highlight is applied last so it overrides the stripe colour. selectedPosition is
            // compared with the position in visibleItems, not in allItems.
            if (position == selectedPosition) {
                viewTextPair.view.setBackgroundColor(Color.argb(255, 169, 245, 169))
            }
        }
        return view2 as View
    }

    override fun getFilter(): Filter {
        return filter
    }
}
