/*
 * Click listener that dismisses the given EditMemoDialog. The action code is stored, but both
 * branches do the same thing, so every code closes the dialog.
 */
package app.history

import android.view.View

class DismissClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        when(action) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }

    constructor(dialog: EditMemoDialog, action: Int) : super() {
        this.dialog = dialog
        this.action = action
    }

    private var dialog: EditMemoDialog
    private var action: Int
}
