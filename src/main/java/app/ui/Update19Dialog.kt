/*
 * Builds this fragment's dialog from the fragment_two_tuto layout, with a title, message, icon and
 * three buttons whose texts come from the sl_msg_1901 strings. Each button gets a
 * DialogButtonListener holding this fragment and the button's own index, so the listener can tell
 * the buttons apart by that number.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat as ColorUtils
import jp.co.quadedex.calcbas.R

class Update19Dialog : BaseDialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val dialogTag: String = "Update19DialogFragment"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        // The view returned here is cast to TextView, and the ids below are used without null
        // checks. Each id must therefore exist in the layout with the matching view type.
        CalcUtils.setBackgroundAndFindView(0,CalcUtils.setupDialogWindow(dialog,1,1024,256,R.layout.fragment_two_tuto), dialog, androidx.core.R.id.title).let { _title ->
            (_title as TextView).text = getString(R.string.sl_msg_1901_title)
        }
        dialog.findViewById<TextView>(com.daasuu.bl.R.id.message).let { _message ->
            _message.text = getString(R.string.sl_msg_1901_msg)
        }
        dialog.findViewById<ImageView>(androidx.core.R.id.icon).let {
            it.setImageDrawable(ColorUtils.getDrawable(requireActivity(),R.drawable.ficon06))
        }
        dialog.findViewById<android.widget.Button>(R.id.button_positive).let { _button ->
            _button.text = getString(R.string.sl_msg_1901_btn1)
            _button.setOnClickListener(DialogButtonListener(this, 0))
        }
        dialog.findViewById<Button>(R.id.button_negative).let { _button ->
            _button.text = getString(R.string.sl_msg_1901_btn2)
            _button.setOnClickListener(DialogButtonListener(this, 1))
        }
        dialog.findViewById<android.widget.Button>(R.id.close_button).let {
            // The close button gets index 2, after 0 for the positive button and 1 for the
            // negative one.
            it.setOnClickListener(DialogButtonListener(this,2))
        }
        return dialog
    }
}
