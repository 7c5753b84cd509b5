/*
 * Clears the disk cache of the object held in ref when invoked; ref.element must be non-null, and
 * a call on the main thread throws IllegalArgumentException.
 */
package app.gallery

import android.os.Looper
import com.bumptech.glide.b_2
import kotlin.jvm.internal.Ref

class ClearCacheAction(val ref: Ref.ObjectRef<b_2>): Function0<Unit> {
    override fun invoke() {
        val element = ref.element!!
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalArgumentException("You must call this method on a background thread")
        }
        element.clearDiskCache()
    }
}
