package ui.animation

import ad.bridge.HeartbeatTask
import android.content.res.Resources
import android.graphics.Canvas
import android.view.View
import app.menu.ViewAttachListener
import com.mikepenz.iconics.animation.IconicsAnimationProcessor
import java.lang.ref.WeakReference
import o0.r0_2

class AnimatedIconDrawable(res: Resources, theme: Resources.Theme?) : qa.e_2(res, theme) {
    val processors = ArrayList<IconicsAnimationProcessor>()
    private val heartbeat by lazy { HeartbeatTask(6) }

    /**
     * We obtain the current drawable parameters and redirect them to the processors.
     *
     * @param canvas
     */
    override fun draw(canvas: Canvas) {
        // Pre-draw runs in list order and post-draw in reverse, so the first processor's hooks
        // wrap all the others, nested like a stack.
        processors.forEach { p -> p.processPreDraw(canvas, c, f, e, d) }

        super.draw(canvas)

        processors.reversed().forEach { p -> p.processPostDraw(canvas) }
    }

    /**
     * Binds this drawable to [view] and registers the attach-state listener on it.
     */
    fun bindToView(view: View) {
        // The previous view's listener is removed before the new view is bound, so one drawable
        // never listens on two views.
        heartbeat.apply {
            // release a previously bound view
            drawable = null
            val oldRef = viewRef as WeakReference<*>?
            if (oldRef != null) {
                (oldRef.get() as View?)?.removeOnAttachStateChangeListener(attachListener as ViewAttachListener)
                oldRef.clear()
            }
            viewRef = null
            isRunning = false

            viewRef = WeakReference(view)
            drawable = this@AnimatedIconDrawable
            // When r0_2.b(view) holds, the attach callback is invoked by hand before the listener
            // is registered.
            if (r0_2.b(view)) {
                (attachListener as ViewAttachListener).onViewAttachedToWindow(view)
            }
            view.addOnAttachStateChangeListener(attachListener as ViewAttachListener)
        }

    }
}
