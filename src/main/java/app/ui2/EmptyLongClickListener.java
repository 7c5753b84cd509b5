/*
 * A single shared long-click listener that dereferences the default config and the tracker,
 * throwing NullPointerException if either is null, then returns false.
 */
package app.ui2;

import android.view.View;

import app.libs.LibsDefaults;
import app.libs.TrackerHolder;

public final class EmptyLongClickListener implements View.OnLongClickListener {
    public static final EmptyLongClickListener instance = new EmptyLongClickListener();

    @Override
    public final boolean onLongClick(final View view) {
        // null checks only, the long click is never consumed
        LibsDefaults.defaultConfig.getClass();
        TrackerHolder.get().getClass();
        return false;
    }
}
