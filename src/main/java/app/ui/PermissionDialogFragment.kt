/*
 * Shows a one-button permission notice with a fixed share title and one of two messages, chosen by
 * kind. kind must be set before onCreateDialog runs, because it is read only there. OK and close
 * both use ButtonClickListener, and the indices 0 and 1 tell the two apart.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import jp.co.quadedex.calcbas.R

class PermissionDialogFragment : BaseDialogFragment() {

    var settings: HelpDialogFragment? = null
    var kind = 0

    override fun onCreateDialog(bundle: Bundle?): Dialog {

        val dialog = Dialog(requireActivity(), R.style.DialogAnimTheme)
        (CalcUtils.setBackgroundAndFindView(
            0,
            CalcUtils.setupDialogWindow(
                dialog,
                1,
                1024,
                256,
                R.layout.fragment_ok
            ),
            dialog,
            R.id.title
        ) as TextView).setText(
            getString(R.string.perm_share_title)
        )
        val view = dialog.findViewById<TextView>(R.id.message)
        // 0, which is DEFAULT_KIND, selects the write-storage message; any other value selects the
        // share message.
        if (kind == 0) {
            view.setText(
                getString(R.string.perm_write_storage_msg)
            )
        } else {
            view.setText(
                getString(R.string.perm_share1_msg)
            )
        }
        val button = dialog.findViewById<Button>(R.id.button_positive)
        button.setText(
            getString(R.string.generic_msg_ok)
        )
        button.setOnClickListener(ButtonClickListener(this, 0))
        dialog.findViewById<Button>(R.id.close_button)
            .setOnClickListener(ButtonClickListener(this, 1))
        return dialog
    }

    companion object {
        const val DEFAULT_KIND = 0
    }
}
