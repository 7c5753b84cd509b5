/*
 * Updates an existing CSetSet row through the app's DAO; SaveCSetSetOnce runs this as a coroutine
 * block, ignoring its scope and optional second argument.
 */
package app.config

import kotlinx.coroutines.CoroutineScope
import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

suspend fun saveCSetSetOnce(cSetSet: CSetSet) {
        val dao = AppState.app!!.cSetSetDao!!
        dao.update(cSetSet)
    }

/** saveCSetSetOnce as a coroutine block. */
class SaveCSetSetOnce(private val set: CSetSet, c: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveCSetSetOnce(set)
}
