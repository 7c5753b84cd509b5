/*
 * Click handler for a TaxCopyDialog. Action 0 copies the dialog's message to the clipboard as
 * plain text and confirms with a Toast below Android 13 (TIRAMISU) or a styled snackbar from that
 * level on, then dismisses; any other action only dismisses.
 */
package app.colorpicker

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.Toast
import snackbar.SnackbarBuilder
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.dialog.TaxDialog

class CopyClickListener(
    dialog: TaxDialog.TaxCopyDialog, callAct: Int
) : View.OnClickListener {

    private val action: Int = callAct
    private val dlg: TaxDialog.TaxCopyDialog = dialog

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Needs the dialog attached to an activity: with a null activity, the cast of null
                // to ClipboardManager throws.
                val clipboard =
                    dlg.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is left empty; only the message text is copied.
                val clipData = ClipData.newPlainText("", dlg.message)
                clipboard.setPrimaryClip(clipData)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Toast.makeText(
                        dlg.activity!!,
                        dlg.getString(R.string.msg_copy),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Snackbar表示
                    val opt = SnackbarBuilder(dlg.activity!!)
                    opt.text = dlg.getString(R.string.msg_copy)
                    opt.textColor = Color.BLACK
                    opt.backgroundColor = Color.argb(255, 255, 255, 225)
                    opt.applyStyle()
                    opt.setActionColor(Color.BLUE)
                    opt.margin = 48
                    opt.duration = 1
                    opt.show()
                }
                // Dismissed after the confirmation is shown, in both version branches.
                dlg.dismiss()
            }

            1 -> {
                dlg.dismiss()
            }

            else -> {
                dlg.dismiss()
            }
        }
    }
}
