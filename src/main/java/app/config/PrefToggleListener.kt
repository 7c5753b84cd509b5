/*
 * Single checked-change listener whose code i chooses which preference receives the switch state.
 * Codes 0 to 21 each map to one setting, and any other code writes pref_hw_accel.
 */
package app.config

import android.widget.CompoundButton
import app.ui.AppState

class PrefToggleListener(
    private val pref: ConfigPrefsFragment,
    private val i: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (i) {
            // Vibration also enables or disables the length and strength bars, so they can be
            // moved only while vibration is on.
            0 -> {
                pref.prefs.pref_vibration = isChecked
                pref.vibrationLengthBar?.isEnabled = isChecked
                pref.vibrationStrengthBar?.isEnabled = isChecked
            }
            // useSurface is stored on the fragment and committed synchronously under the key
            // use_surface in the app preferences, not in pref.prefs like the other codes. This
            // throws if AppState.app is null.
            1 -> {
                pref.useSurface = isChecked
                val n = AppState.app
                n!!.getAppPrefs().edit().putBoolean("use_surface", pref.useSurface).commit()
            }
            // Codes 2 to 21 only copy isChecked into one field of pref.prefs, with no other effect
            // here; for example, code 9 sets pref_hist_unlimit.
            2 -> pref.prefs.pref_switch_menuclose = isChecked
            3 -> pref.prefs.pref_thumb_cs = isChecked
            4 -> pref.prefs.pref_share_button = isChecked
            5 -> pref.prefs.quit_noconfirm = isChecked
            6 -> pref.prefs.fsc_hide_stat = isChecked
            7 -> pref.prefs.fsc_hide_navi = isChecked
            8 -> pref.prefs.pref_fonts_key_btw = isChecked
            9 -> pref.prefs.pref_hist_unlimit = isChecked
            10 -> pref.prefs.pref_hist_linenum = isChecked
            11 -> pref.prefs.pref_swipe_bs = isChecked
            12 -> pref.prefs.vercheck = isChecked
            13 -> pref.prefs.speedscale_auto = isChecked
            14 -> pref.prefs.speedscale_mem = isChecked
            15 -> pref.prefs.pref_wake_lock = isChecked
            16 -> pref.prefs.pref_save_state = isChecked
            17 -> pref.prefs.pref_menu_guide = isChecked
            18 -> pref.prefs.pref_size_disable = isChecked
            19 -> pref.prefs.pref_use_ez = isChecked
            20 -> pref.prefs.pref_use_cache = isChecked
            21 -> pref.prefs.pref_use_fcache = isChecked
            else -> pref.prefs.pref_hw_accel = isChecked
        }
    }

}
