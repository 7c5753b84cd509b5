/*
 * Runnable that shows a toast and resets a download button's label and tag, picking the canceled
 * or error message from a mode code.
 */
package app.config

import android.content.Context
import android.widget.Button
import android.widget.Toast
import app.ui.AppState
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity

// shows the canceled (mode 0) or failed state of a manual download
class ConfigDownloadResultTask(val activity: ConfigActivity, val target: Button?, val mode: Int) : Runnable {
  override fun run() {
    val aa: Context = activity

    // Only 0 counts as canceled; every other value, e.g. 1 or -1, takes the error branch.
    when(mode) {
      0 ->  {
        Toast.makeText(AppState.configActivity, aa.getString(R.string.generic_msg_canceled), Toast.LENGTH_LONG).show()
        // The target may be null, in which case only the toast appears.
        target?.setText(aa.getString(R.string.config_msg_man_dl))
        target?.tag = ""
      }
      else -> {
        Toast.makeText(AppState.configActivity, aa.getString(R.string.config_msg_man_err), Toast.LENGTH_LONG).show()
        target?.setText(aa.getString(R.string.generic_msg_nwerr))
        target?.tag = ""
      }
    }
  }


}
