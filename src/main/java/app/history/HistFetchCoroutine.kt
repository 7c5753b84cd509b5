/*
 * Suspending wrapper that only delegates to the activity's recalcSums.
 */
package app.history

import jp.co.quadedex.calcbas.hist.HistActivity

/**
 * 履歴の合計を再計算する（recalcSums）。
 */
suspend fun HistActivity.fetchHistories() {
    recalcSums()
}
