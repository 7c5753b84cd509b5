package app.dispatch3

import android.media.MediaPlayer
import com.inmobi.media.q8
import kotlin.jvm.internal.Ref

/**
 * Kind 0 hands completion to q8.a; any other kind frees the player held in a Ref.
 */
class MediaCompletionListener(val target: Any?, val kind: Int) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer?) {
        if (kind == 0) {
            q8.a(target as q8?, mp)
            return
        }
        val holder = target as Ref.ObjectRef<*>
        (holder.element as MediaPlayer).reset()
        (holder.element as MediaPlayer).release()
    }
}
