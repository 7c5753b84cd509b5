/*
 * Builds a confirmation dialog for saving the configuration and starts the save as soon as the
 * dialog is created. The positive button starts disabled with a working label. Once
 * updateListsToPref finishes on the app-wide coroutine scope, a TaskRunnable with code 16 is
 * posted to the UI thread with that button and this fragment. Every button dismisses the dialog,
 * and nothing here cancels the launched save.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.dispatch3.TaskRunnable
import app.ui.AppState
import app.ui.ConfigDialogFragment
import app.ui.CalcUtils.setBackgroundAndFindView
import app.ui.CalcUtils.setupDialogWindow
import jp.co.quadedex.calcbas.R
import kotlinx.coroutines.launch

class ConfigSaveDialogFragment : ConfigDialogFragment() {
  val logTag = "ConfigSaveDialogFragment"

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val activity = getActivity()!!
    val dialog = Dialog(activity, R.style.DialogAnimTheme)

    val l = R.layout.fragment_default
    val res = setupDialogWindow(dialog, 1, 1024, 256, l)
    val title = setBackgroundAndFindView(0, res, dialog, androidx.core.R.id.title)
    val titleTv: TextView = title as TextView
    titleTv.setText(getString(R.string.cfg_save))

    val contentTv: TextView = dialog.findViewById(com.daasuu.bl.R.id.message)
    contentTv.setText(getString(R.string.cfg_save_confirm))

    val b1 = dialog.findViewById<Button>(R.id.button_positive)
    b1.setText(getString(R.string.generic_msg_working))
    b1.setEnabled(false)
    // The disabled positive button gets the negative-style background while the save is running.
    b1.setBackgroundResource(R.drawable.bt_dialog_negative)
    b1.setOnClickListener { dismiss() }

    val b2 = dialog.findViewById<Button>(R.id.button_negative)
    b2.setText(getString(R.string.generic_msg_cancel))
    b2.setOnClickListener { dismiss() }

    val b3 = dialog.findViewById<Button>(R.id.close_button)
    b3.setOnClickListener { dismiss() }

    val db = AppState.app!!
    // start save
    db.appScope.launch {
      configActivity!!.updateListsToPref()
      AppState.activity!!.runOnUiThread(TaskRunnable(16, b1, this@ConfigSaveDialogFragment))
    }

    return dialog
  }

  companion object {
    const val mode = 0
  }
}
