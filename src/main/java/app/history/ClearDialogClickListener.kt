package app.history

import android.view.View

/**
 * Buttons of [ClearConfirmDialog]: action 0 clears the history, any other action only closes the dialog.
 */
class ClearDialogClickListener(@JvmField val dialog: app.history.ClearConfirmDialog?, @JvmField val action: Int) : View.OnClickListener {

    /**
     * dialog must be non-null; every branch dereferences it with !!.
     */
    override fun onClick(v: View?) {
        val requestCode = ClearConfirmDialog.CLEAR_REQUEST_CODE;

        when (action) {
            0 -> {
                // If the dialog has no activity, only the dismissal happens.
                dialog!!.activity?.clearHistory(false)
                dialog!!.dismiss()
            }
            1 -> {
                dialog!!.dismiss()
            }
            else -> dialog!!.dismiss()
        }
    }
}
