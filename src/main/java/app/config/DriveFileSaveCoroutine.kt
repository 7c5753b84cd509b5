/*
 * Uploads the string held in buffer as the new content of an existing Drive file, setting its name
 * to activity.backupName, and then attaches success and failure listeners. The update's execute()
 * call runs the request synchronously and blocks the thread that calls this function. A local
 * TaskCompletionSource is completed on success, and the listeners are added to its task
 * afterwards. Every failure is thrown to the caller as an IOException.
 */
package app.config

import androidx.emoji2.text.DebugLogger
import app.ui.DebugLog
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.api.client.http.ByteArrayContent
import com.google.api.services.drive.model.File
import java.io.IOException
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.jvm.internal.Ref

/**
 * Google Drive 上の既存ファイルを指定内容で更新し、完了後にリスナーを登録します。
 *
 * @param fileId 更新する Google Drive ファイルID
 * @param buffer 書き込む JSON 文字列を保持する参照
 */
fun saveDriveFile(
    activity: ConfigActivity,
    fileId: String,
    buffer: Ref.ObjectRef<String?>,
    successCallback: Ref.ObjectRef<*>,
    failureCallback: Ref.ObjectRef<*>
) {
    // buffer.element!! throws NullPointerException if no content was stored in the reference.
    val contextBuffer = buffer.element!!
    val logTag = activity.logTag
    if (DebugLog.isEnabled()) {
        DebugLogger.e(logTag, ": ConfigActivity.fileSaveTask in")
    }
    // It is completed with null before any listener is attached; a listener added to a Task that
    // has already finished still runs.
    val saveDriveTask = TaskCompletionSource<Void?>()
    try {
        val fileMetadata = File().setName(activity.backupName)
        if (fileMetadata != null) {
            // toByteArray with no argument encodes the string as UTF-8.
            val contentStream = ByteArrayContent("application/octet-stream", contextBuffer.toByteArray())
            try {
                // driveService!! throws if no Drive service was set up; execute() waits for the
                // server's reply.
                val file = activity.driveService!!.files().update(fileId, fileMetadata, contentStream).execute()
                if (file != null) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log("${logTag}: ConfigActivity.fileSaveTask update 終了")
                    }
                    saveDriveTask.setResult(null)
                } else {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log("${logTag}: ConfigActivity.fileSaveTask update 失敗")
                    }
                    throw IOException("Null result when requesting file creation.")
                }
            } catch (e: Exception) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log("${logTag}: ConfigActivity.fileSaveTask update エラー[$e]")
                }
                // This catch also receives the IOException thrown above for a null result, so a
                // null file and a request error end the same way.
                throw IOException("Null result when requesting file creation.")
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.log("${logTag}: ConfigActivity.fileSaveTask metadata 失敗")
            }
            throw IOException("Null result when requesting file creation.")
        }
    } catch (e: Exception) {
        if (DebugLog.isEnabled()) {
            DebugLogger.f(logTag, ": ConfigActivity.fileSaveTask metadata エラー [", e, "]")
        }
        // The outer catch also catches the inner rethrow, so the caller always gets one
        // IOException with the same message, and the original exception is only logged.
        throw IOException("Null result when requesting file creation.")
    }

    val fileSaveTask = saveDriveTask.task
    // The casts are unchecked at run time because of type erasure, so the same reference objects
    // are passed to both listeners.
    fileSaveTask.addOnSuccessListener(TaskSuccessHandler(6, SaveDriveCallback(activity, successCallback as Ref.ObjectRef<Any?>, failureCallback as Ref.ObjectRef<Any?>)))
        .addOnFailureListener(DriveErrorListener(activity, successCallback as Ref.ObjectRef<String>, failureCallback as Ref.ObjectRef<String>, 4))
}
