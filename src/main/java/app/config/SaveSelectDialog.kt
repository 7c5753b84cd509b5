/*
 * Builds a custom dialog that asks whether to overwrite a saved item or save it under a new name.
 * mode picks the title when the dialog is created. Each of the three buttons gets its own
 * ConfigDialogClickListener2 with a distinct action code: 0 on the positive (overwrite) button, 1
 * on the negative (save new) button and 2 on close.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R

/**
 * mode and overwrite are public vars; mode must be set before the dialog is created, because
 * onCreateDialog reads it once to choose the title.
 */
class SaveSelectDialog : ConfigDialogFragment() {
    //Boolean to determine if this dialog is for overwriting, or "save to new name"
    var overwrite = true
    val logTag = "SaveSelectDialogFragment"
    /**
     * Only 3, 5 and 6 set a title; DEFAULT_MODE (0) and any other value leave it empty.
     */
    var mode = DEFAULT_MODE

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (DebugLog.isEnabled()) {
            DebugLog.log("$logTag: SaveSelectDialogFragment 上書き保存 / 名前をつけて保存 を選択 nMode:[$mode] bOverwrite:[$overwrite]")
        }
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        val depreciated = 0
        val fragment_two: android.view.Window = CalcUtils.setupDialogWindow(
            dialog, 1, 1024,
            256, R.layout.fragment_two
        )
        val fragmentTitle = CalcUtils.setBackgroundAndFindView(
            depreciated, fragment_two, dialog,
            androidx.core.R.id.title
        ) as TextView
        val fragmentMsg = dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)
        // Title and message are blanked first, so an unmatched mode shows an empty title, and the
        // message is never filled in afterwards.
        fragmentTitle.setText("")
        fragmentMsg.setText("")

        when (mode) {
            3 -> fragmentTitle.setText(getString(R.string.saveTitleCSS))

            5 -> fragmentTitle.setText(getString(R.string.saveTitleCS))

            6 -> fragmentTitle.setText(getString(R.string.saveTitleBS))
        }

        //Add save over onto positive button
        val positiveButton = dialog.findViewById<Button>(R.id.button_positive)
        positiveButton.setText(getString(R.string.generic_msg_save_overwrite))
        positiveButton.setOnClickListener(
            ConfigDialogClickListener2(
                this@SaveSelectDialog,
                0
            )
        )

        //Set save to new item as negative button
        val negativeButton = dialog.findViewById<Button>(R.id.button_negative)
        negativeButton.setText(getString(R.string.generic_msg_save_new))
        negativeButton.setOnClickListener(
            ConfigDialogClickListener2(
                this@SaveSelectDialog,
                1
            )
        )
        val closeButton = dialog.findViewById<Button>(R.id.close_button)
        closeButton.setOnClickListener(
            ConfigDialogClickListener2(
                this@SaveSelectDialog,
                2
            )
        )
        return dialog
    }

    companion object {
        @JvmField
        val DEFAULT_MODE = 0
    }
}
