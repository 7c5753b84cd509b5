/*
 * Runs ReloadStatusWork inside coroutineScope, so it returns only after all work launched in that
 * scope finishes, then logs the elapsed time in debug builds.
 */
package calc.draw

import androidx.emoji2.text.DebugLogger
import app.ui.DebugLog
import com.applovin.exoplayer2.common.base.e_2

import jp.co.quadedex.calcbas.calcview.CalcView

import kotlinx.coroutines.coroutineScope

suspend fun reloadStatusCoroutine(view: CalcView) {
    val startTime = System.nanoTime()
    DebugLogger.e(view.CLASSNAME, ": ReloadStatusAsync: 開始")
    coroutineScope { ReloadStatusWork(view).run(this) }
    val NET = System.nanoTime()
    // nsをmsにすると割る10^6
    if (startTime != 0L) {
        // Integer division truncates, e.g. 2,500,000 ns gives 2 ms.
        val WorkTime: Long = (NET - startTime) / 1000000
        if (DebugLog.isDebug()) e_2.u(view.CLASSNAME, ": ReloadStatusAsync: 完了 ", WorkTime, "(ms)")
    }
}
