package app.ui

import jp.co.quadedex.calcbas.MainActivity

/**
 * Loads all button sets into the activity and triggers a repaint.
 */
internal class LoadButtonSetsTask(
        private val activity: MainActivity
) {
    suspend fun run() {
        activity.bsItems = activity.app!!.buttonSetDao!!.listSync()
        // Command 4 runs after bsItems is assigned, so it sees the freshly loaded sets.
        activity.handleCommand(4, "")
        activity.adIndex = 2
    }

}
