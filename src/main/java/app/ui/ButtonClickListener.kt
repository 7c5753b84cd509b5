package app.ui

import android.view.View

/**
 * Click listener for [PermissionDialogFragment].
 *   mode=0: settings.loadContents(kind), then dismiss
 *   otherwise: dismiss only
 */
internal class ButtonClickListener(val owner: PermissionDialogFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // settings must be non-null in mode 0. Otherwise the !! throws before dismiss and
                // the dialog stays open.
                owner.settings!!.loadContents(owner.kind)
                owner.dismiss()
            }
            else -> {
                owner.dismiss()
            }
        }
    }
}
