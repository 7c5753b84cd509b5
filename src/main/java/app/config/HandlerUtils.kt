/*
 * Checked-change listener shared by the TTS settings switches; the mode given at construction
 * picks which preference on the owner's prefs receives the new state.
 */
package app.config

import android.widget.CompoundButton

class HandlerUtils(
    private val owner: TtsConfigFragment,
    private val mode: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val prefs = owner.prefs
                prefs.pref_tts = isChecked
            }
            1 -> {
                val prefs = owner.prefs
                // pref_ttsmode2 and pref_ttsmode3 hold ints, so checked maps to 1 and unchecked to
                // 0.
                prefs.pref_ttsmode2 = if (isChecked) 1 else 0
            }
            2 -> {
                val prefs = owner.prefs
                prefs.pref_ttsmode3 = if (isChecked) 1 else 0
            }
            3 -> {
                val prefs = owner.prefs
                prefs.pref_tts_wait = isChecked
            }
            4 -> {
                val prefs = owner.prefs
                prefs.pref_tts_init = isChecked
            }
            else -> {
                val prefs = owner.prefs
                prefs.pref_tts_alt = isChecked
                owner.updateBackgrounds()
            }
        }
    }
}
