package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet
import kotlinx.coroutines.CoroutineScope

// Writes the given CSetSet back to the database synchronously.
class CSetSetSyncCoroutine(
    private val activity: MainActivity,
    private val set: CSetSet,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Throws if calcbasApp or its cSetSetDao is still null when the coroutine runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.app!!.cSetSetDao.updateSync(set)
    }
}
