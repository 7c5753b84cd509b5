/*
 * Click handler that dismisses the search dialog. Action 0 and every other code run the same
 * dismiss call.
 */
package app.history

import android.view.View

class DialogDismissListener(
    private val dialog: HistSearchDialogFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {  // 0: cancel
                dialog.dismiss()
            }
            else -> {  // 1: close
                dialog.dismiss()
            }
        }
    }
}
