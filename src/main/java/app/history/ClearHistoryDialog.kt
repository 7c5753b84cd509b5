/*
 * Confirmation dialog fragment shown over HistActivity before history is cleared. onAttach stores
 * the host, and onCreateDialog builds a styled Dialog on it through CalcUtils. Each button gets a
 * FlagDialogClickListener carrying one of the DELETE_ codes, and the dialog closes whenever the
 * fragment pauses.
 */
package app.history

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.CalcUtils
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.hist.HistActivity

class ClearHistoryDialog : DialogFragment() {
    var activity: HistActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not a HistActivity, so this fragment
        // can only be attached there.
        this.activity = context as HistActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity is set by onAttach, which the fragment lifecycle runs before onCreateDialog.
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)
        val window = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_default)
        val title = CalcUtils.setBackgroundAndFindView(0, window, dialog, R.id.title) as TextView
        title.text = getString(R.string.hist_msg_clear_title)
        val message = dialog.findViewById<TextView>(R.id.message)
        message.text = getString(R.string.hist_msg_clear_pinned)
        val button_positive: Button = dialog.findViewById(R.id.button_positive)
        button_positive.text = getString(R.string.generic_msg_ok)
        button_positive.setOnClickListener(FlagDialogClickListener(this,
            DELETE_POSITIVE))
        val button_negative: Button = dialog.findViewById(R.id.button_negative)
        button_negative.text = getString(R.string.generic_msg_cancel)
        button_negative.setOnClickListener(FlagDialogClickListener(this,
            DELETE_NEGATIVE))
        val button_close: Button = dialog.findViewById(R.id.close_button)
        button_close.setOnClickListener(FlagDialogClickListener(this,
            DELETE_CLOSE))
        return dialog
    }

    override fun onPause() {
        super.onPause()
        // Closing on pause means a backgrounded or recreated screen comes back without this
        // dialog.
        dismiss()
    }

    companion object {

        /**
         * Codes handed to FlagDialogClickListener to tell which of the three buttons was pressed.
         */
        const val DELETE_POSITIVE = 0
        const val DELETE_NEGATIVE = 1
        const val DELETE_CLOSE = 2
        const val RESULT_LOAD = 0
    }
}
