/*
 * Writes a switch's new state into the ConfigFragment3 prefs field picked by index, then marks the
 * activity's selected set dirty.
 */
package app.config

import android.widget.CompoundButton
import jp.co.quadedex.calcbas.config.ConfigActivity

/**
 * Each switch gets its own instance. index picks the field, and every branch calls
 * markSelectedSetDirty after its write.
 */
class ToggleChangeListener(
    private val owner: ConfigFragment3,
    private val activity: ConfigActivity,
    private val index: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (index) {
            0 -> {
                // lotd_mode is stored as an Int, 1 for checked and 0 for unchecked, while the
                // other fields take the Boolean directly.
                owner.prefs.lotd_mode = if (isChecked) 1 else 0
                ConfigActivity.markSelectedSetDirty(activity)
            }
            1 -> {
                owner.prefs.pref_nModGT = isChecked
                ConfigActivity.markSelectedSetDirty(activity)
            }
            2 -> {
                owner.prefs.pref_tax_disp = isChecked
                ConfigActivity.markSelectedSetDirty(activity)
            }
            3 -> {
                owner.prefs.pref_use_count = isChecked
                ConfigActivity.markSelectedSetDirty(activity)
            }
            4 -> {
                owner.prefs.pref_use_memdisp = isChecked
                ConfigActivity.markSelectedSetDirty(activity)
            }
            5 -> {
                owner.prefs.pref_use_formdisp = isChecked
                ConfigActivity.markSelectedSetDirty(activity)
            }
            6 -> {
                owner.prefs.calc_prev = isChecked
                ConfigActivity.markSelectedSetDirty(activity)
            }
            7 -> {
                owner.prefs.pref_dual_clear = isChecked
                ConfigActivity.markSelectedSetDirty(activity)
            }
            8 -> {
                owner.prefs.pref_disp_brace = isChecked
                ConfigActivity.markSelectedSetDirty(activity)
            }
            else -> {
                // Any index outside 0..8, negatives included, updates pref_hist_use.
                owner.prefs.pref_hist_use = isChecked
                ConfigActivity.markSelectedSetDirty(activity)
            }
        }
    }

}
