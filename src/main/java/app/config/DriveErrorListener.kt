/*
 * Reports Google Drive failures to the user, choosing the message by mode. The messageRef and
 * titleRef are shared with the caller, and this listener writes the final text back into
 * messageRef.element before showing it in a message dialog on the current config activity. Modes 0
 * and 1 replace the message with config_msg_gds_load3 and ignore silentMode. Modes 2, 3 and all
 * others append to the caller's existing text and show nothing in silent mode. Every mode hides
 * the progress indicator.
 */
package app.config

import dialogs.DialogFactory as CalcViewRefresher
import app.ui.AppState
import app.ui.DebugLog
import com.google.android.gms.tasks.OnFailureListener
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.jvm.internal.Ref

// GoogleDrive処理の失敗時リスナ（エラーダイアログ表示）
class DriveErrorListener(
    private val activity: ConfigActivity,
    private val messageRef: Ref.ObjectRef<String>,
    private val titleRef: Ref.ObjectRef<String>,
    private val mode: Int,
) : OnFailureListener {

    override fun onFailure(exc: Exception) {
        // Modes 0 and 2 log the exception; the other modes discard it.
        when (mode) {
            0 -> {
                DebugLog.log(activity.logTag + ": loadDataFromDriveV3 File error [" + exc + "]")
                ConfigHelper.hideProgress(activity)
                // Overwrites whatever the caller put in messageRef, then appends a tag. For
                // example, mode 0 yields the load3 string followed by " [GoogleDrive file list
                // error]".
                messageRef.element = activity.getString(R.string.config_msg_gds_load3)
                val ref = messageRef
                ref.element = ref.element + " [GoogleDrive file list error]"
                // The dialog needs a live config activity for its context and fragment manager.
                // Without one, the message is still written to messageRef but nothing is shown.
                if (AppState.getConfigActivity() != null) {
                    CalcViewRefresher.newMessageDialog(
                        messageRef.element as String?,
                        titleRef.element as String?,
                        R.drawable.ficon10,
                        AppState.getConfigActivity()!!,
                    ).show(AppState.getConfigActivity()!!.supportFragmentManager, "")
                }
            }
            1 -> {
                ConfigHelper.hideProgress(activity)
                messageRef.element = activity.getString(R.string.config_msg_gds_load3)
                val ref2 = messageRef
                ref2.element = ref2.element + " [GoogleDrive file load error]"
                if (AppState.getConfigActivity() != null) {
                    CalcViewRefresher.newMessageDialog(
                        messageRef.element as String?,
                        titleRef.element as String?,
                        R.drawable.ficon10,
                        AppState.getConfigActivity()!!,
                    ).show(AppState.getConfigActivity()!!.supportFragmentManager, "")
                }
            }
            2 -> {
                DebugLog.log(activity.logTag + ": saveDataToDriveV3 FileList error [" + exc + "]")
                ConfigHelper.hideProgress(activity)
                // In silent mode the message is left unchanged, because the suffix is only
                // appended inside this check.
                if (!activity.silentMode && AppState.getConfigActivity() != null) {
                    messageRef.element = messageRef.element + " [GoogleDrive file list error]"
                    CalcViewRefresher.newMessageDialog(
                        messageRef.element as String?,
                        titleRef.element as String?,
                        R.drawable.ficon10,
                        AppState.getConfigActivity()!!,
                    ).show(AppState.getConfigActivity()!!.supportFragmentManager, "")
                }
            }
            3 -> {
                ConfigHelper.hideProgress(activity)
                if (!activity.silentMode && AppState.getConfigActivity() != null) {
                    // Appends to the existing text, so reusing one ref across repeated failures
                    // stacks suffixes. For example, "X" becomes "X [GoogleDrive file id error 1]".
                    messageRef.element = messageRef.element + " [GoogleDrive file id error 1]"
                    CalcViewRefresher.newMessageDialog(
                        messageRef.element as String?,
                        titleRef.element as String?,
                        R.drawable.ficon10,
                        AppState.getConfigActivity()!!,
                    ).show(AppState.getConfigActivity()!!.supportFragmentManager, "")
                }
            }
            else -> {
                if (!activity.silentMode && AppState.getConfigActivity() != null) {
                    messageRef.element = messageRef.element + " [GoogleDrive saving error]"
                    CalcViewRefresher.newMessageDialog(
                        messageRef.element as String?,
                        titleRef.element as String?,
                        R.drawable.ficon10,
                        AppState.getConfigActivity()!!,
                    ).show(AppState.getConfigActivity()!!.supportFragmentManager, "")
                }
                // Unlike the other modes, this one hides progress only after the dialog is shown.
                ConfigHelper.hideProgress(activity)
            }
        }
    }
}
