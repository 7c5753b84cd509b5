/*
 * Builds a dialog titled with the config_msg_themeSaveAs string, holding an emptied text field and
 * OK, Cancel and close buttons, and reads its page number from the ARG_PAGE string argument. OK
 * hands off to ActionClickListener with 16, the dialog and this fragment. Cancel uses
 * DismissClickListener mode 0 and close uses mode 1.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import app.ui.click.ActionClickListener
import jp.co.quadedex.calcbas.R

class ThemeSaveAsDialog : ConfigDialogFragment() {
    var page: Int = 0

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // A missing argument falls back to "0"; a string that is not a number makes toInt throw
        // NumberFormatException.
        page = (arguments?.getString("ARG_PAGE") ?: "0").toInt()
        val dialog = Dialog(getActivity()!!, R.style.DialogAnimTheme)
        (CalcUtils.setBackgroundAndFindView(0, CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_edit_simple), dialog, androidx.core.R.id.title) as TextView).setText(getString(R.string.config_msg_themeSaveAs))
        (dialog.findViewById<View>(R.id.edit) as EditText).setText("", TextView.BufferType.NORMAL)
        val button = dialog.findViewById<View>(R.id.button_positive) as Button
        button.setText(getString(R.string.generic_msg_ok))
        button.setOnClickListener(ActionClickListener(16, dialog, this))
        val button2 = dialog.findViewById<View>(R.id.button_negative) as Button
        button2.setText(getString(R.string.generic_msg_cancel))
        button2.setOnClickListener(DismissClickListener(this, 0))
        ((dialog.findViewById<View?>(R.id.close_button)) as Button).setOnClickListener(DismissClickListener(this, 1))
        return dialog
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
