/*
 * Builds a modal dialog with a title, a message and OK, Cancel and close buttons, each routed to a
 * DialogClickListener with its own code.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

class UpdateDialogFragment : ConfigDialogFragment() {

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Throws if the fragment is not attached to an activity when the dialog is created.
    val context = activity!!
    val dialog = Dialog(context, R.style.DialogAnimTheme)
    val topView = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default)

    val titleView = CalcUtils.setBackgroundAndFindView(0, topView, dialog, androidx.core.R.id.title) as TextView
    titleView.text = getString(R.string.pref_exch_update)

    val messageView = dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)
    messageView.text = getString(R.string.msg_rate_note7)

    val positiveButton = dialog.findViewById<Button>(R.id.button_positive)
    positiveButton.text = getString(R.string.generic_msg_ok)
    // Codes 0, 1 and 2 tell the shared listener type which button was pressed: OK, Cancel or
    // close.
    positiveButton.setOnClickListener(DialogClickListener(this, 0))

    val negativeButton = dialog.findViewById<Button>(R.id.button_negative)
    negativeButton.text = getString(R.string.generic_msg_cancel)
    negativeButton.setOnClickListener(DialogClickListener(this, 1))

    dialog.findViewById<Button>(R.id.close_button).setOnClickListener(DialogClickListener(this, 2))

    return dialog
  }

  companion object {
    const val DEFAULT_VALUE: Int = 0
  }
}

/**
 * Lets the same class be referred to as ConfirmDialogFragment.
 */
typealias ConfirmDialogFragment = UpdateDialogFragment
