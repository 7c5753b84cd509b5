/*
 * Builds a dialog with a title, guide text, an empty text field and three buttons for entering a
 * support key. The OK button hands the EditText and this fragment to ActionClickListener with code
 * 14, which handles the entered text. The cancel and close buttons only dismiss.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.ui.ConfigDialogFragment
import app.ui.click.ActionClickListener
import app.ui.CalcUtils.setBackgroundAndFindView
import app.ui.CalcUtils.setupDialogWindow
import jp.co.quadedex.calcbas.R

class SupportDialogFragment : ConfigDialogFragment() {

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val activity = getActivity()!!
    val dialog = Dialog(activity, R.style.DialogAnimTheme)

    // --- view init ---
    val l = R.layout.fragment_edit_support
    val res = setupDialogWindow(dialog, 1, 1024, 256, l)
    val titleFrame = setBackgroundAndFindView(0, res, dialog, androidx.core.R.id.title)
    val titleTv: TextView = titleFrame as TextView
    titleTv.setText(getString(R.string.pref_support_key))

    val msgTv: TextView = dialog.findViewById(com.daasuu.bl.R.id.message)
    msgTv.setText(getString(R.string.sk_guide))

    val et: EditText = dialog.findViewById(R.id.edit)
    // The field is set to empty each time the dialog is built.
    et.setText("", TextView.BufferType.NORMAL)

    val b1: Button = dialog.findViewById(R.id.button_positive)
    b1.setText(getString(R.string.generic_msg_ok))
    // Unlike cancel and close, OK does not call dismiss here; whether the dialog closes after OK
    // is left to ActionClickListener.
    b1.setOnClickListener(ActionClickListener(14, et, this))

    val b2: Button = dialog.findViewById(R.id.button_negative)
    b2.setText(getString(R.string.generic_msg_cancel))
    b2.setOnClickListener { dismiss() }

    val b3: Button = dialog.findViewById(R.id.close_button)
    b3.setOnClickListener { dismiss() }

    return dialog
  }

  companion object {
    const val mode = 0
  }

}
