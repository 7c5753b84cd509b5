/*
 * Reloads histories under the current filterMode, then runs AdsInitRunnable with mode 2 on the UI
 * thread.
 */
package app.history

import jp.co.quadedex.calcbas.hist.HistActivity

/**
 * フィルタ状態で履歴を再読み込みし（loadHistories）、
 * UIスレッドで AdsInitRunnable(mode=2) を実行する。
 */
suspend fun HistActivity.refreshSortedHistories() {
    val filter = filterMode
    loadHistories(filter)
    runOnUiThread(AdsInitRunnable(this, 2))
}
