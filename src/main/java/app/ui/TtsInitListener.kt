package app.ui

import android.speech.tts.TextToSpeech
import jp.co.quadedex.calcbas.MainActivity

/**
 * When TTS initialises, applies the stored pitch and rate, each divided by ten.
 */
class TtsInitListener(private val activity: MainActivity?) : TextToSpeech.OnInitListener {

    override fun onInit(status: Int) {
        // This runs for any status, and a stored value of 15 becomes 1.5f.
        activity!!.tts!!.setPitch(activity.prefInfo.pref_tts_pitch / 10f)
        activity.tts!!.setSpeechRate(activity.prefInfo.pref_tts_rate / 10f)
    }

}
