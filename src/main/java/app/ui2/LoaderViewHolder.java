/*
 * A plain ViewHolder for loader rows; it keeps only the base holder's view reference.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class LoaderViewHolder extends ViewHolder {
    public LoaderViewHolder(View itemView) {
        super(itemView);
    }
}
