/*
 * A coroutine block that stamps the end time into a shared LongRef and logs the elapsed
 * milliseconds since startTime. The caller also sees endTime.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class BackgroundTaskTimer(
    private val endTime: Ref.LongRef,
    private val startTime: Ref.LongRef
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        endTime.element = System.nanoTime()
        val startTime2 = startTime.element
        // A start time of 0 means no start was recorded, so nothing is logged.
        if (startTime2 != 0L) {
            // Integer division truncates; a difference of 2,500,900,000 ns logs 2500 ms.
            val millis2 = (endTime.element - startTime2) / 1000000
            if (DebugLog.isEnabled()) {
                DebugLog.log("voidCheckTask doInBackground() OUT " + millis2 + "(ms)")
            }
        }
    }
}
