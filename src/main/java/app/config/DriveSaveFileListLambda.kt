/*
 * Handles a successful Drive file listing during a save: it records and deletes each listed file,
 * then starts creating the new file. The Ref arguments are shared holders. statusMessage,
 * dialogTitle and data go by reference into DriveFileCreateAction, and error text appended here
 * stays visible to the other holders.
 */
package app.config

import androidx.emoji2.text.DebugLogger
import com.google.api.services.drive.model.FileList
import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.jvm.internal.Ref
import dialogs.DialogFactory
import coroutines.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope as WorkScope

/**
 * Google Drive ファイル取得成功時の処理
 */
internal class DriveSaveFileListLambda(
    private val activity: ConfigActivity,
    private val fileIds: Ref.ObjectRef<MutableList<String>>,
    private val scope: WorkScope,
    private val statusMessage: Ref.ObjectRef<String>,
    private val dialogTitle: Ref.ObjectRef<String>,
    private val data: Ref.ObjectRef<Any?>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The cast expects the listing result; any other type throws a ClassCastException here.
        val ret = p1 as FileList
        // 成功時の処理
        DebugLog.log(activity.logTag + ": saveDataToDriveV3 FileList onSuccess")
        for (file in ret.files) {
            val id = file.id
            val title = file.name
            val fileDate = file.modifiedTime
            val mimeType = file.mimeType
            DebugLog.log(
                "${activity.logTag}: saveDataToDriveV3 FileList [" + id + "][" + title +
                    "][" + fileDate + "[" + mimeType + "]"
            )
            // Ids are appended, so anything already in fileIds.element is kept and is also deleted
            // below.
            fileIds.element.add(file.id)
        }
        if (fileIds.element.size != 0) {
            // 既存ファイル削除
            for (id in fileIds.element) {
                DebugLog.log(activity.logTag + ": saveDataToDriveV3 FileList [" + id + "] delete")
                // Each id gets its own launch on the shared scope; this method does not check
                // whether a delete succeeds.
                CoroutineLauncher.launch(scope, null, { deleteDriveFile(activity, id) }, 3)
            }
        } else {
            DebugLogger.e(activity.logTag, ": saveDataToDriveV3 FileList 既存ファイルなし")
        }
        // 新規ファイル作成
        try {
            // Creation is launched whether or not any file was found, and only after the delete
            // launches have been issued.
            val createFileAction = DriveFileCreateAction(activity, scope, data, statusMessage, dialogTitle, null)
            CoroutineLauncher.launch(scope, null, createFileAction, 3)
        } catch (e: Exception) {
            // 失敗時はサインアウトしてエラーダイアログを表示
            DebugLog.log(activity.logTag + ": saveDataToDriveV3 FileId error [" + e + "]")
            GoogleDriveSignIn.signOut(activity)
            // Only exceptions thrown while building or launching the create action reach this
            // block. The user is signed out, and the dialog appears only while the activity still
            // exists.
            if (!activity.destroyed && AppState.configActivity != null) {
                statusMessage.element = statusMessage.element + " [GoogleDrive file id error 2]"
                val dialog = DialogFactory.createIconDialog(
                    statusMessage.element,
                    dialogTitle.element,
                    R.drawable.ficon10,
                    AppState.configActivity!!
                )
                dialog.show(AppState.configActivity!!.getSupportFragmentManager(), "")
            }
        }
    }
}
