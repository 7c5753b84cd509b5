package app.ui

import android.os.Looper
import com.bumptech.glide.b_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class ClearCacheLambda(val cacheRef: Ref.ObjectRef<*>) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // cacheRef must already hold a b_2, or the cast throws before the thread check.
        val glide = cacheRef.element as b_2
        // The disk cache may only be cleared off the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalArgumentException("You must call this method on a background thread")
        }
        glide.clearDiskCache()
    }
}
