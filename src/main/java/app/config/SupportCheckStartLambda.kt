package app.config

import app.ui.DebugLog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// Records the start time of the support check
class SupportCheckStartLambda(
    private val startNanos: Ref.LongRef
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DebugLog.trace("supportCheckTask \u958b\u59cb")
        // nanoTime is only meaningful as a difference from a later nanoTime reading.
        startNanos.element = System.nanoTime()
    }
}
