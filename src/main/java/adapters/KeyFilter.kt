/*
 * Filters the adapter's parts for display: performFiltering picks parts from allParts by a
 * keyword, and publishResults swaps them into items and redraws.
 */
package adapters

import android.widget.Filter
import logging.LogBuilder.logConcat as logConcatenated
import jp.co.quadedex.calcbas.models.Parts
import logging.LogBuilder.logConcat
import java.util.Locale

// 機能設定項目用フィルタ (Filterable)
class KeyFilter(val adapter: KeyAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val filteredResults = FilterResults()
        val newList: MutableList<Parts> = ArrayList<Parts>()
        // The first run saves the unfiltered items as allParts, so later filters start from the
        // full list.
        if (adapter.allParts == null) {
            adapter.allParts = adapter.items
        }
        // A null constraint returns results with no values, and publishResults then leaves items
        // unchanged.
        if (constraint == null) return filteredResults
        val constString = constraint.toString().trim().lowercase(Locale.getDefault())
        logConcat("performFiltering [", constString, "]")
        if (adapter.allParts?.any() ?: false) {
            // 'all' keeps every part, 'hwkey' keeps parts with a non-empty key code, and any other
            // text keeps parts whose lowercased type contains it. For example, ' Tax ' becomes
            // 'tax' and matches the type 'Tax|Other'.
            when (constString) {
                "all" -> {
                    adapter.allParts?.apply {
                        for (part in this) {
                            newList.add(part)
                        }
                    }
                }
                "hwkey" -> {
                    adapter.allParts?.apply {
                        this.filter { it.keyCode != "" }.apply {
                            this.forEach {

                                newList.add(it)
                                logConcatenated("performFiltering - [", it.id, "][", it.name, "]")
                            }
                        }
                    }
                }
                else -> {
                    adapter.allParts?.apply {
                        this.filter { it.type.lowercase(Locale.getDefault()).contains(constString) }.apply {
                            this.forEach {

                                newList.add(it)
                                logConcatenated("performFiltering - [", it.id, "][", it.name, "]")
                            }
                        }
                    }
                }
            }
        }
        // An empty allParts gives an empty list, which clears the shown rows.
        filteredResults.values = newList
        filteredResults.count = newList.size


        return filteredResults
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.items = results?.values as? MutableList<Parts> ?: return
        adapter.notifyDataSetChanged()
    }
}
