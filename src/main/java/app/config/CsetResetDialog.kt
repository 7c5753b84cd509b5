/*
 * Builds the confirmation dialog for the csetReset action. It is a themed window from the default
 * layout, titled with setsel_caption and showing the reset message. Its OK, cancel and close
 * buttons each get a ResetConfirmListener with this dialog and codes 0, 1 and 2.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

class CsetResetDialog:ConfigDialogFragment() {
    companion object {
        /**
         * Constant 0, which the shown code never reads.
         */
        const val requestCode = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached to an activity when the dialog is
        // built.
        val dialog = Dialog(activity!!,R.style.DialogAnimTheme)
        (CalcUtils.setViewBg(0, CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default), dialog, androidx.core.R.id.title) as TextView).text = getString(R.string.setsel_caption)

        dialog.findViewById<TextView>(com.daasuu.bl.R.id.message).text = getString(R.string.config_msg_csetReset)
        dialog.findViewById<Button>(R.id.button_positive).run {
            text = getString(R.string.generic_msg_ok)
            // The code tells the listener which button was pressed: 0 for OK, 1 for cancel, 2 for
            // close.
            setOnClickListener(ResetConfirmListener(this@CsetResetDialog, 0))
        }
        dialog.findViewById<Button>(R.id.button_negative).run {
            text = getString(R.string.generic_msg_cancel)
            setOnClickListener(ResetConfirmListener(this@CsetResetDialog, 1))
        }
        dialog.findViewById<Button>(R.id.close_button).run {
            setOnClickListener(ResetConfirmListener(this@CsetResetDialog, 2))
        }
        return dialog
    }
}
