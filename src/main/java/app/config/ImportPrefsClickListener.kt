/*
 * Handles the buttons of the Google Drive import dialog by action code: 0 starts the preferences
 * import, while 1 and any other code only dismiss.
 */
package app.config

import android.view.View
import androidx.emoji2.text.DebugLogger
import app.ui.DebugLog

class ImportPrefsClickListener(private val owner: GdsLoadDialogFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {// IMPORT PREFS
                if (DebugLog.isDebug()) {
                    DebugLogger.e(owner.TAG, ": Importing preferences from Google Drive")
                }
                // With no config activity the sign-in is skipped but the dialog still closes;
                // eventCount already holds 2 when startSignIn runs.
                if (owner.configActivity != null) {
                    owner.configActivity!!.eventCount = 2
                    GoogleDriveSignIn.startSignIn(owner.configActivity!!)
                }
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
