/*
 * Takes a file id string, logs it, then launches saveDriveFile in the supplied scope with the
 * activity and the three Ref holders.
 */
package app.config

import android.app.Dialog
import app.ui.DebugLog
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Callback for saveDataToDriveV3: receives the file id and starts the save coroutine
class DriveFileIdCallback(
    private val activity: ConfigActivity,
    private val scope: CoroutineScope,
    private val promptRef: Ref.ObjectRef<String?>,
    private val fileNameRef: Ref.ObjectRef<String>,
    private val markerRef: Ref.ObjectRef<String>
) : (String) -> Unit {

    override fun invoke(fileId: String) {
        DebugLog.log(activity.logTag + ": saveDataToDriveV3 FileId success [" + fileId + "]")
        // The holders are passed themselves rather than their current values, and launch returns
        // at once, so this callback finishes before the save does.
        scope.launch(
            block = { saveDriveFile(activity, fileId, promptRef, fileNameRef, markerRef) }
        )
    }
}
