/*
 * Builds the dialog that asks whether the key top size is applied to all keys: a Dialog using the
 * fragment_font_apply layout gets a title, a message and three buttons. The OK button hands both
 * the dialog and this fragment to an ActionClickListener, while the cancel and close buttons each
 * get a DismissClickListener5 that differs only in the mode constant it receives.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import app.ui.click.ActionClickListener
import jp.co.quadedex.calcbas.R

/**
 * FontApplyDialogFragment — asks whether the key top size is applied to all keys.
 */
class FontApplyDialogFragment : ConfigDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached to an activity when the dialog is
        // created.
        val context = activity!!
        val dialog = Dialog(context, R.style.DialogAnimTheme)
        val windowDecorView = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_font_apply)

        (CalcUtils.setBackgroundAndFindView(
            0,
            windowDecorView,
            dialog,
            androidx.core.R.id.title
        ) as TextView).text = getString(R.string.keytop_size_all)

        dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)
            .text = getString(R.string.keytop_apply_msg)

        val okButton = dialog.findViewById<Button>(R.id.button_positive)
        okButton.text = getString(R.string.generic_msg_ok)
        okButton.setOnClickListener(ActionClickListener(13, dialog, this))

        val cancelButton = dialog.findViewById<Button>(R.id.button_negative)
        cancelButton.text = getString(R.string.generic_msg_cancel)
        // Cancel and close get separate listener instances with modes 0 and 1, so their handling
        // can differ.
        cancelButton.setOnClickListener(DismissClickListener5(this, DEFAULT_STYLE))

        dialog.findViewById<Button>(R.id.close_button)
            .setOnClickListener(DismissClickListener5(this, DEFAULT_CENTER))

        return dialog
    }

    // =========================================================================
    // Constants
    // =========================================================================

    companion object {
        /** Listener mode of the cancel button. */
        private const val DEFAULT_STYLE = 0

        /** Listener mode of the close button. */
        private const val DEFAULT_CENTER = 1
    }
}
