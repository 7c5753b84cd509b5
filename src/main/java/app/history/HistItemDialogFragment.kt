/*
 * Shows the action dialog for one history row and hands each button click to HistItemClickListener
 * with a fixed action code. onAttach captures the host activity, and onCreateDialog reads the row
 * index from the "POS" argument. The listener later reads both values back through this fragment.
 * The dialog is dismissed whenever the fragment pauses.
 */
package app.history

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.CalcUtils
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.hist.HistActivity

class HistItemDialogFragment : DialogFragment() {
    var histActivity: HistActivity? = null
    var position: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Because of this cast, only a HistActivity can host the fragment; any other host throws
        // ClassCastException.
        histActivity = context as HistActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments must be set before the dialog is shown. A missing or blank "POS" keeps
        // position at 0, " 3 " becomes 3, and non-numeric text throws NumberFormatException.
        val args: Bundle = this.arguments!!
        val positionStr: String = (args.getString("POS") ?: "").trim()

        if (positionStr != "") {
            this.position = positionStr.toInt()
        }

        val dialog = Dialog(histActivity!!, R.style.DialogAnimTheme)
        val view: android.view.Window = CalcUtils.setupDialogWindow(dialog, 1, 1024,
            256, R.layout.fragment_hist)

        val alertTitle: TextView =
            CalcUtils.setBackgroundAndFindView(0, view, dialog, androidx.core.R.id.title) as TextView
        alertTitle.text = getString(R.string.hist_msg_item_title)
        val mess: TextView = dialog.findViewById(com.daasuu.bl.R.id.message)
        mess.text = getString(R.string.hist_msg_item_main)
        dialog.findViewById<Button>(R.id.button_ans)
            .setOnClickListener(HistItemClickListener(this, DIALOG_ANS))
        dialog.findViewById<Button>(R.id.button_pin)
            .setOnClickListener(HistItemClickListener(this, DIALOG_PIN))
        dialog.findViewById<Button>(R.id.button_copy)
            .setOnClickListener(HistItemClickListener(this, DIALOG_COPY))
        dialog.findViewById<Button>(R.id.button_delete)
            .setOnClickListener(HistItemClickListener(this, DIALOG_DEL))
        dialog.findViewById<Button>(R.id.button_edit)
            .setOnClickListener(HistItemClickListener(this, DIALOG_EDIT))
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(
            HistItemClickListener(this, DIALOG_CANCEL)
        )

        return dialog
    }

    companion object {

        /**
         * These codes must match the when branches in HistItemClickListener: 0 answer, 1 pin, 2
         * copy, 3 delete and 4 edit memo. Code 5 falls to the close branch.
         */
        private val DIALOG_ANS = 0
        private val DIALOG_PIN = 1
        private val DIALOG_COPY = 2
        private val DIALOG_DEL = 3
        private val DIALOG_EDIT = 4
        private val DIALOG_CANCEL = 5
    }

    /**
     * Dismissing here means the dialog never stays open once the fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }
}
