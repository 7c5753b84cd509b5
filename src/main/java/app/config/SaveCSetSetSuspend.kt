/*
 * Suspend function object that writes the given CSetSet back through the app database's
 * cSetSetDao; invoke ignores the scope and calls run.
 */
package app.config

import kotlinx.coroutines.CoroutineScope
import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

internal class SaveCSetSetSuspend(private val set: CSetSet, c: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()
    suspend fun run() {
        val db = AppState.app!!

        db.cSetSetDao!!.update(set)
    }
}
