/*
 * Filters an ItemAdapter's items and publishes the result back into its ItemList. performFiltering
 * keeps a snapshot of the items in filteredItems and hands it back once the constraint is empty
 * again, then drops it. publishResults assigns ids, registers the items, replaces the list
 * contents and reports the size change to the list host.
 */
package app.adapter

import adapter.itemlist.ItemList
import adapter.items.AdapterHost
import adapter.items.AdapterItem

import android.widget.Filter

import util.Checks

class ItemFilter (val adapter: ItemAdapter<*>) : Filter() {

    /**
     * Snapshot of the items taken on the first filtering pass with a non-empty constraint, and
     * null when there is nothing to restore.
     */
    var filteredItems: ArrayList<AdapterItem<*>>? = null

    public override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results = FilterResults()

        // With no snapshot and an empty constraint, the results carry no values, so publishResults
        // returns at once.
        if (filteredItems == null && (constraint == null || constraint.isEmpty())) return results

        val host = adapter.owner
        if (host != null) {
            // any registered extension ends the call with an exception
            val extensions = host.extensionsCache.values.iterator()
            if (extensions.hasNext()) {
                Checks.verify(extensions.next())
                throw NullPointerException()
            }
        }

        if (filteredItems == null) filteredItems = ArrayList((adapter.itemList as ItemList).items)
        if (constraint.isNullOrEmpty()) {
            results.values = filteredItems
            results.count = filteredItems?.size ?: 0
            // Clearing the snapshot lets the next non-empty constraint take a fresh copy.
            filteredItems = null
            return results
        }

        val filteredList = (adapter.itemList as ItemList).items
        results.values = filteredList
        results.count = filteredList.size

        return results
    }

    public override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        // Null values mean the early return in performFiltering was taken, and nothing changes.
        val values = results.values ?: return
        val items = values as List<AdapterItem<*>>

        if (adapter.useIdDistributor) {
            adapter.idDistributor.distribute(items)
        }

        val host = adapter.owner
        if (host != null) {
            // any registered extension ends the call with an exception
            val extensions = host.extensionsCache.values.iterator()
            if (extensions.hasNext()) {
                Checks.verify(extensions.next())
                throw NullPointerException()
            }
        }

        adapter.registerAll(items)
        val offset = (adapter.owner?.globalPosition(adapter.lastIndex) ?: 0)
        val itemList = adapter.itemList as ItemList
        val newSize = items.size
        val currentItems = itemList.items
        val oldSize = currentItems.size
        // When the results are the very list being shown, clearing it would also empty the
        // results, so the copy is skipped.
        if (items !== currentItems) {
            if (currentItems.isNotEmpty()) {
                currentItems.clear()
            }
            currentItems.addAll(items)
        }
        val listHost = itemList.host
        if (listHost != null) {
            // Growing from 3 to 5 items marks positions offset..offset+2 changed and inserts 2 at
            // offset+3.
            if (newSize > oldSize) {
                if (oldSize > 0) {
                    AdapterHost.notifyRangeChanged(listHost, offset, oldSize)
                }
                listHost.notifyRangeInserted(offset + oldSize, newSize - oldSize)
            } else if (newSize > 0) {
                AdapterHost.notifyRangeChanged(listHost, offset, newSize)
                if (newSize < oldSize) {
                    listHost.notifyRangeRemoved(offset + newSize, oldSize - newSize)
                }
            } else if (newSize == 0) {
                // An empty result removes all oldSize rows starting at offset.
                listHost.notifyRangeRemoved(offset, oldSize)
            } else {
                val extensions = listHost.extensionsCache.values.iterator()
                if (extensions.hasNext()) {
                    Checks.verify(extensions.next())
                    throw NullPointerException()
                }
                listHost.recalculateSizes()
                listHost.notifyDataSetChanged()
            }
        }
    }

}
