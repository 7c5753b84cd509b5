package app.ui

import android.os.Build
import jp.co.quadedex.calcbas.R
import util.MathStringUtils

/**
 * Requests a storage permission through y1 for the help dialog, then saves the contents in mode 0
 * or shares them in any other mode. The permission is READ_MEDIA_IMAGES on API 33 and above and
 * WRITE_EXTERNAL_STORAGE below that. A null result means nothing is saved or shared, and it is
 * only logged in debug builds.
 */
class ShareSetTask(private val mode: Int, private val dialog: HelpDialogFragment) {

    suspend fun execute() {

        try {
            // Only 0 saves. Every other value, such as 1 or -1, takes the share branch with the
            // share message.
            if (mode == 0) {
                val perm = if (Build.VERSION.SDK_INT >= 33){"android.permission.READ_MEDIA_IMAGES"} else "android.permission.WRITE_EXTERNAL_STORAGE"
                val result = com.bumptech.glide.d_2.y1(
                    AppState.configActivity!!,
                    perm,
                    dialog.getString(R.string.perm_write_storage_title),
                    dialog.getString(R.string.perm_write_storage_msg)
                )
                // A non-null result is the only case that proceeds to saving.
                if (result != null) {
                    dialog.saveContents()
                }else if (DebugLog.isDebug()) {
                    DebugLog.log(dialog.tag + ": onClick button_set_save permission not allowed.")
                }
            } else {
                val perm = if (Build.VERSION.SDK_INT >= 33){"android.permission.READ_MEDIA_IMAGES"} else "android.permission.WRITE_EXTERNAL_STORAGE"
                val result = com.bumptech.glide.d_2.y1(
                    AppState.configActivity!!,
                    perm,
                    dialog.getString(R.string.perm_write_storage_title),
                    dialog.getString(R.string.perm_share1_msg)
                )
                // The share branch uses the same null check as the save branch.
                if (result != null) {
                    dialog.shareContents()
                }else if (DebugLog.isDebug()) {
                    DebugLog.log(dialog.tag + ": onClick button_set_save permission not allowed.")
                }
            }

        } catch (ex: Exception) {
            // エラー表示
            if (DebugLog.isDebug()) {
                // Any exception, including one from a null configActivity, is swallowed here and
                // is only logged in debug builds.
                MathStringUtils.logParts(dialog.tag, ": SetShareDialog [", ex.toString(), "]")
            }
        }

    }

}
