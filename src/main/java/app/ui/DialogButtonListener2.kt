/*
 * Turns a ChoiceDialogFragment button index into the result code passed to onResult, then always
 * dismisses the dialog. Index 0 gives 1, index 1 gives 2, and 2 or any other index gives 0, so
 * cancel and close report the same value.
 */
package app.ui

import android.view.View

class DialogButtonListener2(
    private val dialogFragment: ChoiceDialogFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                dialogFragment.onResult?.invoke(1)
                dialogFragment.dismiss()
            }
            1 -> {
                dialogFragment.onResult?.invoke(2)
                dialogFragment.dismiss()
            }
            2 -> {
                dialogFragment.onResult?.invoke(0)
                dialogFragment.dismiss()
            }
            else -> {
                dialogFragment.onResult?.invoke(0)
                dialogFragment.dismiss()
            }
        }
    }
}
