/*
 * Stamps endTime with System.nanoTime and, if startTime is not 0, logs the elapsed time in whole
 * milliseconds.
 */
package app.ui

import kotlin.jvm.internal.Ref

internal class TaxChangeCheckTimer(
	private val endTime: Ref.LongRef,
	private val startTime: Ref.LongRef,
) {
	suspend fun run() {
		val nanoTime = System.nanoTime()
		endTime.element = nanoTime
		if (startTime.element != 0L) {
			// Integer division truncates, so 2,999,999 ns gives 2 ms.
			val edmills = (endTime.element - startTime.element) / 1000000
			if (DebugLog.isDebug()) DebugLog.log("taxChangeCheckTask doInBackground() OUT $edmills(ms)")
		}
	}
}
