/*
 * Builds the delete confirmation on the fragment_default dialog layout. OK hands the parsed index
 * to an ActionClickListener of kind 18, while cancel and the close button only dismiss.
 */
package app.inquiry

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.CalcUtils
import app.ui.InquiryDialogFragment
import app.ui.click.ActionClickListener
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref

/** Confirms deleting past inquiries: the tag is the index to delete, "-1" for all (ActionClickListener 18 deletes). */
class DeleteConfirmDialog : InquiryDialogFragment() {
    /** The dialog that opened this one; closed with it after a delete. */
    var listener: DialogFragment? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws when inquiryActivity is null, so show this dialog only from an inquiry activity.
        val dialog = Dialog(inquiryActivity!!, R.style.DialogAnimTheme)
        val window = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default)
        (CalcUtils.setBackgroundAndFindView(0, window, dialog, R.id.title) as TextView).text = getString(R.string.inq_del_title)
        dialog.requireViewById<TextView>(R.id.message).text = getString(R.string.inq_del_main)
        // A missing or non-numeric tag falls back to -1, the all-inquiries case. The index is
        // boxed in an IntRef for the listener.
        val index = Ref.IntRef().apply { element = tag?.toIntOrNull() ?: -1 }
        val ok = dialog.requireViewById<Button>(R.id.button_positive)
        ok.text = getString(R.string.generic_msg_ok)
        ok.setOnClickListener(ActionClickListener(18, index, this))
        val cancel = dialog.requireViewById<Button>(R.id.button_negative)
        cancel.text = getString(R.string.generic_msg_cancel)
        cancel.setOnClickListener { dismiss() }
        dialog.requireViewById<Button>(R.id.close_button).setOnClickListener { dismiss() }
        return dialog
    }
}
