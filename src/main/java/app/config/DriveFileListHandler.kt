/*
 * Takes the result of a Drive file listing and either reports that no file was found or downloads
 * the first listed file. An empty listing signs out of Google Drive and shows an error dialog,
 * using the name and message held in the shared references. Otherwise a coroutine on the given
 * scope first fetches the file's metadata only for logging, then downloads the content as a UTF-8
 * string. That string, or the exception from the download, completes a Task. The Task's success
 * and failure listeners then carry the result on, and the failure listener receives the same name
 * and message references.
 */
package app.config

import androidx.emoji2.text.DebugLogger
import app.ui.AppState
import app.ui.DebugLog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.api.services.drive.model.FileList
import dialogs.DialogFactory
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import util.MathStringUtils
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref

class DriveFileListHandler(
    private val activity: ConfigActivity,
    private val nameRef: Ref.ObjectRef<String>,
    private val messageRef: Ref.ObjectRef<String>,
    private val scope: CoroutineScope
) : Function1<FileList, Unit> {
    override fun invoke(fileList: FileList) {
        val logTag = activity.logTag
        DebugLog.log(logTag + ": loadDataFromDriveV3 FileList onSuccess")
        // No matching file: the dialog title becomes the string resource followed by "
        // [GoogleDrive file not found]", because the suffix is appended after sign-out.
        if (fileList.files.size == 0) {
            DebugLog.log(logTag + ": loadDataFromDriveV3 FileList \u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u3089\u306a\u304b\u3063\u305f")
            val filename = activity.getString(R.string.config_msg_gds_load3)
            nameRef.element = filename
            GoogleDriveSignIn.signOut(activity)
            nameRef.element += " [GoogleDrive file not found]"
            val locactivity = AppState.configActivity
            // The dialog is shown only while a config activity is registered in AppState;
            // otherwise the handler returns without showing anything.
            if (locactivity != null) {
                val msg = messageRef.element
                val dialog = DialogFactory.createIconDialog(
                    nameRef.element, msg, R.drawable.ficon10, AppState.configActivity!!
                )
                dialog.show(AppState.configActivity!!.supportFragmentManager, "")
                return
            }
            return
        }
        DebugLog.log(
            logTag + ": loadDataFromDriveV3 FileList \u30d5\u30a1\u30a4\u30eb\u304c\u898b\u3064\u304b\u3063\u305f \u4ef6\u6570[" + fileList.files.size + "]"
        )
        // When several files match, only the first one is used; the log line above records how
        // many there were.
        val fileID = fileList.files[0].id
        DebugLog.log(
            MathStringUtils.buildFiveStrings(
                logTag, ": loadDataFromDriveV3 FileList fileID:[", fileID, "] fileNAME:[", fileList.files[0].name
            ).append("] ").toString()
        )
        // The blocking execute() calls run inside this coroutine, on whatever dispatcher the scope
        // provides, not in the listing callback itself.
        scope.launch {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(activity.logTag, ": ConfigActivity.fileLoadTask in")
            }
            val taskCompletionSource = TaskCompletionSource<String>()
            // Metadata lookup; failures are only logged
            try {
                val driveService = activity.driveService
                // A null result is turned into an IOException and caught just below, so a metadata
                // failure is only logged and never stops the download.
                val file = driveService!!.files().get(fileID).execute()
                val logTag = activity.logTag
                if (file == null) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(logTag + ": ConfigActivity.fileLoadTask get metadata \u5931\u6557")
                    }
                    throw IOException("Null result when requesting file getting.")
                }
                val filename = file.getName()
                if (DebugLog.isEnabled()) {
                    DebugLog.log(logTag + ": ConfigActivity.fileLoadTask get metadata \u30d5\u30a1\u30a4\u30eb\u540d [" + filename + "]")
                }
            } catch (caughtException: Exception) {
                if (DebugLog.isEnabled()) {
                    DebugLogger.f(
                        activity.logTag, ": ConfigActivity.fileLoadTask get metadata \u30a8\u30e9\u30fc [", caughtException, "]"
                    )
                }
            }
            // Download the file content as UTF-8 text
            var first2: String? = null
            var task: Task<String>
            try {
                val driveService = activity.driveService
                // A second request on the same id fetches the file's media content rather than its
                // metadata.
                val inputStream = driveService!!.files().get(fileID).executeMediaAsInputStream()
                inputStream.use {
                    // Both streams are closed by use even if reading throws, and the exception
                    // then reaches the catch that fails the task.
                    BufferedInputStream(BufferedInputStream(inputStream)).use { bufferedStream ->
                        val debugEnabled = DebugLog.isEnabled()
                        val logTag = activity.logTag
                        if (debugEnabled) {
                            DebugLog.log(logTag + ": ConfigActivity.fileLoadTask get stream \u958b\u59cb")
                        }
                        val outputStream = ByteArrayOutputStream()
                        // Reads 4096 bytes at a time until read returns -1, gathering the whole
                        // file in memory; an empty file gives an empty string.
                        val buffer = ByteArray(4096)
                        while (true) {
                            val bytesRead = bufferedStream.read(buffer)
                            if (bytesRead == -1) {
                                break
                            }
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        outputStream.close()
                        if (DebugLog.isEnabled()) {
                            DebugLog.log(logTag + ": ConfigActivity.fileLoadTask get stream \u7d42\u4e86")
                        }
                        // Decoding happens once over the full byte array, so a multi-byte
                        // character split across two reads is still decoded correctly.
                        first2 = String(outputStream.toByteArray(), Charsets.UTF_8)
                    }
                }
                taskCompletionSource.setResult(first2)
                task = taskCompletionSource.getTask()
            } catch (caughtException: Exception) {
                if (DebugLog.isEnabled()) {
                    DebugLogger.f(
                        activity.logTag, ": ConfigActivity.fileLoadTask get stream \u30a8\u30e9\u30fc [", caughtException, "]"
                    )
                }
                // Download or decoding failures complete the task with this exception, so the
                // failure listener below handles them.
                taskCompletionSource.setException(caughtException)
                task = taskCompletionSource.getTask()
            }
            // The task is already complete when these listeners are attached; a Play services Task
            // still calls listeners added after completion.
            task.addOnSuccessListener(
                TaskSuccessHandler(2, DriveDataCallback(0, activity))
            ).addOnFailureListener(DriveErrorListener(activity, nameRef, messageRef, 1))
        }
    }
}
