/*
 * Handles clicks from the URL dialog's buttons. Action 0 opens the dialog's url through DebugLog
 * and then dismisses. Any other action only dismisses.
 */
package app.gallery

import android.view.View
import app.ui.DebugLog

class DialogClickListener(private val dialog: UrlDialogFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                DebugLog.openUrl(dialog.galleryActivity!!, dialog.url)
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
