package app.ui

import kotlin.jvm.internal.Ref

/**
 * Records the end time of the rate task and logs its duration.
 */
internal class RateTaskTimer(
        private val endTime: Ref.LongRef,
        private val startTime: Ref.LongRef
) {
    suspend fun run() {
        endTime.element = System.nanoTime()
        // A zero start time means no start was recorded, so no duration is logged.
        if (startTime.element != 0L) {
            // This converts nanoseconds to milliseconds with integer division; for example,
            // 2,500,000 ns gives 2 ms.
            val procTime: Long = (endTime.element - startTime.element) / 1000000 // in ms
            if (DebugLog.isDebug()) {
                DebugLog.log("getRateTask doInBackground() OUT $procTime(ms)")
            }
        }
    }
}
