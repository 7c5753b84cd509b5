/*
 * Creates the dialog that asks to apply exchange rates, with a pref_exch_apply title, the
 * msg_rate_note6 message and OK, Cancel and close buttons. All three buttons share
 * RateApplyClickListener, with codes 0, 1 and 2. These codes pick its apply, cancel and
 * fall-through close branches, so only OK changes any data.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

class RateApplyDialog : ConfigDialogFragment() {
    companion object {
        const val defaultCode = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)
        (CalcUtils.setBackgroundAndFindView(0, CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default), dialog, androidx.core.R.id.title) as TextView).setText(getString(R.string.pref_exch_apply))
        // The message view is found by an id from the com.daasuu.bl resources, so the layout has
        // to contain that id.
        dialog.findViewById<TextView>(com.daasuu.bl.R.id.message).setText(getString(R.string.msg_rate_note6))
        val button = dialog.findViewById<Button>(R.id.button_positive)
        button.setText(getString(R.string.generic_msg_ok))
        button.setOnClickListener(RateApplyClickListener(this, 0))
        val button1 = dialog.findViewById<Button>(R.id.button_negative)
        button1.setText(getString(R.string.generic_msg_cancel))
        button1.setOnClickListener(RateApplyClickListener(this, 1))
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(RateApplyClickListener(this, 2))
        return dialog
    }
}
