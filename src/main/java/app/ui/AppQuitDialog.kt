/*
 * Builds a quit-confirmation dialog from a shared two-button layout. It fills the title, message
 * and icon, and shows an unchecked switch. OK is wired to `ActionClickListener` action 4, which
 * receives the switch view. Cancel and close use `DismissClickListener3` with codes 0 and 1.
 * Creating the dialog also calls `markTutorialDone` on the main activity.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import app.ui.click.ActionClickListener
import androidx.core.content.ContextCompat as DrawableCompatUtil
import jp.co.quadedex.calcbas.R

class AppQuitDialog : BaseDialogFragment() {
    val logTag: String = "QuitDialogFragment"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        val decorView = CalcUtils.setupDialogWindow(
            dialog, 1, 1024, 256,
            R.layout.fragment_two_import
        )
        // Only the title is found through the decor view returned by `setupDialogWindow`; the
        // other views are looked up on the dialog directly.
        val title = CalcUtils.findDialogView(0, decorView, dialog, androidx.core.R.id.title) as TextView
        val message = dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)
        val icon = dialog.findViewById<ImageView>(androidx.core.R.id.icon)
        val swCheck = dialog.findViewById<Switch>(R.id.swCheck)
        title.text = getString(R.string.appq_title)
        message.text = getString(R.string.appq_msg)
        icon.setImageDrawable(DrawableCompatUtil.getDrawable(requireActivity(), R.drawable.ficon14))
        swCheck.visibility = View.VISIBLE
        swCheck.text = getString(R.string.appq_check)
        // The switch starts unchecked each time the dialog is created, since nothing here restores
        // its earlier state.
        swCheck.isChecked = false

        val okButton = dialog.findViewById<Button>(R.id.button_positive)
        okButton.text = getString(R.string.generic_msg_ok)
        // The listener gets the switch view itself, not its checked value at creation time.
        okButton.setOnClickListener(ActionClickListener(4, this, swCheck))

        val cancelButton = dialog.findViewById<Button>(R.id.button_negative)
        cancelButton.text = getString(R.string.generic_msg_cancel)
        cancelButton.setOnClickListener(DismissClickListener3(this, 0))

        val closeButton = dialog.findViewById<Button>(R.id.close_button)
        closeButton.setOnClickListener(DismissClickListener3(this, 1))

        // This runs on every `onCreateDialog`, including when the dialog is recreated; it is
        // skipped when `mainActivity` is null.
        mainActivity?.markTutorialDone()

        return dialog
    }

    companion object {
        const val defaultValue = 0
    }

}
