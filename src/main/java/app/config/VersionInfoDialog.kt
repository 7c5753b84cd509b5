/*
 * Creates the version-info dialog with a grpCaption13 title, the config_msg_ver1 message and OK,
 * Cancel and close buttons. It uses the same layout and window setup as the rate-apply dialog. The
 * three buttons pass codes 0, 1 and 2 to RateClickListener, with this dialog as owner.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

class VersionInfoDialog : ConfigDialogFragment() {
    companion object {
        const val defaultCode = 0
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)
        (CalcUtils.setBackgroundAndFindView(0, CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default), dialog, androidx.core.R.id.title) as TextView).text = getString(R.string.grpCaption13)
        dialog.findViewById<TextView>(com.daasuu.bl.R.id.message).text = getString(R.string.config_msg_ver1)
        val button = dialog.findViewById<Button>(R.id.button_positive)
        button.text = getString(R.string.generic_msg_ok)
        button.setOnClickListener(RateClickListener(this, 0))
        val button1 = dialog.findViewById<Button>(R.id.button_negative)
        button1.text = getString(R.string.generic_msg_cancel)
        button1.setOnClickListener(RateClickListener(this, 1))
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(RateClickListener(this, 2))
        return dialog
    }
}
