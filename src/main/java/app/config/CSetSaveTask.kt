/*
 * Runnable that saves a thumbnail for set through the current activity, passing set cast both to
 * ColorSet and to CSetSet, and ignoring any exception thrown while saving.
 */
package app.config

import jp.co.quadedex.calcbas.models.ColorSet
import app.ui.AppState
import app.ui.ThumbnailUtils
import jp.co.quadedex.calcbas.models.CSetSet

class CSetSaveTask(
    private val set: Any?,
    private val i: Int
) : Runnable {
    override fun run() {
        try {
            AppState.activity?.let { ThumbnailUtils.saveThumbnail(it, set as? ColorSet, set as? CSetSet, null) }
        } catch (e: Exception) {
            // Failures while saving the thumbnail are ignored
        }
    }
}
