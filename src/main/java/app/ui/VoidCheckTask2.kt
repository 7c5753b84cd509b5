/*
 * Stores System.nanoTime in startTime as a start mark for measuring elapsed time.
 */
package app.ui

import kotlin.jvm.internal.Ref

fun voidCheckTask2( startTime: Ref.LongRef ) {
    startTime.element = System.nanoTime()
}
