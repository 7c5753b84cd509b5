/*
 * Suspendable callable that, when invoked, has the held MainActivity refresh itself.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class ActivityRefreshLambda(val activity: MainActivity) {
    suspend operator fun invoke() {
        activity.refreshActivity()
    }
}
