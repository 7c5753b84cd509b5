/*
 * Runs the tax-change check against the given MainActivity when invoked.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class ActivityResumeTask(val activity: MainActivity) {
    suspend fun run() {
        MainActivity.checkTaxChange(activity)
    }
}
