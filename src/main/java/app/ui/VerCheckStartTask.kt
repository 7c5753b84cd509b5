/*
 * Stores System.nanoTime() into the shared LongRef each time run is called on an e0_2 receiver.
 */
package app.ui

import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref
import sc.e0_2

class VerCheckStartTask(private val startTime: Ref.LongRef) {
    suspend fun e0_2.run() {
        this@VerCheckStartTask.startTime.element = System.nanoTime()
    }
}
