/*
 * Shows a dialog that displays url and asks the user whether to open it. The OK, Cancel and close
 * buttons each get a DialogClickListener, with action 0, 1 or 2.
 */
package app.gallery

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.CalcUtils
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryActivity

class UrlDialogFragment : DialogFragment() {
    /**
     * Must be non-null by the time OK is pressed, because action 0 reads it with !!. url must be
     * set before onCreateDialog, which is the only place it is written into message2.
     */
    var galleryActivity: GalleryActivity? = null
    var url = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Each looked-up view is cast without a null check, so fragment_default must contain all
        // of them or dialog creation throws.
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)

        val dialog_title = CalcUtils.setBackgroundAndFindView(
            0,
            CalcUtils.setupDialogWindow(
                dialog,
                1,
                1024,
                256,
                R.layout.fragment_default
            ),
            dialog,
            androidx.core.R.id.title
        ) as TextView
        dialog_title.text = getString(R.string.gal_url_title)
        val dialog_message = dialog.findViewById<View>(com.daasuu.bl.R.id.message) as TextView
        dialog_message.text = getString(R.string.gal_url_msg1)
        val message2 = dialog.findViewById<View>(R.id.message2) as TextView
        message2.visibility = View.VISIBLE
        message2.text = url
        val positiveButton = dialog.findViewById<View>(R.id.button_positive) as Button
        positiveButton.text = getString(R.string.generic_msg_ok)
        positiveButton.setOnClickListener(DialogClickListener(this, 0))
        val negativeButton = dialog.findViewById<View>(R.id.button_negative) as Button
        negativeButton.text = getString(R.string.generic_msg_cancel)

        negativeButton.setOnClickListener(DialogClickListener(this, 1))
        val close_button = dialog.findViewById<View>(R.id.close_button) as Button
        close_button.setOnClickListener(DialogClickListener(this, 2))
        return dialog
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
