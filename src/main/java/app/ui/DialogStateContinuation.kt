/*
 * A continuation that holds the dialog, payload, text and intermediate values across suspension
 * and passes itself back to y1 on resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DialogStateContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var dialog: androidx.appcompat.app.a_2? = null
    var payload: Serializable? = null
    var label: Int = 0
    var result: Any? = null
    var value: Any? = null
    var text: String? = null

    override final fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits before the continuation is handed
        // back to y1.
        this.label = this.label or Integer.MIN_VALUE
        return com.bumptech.glide.d_2.y1(null, null, null, null, this)
    }
}
