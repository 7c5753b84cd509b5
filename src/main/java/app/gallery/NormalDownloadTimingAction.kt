/*
 * Suspendable action that stamps endTime with System.nanoTime and, when startTime was set earlier,
 * logs the elapsed whole milliseconds through DebugLog if logging is enabled. Both Ref.LongRef
 * holders are shared with the caller, which therefore sees the end stamp after invoke returns.
 */
package app.gallery

import app.ui.DebugLog
import kotlinx.coroutines.CoroutineScope as TaskScope
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

/**
 * normalDownloadTask.doInBackground() 用のタイミング計測アクション。
 * 終了時刻を記録し、開始時刻が記録されていれば経過ミリ秒を debug ログへ出力します。
 * デバッグモードが有効な場合のみログを出力します。
 */
class NormalDownloadTimingAction(
    val endTime: Ref.LongRef,
    val startTime: Ref.LongRef
) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        endTime.element = System.nanoTime()
        val start = startTime.element
        // Zero means no start was recorded, so nothing is logged, although endTime has already
        // been written.
        if (start != 0L) {
            val delta = endTime.element - start
            // Integer division truncates: 2,500,000 ns gives 2 ms.
            val elapsedMs = delta / 1_000_000L
            if (DebugLog.isEnabled()) {
                DebugLog.log("normalDownloadTask doInBackground() OUT " + elapsedMs + "(ms)")
            }
        }
    }
}
