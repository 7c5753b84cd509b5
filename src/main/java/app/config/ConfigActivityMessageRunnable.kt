/*
 * Shows one piece of ConfigActivity feedback picked by caseId: the version info dialog, one of two
 * long toasts, or a support-key result dialog with its own icon. As a Runnable it can be posted to
 * run later against the activity it holds.
 */
package app.config

import android.widget.Toast
import dialogs.DialogFactory
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity

internal class ConfigActivityMessageRunnable(
    private val caseId: Int,
    private val activity: ConfigActivity,
) : Runnable {
    override fun run() {
        // Case 0 opens VersionInfoDialog, 1 and 2 show toasts, and 3 shows the invalid support-key
        // dialog.
        when (caseId) {
            0 -> {
                val dialogFragment = VersionInfoDialog()
                dialogFragment.show(activity.supportFragmentManager, "")
            }
            1 -> {
                Toast.makeText(activity, activity.getString(R.string.config_msg_ver2), Toast.LENGTH_LONG).show()
            }
            2 -> {
                Toast.makeText(activity, activity.getString(R.string.sk_error), Toast.LENGTH_LONG).show()
            }
            3 -> {
                val dialogFragment = DialogFactory.create(
                    activity.getString(R.string.sk_invalid),
                    activity.getString(R.string.pref_support_key),
                    R.drawable.ficon10, activity
                )
                dialogFragment.show(activity.supportFragmentManager, "")
            }
            else -> {
                val dialogFragment = DialogFactory.create(
                    activity.getString(R.string.sk_valid),
                    activity.getString(R.string.pref_support_key),
                    R.drawable.ficon09, activity
                )
                dialogFragment.show(activity.supportFragmentManager, "")
            }
        }
    }
}
