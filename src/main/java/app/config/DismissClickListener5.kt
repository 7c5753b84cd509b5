/*
 * Click listener for the font dialog: both action values dismiss it, so the action number chooses
 * between identical branches.
 */
package app.config

import android.view.View

class DismissClickListener5(
    private val dialog: FontApplyDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
