/*
 * Relays each Animator start, end, cancel and repeat callback, including the isReverse overloads,
 * to every listener in processor.listeners. Listeners receive the processor in place of the
 * Animator, so they can tell which IconicsAnimationProcessor fired. A null listener list makes
 * each callback do nothing.
 */
package ui.animation

import android.animation.Animator
import com.mikepenz.iconics.animation.IconicsAnimationProcessor
import util.MathStringUtils

class ProcessorAnimatorListener(val processor: IconicsAnimationProcessor) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        processor.listeners?.forEach { l -> l.onAnimationRepeat(processor) }
    }

    override fun onAnimationEnd(animation: Animator) {
        processor.listeners?.forEach { l -> l.onAnimationEnd(processor) }
    }

    override fun onAnimationCancel(animation: Animator) {
        processor.listeners?.forEach { l -> l.onAnimationCancel(processor) }
    }

    override fun onAnimationStart(animation: Animator) {
        processor.listeners?.forEach { l -> l.onAnimationStart(processor) }
    }

    /**
     * The direction flag is passed on unchanged, so listeners can tell the end of a reversed run
     * from the end of a forward one.
     */
    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        processor.listeners?.forEach { l -> l.onAnimationEnd(processor, isReverse) }
    }

    override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
        processor.listeners?.forEach { l -> l.onAnimationStart(processor, isReverse) }
    }
}
