/*
 * Holds the saved locals and resume position for MainActivity.prepareData. On resume,
 * invokeSuspend stores the result, flags the label and calls prepareData again, passing this
 * object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Suspension state of MainActivity.prepareData.
class ActivityContinuation(private val outer: MainActivity, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var activity: MainActivity? = null
    var firstFlag: Boolean = false
    var secondFlag: Boolean = false
    var durationRef: Ref.LongRef? = null
    var timestampRef: Ref.LongRef? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, so a label of 1 becomes Int.MIN_VALUE or 1.
        this.label = label or Int.MIN_VALUE
        return outer.prepareData(false, false, this as Continuation<Unit>)
    }

}
