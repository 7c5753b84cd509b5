package app.config

import android.widget.CompoundButton

// Switches of the speech tab: 0 speech on, 1 and 2 read modes 2 and 3, 3 wait, 4 speak at start, 5 own texts.
class TtsSettingListener(private val owner: TtsConfigFragment, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val p = owner.prefs
        when (kind) {
            0 -> p.pref_tts = isChecked
            1 -> p.pref_ttsmode2 = if (isChecked) 1 else 0
            2 -> p.pref_ttsmode3 = if (isChecked) 1 else 0
            3 -> p.pref_tts_wait = isChecked
            4 -> p.pref_tts_init = isChecked
            else -> { p.pref_tts_alt = isChecked; owner.updateBackgrounds() }
        }
    }
}
