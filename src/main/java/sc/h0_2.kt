package sc

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

// kotlinx.coroutines' launch and CoroutineScope under their minified names.
object h0_2 {
    fun f(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int) =
        coroutines.CoroutineLauncher.launch(scope, context, block, mask)
}

typealias e0_2 = CoroutineScope
