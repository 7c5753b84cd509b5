/*
 * Builds a dialog in the DialogAnimTheme style with a fixed title and message, then wires three
 * buttons to ConfigDialogClickListener. Each button is given its own code: the positive button,
 * labelled with the not-save text, gets 0; cancel gets 1; the close button gets 2.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

class HistKeysDialogFragment : ConfigDialogFragment() {

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // getActivity()!! throws if the fragment is not attached when the dialog is created.
        val dialog = Dialog(getActivity()!!, R.style.DialogAnimTheme)
        (CalcUtils.findDialogView(
            0,
            CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default),
            dialog,
            R.id.title
        ) as TextView).setText(getString(R.string.msg_histkeystitle))
        dialog.findViewById<TextView>(R.id.message).setText(getString(R.string.msg_histkeys))

        val positive: Button = dialog.findViewById(R.id.button_positive)
        positive.setText(getString(R.string.generic_msg_notsave))
        // Companion.defaultArg is 0, so the three buttons get the distinct codes 0, 1 and 2.
        positive.setOnClickListener(ConfigDialogClickListener(this, Companion.defaultArg))

        val negative: Button = dialog.findViewById(R.id.button_negative)
        negative.setText(getString(R.string.generic_msg_cancel))
        negative.setOnClickListener(ConfigDialogClickListener(this, 1))

        val close: Button = dialog.findViewById(R.id.close_button)
        close.setOnClickListener(ConfigDialogClickListener(this, 2))

        return dialog
    }

    companion object {
        private const val defaultArg: Int = 0
    }
}
