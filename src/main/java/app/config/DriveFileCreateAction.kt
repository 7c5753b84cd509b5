/*
 * Creates a backup file in the Drive app data folder, named from the activity, then passes the new
 * file id to callbacks. The request runs synchronously, so this suspend call blocks its thread
 * until Drive answers. A null response aborts with an IOException. The id is put into a Task that
 * is already complete, so the usual success and failure listeners can pick it up.
 */
package app.config

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.api.services.drive.model.File
import java.io.IOException
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.collections.listOf
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.ui.DebugLog
import util.MathStringUtils

class DriveFileCreateAction(private val activity: ConfigActivity, private val loader: CoroutineScope, private val nameRef: Ref.ObjectRef<out Any?>, private val idRef: Ref.ObjectRef<out Any?>, private val sourceRef: Ref.ObjectRef<out Any?>, c: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tcs = TaskCompletionSource<String?>()

        // Creates the backup file in the Drive app data folder
        val metadata = File()
            .setParents(listOf("appDataFolder"))
            .setMimeType("application/octet-stream")
            .setName(activity.backupName)
        // IOExceptions from this network call leave invoke uncaught, and the listeners below are
        // never attached.
        val googleFile: File? = activity.driveService!!.files().create(metadata).execute()
        if (googleFile == null) {
            if (DebugLog.isEnabled()) {
                MathStringUtils.appendAndLog(StringBuilder(), activity.logTag, ": ConfigActivity.fileCreateTask 失敗")
            }
            throw IOException("Null result when requesting file creation.")
        }
        // The Task is completed before its listeners attach, and a Task still delivers its result
        // to listeners added later.
        tcs.setResult(googleFile.id)
        tcs.task
            .addOnSuccessListener(TaskSuccessHandler(5, DriveFileIdCallback(activity, loader, nameRef as Ref.ObjectRef<String?>, idRef as Ref.ObjectRef<String>, sourceRef as Ref.ObjectRef<String>)))
            .addOnFailureListener(DriveErrorListener(activity, idRef as Ref.ObjectRef<String>, sourceRef as Ref.ObjectRef<String>, 3))
    }
}
