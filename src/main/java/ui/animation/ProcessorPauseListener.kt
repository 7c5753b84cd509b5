/*
 * Relays Animator pause and resume to every entry in processor.pauseListeners, passing the
 * processor instead of the Animator; nothing happens while that list is null.
 */
package ui.animation

import android.animation.Animator
import com.mikepenz.iconics.animation.IconicsAnimationProcessor
import util.MathStringUtils

class ProcessorPauseListener(val processor: IconicsAnimationProcessor) : Animator.AnimatorPauseListener {
    override fun onAnimationPause(animation: Animator) {
        processor.pauseListeners?.forEach { l -> l.onAnimationPause(processor) }
    }

    override fun onAnimationResume(animation: Animator) {
        processor.pauseListeners?.forEach { l -> l.onAnimationResume(processor) }

    }
}
