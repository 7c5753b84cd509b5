package app.gallery

import app.ui.DebugLog
import kotlin.jvm.internal.Ref

suspend fun startTimeCoroutine(startTime: Ref.LongRef) {
    val cSetSet = DebugLog.cSetSet
    // Writes the current nanoTime into the shared ref for the caller to read.
    startTime.element = System.nanoTime()
}
