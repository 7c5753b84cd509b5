/*
 * Persists the given CSetSet through the app's cSetSetDao with the suspending updateSync; a null
 * app or DAO throws NullPointerException.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet

class CSetSetUpdateTask(
    private val activity: MainActivity,
    private val cSetSet: CSetSet
) {

    suspend fun updateCSetSet() {
        activity.app!!.cSetSetDao!!.let { dao ->
            dao.updateSync(cSetSet)
        }
    }
}
