/*
 * Each wraps a context in a scope; kotlinx adds a Job when the context has none.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

object CoroutineScopes {
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
    fun of(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
