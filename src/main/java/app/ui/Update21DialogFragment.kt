/*
 * Shows a fixed dialog whose title, message, icon and button labels all come from resources, so it
 * reads no arguments or saved state. Its positive, negative and close buttons each get a
 * DialogButtonClickListener3 holding this fragment and indexes 0, 1 and 2 respectively.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat as ColorUtils
import jp.co.quadedex.calcbas.R
import app.ui.CalcUtils.setupDialogWindow
import app.ui.CalcUtils.setBackgroundAndFindView

class Update21DialogFragment : BaseDialogFragment() {
    @JvmField
    val tag = "Update21DialogFragment"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // dialog is built.
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        val window = setupDialogWindow(dialog, Window.FEATURE_NO_TITLE,
            1024, 256, R.layout.fragment_two_tuto)

        // Setup mirrors OkDialogFragment: the window is configured with the same arguments, and
        // the title is found through setBackgroundAndFindView with 0.
        val titleView = setBackgroundAndFindView(0, window, dialog, androidx.core.R.id.title) as TextView
        titleView.text = getString(R.string.sl_msg_2101_title)

        val dlgMessage = dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)
        dlgMessage.text = getString(R.string.sl_msg_2101_msg)

        val icon = dialog.findViewById<ImageView>(androidx.core.R.id.icon)
        // ColorUtils is the import alias for ContextCompat, used here to load the ficon06
        // drawable.
        icon.setImageDrawable(ColorUtils.getDrawable(requireActivity(), R.drawable.ficon06))

        val positiveButton = dialog.findViewById<Button>(R.id.button_positive)
        positiveButton.text = getString(R.string.sl_msg_2101_btn1)
        // Each listener shares one class and is told apart only by its index, so the index is what
        // ties a button to its action.
        positiveButton.setOnClickListener(DialogButtonClickListener3(this, 0))

        val negativeButton = dialog.findViewById<Button>(R.id.button_negative)
        negativeButton.text = getString(R.string.sl_msg_2101_btn2)
        negativeButton.setOnClickListener(DialogButtonClickListener3(this, 1))

        val closeButton = dialog.findViewById<Button>(R.id.close_button)
        closeButton.setOnClickListener(DialogButtonClickListener3(this, 2))

        return dialog
    }

    companion object {
        const val defaultCode = 0
    }
}
