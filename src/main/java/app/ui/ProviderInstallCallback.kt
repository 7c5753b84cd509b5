/*
 * Receives the result of ProviderInstaller's asynchronous security provider update started for
 * MainActivity.
 */
package app.ui

import android.content.Intent
import androidx.emoji2.text.DebugLogger
import com.applovin.exoplayer2.common.base.e_2
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import jp.co.quadedex.calcbas.MainActivity

class ProviderInstallCallback(private val activity: MainActivity) :
    ProviderInstaller.ProviderInstallListener {

    /**
     * Success only logs.
     */
    override fun onProviderInstalled() {
        if (DebugLog.isEnabled()) {
            DebugLogger.e(activity.logTag, ": DoCreate installIfNeededAsync onProviderInstalled")
        }
    }

    /**
     * Both follow-up steps use AppState.activity rather than the constructor's activity, so they
     * throw when AppState.activity is null.
     */
    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        if (DebugLog.isEnabled()) {
            e_2.t(
                activity.logTag, ": DoCreate installIfNeededAsync onProviderInstallFailed [",
                errorCode,
                "]"
            )
        }
        val inst = GoogleApiAvailability.getInstance()
        inst.showErrorNotification(AppState.activity!!, errorCode)
        // After the Play services error notification for errorCode, TutorialDialogFragment2 is
        // shown with an empty tag.
        val dlg = TutorialDialogFragment2()
        dlg.show(AppState.activity!!.supportFragmentManager, "")
    }
}
