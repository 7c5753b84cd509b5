/*
 * Records when the version check ends and, if a start time was set, logs the elapsed milliseconds
 * in debug builds.
 */
package app.config

import kotlin.jvm.internal.Ref
import app.ui.DebugLog

/**
 * バージョンチェックタイミングタスク
 * @param outTime OUT時刻(ref)
 * @param inTime IN時刻(ref)
 */
suspend fun versionCheckTimingTask(outTime : Ref.LongRef, inTime : Ref.LongRef) {
    outTime.element = System.nanoTime()
    // A start time of 0 counts as unset; the division truncates, so 2,500,000 ns logs as 2 ms.
    if (inTime.element != 0L) {
        val periodMS = (outTime.element - inTime.element) / 1000000
        if (DebugLog.isDebugEnabled())
            DebugLog.log( "vercheckTask doInBackground() OUT $periodMS(ms)")
    }
}
