/*
 * Stamps a download run's end time into a shared Ref and, using the paired start Ref, computes
 * elapsed milliseconds for a trace.
 */
package jp.co.quadedex.calcbas

import app.ui.DebugLog as AppUtils
import scopes.AppCoroutineScope
import kotlin.jvm.internal.Ref

class NormalDownloadEndLambda(
    private val endNanos: Ref.LongRef,
    private val startNanos: Ref.LongRef
) {
    suspend operator fun invoke(scope: AppCoroutineScope) {
        // Trace text only; it is not output
        val endTrace = "normalDownloadTask 終了した"
        endNanos.element = System.nanoTime()
        val start = startNanos.element
        // A start of zero is treated as unset, and no duration is computed.
        if (start != 0L) {
            // Dividing nanoseconds by 1,000,000 gives milliseconds, so 2,500,000,000 ns becomes
            // 2500.
            val elapsed = (endNanos.element - start) / 1000000
            if (AppUtils.isLogEnabled()) {
                val trace = "normalDownloadTask doInBackground() OUT $elapsed" + "(ms)"
            }
        }
    }
}
