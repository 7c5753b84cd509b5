/*
 * Logs a click on a Nend native ad as the adapter's log tag plus the clicked position, read from
 * argument as a Ref.IntRef. The tag value chooses which adapter type target is cast to, and both
 * branches log the same text.
 */
package ad.callback.dispatch

import com.applovin.exoplayer2.common.base.e_2
import kotlin.jvm.internal.Ref

import app.gallery.CategoryAdapter
import app.gallery.GalleryAdapter
import app.ui.DebugLog

import net.nend.android.NendAdNative

class MultiCallback(
    @JvmField val tag: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) :
    NendAdNative.OnClickListener {
    override fun onClick(nativeAd: NendAdNative?) {
        when (tag) {
            15 -> {
                val castedTarget = target as CategoryAdapter
                val castedArgument = argument as Ref.IntRef
                // A click does nothing while DebugLog is disabled.
                if (DebugLog.isEnabled()) {
                    e_2.t(castedTarget.logTag, ": OnClickListener [position:", castedArgument.element, "] Nend")
                }
            }

            else -> {
                // Any tag other than 15 lands here, so target must be a GalleryAdapter.
                val castedTarget = target as GalleryAdapter
                val castedArgument = argument as Ref.IntRef
                if (DebugLog.isEnabled()) {
                    e_2.t(castedTarget.logTag, ": OnClickListener [position:", castedArgument.element, "] Nend")
                }
            }
        }
    }
}
