/*
 * Reacts to a toggle of one of three switches, chosen by the index given at construction. Index 0
 * or 1 stores the new state in the ColorSettingsFragment's prefInfo, marks its color set dirty and
 * relabels the matching button on or off. Any other index stores the exchange history flag in the
 * ExchangeRateConfigFragment's prefInfo and marks the activity's selected set dirty. The fragment
 * is cast on each call, so the index must match the type of fragment passed in.
 */
package app.config

import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity

/**
 * SwitchCheckedListener — OnCheckedChangeListener shared by three switches.
 * The action depends on [index]:
 *   0 → ColorSettingsFragment stat_colset
 *   1 → ColorSettingsFragment navi_colset
 *   else → ExchangeRateConfigFragment pref_exch_hist
 */
class SwitchCheckedListener(
    /** The fragment instance (ColorSettingsFragment or ExchangeRateConfigFragment). */
    val fragment: Fragment,
    /** The parent ConfigActivity — used for markSelectedSetDirty() and getString(). */
    val activity: ConfigActivity,
    /** 0 = stat_colset, 1 = navi_colset, other = exchange history. */
    val index: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (index) {
            0 -> {
                val f = fragment as ColorSettingsFragment
                f.prefInfo.fsc_stat_colset = isChecked
                f.markColorSetDirty(true)
                // The label is chosen from the flag just stored, so it always follows isChecked.
                if (f.prefInfo.fsc_stat_colset) {
                    // If statButton is null, only the flag and the dirty mark change.
                    f.statButton?.text = activity.getString(R.string.generic_msg_on)
                } else {
                    f.statButton?.text = activity.getString(R.string.generic_msg_off)
                }
            }
            1 -> {
                val f = fragment as ColorSettingsFragment
                f.prefInfo.fsc_navi_colset = isChecked
                f.markColorSetDirty(true)
                if (f.prefInfo.fsc_navi_colset) {
                    f.naviButton?.text = activity.getString(R.string.generic_msg_on)
                } else {
                    f.naviButton?.text = activity.getString(R.string.generic_msg_off)
                }
            }
            else -> {
                val f = fragment as ExchangeRateConfigFragment
                f.prefInfo.pref_exch_hist = isChecked
                ConfigActivity.markSelectedSetDirty(activity)
            }
        }
    }
}
