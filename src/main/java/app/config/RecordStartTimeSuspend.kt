package app.config

import kotlin.jvm.internal.Ref

internal class RecordStartTimeSuspend(private val startTime: Ref.LongRef) {
    /**
     * nanoTime is monotonic, so only differences from this value are meaningful.
     */
    suspend fun run() {
        // start time of the version check task
        startTime.element = System.nanoTime()
    }
}
