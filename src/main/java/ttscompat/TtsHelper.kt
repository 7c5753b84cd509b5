package ttscompat

import android.speech.tts.TextToSpeech

/** API 21+ speak with the same fixed utterance id "1" as the older map-based call. */
object TtsHelper {
    fun speak(tts: TextToSpeech, text: String, queueMode: Int): Int = tts.speak(text, queueMode, null, "1")
}
