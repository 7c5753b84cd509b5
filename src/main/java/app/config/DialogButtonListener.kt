/*
 * Handles the buttons of PermissionDialogFragment. Index 0 is OK; any other index only dismisses.
 * OK looks up pager page 0 as a ConfigFragment, then starts a main-thread coroutine chosen by the
 * dialog's page. The coroutine requests or checks the permission, and on success opens the share
 * page or app info.
 */
package app.config

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DialogButtonListener (private val dialog: PermissionDialogFragment, private val which: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (which) {
            0 -> {
                val configActivity = dialog.configActivity
                (configActivity?.pagerAdapter?.getItemInstanced(0) as ConfigFragment?)?.let {
                    // The page-2 branch asks the activity itself, but it is nested here too. So
                    // nothing runs when pager page 0 is not a ConfigFragment, and any page other
                    // than 0, 1 or 2 also does nothing.
                    when (dialog.page) {
                        PermissionDialogFragment.defaultPage -> {
                            GlobalScope.launch(Dispatchers.Main) {
                                val ok = it.requestPermistion()
                                if (ok) {
                                    it.starSharePage()
                                }
                            }
                        }
                        1 -> {
                            GlobalScope.launch(Dispatchers.Main) {
                                val ok = it.checkPermistionSuspend()
                                if (ok) {
                                    it.starAppInfoLostfocus()
                                }
                            }
                        }
                        2 -> {
                            dialog.configActivity?.let { activity ->
                                GlobalScope.launch(Dispatchers.Main) {
                                    activity.requestPermistion()
                                }
                            }
                        }
                    }
                }
                // Dismissal does not wait for the launched coroutine. That coroutine holds the
                // fragment or activity reference, not the dialog.
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
