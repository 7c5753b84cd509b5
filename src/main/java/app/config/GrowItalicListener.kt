/*
 * Checkbox listener for color settings: mode 0 stores the checked state in pref_grow, and any
 * other mode logs and stores it in pref_italic. Both cases mark the color set as changed.
 */
package app.config

import android.widget.CompoundButton
import androidx.emoji2.text.DebugLogger

public class GrowItalicListener(
    private val owner: ColorSettingsFragment,
    private val mode: Int
) : android.widget.CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                owner.prefInfo.pref_grow = isChecked
                owner.markColorSetDirty(true)
            }
            else -> {
                DebugLogger.e(owner.logTag, ": pref_italic isChecked event")
                owner.prefInfo.pref_italic = isChecked
                owner.markColorSetDirty(true)
            }
        }
    }
}
