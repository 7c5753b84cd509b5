package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

class UpdateCSetSetAction(private val cset: CSetSet) {
    suspend operator fun invoke() {
        // Throws if the app or its DAO has not been set.
        val calcbasApp = AppState.app!!
        val dao = calcbasApp.cSetSetDao!!
        dao.update(cset)
    }
}
