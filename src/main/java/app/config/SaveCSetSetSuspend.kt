package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

internal class SaveCSetSetSuspend(private val set: CSetSet) {
    suspend fun run() {
        val db = AppState.app!!

        // The set is held directly, so the object given at construction is what gets saved.
        db.cSetSetDao!!.update(set)
    }
}
