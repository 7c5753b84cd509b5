/*
 * Click listener that holds a SupportDialogFragment and a mode, and dismisses the dialog on any
 * click.
 */
package app.config

import android.view.View

class DismissClickListener4 : View.OnClickListener {
    private val mode: Int
    private val fragment: SupportDialogFragment

    constructor(fragment: SupportDialogFragment, mode: Int) {
        this.fragment = fragment
        this.mode = mode
    }

    override fun onClick(view: View) {
        val mode = this.mode
        val dialogFragment = this.fragment
        // Mode 0 returns right after dismissing, and every other mode also just dismisses.
        if (mode == 0) {
            dialogFragment.dismiss()
            return
        }
        dialogFragment.dismiss()
    }
}
