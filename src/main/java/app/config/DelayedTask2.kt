/*
 * Inserts ConfigFragment.pendingCSetSet through the DAO, writes the returned id back onto it, and
 * then posts the set-list refresh to the UI thread.
 */
package app.config

import app.ui.AppState

class DelayedTask2(private val owner: ConfigFragment) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        owner.pendingCSetSet?.id = null
        // The new row's vorder is whatever maxVorder returns at this moment.
        owner.pendingCSetSet!!.vorder = AppState.app!!.cSetSetDao!!.maxVorder()
        val id = AppState.app!!.cSetSetDao!!.insertSync(owner.pendingCSetSet!!).toInt()
        owner.pendingCSetSet!!.id = id
        // Mode 0 makes the refresh append the now-identified set to the activity's list.
        AppState.activity!!.runOnUiThread(SetListRefreshTask(owner, 0))
    }
}

typealias SaveSetCoroutine = DelayedTask2
