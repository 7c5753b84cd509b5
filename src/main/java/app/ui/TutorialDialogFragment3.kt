/*
 * Builds a tutorial dialog from fragment_two_tuto with a title, a message, an icon and three
 * buttons. Each button gets an UpdateDialogClickListener with its own code: 0 for positive, 1 for
 * negative and 2 for close. That listener decides what each press does.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.quadedex.calcbas.R

class TutorialDialogFragment3 : BaseDialogFragment() {
    private val tag = "SwipeBSDialogFragment"
    val logTag: String get() = tag

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireActivity() throws when the fragment is not attached, so the dialog can only be
        // built while it is attached.
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        // The window setup is nested inside the title lookup, so it runs with fragment_two_tuto
        // before any view is looked up.
        val title=CalcUtils.setBackgroundAndFindView(0, CalcUtils.setupDialogWindow(dialog, 1, 1024, 256,
            R.layout.fragment_two_tuto
        ), dialog, androidx.core.R.id.title) as TextView

        title.text = getString(R.string.sl_msg_2301_title)

           dialog.findViewById<TextView>(com.daasuu.bl.R.id.message).text =
            getString(R.string.sl_msg_2301_msg)

        val imageView: ImageView = dialog.findViewById(androidx.core.R.id.icon)
        imageView.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ficon16))
        dialog.findViewById<Button>(R.id.button_positive).let {
            it.text = getString(R.string.sl_msg_2301_btn1)
            it.setOnClickListener(UpdateDialogClickListener(this, 0))
        }
        dialog.findViewById<Button>(R.id.button_negative).let {
            it.text = getString(R.string.sl_msg_2301_btn2)
            it.setOnClickListener(UpdateDialogClickListener(this, 1))
        }
        dialog.findViewById<Button>(R.id.close_button).let {
            it.setOnClickListener(UpdateDialogClickListener(this, 2))
        }
        return dialog
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
