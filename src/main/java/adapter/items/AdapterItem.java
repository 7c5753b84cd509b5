package adapter.items;

import androidx.recyclerview.widget.t1_2;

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
    void bind(t1_2 holder, List payloads);

    int getLayoutRes();
}
