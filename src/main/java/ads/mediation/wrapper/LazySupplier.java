/*
 * Holds one supplier and lazily stores the first value it yields in a volatile field, using
 * double-checked locking so concurrent first callers share one result. Both getters read and write
 * the same field.
 */
package ads.mediation.wrapper;

import cache.DiskCache;
import cache.DiskCacheFactory;
import supply.ValueSupplier;

public final class LazySupplier implements ValueSupplier {
    public final Object supplier;

    public volatile Object cachedValue;

    public LazySupplier(Object obj) {
        this.supplier = obj;
    }

    // Falls back to a default instance when the factory returns null.
    public final DiskCache getDiskCache() {
        if ((DiskCache) this.cachedValue == null) {
            synchronized (this) {
                // The second check under the lock stops a thread that waited here from calling the
                // factory again.
                if ((DiskCache) this.cachedValue == null) {
                    this.cachedValue = ((DiskCacheFactory) this.supplier).create();
                }
                if ((DiskCache) this.cachedValue == null) {
                    this.cachedValue = new androidx.work.p_2(24);
                }
            }
        }
        return (DiskCache) this.cachedValue;
    }

    @Override
    public final Object get() {
        // Reading the volatile field once into a local means a cached value costs one volatile
        // read and no lock.
        Object obj = this.cachedValue;
        if (obj == null) {
            synchronized (this) {
                obj = this.cachedValue;
                if (obj == null) {
                    obj = ((ValueSupplier) this.supplier).get();
                    com.bumptech.glide.c_2.O(obj);
                    this.cachedValue = obj;
                }
            }
        }
        return obj;
    }
}
