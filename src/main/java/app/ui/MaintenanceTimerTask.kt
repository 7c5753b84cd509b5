package app.ui

import kotlin.jvm.internal.Ref

/**
 * The start time goes into the shared LongRef for the caller to read back.
 */
class MaintenanceTimerTask(private val startNanos: Ref.LongRef) {

    // Records when the maintenance check started
    fun run() {
        startNanos.element = System.nanoTime()
    }
}
