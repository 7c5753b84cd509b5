/*
 * Runs GoogleDriveSignIn.queryBackupFile and attaches the Task's handlers. Success goes through
 * TaskSuccessHandler to DriveSaveFileListLambda, and failure goes to DriveErrorListener. Both
 * share the caller's Ref holders, cast to the types they expect.
 */
package app.config

import com.google.android.gms.tasks.Task
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class LoadHwKeyCoroutine(val activity: ConfigActivity,
                         val successHandling: Ref.ObjectRef<Any?>,
                         val csc: CoroutineScope?,
                         val errorHandling: Ref.ObjectRef<Any?>,
                         val discontinuationHandling: Ref.ObjectRef<Any?>,
                         val progressCancel: Ref.ObjectRef<Any?>) : suspend (CoroutineScope) -> Unit {
    /**
     * Returns as soon as the listeners are attached, not when the task finishes. csc must be
     * non-null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val task: Task<*> = GoogleDriveSignIn.queryBackupFile(activity)
        val saveFileList = DriveSaveFileListLambda(activity, successHandling as Ref.ObjectRef<MutableList<String>>, csc!!, errorHandling as Ref.ObjectRef<String>, discontinuationHandling as Ref.ObjectRef<String>, progressCancel)
        task.addOnSuccessListener(TaskSuccessHandler(3, saveFileList))
                .addOnFailureListener(DriveErrorListener(activity, errorHandling as Ref.ObjectRef<String>, discontinuationHandling as Ref.ObjectRef<String>, 2))
    }
}
