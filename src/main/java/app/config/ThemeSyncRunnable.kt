/*
 * The worker thread only posts a CSetSaveTask for the given set to the handler's thread. Actions
 * 0, 1 and 2 pass through unchanged, and any other value becomes 3.
 */
package app.config

import android.os.Handler
import jp.co.quadedex.calcbas.models.CSetSet

class ThemeSyncRunnable(
    private val handler: Handler,
    private val set: Any?,
    private val action:Int):Runnable{
    override fun run() {
        when(action) {
            0->{ handler.post(CSetSaveTask(set, 0)) }
            1->{ handler.post(CSetSaveTask(set, 1)) }
            2->{ handler.post(CSetSaveTask(set, 2)) }
            else->{ handler.post(CSetSaveTask(set, 3)) }
        }
    }
}

typealias PostCssRunnable = ThemeSyncRunnable
