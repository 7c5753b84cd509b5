/*
 * Wraps one call to MainActivity.prepareMapper() behind a single execute method.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

internal class RefreshMainActivityAction(
    private val activity: MainActivity
) {
    fun execute() {
        activity.prepareMapper()
    }
}
