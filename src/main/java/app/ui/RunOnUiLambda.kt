/*
 * Hands UiTaskRunnable, with setHolder and index 0, to runOnUiThread, which runs it at once if
 * already on the UI thread.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

class RunOnUiLambda(
    private val activity: MainActivity,
    private val setHolder: Ref.ObjectRef<*>
) : () -> Unit {

    override fun invoke() {
        activity.runOnUiThread(UiTaskRunnable(activity, setHolder, 0))
    }
}
