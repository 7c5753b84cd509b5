/*
 * Deletes the named file through the activity's Drive service on the calling thread, wraps the
 * outcome in an already completed Task, then attaches a success listener to it. Any failure is
 * logged when debug logging is on and rethrown as an IOException.
 */
package app.config

import androidx.emoji2.text.DebugLogger
import app.ui.DebugLog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import jp.co.quadedex.calcbas.config.ConfigActivity
import logging.LogBuilder as TaggedLogger

suspend fun deleteDriveFile(activity: ConfigActivity, filename: String) {
    val tcs = TaskCompletionSource<Void?>()
    if (DebugLog.isEnabled()) {
        TaggedLogger.log(activity.logTag, ": ConfigActivity.fileDeleteTask in [", filename, "]")
    }
    val task: Task<Void?> = try {
        // A null driveService throws here. The catch below handles it and turns it into the same
        // IOException as a failed delete.
        val drive = activity.driveService!!
        val result = drive.files().delete(filename).execute()
        tcs.setResult(result)
        tcs.task
    } catch (e: Exception) {
        if (DebugLog.isEnabled()) {
            DebugLogger.f(activity.logTag, ": ConfigActivity.fileDeleteTask エラー[", e, "]")
        }
        throw IOException("Null result when requesting file creation.")
    }
    task.addOnSuccessListener(TaskSuccessHandler(4, DriveDataCallback(1, activity)))
}
