/*
 * Shows a message dialog filled from fragment arguments ARG_MSG, ARG_TITLE and ARG_ICON, with an
 * OK button and a close button that use DismissDialogClickListener with indexes 0 and 1.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import jp.co.quadedex.calcbas.R
import app.ui.CalcUtils.setupDialogWindow
import app.ui.CalcUtils.setBackgroundAndFindView

class OkDialogFragment : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing title or message becomes an empty string, and a missing icon falls back to
        // defaultIndex.
        val msg = arguments?.getString("ARG_MSG").orEmpty()
        val title = arguments?.getString("ARG_TITLE").orEmpty()
        val iconStr = arguments?.getString("ARG_ICON") ?: defaultIndex.toString()
        // Throws NumberFormatException if ARG_ICON holds anything other than an integer string.
        val id = iconStr.toInt()

        // mainActivity must be set before the dialog is created; the !! throws otherwise.
        val activity = mainActivity!!

        val dialog = Dialog(activity, R.style.DialogAnimTheme)
        val window = setupDialogWindow(dialog, Window.FEATURE_NO_TITLE,
            1024,
            256, R.layout.fragment_okicon)

        val icon = setBackgroundAndFindView(0, window, dialog, androidx.core.R.id.icon) as ImageView
        // The icon drawable is looked up from the activity and the parsed icon id.
        icon.setImageDrawable(com.bumptech.glide.c_2.q0(activity, id))

        val titleView = dialog.findViewById<TextView>(androidx.core.R.id.title)
        titleView.text = title

        val dlgMessage = dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)
        dlgMessage.text = msg

        val okButton: Button = dialog.findViewById(R.id.button_positive)
        okButton.text = getString(R.string.generic_msg_ok)
        okButton.setOnClickListener(DismissDialogClickListener(this, 0))

        val closeButton: Button = dialog.findViewById(R.id.close_button)
        closeButton.setOnClickListener(DismissDialogClickListener(this, 1))

        return dialog
    }

    companion object {
        const val defaultIndex = 0
    }
}
