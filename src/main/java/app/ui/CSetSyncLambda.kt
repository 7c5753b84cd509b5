/*
 * A suspending block that saves one CSetSet through the app's csetSetDao with updateSync. The !!
 * calls throw if app or the DAO is null.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet
import kotlinx.coroutines.CoroutineScope

class CSetSyncLambda(
    private val activity: MainActivity,
    private val cset: CSetSet
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = activity.app!!.csetSetDao!!
        dao.updateSync(cset)
    }
}
