package app.history

import android.view.View

/**
 * Buttons of [ClearHistoryDialog]: action 0 clears the history with the flag set, any other action only closes the dialog.
 */
class FlagDialogClickListener(@JvmField val dialog: app.history.ClearHistoryDialog?, @JvmField val action: Int) : View.OnClickListener {

        /**
         * dialog must be non-null; every branch dereferences it with !!.
         */
        override fun onClick(v: View?) {
            val requestCode = ClearHistoryDialog.RESULT_LOAD

            when (action) {
                0 -> {
                    // Passes true, whereas ClearDialogClickListener passes false.
                    dialog!!.activity?.clearHistory(true)
                    dialog!!.dismiss()
                }
                1 -> {
                    dialog!!.dismiss()
                }

                else -> dialog!!.dismiss()
            }
        }
    }
