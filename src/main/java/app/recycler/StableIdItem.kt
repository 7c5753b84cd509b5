package app.recycler

import adapter.items.AdapterItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base adapter item identified by [stableId]; equality and hash code depend on that id only.
 * Binding clears the selection state of the item view.
 */
abstract class StableIdItem : AdapterItem {

    /**
     * -1 is the value before an id is assigned.
     */
    @JvmField
    var stableId = -1L

    override fun bind(holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        holder.itemView.isSelected = false
    }

    abstract fun createViewHolder(view: View): RecyclerView.ViewHolder

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so items of different subclasses with equal stableId are
        // never equal, and their hash codes still collide.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as? StableIdItem ?: return false
        return this.stableId == that.stableId
    }

    final override fun hashCode(): Int {
        return stableId.hashCode()
    }
}
