/*
 * Builds a reset confirmation dialog whose wording depends on the target page read from the
 * fragment arguments. Page 5 gets the theme-reset title and message, and every other page gets the
 * button-reset wording. The OK, cancel and close buttons each get a ResetClickListener built with
 * this fragment and the index 0, 1 or 2. The parsed page stays in the page field while the dialog
 * is shown.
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
// リセット確認ダイアログ
// ---------------------------------------------------------------------------
class ResetConfirmDialog : ConfigDialogFragment() {
    /**
     * Holds the page parsed in onCreateDialog and stays FIRST_PAGE until then.
     */
    var page = FIRST_PAGE

    /**
     * If ARG_PAGE is not a numeric string, toInt throws NumberFormatException and no dialog is
     * built.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 対象ページは引数 "ARG_PAGE" で受け取る (未指定時は 0)
        page = (arguments?.getString("ARG_PAGE") ?: FIRST_PAGE.toString()).toInt()
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)
        CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default).let { setup ->
            val title = getString(R.string.capMainTitle2a)
            val genericMsg = CalcUtils.setBackgroundAndFindView(0, setup, dialog, androidx.core.R.id.title) as TextView
            val textView = dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)
            // For example, ARG_PAGE "5" selects colsel_caption and config_msg_themeReset, while
            // "3" or a missing argument gives capMainTitle2a and config_msg_buttonReset.
            if (page == 5) {
                genericMsg.text = getString(R.string.colsel_caption)
                textView.text = getString(R.string.config_msg_themeReset)
            } else {
                genericMsg.text = title
                textView.text = getString(R.string.config_msg_buttonReset)
            }
            val btnOk = dialog.findViewById<Button>(R.id.button_positive)
            btnOk.text = getString(R.string.generic_msg_ok)
            // Index 0 marks OK; cancel gets 1 and close 2.
            btnOk.setOnClickListener(ResetClickListener(this, 0))

            val btnCancel = dialog.findViewById<Button>(R.id.button_negative)
            btnCancel.text = getString(R.string.generic_msg_cancel)
            btnCancel.setOnClickListener(ResetClickListener(this, 1))
            dialog.findViewById<Button>(R.id.close_button).setOnClickListener(ResetClickListener(this, 2))
        }
        return dialog
    }

    companion object {
        const val FIRST_PAGE = 0
    }
}
