/*
 * Wraps a Runnable as an OnBackInvokedCallback and registers or unregisters such callbacks on a
 * dispatcher. Parameters are typed Object so callers need not reference the platform types; each
 * is cast when called.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import j$.util.Objects;

public abstract class o_2 {
    public static OnBackInvokedCallback a(Runnable runnable) {
        // A null runnable fails here at wrap time instead of later when back is invoked.
        Objects.requireNonNull(runnable);
        return new OnBackInvokedCallback() {
            public final void onBackInvoked() {
                runnable.run();
            }
        };
    }

    public static void b(Object dispatcher, int priority, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public static void c(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
