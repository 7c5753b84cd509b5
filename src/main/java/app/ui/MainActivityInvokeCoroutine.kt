/*
 * Suspending wrapper that, when invoked, runs the activity's checkMaintenance().
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class MainActivityInvokeCoroutine(private val activity: MainActivity) {
    suspend operator fun invoke(){
        activity.checkMaintenance()
    }

}
