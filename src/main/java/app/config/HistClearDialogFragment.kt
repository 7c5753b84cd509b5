/*
 * Builds the confirmation dialog for clearing history. It sets the title and message from string
 * resources and wires the OK, Cancel and close buttons to DialogButtonClickListener with codes 0,
 * 1 and 2, which tell the buttons apart.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

class HistClearDialogFragment : ConfigDialogFragment {

    companion object {
        const val PAGE_DEFAULT = 0
    }

    constructor() : super()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        // A missing ARG_PAGE reads as "0". A non-numeric value makes the parse below throw
        // NumberFormatException.
        val arg = args?.getString("ARG_PAGE") ?: "0"
        Integer.parseInt(arg)
        // The fragment must be attached when the dialog is created, or this throws.
        val activity = this.activity!!
        val result = Dialog(activity, R.style.DialogAnimTheme)
        val window = CalcUtils.setupDialogWindow(result, 1, 1024, 256, R.layout.fragment_default)
        var resId: Int = androidx.core.R.id.title
        val title = CalcUtils.findDialogView(0, window, result, resId) as TextView
        title.text = getString(R.string.button_hist_findclear)
        resId = com.daasuu.bl.R.id.message
        result.findViewById<TextView>(resId).text = getString(R.string.button_hist_findclear_main)
        resId = R.id.button_positive
        val button = result.findViewById<Button?>(resId)
        // The fragment_default layout must contain button_positive, button_negative and
        // close_button, or these non-null assertions throw.
        button!!.text = getString(R.string.generic_msg_ok)
        button.setOnClickListener(DialogButtonClickListener(this, 0))
        resId = R.id.button_negative
        val btnNegative = result.findViewById<Button?>(resId)
        btnNegative!!.text = getString(R.string.generic_msg_cancel)
        btnNegative.setOnClickListener(DialogButtonClickListener(this, 1))
        resId = R.id.close_button
        result.findViewById<Button?>(resId)!!.setOnClickListener(DialogButtonClickListener(this, 2))
        return result
    }
}
