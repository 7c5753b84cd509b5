/*
 * Requests the storage permission for the current API level through y1 and shows the thumbnail
 * dialog when the result is non-null. A null result only writes a debug log.
 */
package app.ui

import android.os.Build
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R

class StoragePermissionTask(
    private val activity: MainActivity
) {

    suspend fun execute() {

        val perm = if (Build.VERSION.SDK_INT >= 33){"android.permission.READ_MEDIA_IMAGES"} else "android.permission.WRITE_EXTERNAL_STORAGE"
        val result = com.bumptech.glide.d_2.y1(
            AppState.activity!!,
            perm,
            activity.getString(R.string.perm_write_storage_title),
            activity.getString(R.string.perm_write_storage_msg)
        )
        if (result != null) {
            ThumbnailUtils.showThumbnailDialog(activity)
        }else if (DebugLog.isDebug()) {
            androidx.emoji2.text.DebugLogger.e(activity.logTag, ": onClick button_set_save permission not allowed.")
        }

    }

}
