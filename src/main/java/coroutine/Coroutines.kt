/*
 * Starts a coroutine in its stored context from an integer start code; the subclasses pass their
 * context up and add nothing.
 */
package coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

// A coroutine started by hand: start codes 1..4 are DEFAULT, LAZY, ATOMIC, UNDISPATCHED.
abstract class AbstractCoroutine(val context: CoroutineContext) {
    fun start(start: Int, receiver: Any?, block: suspend CoroutineScope.() -> Unit) {
        // Code n picks CoroutineStart.values()[n - 1], so 0 or anything above 4 throws
        // ArrayIndexOutOfBoundsException.
        CoroutineScope(context).launch(start = CoroutineStart.values()[start - 1], block = block)
    }
}

class StandaloneCoroutine(context: CoroutineContext, active: Boolean) : AbstractCoroutine(context)

class LazyCoroutine(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) : AbstractCoroutine(context)

object CoroutineContexts {
    /**
     * Plain context sum: the elements of added replace any in context with the same key.
     */
    fun newCoroutineContext(context: CoroutineContext, added: CoroutineContext, fold: Boolean) = context + added
}
