/*
 * Handles the version-check dialog buttons: code 0 launches ConfigSaveCoroutine on the config
 * activity's scope, while 1 and any other code only dismiss.
 */
package app.config

import android.view.View
import android.widget.Toast
import app.ui.DebugLog
import coroutines.CoroutineLauncher
import jp.co.quadedex.calcbas.R

class VersionCheckClickListener(private val owner: VersionCheckDialogFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {// CHECK START
                owner.configActivity?.let {
                    val scope = it.scope
                    // This runs before the launch, so the cancel cannot reach the job launched
                    // below.
                    CoroutineLauncher.cancelChildren(scope.coroutineContext)
                    DebugLog.log(it.logTag + ": vercheckTask 開始指示")
                    CoroutineLauncher.launch(scope, null, ConfigSaveCoroutine(it), 3)
                }
                // The toast and dismiss happen even with no config activity, and right after the
                // launch rather than when the job ends.
                Toast.makeText(owner.activity, owner.getString(R.string.config_msg_vercheck_done), Toast.LENGTH_LONG).show()
                owner.dismiss()
            }
            1 -> {// CANCEL
                owner.dismiss()
            }
            else -> {// CLOSE
                owner.dismiss()
            }
        }
    }
}
