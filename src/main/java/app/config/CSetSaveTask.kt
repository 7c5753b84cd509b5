package app.config

import app.ui.AppState
import app.ui.ThumbnailUtils
import jp.co.quadedex.calcbas.models.CSetSet

class CSetSaveTask(
    private val set: CSetSet,
    private val i: Int
) : Runnable {
    override fun run() {
        try {
            // Does nothing when no activity is currently set.
            AppState.activity?.let { ThumbnailUtils.saveThumbnail(it, null, set, null) }
        } catch (e: Exception) {
            // Failures while saving the thumbnail are ignored
        }
    }
}
