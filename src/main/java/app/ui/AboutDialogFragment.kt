/*
 * Builds the about dialog from the okicon layout. It fills the title, message and icon from string
 * and drawable resources and labels the positive button. Both the positive and close buttons are
 * wired to DismissDialogClickListener, using modes 0 and 1.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import jp.co.quadedex.calcbas.R

class AboutDialogFragment : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireActivity() throws if the fragment is not attached, so this dialog can only be
        // built while the fragment has an activity.
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        // Set up the dialog window with the okicon layout and look up its title view
        (CalcUtils.setBackgroundAndFindView(
            0,
            CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_okicon),
            dialog,
            androidx.core.R.id.title
        ) as TextView).setText(getString(R.string.home_menu_item0a))
        (dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)).setText(getString(R.string.setsel_main_note))
        (dialog.findViewById<ImageView>(androidx.core.R.id.icon)).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ficon06))
        dialog.findViewById<Button>(R.id.button_positive).apply {
            text = getString(R.string.generic_msg_ok)
            // The labelled this@ is required because inside apply the bare this is the Button, not
            // the fragment the listener expects.
            setOnClickListener(DismissDialogClickListener(this@AboutDialogFragment, 0))
        }
        dialog.findViewById<Button>(R.id.close_button).setOnClickListener(DismissDialogClickListener(this, 1))
        return dialog
    }
}
