/*
 * Filters one of two list adapters, chosen by which constructor is used. The constructor sets
 * `mode`, and every later step switches on it to cast `adapter` to the matching type.
 * `performFiltering` builds a result list from a saved full copy of the adapter's data.
 * `publishResults` then writes that list back to the adapter and calls `notifyDataSetChanged`. The
 * full copy is taken on the first filter, so each later constraint is matched against the original
 * items rather than the last filtered ones.
 */
package app.ui

import android.widget.BaseAdapter
import android.widget.Filter
import jp.co.quadedex.calcbas.models.Parts

class AdapterFilter : Filter {
    val adapter: BaseAdapter
    /**
     * 0 means `SelectItemAdapter` and 1 means `PartsKeyAdapter`; the unchecked casts below are
     * only correct because each constructor pairs the mode with its own adapter type.
     */
    val mode: Int

    // SelectItemAdapter用
    constructor(adapter: SelectItemAdapter) {
        this.adapter = adapter
        mode = 0
    }

    // PartsKeyAdapter用
    constructor(adapter: PartsKeyAdapter) {
        this.adapter = adapter
        mode = 1
    }

    /**
     * Android's `Filter` runs this on a worker thread and hands its `FilterResults` to
     * `publishResults` on the UI thread.
     */
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        return when (mode) {
            1 ->                 // Parts用
                filterParts(constraint)

            // Item<String,String>用
            else -> filterItems(constraint)
        }
    }

    override fun publishResults(
        constraint: CharSequence?,
        results: FilterResults?
    ) {
        when (mode) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val adapter = adapter as PartsKeyAdapter
                // When the constraint was null, `values` stays null, so the safe cast fails and
                // this returns without replacing the list or notifying the adapter.
                adapter.parts = results?.values as? MutableList<Parts> ?: return
                adapter.notifyDataSetChanged()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val adapter = adapter as SelectItemAdapter
                adapter.visibleItems = results?.values as? MutableList<Pair<String, String>> ?: return
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun filterParts(constraint: CharSequence?): FilterResults {
        @Suppress("UNCHECKED_CAST")
        val adapt = adapter as PartsKeyAdapter
        val results = FilterResults()
        val fItems: MutableList<Parts> = mutableListOf()
        // The first call saves the current `parts` as `backupParts` and later calls never
        // overwrite it; filtering "all" after "hwkey" therefore restores every original part.
        if (adapt.backupParts == null) {
            adapt.backupParts = adapt.parts
        }
        if (constraint != null) {
            // The pattern is trimmed and lowercased, so " ALL " selects the keyword branch "all";
            // any other text is matched as a substring of `type`.
            val filterPattern = constraint.toString().trim().lowercase()
            if (adapt.backupParts != null && adapt.backupParts!!.any()) {
                when (filterPattern) {
                    "all" -> {
                        for (i in adapt.backupParts!!) {
                            fItems.add(i)
                        }
                    }
                    "hwkey" -> {
                        // Keeps only parts whose `keyCode` is not the empty string.
                        val pItems = adapt.backupParts!!.filter{ it.keyCode != ""}
                        fItems.addAll(pItems)
                    }
                    else -> {
                        // Example: the pattern "key" keeps a part whose `type` is "HWKey", because
                        // both sides are compared in lowercase.
                        val pItems = adapt.backupParts!!.filter{ it.type.lowercase().contains(filterPattern) }
                        fItems.addAll(pItems)
                    }
                }
            }
            // An empty or null backup still publishes an empty list with count 0, which clears the
            // adapter's view.
            results.count = fItems.size
            results.values = fItems
        }
        return results
    }

    private fun filterItems(sequence: CharSequence?): FilterResults {
        @Suppress("UNCHECKED_CAST")
        val adapt = adapter as SelectItemAdapter
        val results = FilterResults()
        val fItems: MutableList<Pair<String, String>> = mutableListOf()

        // `filteredItems` plays the backup role here, holding the first `visibleItems` that every
        // later search reads.
        if (adapt.filteredItems == null) {
            adapt.filteredItems = adapt.visibleItems
        }

        if (sequence != null) {
            // 小文字
            val keyword = sequence.toString().lowercase()

            if (adapt.filteredItems != null && adapt.filteredItems!!.any()) {
                // 判定（first か second のいずれかに keyword が含まれていればtrue）
                val pair = adapt.filteredItems!!.map { it as Pair<String, String> }.filter {
                    it.first.lowercase().contains(keyword) ||
                            it.second.lowercase().contains(keyword)
                }
                // フィルタリングしたリストをfItemsに追加
                for (i in pair) {
                    fItems.add(i)
                }
            }
            results.values = fItems
            results.count = fItems.size
        }

        return results
    }


}
