package app.ui

import android.view.View

/**
 * Click listener for [ShareDialogFragment]. Both modes dismiss the dialog;
 * [mode] picks the branch.
 */
internal class DismissClickListener2(val owner: ShareDialogFragment, val mode: Int) : View.OnClickListener {
    /**
     * The clicked view is ignored. Only owner and mode are read, and every mode ends the same way.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                owner.dismiss()
            }
            else -> {
                owner.dismiss()
            }
        }
    }
}
