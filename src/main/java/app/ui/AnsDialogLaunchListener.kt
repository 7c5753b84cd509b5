/*
 * Turns a long press into launching the AnsDialog screen through the main activity's
 * exportLauncher, then dismisses the CopyFragment; with no main activity the launch is skipped.
 */
package app.ui

import android.content.Intent
import android.view.View
import jp.co.quadedex.calcbas.dialog.AnsDialog

class AnsDialogLaunchListener(
    val dialog: CopyFragment
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val dialog = this.dialog
        dialog.mainActivity?.apply {
            this.exportLauncher.launch(
                Intent(
                    this,
                    AnsDialog::class.java
                ).apply {
                    putExtra("pref_cset_name", "")
                }
            )
        }
        dialog.dismiss()
        // Returning true consumes the long press.
        return true
    }
}
