/*
 * Submits MainActionRunnable with code 12 to a new single-thread executor and shuts it down at
 * once. The task still runs, but run does not wait for it.
 */
package app.ui

import java.util.concurrent.Executors

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet

class SubmitTaskLambda(private val activity: MainActivity) {

    suspend fun run() {
        Executors.newSingleThreadExecutor(PriorityThreadFactory())
            .apply { submit(MainActionRunnable(12, activity)) }
            .shutdown()
    }
}
