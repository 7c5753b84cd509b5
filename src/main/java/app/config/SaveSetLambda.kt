/*
 * Runs as a coroutine block that saves its one set through the app's set DAO, and fails if the app
 * or DAO is null.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet
import kotlinx.coroutines.CoroutineScope

class SaveSetLambda(private val set: CSetSet) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppState.run {
            app!!.cSetSetDao!!.update(
                set
            )
        }
    }
}
