package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.t1_2;

/**
 * holds the given view and adds no state or binding of its own
 */
public final class LoaderViewHolder extends t1_2 {
    public LoaderViewHolder(View itemView) {
        super(itemView);
    }
}
