/*
 * Click handler that turns pref_switch_note1 on, both in the activity's prefInfo and in stored
 * preferences under "data", then closes the owning dialog.
 */
package app.ui

import android.view.View

class NoteSwitchClickListener(
    private val owner: BaseDialogFragment,
    private val index: Int
)

    : View.OnClickListener {
    override fun onClick(v: View?) {
        // Every index value, 0 or otherwise, runs the same steps.
        when(index){
            0 -> {
                owner.mainActivity?.prefInfo?.pref_switch_note1 = true
                owner.mainActivity?.updatePrefString("pref_switch_note1",  true.toString(), "data" )
                owner.dismiss()
            }
            else -> {
                owner.mainActivity?.prefInfo?.pref_switch_note1 = true
                owner.mainActivity?.updatePrefString("pref_switch_note1",  true.toString(), "data" )
                owner.dismiss()
            }
        }
    }
}
