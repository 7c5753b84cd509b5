/*
 * Sets the eleven aggregate fields on HistActivity back to zero through bigDecimalOf(0); it
 * touches no labels, so the display changes only when ConfigFragmentManager.run formats these
 * fields again.
 */
package app.history

import jp.co.quadedex.calcbas.hist.HistActivity

import util.bigDecimalOf

/** Reset all sum values to zero. */
internal class SumResetWorker(private val activity: HistActivity) {

    /**
     * averageAmount, balance, remSum and bhmsrSum are left unchanged here.
     */
    suspend fun run() {
        activity.run {
            itemValue00 = bigDecimalOf(0)
            adjustedSum = bigDecimalOf(0)
            average = bigDecimalOf(0)
            itemValue03 = bigDecimalOf(0)
            itemValue04 = bigDecimalOf(0)
            countValue = bigDecimalOf(0)
            itemValue06 = bigDecimalOf(0)
            itemValue07 = bigDecimalOf(0)
            itemValue08 = bigDecimalOf(0)
            itemValue09 = bigDecimalOf(0)
            itemValue10 = bigDecimalOf(0)
        }
    }
}
