/*
 * Chooses the permission to check from the Android version: READ_MEDIA_IMAGES from API 33
 * (Tiramisu) onward, and WRITE_EXTERNAL_STORAGE below that. If the permission check returns null,
 * the function returns without saving; any other result calls startSave on the activity.
 */
package app.config

import android.Manifest
import android.os.Build
import androidx.emoji2.text.DebugLogger
import app.ui.AppState
import app.ui.DebugLog
import com.bumptech.glide.d_2
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity

// 保存用の権限を確認し、許可されていれば保存を実行
suspend fun savePermissionCoroutine(activity: ConfigActivity) {
    val targetPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
    if (d_2.y1(
            AppState.configActivity!!, targetPermission,
            activity.getString(R.string.perm_write_storage_title), activity.getString(R.string.perm_write_storage_msg)
        ) == null
    ) {
        if (DebugLog.isDebugEnabled()) {
            DebugLogger.e(activity.logTag, ": onClick button_set_save permission not allowed.")
        }
        return
    }

    activity.startSave()
}
