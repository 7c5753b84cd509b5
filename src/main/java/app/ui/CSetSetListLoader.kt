/*
 * Loads every CSetSet row into the activity's csetSetList, setting cssLatchState to 1 before the
 * query and calling markCSSReady after it. In debug builds it logs the row count and the elapsed
 * milliseconds.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class CSetSetListLoader(private val activity: MainActivity) {

    suspend operator fun invoke() {
            val timestamp = System.currentTimeMillis()
            activity.cssLatchState = 1
            activity.csetSetList = activity.app!!.csetSetDao!!.list().toMutableList()
            activity.markCSSReady()
            val duration = System.currentTimeMillis() - timestamp
            if (DebugLog.isDebug()) {
                DebugLog.log(activity.logTag + ": PrepareRoomDBma list get 1 [" + activity.csetSetList.size + "] " + duration + "(ms)")
            }
        }

}
