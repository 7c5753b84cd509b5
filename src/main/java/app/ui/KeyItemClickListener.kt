package app.ui

import android.view.View

/** Buttons of a HelpDialogFragment: 0 close, 1 save the QR image, 2 share it. */
class KeyItemClickListener(private val kind: Int, private val owner: HelpDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> owner.dismiss()
            1 -> owner.saveContents()
            else -> owner.shareContents()
        }
    }
}
