/*
 * Handles the buttons of CsetResetDialog. The positive button resets the selected preset set to
 * factory values, saves the selected sets and shows a toast. Every button then dismisses the
 * dialog.
 */
package app.config

import android.view.View
import android.widget.Toast
import jp.co.quadedex.calcbas.R

class ResetConfirmListener(private val dialog: CsetResetDialog, private val which: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (which) {
            BUTTON_POSITIVE -> {
                (dialog.configActivity?.pagerAdapter?.getItemInstanced(0) as ConfigFragment?)?.let {
                    it.resetPresetCSetToFactory(it.prefInfo.setstr_sel)
                    // Saving follows the reset so the stored sets include it. Saving and the toast
                    // are skipped when pager page 0 is not a ConfigFragment.
                    dialog.configActivity!!.saveSelectedSets(3, true)
                    Toast.makeText(dialog.activity, dialog.getString(R.string.config_msg_csetResetDone), Toast.LENGTH_SHORT).show()
                }
                dialog.dismiss()
            }
            BUTTON_NEGATIVE -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }

    companion object {
        private const val BUTTON_POSITIVE = 0
        private const val BUTTON_NEGATIVE = 1
    }
}
