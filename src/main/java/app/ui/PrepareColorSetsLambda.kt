/*
 * Loads every color set from colorSetDao into a mutable list on the activity, resets retryCount to
 * 1, and signals readiness through markCSReady.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class PrepareColorSetsLambda(private val activity: MainActivity) {
    suspend fun invoke() {
        val stampListStart = System.currentTimeMillis()
        activity.retryCount = 1
        activity.colorSets = activity.app!!.colorSetDao!!.list().toMutableList()
        // This runs after colorSets is assigned, so whatever it triggers sees the loaded list.
        activity.markCSReady()
        val diff = System.currentTimeMillis() - stampListStart
        if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": PrepareRoomDBma list get 2 listColorSet:[" + activity.colorSets.size + "] " + diff + "(ms)")
    }
}
