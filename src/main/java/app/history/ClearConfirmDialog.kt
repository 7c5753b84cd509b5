/*
 * Shows a confirmation dialog before the history is cleared and routes its three buttons to
 * ClearDialogClickListener. OK passes action 0, which calls clearHistory(false) on the hosting
 * HistActivity and then dismisses. Cancel (1) and the close button (2) only dismiss. The activity
 * field is set in onAttach, which the fragment lifecycle runs before onCreateDialog, so the dialog
 * must be hosted by a HistActivity.
 */
package app.history

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.hist.HistActivity

class ClearConfirmDialog : androidx.fragment.app.DialogFragment() {

    /**
     * Host captured in onAttach. The click listener reaches clearHistory through it, and it stays
     * null until the fragment is attached.
     */
    @JvmField
    var activity: HistActivity? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)

        val dialogWindow = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default)
        val title = CalcUtils.setBackgroundAndFindView(0, dialogWindow, dialog, androidx.core.R.id.title) as TextView

        title.text = getString(R.string.hist_msg_clear_title)

        val message = dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)

        message.text = getString(R.string.hist_msg_clear_main)

        val btnOK = dialog.findViewById<Button>(R.id.button_positive)
        btnOK.text = getString(R.string.generic_msg_ok)
        btnOK.setOnClickListener(ClearDialogClickListener(this@ClearConfirmDialog, 0))

        val btnCancel = dialog.findViewById<Button>(R.id.button_negative)
        btnCancel.text = getString(R.string.generic_msg_cancel)
        btnCancel.setOnClickListener(ClearDialogClickListener(this@ClearConfirmDialog, 1))

        val btnClose= dialog.findViewById<Button>(R.id.close_button)

        btnClose.setOnClickListener(ClearDialogClickListener(this@ClearConfirmDialog, 2))

        return dialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as HistActivity
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause closes the dialog whenever the host leaves the foreground, so it is
        // not shown again on return.
        dismiss()
    }

    companion object {

        @JvmField
        val CLEAR_REQUEST_CODE = 0
    }
}
