/*
 * Writes the given CSetSet back through the app-wide DAO. It throws if the app or its DAO is still
 * null.
 */
package app.config

import kotlinx.coroutines.CoroutineScope
import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

class UpdateCSetSetAction(private val cset: CSetSet, c: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val calcbasApp = AppState.app!!
        val dao = calcbasApp.cSetSetDao!!
        dao.update(cset)
    }
}
