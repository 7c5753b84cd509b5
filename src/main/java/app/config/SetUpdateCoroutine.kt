/*
 * Writes the given CSetSet back through the DAO's update.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

class SetUpdateCoroutine(private val set: CSetSet) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        AppState.app!!.cSetSetDao!!.update(set)
    }
}
