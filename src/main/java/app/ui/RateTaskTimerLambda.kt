/*
 * Records System.nanoTime into the shared LongRef. The value only has meaning as a difference from
 * another nanoTime reading.
 */
package app.ui

import kotlin.jvm.internal.Ref

class RateTaskTimerLambda(private val startTimeRef: Ref.LongRef) {
    suspend fun invoke() {
        startTimeRef.element = System.nanoTime()
    }
}
