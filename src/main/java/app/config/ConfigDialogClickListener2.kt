/*
 * Handles clicks on SaveSelectDialog's buttons. Modes 0 and 1 call saveSelectedSets with the
 * dialog's own mode and true or false, then dismiss. Any other mode only dismisses.
 */
package app.config

import android.view.View

class ConfigDialogClickListener2(private val owner: SaveSelectDialog, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // configActivity must be non-null, or the !! throws and the dialog stays open.
                owner.configActivity!!.saveSelectedSets(owner.mode, true)
                owner.dismiss()
            }
            1 -> {
                owner.configActivity!!.saveSelectedSets(owner.mode, false)
                owner.dismiss()
            }
            else -> {
                owner.dismiss()
            }
        }
    }
}
