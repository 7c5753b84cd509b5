/*
 * Chooses the storage permission for the running Android version and passes it, with a title and a
 * message, to d_2.y1. The set file is saved only when that call returns non-null; otherwise a
 * refusal is logged in debug builds.
 */
package app.config

import android.Manifest
import android.os.Build
import androidx.emoji2.text.DebugLogger
import com.bumptech.glide.d_2
import jp.co.quadedex.calcbas.R
import app.ui.DebugLog

/**
 * ストレージ権限判定処理
 */
suspend fun ConfigFragment.storagePermissionTask() {
    // API 33 and later ask for the media-image permission in place of external-storage write
    // access.
    val perm: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }

    // 結果が null の場合は権限なし
    val result = d_2.y1(configActivity, perm,
            configActivity.getString(R.string.perm_write_storage_title),
            configActivity.getString(R.string.perm_write_storage_msg))
    if (result != null) {
        configActivity.saveSetFile()
    } else {
        if (DebugLog.isDebugEnabled())
            DebugLogger.e(logTag, ": onClick button_set_save permission not allowed.")
    }
}
