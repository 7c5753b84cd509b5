/*
 * Suspend function object that saves the given CSetSet through the application's DAO update. It
 * throws if the application or its DAO is not yet set.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

class SaveCSetSetCoroutine(private val set: CSetSet) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    val application = AppState.application!!
    val dao = application.cSetSetDao!!
    dao.update(set)
}
}
