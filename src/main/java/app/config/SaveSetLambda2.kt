/*
 * Saves one CSetSet through the app-wide DAO when invoked as a suspend block in a coroutine scope.
 */
package app.config

import kotlinx.coroutines.CoroutineScope
import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

class SaveSetLambda2 (set: CSetSet) : suspend (CoroutineScope) -> Unit {
    private val set = set

    override suspend fun invoke(scope: CoroutineScope) {
        AppState.app!!.cSetSetDao!!.update(set)
    }
}
