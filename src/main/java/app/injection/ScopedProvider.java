/*
 * Caches the first object a wrapped provider returns, so every later get() returns that same
 * object. get() reads the volatile value field first. Only while it still holds the UNINITIALIZED
 * sentinel does it lock, recheck, call the delegate, store the result and drop the delegate. A
 * recursive call that already stored a different object makes the outer call throw.
 */
package app.injection;

import app.di.Provider;

import com.google.firebase.perf.FirebasePerformance_Factory;

public final class ScopedProvider implements Provider {
    /**
     * A unique sentinel marks "not computed yet", so a null returned by the delegate can still be
     * cached as a real value.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object value = UNINITIALIZED;
    public volatile Provider provider;

    public ScopedProvider(FirebasePerformance_Factory provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        Object result = this.value;
        Object nullSafeValue = UNINITIALIZED;
        if (result == nullSafeValue) {
            // Double-checked locking: only lock and recheck while the value is still unset.
            synchronized (this) {
                result = this.value;
                if (result == nullSafeValue) {
                    result = provider.get();
                    Object currentValue = this.value;
                    // This can be true only if provider.get() re-entered get() on this thread (the
                    // monitor is reentrant) and stored a value; the same object is accepted, a
                    // different one is not.
                    boolean nullSafeValueInitialized = currentValue != nullSafeValue;

                    // If different than previous.
                    if (nullSafeValueInitialized && currentValue != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning"
                                + " different results: " + currentValue + " & " + result + ". This is likely due"
                                + " to a circular dependency.");
                    }

                    this.value = result;

                    // Drop the delegate once the value is cached.
                    provider = null;
                }
            }
        }
        return result;
    }
}
