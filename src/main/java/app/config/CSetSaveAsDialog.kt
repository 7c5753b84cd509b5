/*
 * Builds the save-as prompt for a calculator set: a titled window holding one text field and three
 * buttons. OK passes code 12, the dialog and this fragment to ActionClickListener. Cancel and the
 * close button use DismissClickListener3 with codes 0 and 1, and both of those codes only dismiss.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.ui.click.ActionClickListener
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

class CSetSaveAsDialog : ConfigDialogFragment() {
    companion object {
        const val defaultCode = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)
        val dialog2 = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_edit_simple)
        val it = CalcUtils.setBackgroundAndFindView(0, dialog2, dialog, androidx.core.R.id.title)
        (it as TextView).text = getString(R.string.config_msg_csetSaveAs)
        // The field is set to empty each time the dialog is built, so no earlier text shows.
        dialog.findViewById<EditText>(R.id.edit).setText("", TextView.BufferType.EDITABLE)
        var it2 = dialog.findViewById<Button>(R.id.button_positive)
        it2.text = getString(R.string.generic_msg_ok)
        it2.setOnClickListener(ActionClickListener(12, dialog, this))
        it2 = dialog.findViewById(R.id.button_negative)
        it2.text = getString(R.string.generic_msg_cancel)
        it2.setOnClickListener(DismissClickListener3(this, 0))
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(DismissClickListener3(this, 1))
        return dialog
    }
}
