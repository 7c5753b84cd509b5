package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet
import kotlinx.coroutines.CoroutineScope

/**
 * CSetSetUpdater — coroutine body that updates a [CSetSet] in the database.
 */
class CSetSetUpdater(val set: CSetSet) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(launchScope: CoroutineScope) {
        val app = AppState.app!!
        // Both !! throw if the app or its DAO is not yet set.
        val dao = app.cSetSetDao!!
        dao.update(set)
    }
}

typealias ApplyFontSetTask = CSetSetUpdater
