/*
 * Copies a switch's checked state into the owner's prefInfo field chosen by index. Indexes 0 to 6
 * each map to one field, and any other index writes wid_tap. Only the in-memory object changes;
 * nothing here saves it.
 */
package app.config

import android.widget.CompoundButton

class SettingSwitchListener(val owner: ConfigFragment, private val index: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Example: index 5 with isChecked true sets wid_grid to true, and index 9 falls to else
        // and sets wid_tap.
        when (index) {
            0 -> owner.prefInfo.pref_9menu_prev = isChecked
            1 -> owner.prefInfo.pref_boom_menu = isChecked
            2 -> owner.prefInfo.pref_keep_theme = isChecked
            3 -> owner.prefInfo.pref_boom_skey = isChecked
            4 -> owner.prefInfo.pref_thumb_anim = isChecked
            5 -> owner.prefInfo.wid_grid = isChecked
            6 -> owner.prefInfo.wid_vibration = isChecked
            else -> owner.prefInfo.wid_tap = isChecked
        }
    }
}
