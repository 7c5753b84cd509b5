package app.history

import android.view.View

/** Buttons of CopyConfirmDialog: 0 copies the rows on screen and their sums, others close. */
class CopyDialogClickListener(@JvmField val dialog: CopyConfirmDialog?, @JvmField val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (action == 0) dialog!!.activity?.copyAllHistories()
        dialog!!.dismiss()
    }
}
