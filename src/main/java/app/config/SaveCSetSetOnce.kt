package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

/**
 * Throws if the app or its cSetSetDao is not set yet.
 */
suspend fun saveCSetSetOnce(cSetSet: CSetSet) {
        val dao = AppState.app!!.cSetSetDao!!
        dao.update(cSetSet)
    }
