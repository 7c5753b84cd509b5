/*
 * Handles a click in the export menu of a GdsSaveDialogFragment: action 0 starts Google Drive
 * sign-in from the owner's config activity, and every action closes the dialog.
 */
package app.config

import android.view.View
import androidx.emoji2.text.DebugLogger
import app.ui.DebugLog

/**
 * エクスポートメニューで選択した項目を受け取るリスナー
 */
class ExportMenuClickListener(owner: GdsSaveDialogFragment, actionId: Int) : View.OnClickListener {

    val owner = owner
    val actionId = actionId

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                if (DebugLog.isDebugEnabled())
                    DebugLogger.e(owner.logTag, ": Exporting preferences to Google Drive")
                // eventCount is set before sign-in starts; with no config activity, sign-in is
                // skipped but the dialog still closes.
                owner.configActivity?.let {it ->
                    it.eventCount = 1
                    GoogleDriveSignIn.startSignIn(owner.configActivity!!)
                }
                owner.dismiss()
            }
            1 -> {owner.dismiss()}
            else -> {owner.dismiss()}
        }
    }

}
