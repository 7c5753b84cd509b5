package adapter.items;

import android.util.SparseArray;

import app.adapter.ItemAdapter;

/**
 * Base for adapters that register {@link AdapterItem} types with a shared {@link ItemTypes} holder.
 */
public abstract class ItemRegistry {

    public ItemTypes owner;

    public int lastIndex = -1;

    /**
     * Registers the items with the owner's type registry, skipping types that are already registered.
     * Does nothing if the owner or the items are null.
     */
    public final void registerAll(Iterable items) {
        // The owner is read through an ItemAdapter cast, so any other subclass throws
        // ClassCastException here.
        ItemTypes owner = ((ItemAdapter) this).owner;
        if (owner != null && items != null) {
            for (AdapterItem item : (Iterable<AdapterItem>) items) {
                SparseArray sparseArray = owner.typeStore.items;
                // The first item registered for a type wins; later items of the same type are
                // ignored.
                if (sparseArray.indexOfKey(item.getType()) < 0) {
                    sparseArray.put(item.getType(), item);
                }
            }
        }
    }
}
