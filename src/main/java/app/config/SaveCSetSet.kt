/*
 * Inserts a CSetSet through the app's DAO and writes the returned row id back onto that same
 * object; SaveCSetSet runs this as a coroutine block.
 */
package app.config

import kotlinx.coroutines.CoroutineScope
import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

suspend fun saveCSetSet(cSetSet: CSetSet) {
        val dao = AppState.app!!.cSetSetDao!!
        cSetSet.id = dao.insertSync(cSetSet).toInt()
    }

/** saveCSetSet as a coroutine block. */
class SaveCSetSet(private val set: CSetSet) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveCSetSet(set)
}
