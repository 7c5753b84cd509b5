/*
 * Stores System.nanoTime() in the shared LongRef as a start mark, meaningful only as a difference
 * from a later nanoTime reading.
 */
package app.config

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class StartTimerCoroutine(val sc : Ref.LongRef) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        /**************************************************
         * 処理時間測定開始
         **************************************************/
        sc.element = System.nanoTime()
    }
}
