/*
 * Click handler for the share permission dialog. Action 0 calls PermissionSave on the item
 * activity and then dismisses, while any other action only dismisses.
 */
package app.gallery

import android.view.View

internal class ShareDialogClickListener(private val fragment: ShareDialogFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = fragment.itemActivity
                activity!!.PermissionSave()
                fragment.dismiss()
            }
            else -> {
                fragment.dismiss()
            }
        }
    }
}
