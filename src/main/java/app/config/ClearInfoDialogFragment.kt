/*
 * Builds the clear-info confirmation dialog. It sets up the window and layout, fills the title,
 * message and button texts from string resources, and routes all three buttons to one listener
 * class told apart by a mode number.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

class ClearInfoDialogFragment : ConfigDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)
        // Window flags and content layout of the dialog
        val view = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default)

        val titleView = CalcUtils.findDialogView(0, view, dialog, androidx.core.R.id.title) as TextView
        titleView.text = getString(R.string.pref_info_clear)

        dialog.findViewById<TextView>(com.daasuu.bl.R.id.message).text = getString(R.string.clearinfo_main)

        val btnYes = dialog.findViewById<Button>(R.id.button_positive)
        btnYes.text = getString(R.string.generic_msg_ok)
        // OK, Cancel and the close button each get their own ClearInfoClickListener with modes 0,
        // 1 and 2, so these numbers must match what that listener expects.
        btnYes.setOnClickListener(ClearInfoClickListener(this, 0))

        val btnNo = dialog.findViewById<Button>(R.id.button_negative)
        btnNo.text = getString(R.string.generic_msg_cancel)
        btnNo.setOnClickListener(ClearInfoClickListener(this, 1))

        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(ClearInfoClickListener(this, 2))

        return dialog
    }
}
