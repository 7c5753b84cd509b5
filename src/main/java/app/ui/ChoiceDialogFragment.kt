/*
 * Builds a choice dialog from the fields set on this fragment and reports the user's pick through
 * onResult. onCreateDialog reads title, message, secondaryText and hideNegative only once, so they
 * must be assigned before the dialog is created. Each button gets a DialogButtonListener2 with its
 * own index, and that listener maps the click to a result code and dismisses the fragment.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import jp.co.quadedex.calcbas.R

class ChoiceDialogFragment : ConfigDialogFragment() {

    var title = ""
    var message = ""
    val secondaryText = ""
    /**
     * Receives 1 for OK, 2 for the second positive button, and 0 for cancel or close; if it is
     * left null, clicks only dismiss the dialog.
     */
    var onResult: ((Int) -> Unit)? = null
    var hideNegative = false

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // Throws if configActivity is null, so the fragment must be hosted where that property is
        // set.
        val host = configActivity!!
        val dialog = Dialog(host, R.style.DialogAnimTheme)
        (CalcUtils.setBackgroundAndFindView(
            0,
            CalcUtils.setupDialogWindow(
                dialog,
                1,
                1024,
                256,
                R.layout.fragment_default
            ),
            dialog,
            R.id.title
        ) as TextView).setText(title)
        dialog.findViewById<TextView>(R.id.message).setText(message)
        val button = dialog.findViewById<Button>(R.id.button_positive)
        button.setText(getString(R.string.generic_msg_ok))
        button.setOnClickListener(DialogButtonListener2(this, 0))
        val button1 = dialog.findViewById<Button>(R.id.button_positive2)
        // 8 is View.GONE, so the second positive button stays hidden even though its text and
        // listener are set below.
        button1.setVisibility(8)
        button1.setText(secondaryText)
        button1.setOnClickListener(DialogButtonListener2(this, 1))
        val button2 = dialog.findViewById<Button>(R.id.button_negative)
        button2.setText(getString(R.string.generic_msg_cancel))
        button2.setOnClickListener(DialogButtonListener2(this, 2))
        if (hideNegative) {
            button2.setVisibility(8)
        }
        dialog.findViewById<Button>(R.id.close_button)
            .setOnClickListener(DialogButtonListener2(this, 3))
        return dialog
    }
}
