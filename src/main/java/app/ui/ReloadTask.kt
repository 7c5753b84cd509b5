package app.ui

import jp.co.quadedex.calcbas.MainActivity

class ReloadTask(
    private val activity: MainActivity,
    private val force: Boolean,
    private val silent: Boolean
) {
    /**
     * Suspends until reloadContent returns, passing force and silent through unchanged.
     */
    suspend fun run() {
        activity.reloadContent(force, silent)
    }
}
