/*
 * When invoked, calls ThumbnailUtils.createThumbnailBitmapAll with the activity held in ref; a
 * null reference makes the call a no-op.
 */
package app.gallery

import app.ui.ThumbnailUtils
import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

class MainActivityAction(val ref: Ref.ObjectRef<MainActivity>): Function0<Unit> {
    override fun invoke() {
        val activity = ref.element
        if (activity != null) {
            ThumbnailUtils.createThumbnailBitmapAll(activity)
        }
    }
}
