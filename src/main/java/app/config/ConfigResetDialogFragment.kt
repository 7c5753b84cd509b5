/*
 * Builds the reset-confirmation dialog from a custom two-button layout with a title, a caption, OK
 * and Cancel buttons and a close button. Each button gets its own ResetDialogListener that carries
 * this fragment and an action number. CfgResetDialogFragment is another name for the same class.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

class ConfigResetDialogFragment : ConfigDialogFragment() {

    companion object

    // calcBas4aアプリログ出力用のTag
    val logTag = "ConfigResetDialogFragment"

    /**
     * Needs the fragment attached, because activity!! throws otherwise. The value returned by
     * CalcUtils.setupDialogWindow is handed to setBackgroundAndFindView when the title view is
     * looked up.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // 画面作成
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)
        val dialogCustomFontSize = CalcUtils.setupDialogWindow(dialog,
            1,
            1024,
            256,
            R.layout.fragment_two_default

        )
        val dialogTitle = CalcUtils.setBackgroundAndFindView(0, dialogCustomFontSize, dialog, R.id.title) as TextView
        dialogTitle.text = getString(R.string.cfg_reset)

        val dialogMessage = dialog.findViewById<View>(R.id.message) as TextView
        dialogMessage.text = getString(R.string.cfg_reset_caption)

        val dialogPosShow = dialog.findViewById<View>(R.id.button_positive) as Button
        dialogPosShow.text = getString(R.string.generic_msg_ok)
        // The action numbers are 0 for OK, 1 for Cancel and 2 for the close button, and that
        // number is the only thing that differs between the three listeners.
        val listenerPos = ResetDialogListener(this, 0)
        dialogPosShow.setOnClickListener(listenerPos)

        val dialogNegShow = dialog.findViewById<View>(R.id.button_negative) as Button
        dialogNegShow.text = getString(R.string.generic_msg_cancel)
        val listenerNeg = ResetDialogListener(this, 1)
        dialogNegShow.setOnClickListener(listenerNeg)

        val closeButton = dialog.findViewById<View>(R.id.close_button) as Button
        val listenerClose = ResetDialogListener(this, 2)
        closeButton.setOnClickListener(listenerClose)

        return dialog
    }
}

typealias CfgResetDialogFragment = ConfigResetDialogFragment
