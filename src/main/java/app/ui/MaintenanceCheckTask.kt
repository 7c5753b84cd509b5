/*
 * Stamps the shared startNanos ref with the current time and, once endNanos is non-zero, logs
 * startNanos minus endNanos in milliseconds when debug logging is on.
 */
package app.ui

import kotlin.jvm.internal.Ref

class MaintenanceCheckTask(
    private val startNanos: Ref.LongRef,
    private val endNanos: Ref.LongRef
) {

    suspend fun checkMaintenance() {
        startNanos.element = System.nanoTime()
        if (endNanos.element != 0L) {
            val duration = (startNanos.element - endNanos.element) / 1000000
            if (DebugLog.isEnabled())
                DebugLog.log("maintenanceCheckTask doInBackground() OUT $duration(ms)")
        }
    }
}
