/*
 * Maps source data to adapter items and appends them to an item list, telling the list host which
 * range was inserted. Construction also creates an ItemFilter for this adapter. addItems maps each
 * element, drops null results and assigns ids first. It then appends the items and notifies the
 * host, and registers them last.
 */
package app.adapter

import adapter.itemlist.IdDistributor
import adapter.itemlist.ItemList
import adapter.itemlist.ItemListBase
import adapter.items.AdapterItem
import adapter.items.ItemRegistry
import adapter.items.ServiceDefaults

@Suppress("UNCHECKED_CAST")
abstract class ItemAdapter<T> (
    val mapper: (data: T) -> AdapterItem<*>?
) : ItemRegistry()
{
    val itemList: ItemListBase = ItemList()
    val idDistributor: IdDistributor = ServiceDefaults.idDistributor
        ?: throw TypeCastException("null cannot be cast to non-null type com.mikepenz.fastadapter.IIdDistributor<Item>")
    val useIdDistributor: Boolean = true

    init {
        ItemFilter(this)
    }

    fun addItems(items: List<T & Any>) {
        val list = items.mapNotNull { mapper(it) }
        if (useIdDistributor) {
            idDistributor.distribute(list)
        }
        // Offset is the owner's global position for lastIndex, or 0 without an owner. New items
        // start at offset + oldSize, so with offset 4 and 3 existing items the insert starts at 7.
        val offset = (owner?.globalPosition(lastIndex) ?: 0)
        val itemList = this.itemList as ItemList
        val oldSize = itemList.items.size
        itemList.items.addAll(list)
        itemList.host?.notifyRangeInserted(offset + oldSize, list.size)
        registerAll(list)
    }

}
