/*
 * A list item that inflates the listloader_opensource layout, wraps it in a LoaderViewHolder, and
 * reports loader_item_id as its type.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.recycler.StableIdItem;

import com.mikepenz.aboutlibraries.R;

public final class LoaderItem extends StableIdItem {
    @Override
    public final int getLayoutRes() {
        return R.layout.listloader_opensource;
    }

    @Override
    public final ViewHolder createViewHolder(final View view) {
        return new LoaderViewHolder(view);
    }

    @Override
    public final int getType() {
        // A resource id doubles as this item's type value.
        return R.id.loader_item_id;
    }
}
