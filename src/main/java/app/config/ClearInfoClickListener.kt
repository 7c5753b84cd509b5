/*
 * Handles clicks on the clear-info dialog's buttons. Mode 0 deletes all stat lists through the
 * main activity, shows a long toast (duration 1) and dismisses the dialog. Every other mode only
 * dismisses it.
 */
package app.config

import android.view.View
import android.widget.Toast
import app.ui.AppState
import jp.co.quadedex.calcbas.R

class ClearInfoClickListener(private val owner: ClearInfoDialogFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // AppState.activity must be set, or the !! throws before the toast is shown and
                // the dialog is dismissed.
                AppState.activity!!.deleteStatListAll()
                Toast.makeText(owner.getActivity(), owner.getString(R.string.clearinfo_main_done), 1).show()
                owner.dismiss()
            }
            1 -> {
                owner.dismiss()
            }
            else -> {
                owner.dismiss()
            }
        }
    }
}
