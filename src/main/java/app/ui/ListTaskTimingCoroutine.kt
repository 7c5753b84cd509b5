/*
 * Records the end time of the list task and logs the elapsed time in debug builds.
 */
package app.ui


class ListTaskTimingCoroutine (val endTime: kotlin.jvm.internal.Ref.LongRef, val startTime: kotlin.jvm.internal.Ref.LongRef) {
    fun invokeSuspend() {
        this.endTime.element = System.nanoTime()
        if (this.startTime.element != 0L) {
            // Nanoseconds divided by 1,000,000 give whole milliseconds, for example 2,500,000,000
            // ns gives 2500 ms.
            val time: Long = (this.endTime.element - this.startTime.element) / 1000000
            if (DEBUG) debugLog("cssHelpListTask doInBackground() OUT ${time}(ms)")
        }
    }
}
