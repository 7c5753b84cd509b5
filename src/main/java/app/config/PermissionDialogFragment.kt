/*
 * Builds the storage-permission dialog: a title and message from resources, an OK button, and a
 * close button. Each button gets a DialogButtonListener with its own index. The page argument
 * tells that listener which permission flow OK starts.
 */
package app.config

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.ui.CalcUtils
import app.ui.ConfigDialogFragment
import jp.co.quadedex.calcbas.R

class PermissionDialogFragment : ConfigDialogFragment() {
    var page = defaultPage

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // ARG_PAGE is a string. When it is absent, the page is 0; a non-numeric value makes toInt
        // throw.
        page = (arguments?.getString("ARG_PAGE") ?: "0").toInt()
        val dialog = Dialog(activity!!, R.style.DialogAnimTheme)
        (CalcUtils.setBackgroundAndFindView(0, CalcUtils.setupDialogWindow(dialog, 1, 1024, 256,
            R.layout.fragment_ok
        ), dialog, R.id.title) as TextView).text = getString(R.string.perm_write_storage_title)
        dialog.findViewById<TextView>(R.id.message).text = getString(R.string.perm_write_storage_msg)
        dialog.findViewById<Button>(R.id.button_positive).run {
            text = getString(R.string.generic_msg_ok)
            setOnClickListener(DialogButtonListener(this@PermissionDialogFragment, 0))
        }
        dialog.findViewById<Button>(R.id.close_button).run {
            // Index 1 makes the listener only dismiss.
            setOnClickListener(DialogButtonListener(this@PermissionDialogFragment, 1))
        }
        return dialog
    }

    companion object {
        const val defaultPage = 0
    }
}
