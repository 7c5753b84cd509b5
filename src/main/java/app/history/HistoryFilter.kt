/*
 * Filters the history adapter's entries by screen, memo text and cset name, all taken from one
 * encoded constraint string. performFiltering reads the full list in adapter.items and builds a
 * new list of matches. publishResults then swaps that list into adapter.displayedItems and
 * notifies the adapter. The first run copies displayedItems into items, so items keeps the
 * unfiltered source while displayedItems is replaced by each result.
 */
package app.history

import android.widget.Filter
import app.ui.DebugLog
import jp.co.quadedex.calcbas.models.History

class HistoryFilter(@JvmField val adapter: HistoryAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence?): FilterResults {
        DebugLog.log("historyAdapter performFiltering:[" + constraint + "]")
        val results = FilterResults()
        val filtered = ArrayList<History>()

        // Only the first call takes this snapshot. Later calls keep filtering the same source list
        // rather than the previous result.
        if (adapter.items == null) {
            adapter.items = adapter.displayedItems
        }

        // A null constraint returns results with no values, which publishResults turns into an
        // empty displayed list.
        if (constraint == null) {
            return results
        }

        // constraint format: "screen||memo||cset"
        val searchText = constraint.toString()

        var screen = ""
        var memo = ""
        var cset = ""

       // Without the separator all three fields stay empty, so every item matches, because any
       // memo contains the empty string.
       if (searchText.contains("||")) {
           val words = searchText.split("||")
           screen = words[0].trim()
           memo = words[1].trim().lowercase()
           cset = words[2].trim()
        }

        if (adapter.items != null && adapter.items!!.any()) {

            // Screen A maps to nScreen 0 and B to nScreen 1, an empty screen accepts both, and any
            // other screen value matches nothing. An empty cset skips the cset test. Example: "A||
            // Tax ||" keeps the nScreen 0 items whose memo contains "tax" in any case, whatever
            // their cset.
            if (cset != "") {
                if (screen == "A") {
                    for (item in adapter.items!!) {
                        // Both strMemo1 and memo are lowercased, so the memo match ignores case.
                        if (item.strMemo1.lowercase().contains(memo) && item.nScreen == 0 && item.pref_cset_name == cset) {
                            filtered.add(item)
                        }
                    }
                }

                if (screen == "B") {
                    for (item in adapter.items!!) {
                        if (item.strMemo1.lowercase().contains(memo) && item.nScreen == 1 && item.pref_cset_name == cset) {
                            filtered.add(item)
                        }
                    }
                }

                if (screen == "") {
                    for (item in adapter.items!!) {
                        if (item.strMemo1.lowercase().contains(memo) && item.pref_cset_name == cset) {
                            filtered.add(item)
                        }
                    }
                }
            } else {
                if (screen == "A") {
                    for (item in adapter.items!!) {
                        if (item.strMemo1.lowercase().contains(memo) && item.nScreen == 0) {
                            filtered.add(item)
                        }
                    }
                }

                if (screen == "B") {
                    for (item in adapter.items!!) {
                        if (item.strMemo1.lowercase().contains(memo) && item.nScreen == 1) {
                            filtered.add(item)
                        }
                    }
                }

                if (screen == "") {
                    for (item in adapter.items!!) {
                        if (item.strMemo1.lowercase().contains(memo)) {
                            filtered.add(item)
                        }
                    }
                }
            }
        }

        results.values = filtered
        results.count = filtered.size

        DebugLog.log("historyAdapter performFiltering:[" + results.count + "] out")

        return results
    }

    /**
     * Runs after performFiltering with its results. The list in values becomes the adapter's
     * displayed data as it is, and the adapter is then told to redraw.
     */
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        val values = results?.values
        DebugLog.log("historyAdapter publishResults:[" + results?.count + "]")

        if (values == null) {
            adapter.displayedItems = ArrayList<History>()
        } else {
            adapter.displayedItems = values as MutableList<History>
        }

        adapter.notifyDataSetChanged()
    }
}
