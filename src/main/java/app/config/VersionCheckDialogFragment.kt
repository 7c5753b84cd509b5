/*
 * Builds the version-check prompt from fragment_default with a title, a message and three buttons,
 * using the same window setup as GdsLoadDialogFragment. OK, cancel and close each get a
 * VersionCheckClickListener with mode 0, 1 and 2, so all button behaviour lives in that listener.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity

class VersionCheckDialogFragment : ConfigDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // getActivity()!! throws if the fragment is detached when the dialog is created.
        val dialog: Dialog = Dialog(getActivity()!!, R.style.DialogAnimTheme)
        // fragment_default must contain the title, message and all three button ids, or the casts
        // below throw.
        val dialogLayout = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default)
        (CalcUtils.setBackgroundAndFindView(0, dialogLayout, dialog, androidx.core.R.id.title) as TextView).setText(getString(R.string.vercheck))
        (dialog.findViewById(R.id.message) as TextView).setText(getString(R.string.config_msg_vercheck))
        val yes_button = dialog.findViewById(R.id.button_positive) as Button
        yes_button.setText(getString(R.string.generic_msg_ok))
        yes_button.setOnClickListener(VersionCheckClickListener(this, 0))
        val no_button = dialog.findViewById(R.id.button_negative) as Button
        no_button.setText(getString(R.string.generic_msg_cancel))
        no_button.setOnClickListener(VersionCheckClickListener(this, 1))
        val close_button = dialog.findViewById(R.id.close_button) as Button
        close_button.setOnClickListener(VersionCheckClickListener(this, 2))
        return dialog
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
