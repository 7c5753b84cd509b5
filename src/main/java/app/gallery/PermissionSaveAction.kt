/*
 * Runs the save path for a gallery item. It picks the storage permission for the device's API
 * level and passes it, with a title and message, to com.bumptech.glide.d_2.y1. If that call
 * returns non-null and the activity has item info, it starts the normal download on the activity's
 * coroutine scope. Only isSaveMode 0 is handled; other values do nothing.
 */
package app.gallery

import android.Manifest
import android.os.Build
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity
import kotlinx.coroutines.launch

class PermissionSaveAction(
    val isSaveMode: Int,
    val activity: GalleryItemActivity
){
    suspend fun perform() {
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; older versions use
        // WRITE_EXTERNAL_STORAGE.
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.WRITE_EXTERNAL_STORAGE

        try {
            // 保存か共有か
            if (isSaveMode == 0) {
                // SAVE模式
                val ret = com.bumptech.glide.d_2.y1(
                    activity, permission,
                    activity.getString(R.string.perm_write_storage_title),
                    activity.getString(R.string.perm_shareg_msg)
                )
                if (ret == null) {
                    if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": onClick button_set_save permission not allowed.")
                    return
                }
                if (activity.itemInfo == null) return

                activity.scope.launch { ActivityResumeAction(activity).perform() }
            }
        } catch (e: Exception) {
            if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": SetShareDialog [$e]")
        }
    }
}
