/*
 * Click handler for the gallery download message dialog. It dismisses the dialog and then finishes
 * the item activity that the dialog was attached to, and both action values take this same path.
 */
package app.gallery

import android.view.View

internal class DismissFinishClickListener(private val dialog: GalleryMessageDialogFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
                val activity = dialog.itemActivity
                // This throws if the dialog was never attached, because itemActivity is only set
                // in onAttach.
                activity!!.finish()
            }
            else -> {
                dialog.dismiss()
                val activity = dialog.itemActivity
                activity!!.finish()
            }
        }
    }
}
