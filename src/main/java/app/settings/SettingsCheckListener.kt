package app.settings

import android.widget.CompoundButton
import app.config.ConfigFragment2
import app.config.ConfigSoundFragment
import app.config.ExchangeRateConfigFragment
import app.inquiry.InquiryFragment
import checkable.SelectionGroup
import com.google.android.material.chip.Chip

/**
 * [kind]에 따라 [data] 대상의 체크 상태 변경을 처리하는 리스너.
 */
class SettingsCheckListener(@JvmField val data: Any, @JvmField val kind: Int)
    : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val vpOuterStart = data as Chip
                vpOuterStart.j?.run {
                    val listener = this as SelectionListener
                    if(isChecked) {
                        // The group is notified only when check or uncheck reports a change.
                        // Uncheck may refuse when a selection is required.
                        if((listener.group as SelectionGroup).check(vpOuterStart)) {
                            (listener.group as SelectionGroup).notifyChanged()
                        }
                    } else {
                        val group = listener.group as SelectionGroup
                        if(group.uncheck(vpOuterStart, group.selectionRequired)) {
                            (listener.group as SelectionGroup).notifyChanged()
                        }
                    }
                }
                vpOuterStart.i?.run { this.onCheckedChanged(buttonView, isChecked) }
            }
            1 -> {
                val s = data as ConfigSoundFragment
                s.prefs.pref_sound = isChecked
                // Enabling sound forces music off. The music switch is then re-read from prefs so
                // it matches the stored value.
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
                // Input enablement is recomputed right after the auto setting is stored.
                p.updateInputsEnabled()
            }
            else -> {
                val inquiry = data as InquiryFragment
                val button = inquiry.appButton
                if(button != null) {
                    // Enablement follows the info switch, while styling below follows the new
                    // checked state.
                    inquiry.appButton?.isEnabled = inquiry.infoSwitch?.isChecked!!
                }
                inquiry.styleButton(inquiry.appButton!!, isChecked)
            }
        }
    }
}
