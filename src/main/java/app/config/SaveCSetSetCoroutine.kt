package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

/**
 * Throws NullPointerException if the application or its DAO is unset.
 */
suspend fun saveCSetSet(set: CSetSet) {
    val application = AppState.application!!
    val dao = application.cSetSetDao!!
    dao.update(set)
}
