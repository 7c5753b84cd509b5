package app.ui

import kotlin.jvm.internal.Ref

fun voidCheckTask2( startTime: Ref.LongRef ) {
    cSetSet
    // nanoTime suits measuring intervals only, not wall-clock time.
    startTime.element = System.nanoTime()
}
