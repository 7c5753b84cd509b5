/*
 * Records the current nanoTime into startTime and, when endTime is set, logs the gap between them
 * in milliseconds while debug logging is on.
 */
package app.ui

import kotlin.jvm.internal.Ref

class VerCheckTimer(val startTime: Ref.LongRef, val endTime: Ref.LongRef) {
    fun run() {
        startTime.element = System.nanoTime()
        val endTimeValue = endTime.element
        // A zero endTime skips the measurement.
        if (endTimeValue != 0L) {
            // ナノ秒からミリ秒へ
            val timeDiff = (startTime.element - endTimeValue) / 1000000
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log("vercheckTask " + "doInBackground() OUT " + timeDiff + "(ms)");
            }
        }
    }
}
