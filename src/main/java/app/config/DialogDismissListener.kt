/*
 * Click listener that dismisses the given OkIconDialogFragment; both mode values read
 * OkIconDialogFragment.defaultIcon and then call dismiss.
 */
package app.config

import android.view.View

class DialogDismissListener(val dialog: OkIconDialogFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (mode == 0) {
            OkIconDialogFragment.defaultIcon
            dialog.dismiss()
        } else {
            OkIconDialogFragment.defaultIcon
            dialog.dismiss()
        }
    }
}
