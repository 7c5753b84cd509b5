/*
 * A single shared click listener that only dereferences the default config and the tracker,
 * throwing NullPointerException if either is null.
 */
package app.ui2;

import android.view.View;

import app.libs.LibsDefaults;
import app.libs.TrackerHolder;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override
    public final void onClick(final View view) {
        // null checks only, nothing is dispatched
        LibsDefaults.defaultConfig.getClass();
        TrackerHolder.get().getClass();
    }
}
