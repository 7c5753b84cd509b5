/*
 * Builds the dialog that asks whether to apply the settings. It opens a Dialog with the
 * DialogAnimTheme style and fills the title and message from string resources. It then labels the
 * OK and cancel buttons and gives the OK, cancel and close buttons each an ApplyClickListener,
 * which the indexes 0, 1 and 2 tell apart.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

// ---------------------------------------------------------------------------
// 設定適用の確認ダイアログ
// ---------------------------------------------------------------------------
class ConfigConfirmDialog : ConfigDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached to an activity when the dialog is
        // created.
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)
        CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default).let { setup ->
            val caption = getString(R.string.cfg_btn_caption)
            // The returned view is cast to TextView, so the cast throws if the title id does not
            // resolve to a TextView.
            val genericMsg = CalcUtils.setBackgroundAndFindView(0, setup, dialog, androidx.core.R.id.title) as TextView
            genericMsg.text = caption
            val textView = dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)
            val confirmMessage = getString(R.string.cfg_btn_confirm)
            textView.text = confirmMessage
            val btnOk = dialog.findViewById<Button>(R.id.button_positive)
            btnOk.text = getString(R.string.generic_msg_ok)
            // Index 0 marks OK, cancel gets 1 and the close button 2, so one listener class can
            // serve all three buttons.
            btnOk.setOnClickListener(ApplyClickListener(this, 0))

            val btnCancel = dialog.findViewById<Button>(R.id.button_negative)
            btnCancel.text = getString(R.string.generic_msg_cancel)
            btnCancel.setOnClickListener(ApplyClickListener(this, 1))
            dialog.findViewById<Button>(R.id.close_button).setOnClickListener(ApplyClickListener(this, 2))
        }
        return dialog
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
