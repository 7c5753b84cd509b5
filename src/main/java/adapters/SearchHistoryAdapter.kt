/*
 * Backs a dropdown of HistoryEntry suggestions: the count, items and rows all read displayedItems,
 * which starts as the given list, and getFilter always hands out the same AutoCompFilter built
 * around this adapter. Each row reuses the recycled view or inflates the platform's one-line
 * dropdown layout, then shows the entry's word, bold for type 0 and normal for any other type.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

/** Suggestions of the history search and memo fields, narrowed by AutoCompFilter. */
class SearchHistoryAdapter(private val context: Context, items: List<HistoryEntry>) : BaseAdapter(), Filterable {
    var displayedItems: List<HistoryEntry> = items
    var filtered: List<HistoryEntry>? = null
    private val filter = AutoCompFilter(this)

    override fun getFilter(): Filter = filter
    override fun getCount() = displayedItems.size
    override fun getItem(position: Int) = displayedItems[position]
    /**
     * The id is only the position, so it names a different entry whenever displayedItems changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false)
        val item = displayedItems[position]
        (view as TextView).text = item.word
        // The typeface is set on every row, so a recycled view that was bold for a stored word is
        // put back to normal for a memo.
        view.setTypeface(null, if (item.type == 0) Typeface.BOLD else Typeface.NORMAL)
        return view
    }
}
