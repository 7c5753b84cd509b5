/*
 * Builds a dialog from fragment_two_import whose title and message come from the
 * config_msg_gds_restore and config_msg_gds_load1 strings, with an icon and three buttons. All
 * three buttons share ImportPrefsClickListener and are told apart by mode: 0 for OK, 1 for cancel
 * and 2 for the close button. What each button actually does is therefore decided in that
 * listener, not here.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

class GdsLoadDialogFragment : ConfigDialogFragment() {
    @JvmField
    val TAG = "ConfigLoadDialogGDFragment"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // getActivity()!! throws if the fragment is not attached when the dialog is created.
        val dialog: Dialog = Dialog(getActivity()!!, R.style.DialogAnimTheme)
        // The window gets 1, 1024 and 256, the same values VersionCheckDialogFragment passes; only
        // the layout differs. The layout must hold the title, message, icon and button ids, or the
        // casts below throw.
        val dialogLayout = CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_two_import)
        (CalcUtils.setBackgroundAndFindView(0, dialogLayout, dialog, androidx.core.R.id.title) as TextView).setText(getString(R.string.config_msg_gds_restore))
        (dialog.findViewById(R.id.message) as TextView).setText(getString(R.string.config_msg_gds_load1))
        val placeholder = dialog.findViewById(androidx.core.R.id.icon) as ImageView
        val context = getActivity()!!
        placeholder.setImageDrawable(com.bumptech.glide.c_2.q0(context, R.drawable.ficon04))
        val yes_button = dialog.findViewById(R.id.button_positive) as Button
        yes_button.setText(getString(R.string.generic_msg_ok))
        yes_button.setOnClickListener(ImportPrefsClickListener(this, 0))
        val no_button = dialog.findViewById(R.id.button_negative) as Button
        no_button.setText(getString(R.string.generic_msg_cancel))
        no_button.setOnClickListener(ImportPrefsClickListener(this, 1))
        (dialog.findViewById(R.id.close_button) as Button).setOnClickListener(ImportPrefsClickListener(this, 2))
        return dialog
    }

    companion object {
        const val DEFAULT_CODE: Int = 0
    }
}
