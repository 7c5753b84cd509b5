/*
 * Builds a dialog with a title, a message that contains the application name, and two buttons.
 * Both buttons use ExitButtonListener and differ only in the code they pass.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import jp.co.quadedex.calcbas.R

class ThankYouDialogFragment : BaseDialogFragment() {
    val TAG = "ThankYouDialogFlagment"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)

        // The window is set up first and its result is passed on. The view that comes back is cast
        // to TextView, so a view of another type throws ClassCastException.
        val title = CalcUtils.setBackgroundAndFindView(
            0,
            CalcUtils.setupDialogWindow(dialog, 1, 1024, 256, R.layout.fragment_ok),
            dialog,
            androidx.core.R.id.title
        ) as TextView
        title.text = this.getString(R.string.msg_shop_oktitle)

        val msgView = dialog.findViewById<TextView>(com.daasuu.bl.R.id.message)
        val msg = this.getString(R.string.msg_shop_okmain)
        val appName = this.getString(R.string.ApplicationName)
        // The message string is a format pattern, and the application name fills its placeholder,
        // for example "%s" becomes the app name.
        msgView.text = String.format(msg, appName)


        val okButton = dialog.findViewById<Button>(R.id.button_positive)
        okButton.setText(this.getString(R.string.generic_msg_ok))
        // The OK button passes 0 and the close button passes 1, so the shared listener can tell
        // them apart.
        okButton.setOnClickListener(
            ExitButtonListener(
                this,
                0
            )
        )
        dialog.findViewById<Button>(R.id.close_button)
            .setOnClickListener(
                ExitButtonListener(
                    this,
                    1
                )
            )
        return dialog
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
