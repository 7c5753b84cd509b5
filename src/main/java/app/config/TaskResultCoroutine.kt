package app.config

import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * TaskResultCoroutine -- coroutine body for the Google Drive backup query.
 *
 * Starts the query and attaches a success listener (wrapping a
 * [DriveFileListHandler]) and a failure listener to the returned Task.
 */
class TaskResultCoroutine(
    val activity: ConfigActivity,
    val stateRef: Ref.ObjectRef<String>,
    val resultRef: Ref.ObjectRef<String>,
    val scope: CoroutineScope
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(launchScope: CoroutineScope) {
        // The Task is not awaited; this body returns before the query completes.
        val result = GoogleDriveSignIn.queryBackupFile(activity)
        val handler = DriveFileListHandler(activity, stateRef, resultRef, scope)
        // Success and failure paths share stateRef and resultRef.
        result.addOnSuccessListener(TaskSuccessHandler(1, handler))
            .addOnFailureListener(DriveErrorListener(activity, stateRef, resultRef, 0))
    }
}
