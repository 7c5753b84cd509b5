package app.config

import android.media.MediaPlayer

// Frees a preview player of the sound tab once it has played (3: asset sound, 4: sound file).
class PlaybackCompletionListener(private val kind: Int) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) = mp.release()
}
