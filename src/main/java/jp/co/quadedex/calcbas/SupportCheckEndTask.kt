/*
 * Marks the end of the support check: stores System.nanoTime in endTime and, when startTime has
 * been set, logs the elapsed milliseconds.
 */
package jp.co.quadedex.calcbas

import app.ui.DebugLog as AppUtils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class SupportCheckEndTask(private val endTime: Ref.LongRef, private val startTime: Ref.LongRef) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppUtils.log("supportCheckTask 終了した")
        endTime.element = System.nanoTime()
        if (startTime.element != 0L) {
            // Converts nanoseconds to milliseconds by integer division, so 2,500,000 ns gives 2
            // ms.
            val time_ms = (endTime.element - startTime.element) / 1000000
            if (AppUtils.isLoggable()) AppUtils.log("supportCheckTask doInBackground() OUT " + time_ms + "(ms)")
        }
    }
}
