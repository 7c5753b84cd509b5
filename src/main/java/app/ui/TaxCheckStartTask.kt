/*
 * Records a start time in a shared Long reference; the scope is not used.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// taxChangeCheckTask 開始タスク: 開始時刻 (System.nanoTime) を記録する。
class TaxCheckStartTask(
    private val startTime: Ref.LongRef,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // nanoTime readings only mean something as differences from other nanoTime readings.
        startTime.element = System.nanoTime()
    }
}
