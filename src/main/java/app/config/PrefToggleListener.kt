package app.config

import android.widget.CompoundButton
import app.ui.AppState

/**
 * One listener class serves every switch. i picks which preference a toggle writes, and any index
 * above 21 falls through to the hardware acceleration setting.
 */
class PrefToggleListener(
    private val pref: ConfigPrefsFragment,
    private val i: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (i) {
            0 -> {
                pref.prefs.setPref_vibration(isChecked)
                // Turning vibration off also disables its two seek bars, so they can't be changed
                // while vibration is off.
                pref.vibrationLengthBar?.isEnabled = isChecked
                pref.vibrationStrengthBar?.isEnabled = isChecked
            }
            1 -> {
                // This flag goes to the app's SharedPreferences, not prefs. commit() writes
                // synchronously, and the call throws if AppState.app is null.
                pref.useSurface = isChecked
                val n = AppState.app
                n!!.getAppPrefs().edit().putBoolean("use_surface", pref.useSurface).commit()
            }
            2 -> pref.prefs.setPref_switch_menuclose(isChecked)
            3 -> pref.prefs.setPref_thumb_cs(isChecked)
            4 -> pref.prefs.setPref_share_button(isChecked)
            5 -> pref.prefs.setQuit_noconfirm(isChecked)
            6 -> pref.prefs.setFsc_hide_stat(isChecked)
            7 -> pref.prefs.setFsc_hide_navi(isChecked)
            8 -> pref.prefs.setPref_fonts_key_btw(isChecked)
            9 -> pref.prefs.setPref_hist_unlimit(isChecked)
            10 -> pref.prefs.setPref_hist_linenum(isChecked)
            11 -> pref.prefs.setPref_swipe_bs(isChecked)
            12 -> pref.prefs.setVercheck(isChecked)
            13 -> pref.prefs.setSpeedscale_auto(isChecked)
            14 -> pref.prefs.setSpeedscale_mem(isChecked)
            15 -> pref.prefs.setPref_wake_lock(isChecked)
            16 -> pref.prefs.setPref_save_state(isChecked)
            17 -> pref.prefs.setPref_menu_guide(isChecked)
            18 -> pref.prefs.setPref_size_disable(isChecked)
            19 -> pref.prefs.setPref_use_ez(isChecked)
            20 -> pref.prefs.setPref_use_cache(isChecked)
            21 -> pref.prefs.setPref_use_fcache(isChecked)
            else -> pref.prefs.setPref_hw_accel(isChecked)
        }
    }

}
