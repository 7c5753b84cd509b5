/*
 * Receives InMobi native video events. Each override only forwards to the base VideoEventListener
 * and adds no behavior of its own.
 */
package app.gallery

import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.VideoEventListener

class VideoAdListener : VideoEventListener() {
    override fun onAudioStateChanged(inMobiNative: InMobiNative, audioState: Boolean) {
        super.onAudioStateChanged(inMobiNative, audioState)
    }

    override fun onVideoCompleted(ad: InMobiNative) {
        super.onVideoCompleted(ad)
    }

    override fun onVideoSkipped(ad: InMobiNative) {
        super.onVideoSkipped(ad)
    }
}
