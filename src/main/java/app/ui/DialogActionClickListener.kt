/*
 * Maps a fixed action code to one effect on a `KeytopEditDialogFragment`. Codes 0–4 set
 * `sizeIndex` and refresh the size switches. Code 5 shows error dialog 8 over the fragment's
 * activity. Code 6 and any other code dismiss the dialog.
 */
package app.ui

import android.view.View
import ui.screen.ScreenFactory

public class DialogActionClickListener(
    private val dialog: KeytopEditDialogFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            // `sizeIndex` is always the action minus 2; for example, action 3 gives 1, and actions
            // 0–4 cover -2 through 2.
            0 -> {
                dialog.sizeIndex = -2
                dialog.refreshSizeSwitches()
            }
            1 -> {
                dialog.sizeIndex = -1
                dialog.refreshSizeSwitches()
            }
            2 -> {
                dialog.sizeIndex = 0
                dialog.refreshSizeSwitches()
            }
            3 -> {
                dialog.sizeIndex = 1
                dialog.refreshSizeSwitches()
            }
            4 -> {
                dialog.sizeIndex = 2
                dialog.refreshSizeSwitches()
            }
            5 -> {
                ScreenFactory.createErrorDialog(
                    dialog.requireActivity(),
                    8
                ).show(dialog.requireActivity().supportFragmentManager, "")
            }
            6 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
