package app.ui

import jp.co.quadedex.calcbas.MainActivity

/**
 * Loads all button sets into the activity and triggers a repaint.
 */
internal class LoadButtonSetsTask(
        private val activity: MainActivity
) {
    suspend fun run() {
        activity.bsItems = activity.app!!.buttonSetDao!!.listSync().toMutableList()
        // Command 4 runs after bsItems is assigned, so it sees the freshly loaded sets.
        activity.latchCountDown(4, "")
        activity.adIndex = 2
    }

}
