/*
 * Runs MainActivity.checkVoidPurchases for the given activity as a suspend call.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class ActivityResumeCoroutine2(private val activity: MainActivity) {

    suspend fun run() {

        MainActivity.checkVoidPurchases(activity)

    }
}
