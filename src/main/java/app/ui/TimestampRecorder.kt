/*
 * Writes the current System.nanoTime() reading into the LongRef shared with the caller.
 */
package app.ui

import kotlin.jvm.internal.Ref

internal class TimestampRecorder(
    private val startTimeRef: Ref.LongRef
) {
    fun execute() {
        "cssHelpListTask 開始"
        startTimeRef.element = System.nanoTime()
    }
}
