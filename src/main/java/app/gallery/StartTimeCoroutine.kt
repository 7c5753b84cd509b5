/*
 * Writes a System.nanoTime reading into the shared LongRef, for measuring elapsed time.
 */
package app.gallery

import app.ui.DebugLog
import kotlin.jvm.internal.Ref

suspend fun startTimeCoroutine(startTime: Ref.LongRef) {
    startTime.element = System.nanoTime()
}
