/*
 * Exposes the coroutine main dispatcher, read again on each access.
 */
package scope

import kotlinx.coroutines.Dispatchers

object MainDispatcherHolder {
    val dispatcher get() = Dispatchers.Main
}
