/*
 * Waits three seconds, blocking the thread, then expands the CSS, CS and BS lists in that order,
 * each with false. Entry and exit are logged when debug logging is on.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import util.MathStringUtils

internal class StartupDelayTask(
	private val activity: MainActivity,
) {
	suspend fun run() {
		Thread.sleep(3000)

		val activity = activity
		if (DebugLog.isDebug()) {
			androidx.emoji2.text.DebugLogger.e(activity.logTag, ": DoCreate CS/CSS 最終展開 in")
		}
		activity.expandCssList(false)
		activity.expandCsList(false)
		activity.expandBsList(false)
		if (DebugLog.isDebug()) {
			MathStringUtils.throwAppendedPair(StringBuilder(), activity.logTag, ": DoCreate CS/CSS 最終展開 out")
		}
	}
}
