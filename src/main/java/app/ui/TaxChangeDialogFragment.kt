/*
 * Builds the tax-change dialog from the fragment_three2 layout, using the third comma-separated
 * field of the ARG_KEY argument in the message. Four buttons share DialogButtonClickListener6,
 * each with its own code, so that listener decides what each button does. Creating the dialog also
 * calls markTutorialDone on the main activity.
 */
package app.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.quadedex.calcbas.R

class TaxChangeDialogFragment : BaseDialogFragment() {
    val logTag = "TaxChangeDialogFragment"
    var argument: String = ""

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument becomes an empty string.
        argument = arguments?.getString("ARG_KEY") ?: ""
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        // ColorDrawable(0) gives the window a fully transparent background.
        CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_three2).setBackgroundDrawable(ColorDrawable(0))
        // The argument needs at least three fields. For "a,b,c" the message shows "c", but an
        // empty or shorter argument makes parts[2] throw.
        val parts = argument.split(",")
        dialog.findViewById<TextView>(R.id.title).text = getString(R.string.taxchange_tilte)
        dialog.findViewById<TextView>(R.id.message).text = getString(R.string.taxchange_msg1) + "\n" + parts[2]
        dialog.findViewById<ImageView>(R.id.icon).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ficon13))
        val button = dialog.findViewById<Button>(R.id.button_positive)
        button.text = getString(R.string.taxchange_btn1)
        // Codes passed to the listener: positive 0, neutral 1, negative 2, close 3.
        button.setOnClickListener(DialogButtonClickListener6(this, 0))
        val button2 = dialog.findViewById<Button>(R.id.button_neutral)
        button2.text = getString(R.string.taxchange_btn2)
        button2.setOnClickListener(DialogButtonClickListener6(this, 1))
        val button3 = dialog.findViewById<Button>(R.id.button_negative)
        button3.text = getString(R.string.taxchange_btn3)
        button3.setOnClickListener(DialogButtonClickListener6(this, 2))
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(DialogButtonClickListener6(this, 3))
        // This runs every time the dialog is created, including when it is recreated, and does
        // nothing while mainActivity is null.
        mainActivity?.markTutorialDone()
        return dialog
    }
}
