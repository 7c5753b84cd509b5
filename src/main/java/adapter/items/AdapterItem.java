package adapter.items;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.List;

/**
 * An adapter item of a single view type.
 */
public interface AdapterItem {

    /**
     * Returns the view type identifier for this item.
     */
    int getType();

    /**
     * Binds the given payloads to the view holder.
     */
    void bind(ViewHolder holder, List payloads);

    int getLayoutRes();
}
