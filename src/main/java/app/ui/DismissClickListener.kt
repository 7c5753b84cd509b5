/*
 * Click listener that dismisses the owning selection dialog; every flag value, including the
 * default, takes the same branch.
 */
package app.ui

import android.view.View

class DismissClickListener(
    private val owner: SelectionDialogFragment,
    @Suppress("PrivatePropertyName")
    private val DEFAULT_FLAG: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (DEFAULT_FLAG) {
            else -> {  // DEFAULT
                owner.dismiss()
            }
        }
    }
}
