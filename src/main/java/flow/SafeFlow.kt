package flow

import collectors.SafeCollector
import kotlin.coroutines.coroutineContext

/**
 * A flow that runs [block] against a [SafeCollector] wrapped around the given collector.
 */
class SafeFlow(
    val block: suspend (FlowCollector) -> Unit
) : Flow {
    override suspend fun collect(collector: FlowCollector) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            block.invoke(safeCollector)
        } finally {
            // Runs even when block throws or is cancelled, so the interception is always released
            // once collection ends.
            safeCollector.releaseIntercepted()
        }
    }
}
