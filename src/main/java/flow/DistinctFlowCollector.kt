/*
 * Forwards each upstream value for a DistinctFlow to downstream only when its key differs from the
 * last forwarded key.
 */
package flow

import com.bumptech.glide.e_2
import kotlin.jvm.internal.Ref

class DistinctFlowCollector(
    val source: DistinctFlow,
    val previous: Ref.ObjectRef<Any?>,
    val downstream: FlowCollector
) : FlowCollector {
    override suspend fun emit(value: Any?) {

        val key = source.keySelector(value)
        // While previous still holds e_2.M, set by DistinctFlow.collect, the first value always
        // passes.
        val areEquivalent = if (previous.element === e_2.M) false else {
            source.areEquivalent(previous.element, key)
        }
        if (areEquivalent) {
            return
        }

        previous.element = key
        downstream.emit(value)
    }
}
