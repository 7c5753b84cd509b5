/*
 * Records when the support check ends and, if a start time was set, logs how long it took in
 * milliseconds.
 */
package app.config

import app.ui.DebugLog
import kotlin.jvm.internal.Ref

internal class SupportCheckTimingTask(
    private val endTimeRef: Ref.LongRef,
    private val startTimeRef: Ref.LongRef,
) {
    suspend fun run() {

        endTimeRef.element = System.nanoTime()
        // A start of 0 means no time was recorded. Nanoseconds divided by 1,000,000 give whole
        // milliseconds, so 2,500,000 ns logs 2.
        if (startTimeRef.element != 0L) {
            val appliTime = (endTimeRef.element - startTimeRef.element) / 1000000L

            if (DebugLog.isEnabled()) {
                DebugLog.log("supportCheckTask doInBackground() OUT ${appliTime}(ms)")
            }
        }
    }
}
