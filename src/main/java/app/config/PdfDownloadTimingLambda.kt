/*
 * Records the end time of the manual PDF download and, in debug builds, logs how long the download
 * took in milliseconds.
 */
package app.config

import app.ui.DebugLog
import kotlin.jvm.internal.Ref

class PdfDownloadTimingLambda(
    private val endTimeRef: Ref.LongRef,
    private val startTimeRef: Ref.LongRef
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val endTimeNs = System.nanoTime()
        endTimeRef.element = endTimeNs
        val start = startTimeRef.element
        // A start of 0 skips the log. For example, a start of 2_000_000_000 ns and an end of
        // 2_450_000_000 ns give 450 ms.
        if (start != 0L) {
            val elapsedMs = (endTimeNs - start) / 1_000_000
            if (DebugLog.isDebug()) {
                DebugLog.log(
                    "manualPDFDownloadTask doInBackground() OUT " +
                            elapsedMs +
                            "(ms)"
                )
            }
        }
    }
}
