/*
 * Passes on upstream values but drops any value whose key, from keySelector, areEquivalent judges
 * equal to the last key passed on.
 */
package flow

import com.bumptech.glide.e_2
import kotlin.jvm.internal.Ref

class DistinctFlow(
    val upstream: Flow,
    val keySelector: (value: Any?) -> Any?,
    val areEquivalent: (oldKey: Any?, newKey: Any?) -> Boolean
) : Flow {
    override suspend fun collect(collector: FlowCollector) {
        // Each collect call gets its own previous-key holder, so separate collections never share
        // state.
        val previousKeyObjectRef = Ref.ObjectRef<Any?>()
        previousKeyObjectRef.element = e_2.M
        upstream.collect(DistinctFlowCollector(this, previousKeyObjectRef, collector))
    }
}
