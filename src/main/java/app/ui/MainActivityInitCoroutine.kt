/*
 * Suspend wrapper whose only step is the activity's checkMaintenance call.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

internal suspend fun MainActivityInitCoroutine(activity: MainActivity) {
    activity.checkMaintenance()
}
