/*
 * Narrows search-history suggestions for an autocomplete field: performFiltering matches the
 * adapter's filtered list against the typed text, and publishResults writes the matches into
 * displayedItems and redraws.
 */
package adapters

import android.widget.Filter
import java.util.Locale

/**
 * 入力補完候補の絞り込み
 */
class AutoCompFilter(private val adapter: SearchHistoryAdapter): Filter() {
    override fun performFiltering(s: CharSequence?): Filter.FilterResults {
        val filterResults = Filter.FilterResults()
        val results = mutableListOf<HistoryEntry>()
        // The first call snapshots displayedItems into filtered, so later queries search that
        // snapshot, not the narrowed list written back below.
        if (adapter.filtered == null) adapter.filtered = adapter.displayedItems
        val fil = s?.toString()?:""
        // any() returns a Boolean, so this only requires filtered to be non-null; an empty list
        // passes and gives zero results.
        if (adapter.filtered?.any() != null) {
            if (fil == "") {
                adapter.filtered?.forEach {
                    results += it
                }
            } else {
                val matched = adapter.filtered?.filter {
                    // Case-insensitive substring test in the default locale: "ca" keeps "Recall".
                    it.word.lowercase(Locale.getDefault()).contains(fil.lowercase(Locale.getDefault()))
                }?.toMutableList() ?: mutableListOf()
                matched.forEach {
                    results += it
                }
            }
        }
        filterResults.values = results
        filterResults.count = results.size
        return filterResults
    }

    override fun publishResults(s: CharSequence?, results: Filter.FilterResults?) {
        adapter.displayedItems = results?.values as MutableList<HistoryEntry>
        adapter.notifyDataSetChanged()
    }
}
