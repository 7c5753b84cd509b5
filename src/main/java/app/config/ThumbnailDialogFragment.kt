/*
 * Builds the thumbnail dialog from fragment_default, setting its title and message. It attaches a
 * ThumbnailClearClickListener to each of its three buttons. Only the index tells the listeners
 * apart: 0 for OK, 1 for cancel and 2 for close.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

class ThumbnailDialogFragment : ConfigDialogFragment() {
    private val tag = "ThumbnailDialogFlagment"
    /**
     * Exposes the private tag for log output.
     */
    val logTag get() = tag
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! requires the fragment to be attached when the dialog is built.
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)
        (CalcUtils.setBackgroundAndFindView(0, CalcUtils.setupDialogWindow(dialog, 1, 1024, 256,
            R.layout.fragment_default
        ), dialog, R.id.title) as TextView).text = getString(R.string.config_msg_thumb_title)
        dialog.findViewById<TextView>(R.id.message).text = getString(R.string.config_msg_thumb_main)
        dialog.findViewById<Button>(R.id.button_positive).run {
            text = getString(R.string.generic_msg_ok)
            setOnClickListener(ThumbnailClearClickListener(this@ThumbnailDialogFragment, 0))
        }
        dialog.findViewById<Button>(R.id.button_negative).run {
            text = getString(R.string.generic_msg_cancel)
            setOnClickListener(ThumbnailClearClickListener(this@ThumbnailDialogFragment, 1))
        }
        dialog.findViewById<Button>(R.id.close_button).run {
            setOnClickListener(ThumbnailClearClickListener(this@ThumbnailDialogFragment, 2))
        }
        return dialog
    }
}
