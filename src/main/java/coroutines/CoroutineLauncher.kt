/*
 * Forwards to kotlinx launch, withContext and cancelChildren.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/** The app's launch/withContext helpers (launch with a null context and the default mask 3). */
object CoroutineLauncher {
    /**
     * A null context becomes EmptyCoroutineContext, so the job takes everything from scope and
     * starts at once.
     */
    fun launch(scope: CoroutineScope, context: CoroutineContext? = null, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)

    fun launch(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        launch(scope, context, block)

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    /**
     * Cancels the children of the context's Job but not the Job itself; without a Job it does
     * nothing.
     */
    fun cancelChildren(context: CoroutineContext) = context.cancelChildren()
}
