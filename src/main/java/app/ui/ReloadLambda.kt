/*
 * Calls activity.prepareNativeAds when run; it does no work of its own.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class ReloadLambda(private val activity: MainActivity) {

    suspend fun run() {
        activity.prepareNativeAds()
    }
}
