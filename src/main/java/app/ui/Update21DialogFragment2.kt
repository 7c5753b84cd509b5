/*
 * Builds a custom Dialog for the 2501 notice. setupDialogWindow sets up the dialog window with
 * fragment_two_tuto, and setBackgroundAndFindView returns the title TextView to fill. The message,
 * icon and buttons are then looked up on the same dialog, so each id must exist in that layout or
 * the lookups return null and the assignments throw. DialogButtonListener4 decides what happens on
 * each click: OK passes mode 0 and close passes mode 1.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.R.id as IdResources
import androidx.core.content.ContextCompat as ColorUtils
import jp.co.quadedex.calcbas.R
import app.ui.CalcUtils.setupDialogWindow
import app.ui.CalcUtils.setBackgroundAndFindView

/**
 * Dialog showing the sl_msg_2501 notice with an OK button; the negative
 * button is hidden and the close button dismisses it.
 */
internal class Update21DialogFragment2 : BaseDialogFragment() {
    val TAG: String = "Update21DialogFragment"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        (setBackgroundAndFindView(
            0, setupDialogWindow(
                dialog,
                1, flags = 1024, value = 256,
                layout = R.layout.fragment_two_tuto
            ), dialog,
            IdResources.title
        ) as TextView).text = getString(R.string.sl_msg_2501_title)
        // The message id comes from the com.daasuu.bl library's R class, not the app's R class.
        dialog.findViewById<TextView>(com.daasuu.bl.R.id.message).text = getString(R.string.sl_msg_2501_msg)
        dialog.findViewById<ImageView>(IdResources.icon).setImageDrawable(ColorUtils.getDrawable(requireActivity(), R.drawable.ficon06))

        dialog.findViewById<Button>(R.id.button_positive).apply {
            text = getString(R.string.generic_msg_ok)
            setOnClickListener(DialogButtonListener4(this@Update21DialogFragment2, 0))
        }
        // GONE, unlike INVISIBLE, frees the space, so OK is the only action button shown.
        dialog.findViewById<Button>(R.id.button_negative).visibility = View.GONE
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(
            DialogButtonListener4(this, 1)
        )
        return dialog
    }

    companion object {
        const val DEFAULT_MODE = 0x00
    }
}
