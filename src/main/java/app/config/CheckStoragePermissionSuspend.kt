/*
 * Chooses the storage-related permission for the running Android version and passes it, with a
 * title and message string from the config activity, to d_2.y1. Only a non-null result from that
 * call leads on to the activity's set-file picker.
 */
package app.config

import android.Manifest
import android.os.Build
import androidx.emoji2.text.DebugLogger
import app.ui.DebugLog
import com.bumptech.glide.d_2
import jp.co.quadedex.calcbas.R

internal class CheckStoragePermissionSuspend(private val host: ConfigFragment) {
    suspend fun run() {
        // SDK 33 and above use READ_MEDIA_IMAGES; anything older, e.g. SDK 29, falls to
        // WRITE_EXTERNAL_STORAGE.
        val perm =
            if (Build.VERSION.SDK_INT >= 33) {
                // android 13 or later.
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            }
        val tStr =
            host.configActivity.getString(R.string.perm_write_storage_title)
        val mStr =
            host.configActivity.getString(R.string.perm_write_storage_msg)
        var result: Boolean?

        result =
            d_2.y1(
                host.configActivity,
                perm,
                tStr,
                mStr
            )
        // A null result ends the run with at most a debug log, and pickSetFile is not called.
        if (result == null) {
            if (DebugLog.isDebug()) {
                DebugLogger.e(
                    host.logTag,
                    ": onClick button_set_save permission not allowed."
                )
            }
        } else {
            host.configActivity.pickSetFile()
        }
    }
}
