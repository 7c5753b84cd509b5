package app.dispatch3

import android.media.MediaPlayer
import kotlin.jvm.internal.Ref

/**
 * Frees the player held in a Ref once it completes.
 */
class MediaCompletionListener(val target: Any?, val kind: Int) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        val holder = target as Ref.ObjectRef<*>
        (holder.element as MediaPlayer).reset()
        (holder.element as MediaPlayer).release()
    }
}
