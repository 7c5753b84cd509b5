package app.ui

import jp.co.quadedex.calcbas.MainActivity

/**
 * Loads all colour sets into the activity, then marks the CS list ready.
 */
internal class ColorSetLoader(
        private val activity: MainActivity
) {
    suspend fun run() {
        activity.colorSets = activity.app!!.colorSetDao!!.listSync().toMutableList()
        activity.markCSReady()
    }
}
