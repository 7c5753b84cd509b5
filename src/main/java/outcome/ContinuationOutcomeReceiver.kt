/*
 * Bridges an OutcomeReceiver callback to a suspended continuation, resuming it with either the
 * result or the error. The class is itself an AtomicBoolean that starts false and is flipped by
 * compareAndSet. As a result, only the first callback resumes the continuation and any later ones
 * are dropped.
 */
package outcome

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import suspending.ResumableContinuation

class ContinuationOutcomeReceiver(val continuation: ResumableContinuation<Any?>) :
    OutcomeReceiver<Any, Throwable>, AtomicBoolean(false) {

    override fun onResult(result: Any) {
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun onError(error: Throwable) {
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    override fun toString(): String {
        return "ContinuationOutcomeReceiver(" +
                "outcomeReceived = ${get()}" +
                ")"
    }
}
