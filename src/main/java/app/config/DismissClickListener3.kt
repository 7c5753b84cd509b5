/*
 * Dismisses the save-as dialog on click. Code 0 and every other code take the same path, so the
 * code only labels the button.
 */
package app.config

import android.view.View

class DismissClickListener3(private val dialog: CSetSaveAsDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {// CANCEL
                dialog.dismiss()
            }
            else -> {// CLOSE
                dialog.dismiss()
            }
        }
    }
}
