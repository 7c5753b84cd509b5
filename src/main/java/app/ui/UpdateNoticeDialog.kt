/*
 * Builds an update notice dialog from the fragment_default layout, with a title, a version
 * message, and OK, Cancel and close buttons, each wired to DialogButtonListener3 with index 0, 1
 * or 2.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import jp.co.quadedex.calcbas.R

class UpdateNoticeDialog : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = Dialog(requireActivity(), R.style.DialogAnimTheme)
        // Window setup takes the fixed arguments 1, 1024 and 256 and returns the root view used
        // for the title lookup.
        val root = CalcUtils.setupDialogWindow(
            builder, 1, 1024, 256, R.layout.fragment_default
        )
        val title = CalcUtils.setBackgroundAndFindView(
            0, root, builder, androidx.core.R.id.title
        ) as TextView
        title.text = getString(R.string.grpCaption13)
        // The other views are looked up on the dialog itself, so setupDialogWindow must already
        // have set its content, or findViewById returns null and the assignments throw.
        val message = builder.findViewById<TextView>(com.daasuu.bl.R.id.message)
        message.text = getString(R.string.config_msg_ver1)
        val buttonPos = builder.findViewById<Button>(R.id.button_positive)
        buttonPos.text = getString(R.string.generic_msg_ok)
        buttonPos.setOnClickListener(DialogButtonListener3(this, 0))
        val buttonNeg = builder.findViewById<Button>(R.id.button_negative)
        buttonNeg.text = getString(R.string.generic_msg_cancel)
        buttonNeg.setOnClickListener(DialogButtonListener3(this, 1))
        val closeButton = builder.findViewById<Button>(R.id.close_button)
        closeButton.setOnClickListener(DialogButtonListener3(this, 2))
        return builder
    }

    companion object {
        const val defaultValue = 0
    }


}
