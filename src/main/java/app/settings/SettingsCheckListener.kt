/*
 * Routes a checked-state change to one of four fragments chosen by kind, storing the new value in
 * that fragment's preferences and refreshing related controls.
 */
package app.settings

import android.widget.CompoundButton
import app.config.ConfigFragment2
import app.config.ConfigSoundFragment
import app.config.ExchangeRateConfigFragment
import app.inquiry.InquiryFragment

/**
 * [kind]에 따라 [data] 대상의 체크 상태 변경을 처리하는 리스너.
 */
class SettingsCheckListener(@JvmField val data: Any, @JvmField val kind: Int)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // Turning sound on forces music off, and the music switch is then synced from the
            // stored value; turning sound off leaves music unchanged.
            1 -> {
                val s = data as ConfigSoundFragment
                s.prefs.pref_sound = isChecked
                if(isChecked) {
                    s.prefs.pref_music = false
                }
                s.musicSwitch?.isChecked = s.prefs.pref_music
            }
            2 -> {
                val p = data as ConfigFragment2
                p.prefInfo.pref_effect = isChecked
            }
            3 -> {
                val p = data as ExchangeRateConfigFragment
                p.prefInfo.pref_exch_auto = isChecked
                p.updateInputsEnabled()
            }
            else -> {
                // The app button's enabled state follows the info switch, not isChecked, which
                // only sets its style.
                val inquiry = data as InquiryFragment
                val button = inquiry.appButton
                if(button != null) {
                    inquiry.appButton?.isEnabled = inquiry.infoSwitch?.isChecked!!
                }
                inquiry.styleButton(inquiry.appButton!!, isChecked)
            }
        }
    }
}
