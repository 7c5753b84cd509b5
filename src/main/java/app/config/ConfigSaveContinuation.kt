/*
 * Holds the local state of a suspended supportCheckTask call on ConfigActivity. When resumed, it
 * stores the result and calls supportCheckTask again with itself so the call continues from its
 * saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.config

import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Suspended state of ConfigActivity.supportCheckTask
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal class ConfigSaveContinuation(val p: ConfigActivity, continuation: Continuation<Any?>) : ContinuationImpl(continuation) {
    var savedActivity: ConfigActivity? = null
    var timeMs: Ref.LongRef? = null
    var tMs: Ref.LongRef? = null
    var fileName: String? = null
    var msList: Any? = null
    var label: Int = 0

    // Stores the result, marks the call as resumed and re-enters the suspend function
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.msList = result
        // Setting the sign bit of label tells supportCheckTask that it is resuming with this
        // object rather than starting fresh.
        this.label = Integer.MIN_VALUE or this.label
        return (this.p::supportCheckTask as (String?, Continuation<Any?>) -> Any?)(null, this)
    }
}
