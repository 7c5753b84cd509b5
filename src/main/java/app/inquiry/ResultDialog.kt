/*
 * Builds a notice on the fragment_default dialog layout that has a title, a message and a single
 * OK button.
 */
package app.inquiry

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.InquiryDialogFragment
import jp.co.quadedex.calcbas.R

/** Tells that an inquiry was sent; it is listed on the second page. */
class ResultDialog : InquiryDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(inquiryActivity!!, R.style.DialogAnimTheme)
        val window = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default)
        (CalcUtils.setBackgroundAndFindView(0, window, dialog, R.id.title) as TextView).text = getString(R.string.inq_send_done)
        dialog.requireViewById<TextView>(R.id.message).text = getString(R.string.inq_send_done_main)
        val ok = dialog.requireViewById<Button>(R.id.button_positive)
        ok.text = getString(R.string.generic_msg_ok)
        ok.setOnClickListener { dismiss() }
        // Hides the negative button, leaving OK and the close button, which both just dismiss.
        dialog.requireViewById<Button>(R.id.button_negative).visibility = android.view.View.GONE
        dialog.requireViewById<Button>(R.id.close_button).setOnClickListener { dismiss() }
        return dialog
    }
}
