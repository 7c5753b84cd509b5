/*
 * Builds the confirmation dialog for clearing the colour tab's background picture: it sets up the
 * window from fragment_default, fills the title and message from string resources, and gives OK,
 * Cancel and the close button BackgroundResetClickListener codes 0, 1 and 2, which decide what
 * each press does.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

/** Confirms clearing the background picture of the colour tab; the buttons are BackgroundResetClickListener 0-2. */
class BackgroundResetDialog : ConfigDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        val window = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default)
        (CalcUtils.setBackgroundAndFindView(0, window, dialog, androidx.core.R.id.title) as TextView).text = getString(R.string.pref_bg_size_caption)
        dialog.findViewById<TextView>(com.daasuu.bl.R.id.message).text = getString(R.string.config_msg_picReset)
        dialog.findViewById<Button>(R.id.button_positive).apply { text = getString(R.string.generic_msg_ok) }.setOnClickListener(BackgroundResetClickListener(this, 0))
        dialog.findViewById<Button>(R.id.button_negative).apply { text = getString(R.string.generic_msg_cancel) }.setOnClickListener(BackgroundResetClickListener(this, 1))
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(BackgroundResetClickListener(this, 2))
        return dialog
    }
}

/**
 * Another name for the same class, so code using either name shows this dialog.
 */
typealias BgResetDialog = BackgroundResetDialog
