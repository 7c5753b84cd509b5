/*
 * Writes System.nanoTime into the shared LongRef, a value that means something only as a
 * difference.
 */
package app.history

import kotlin.jvm.internal.Ref

/**
 * recalcSumTask の開始時刻（nanoTime）を記録する。
 */
suspend fun recalcStart(startTime: Ref.LongRef) {
    startTime.element = System.nanoTime()
}
