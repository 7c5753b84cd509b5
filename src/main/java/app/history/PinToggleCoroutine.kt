/*
 * Flips the pin flag of the tapped history entry and saves it. It then reloads the filtered list
 * and runs TaskRunnable 19 on the UI thread with the new pin state. Unpinning updates the row in
 * place and keeps its id.
 */
package app.history

import app.dispatch3.TaskRunnable
import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.hist.HistActivity
import jp.co.quadedex.calcbas.models.History
import kotlin.jvm.internal.Ref
import util.MathStringUtils

    /**
     * タップされた履歴のピン状態を切り替えてDBに保存する。
     * その後、フィルタ状態で履歴を再読み込みし、UIスレッドで表示を更新する。
     */
    suspend fun HistActivity.togglePin(position: Int) {
        val item = adapter?.getItem(position) as History

        item.bPin = !item.bPin

        // The new state is wrapped in a BooleanRef because TaskRunnable receives that reference
        // rather than a plain Boolean.
        val pinned = Ref.BooleanRef()
        pinned.element = item.bPin

        if (pinned.element) {
            // ピン止め設定: DB削除して再挿入（IDを振り直す）
            if (DebugLog.isEnabled()) {
                DebugLog.log("$logTag: PinHistSingle ピン止め設定 [${item.id!!}] 旧")
            }

            val dao1 = AppState.app!!.historyDao!!
            dao1.deleteByIdSync(item.id!!)

            // Clearing id before the insert keeps the old key off the new row, and the Long that
            // insertSync returns is narrowed to Int.
            item.id = null

            val dao2 = AppState.app!!.historyDao!!
            item.id = dao2.insertSync(item).toInt()

            if (DebugLog.isEnabled()) {
                DebugLog.log("$logTag: PinHistSingle ピン止め設定 [${item.id!!}] 新")
            }
        } else {
            // ピン止め解除: 更新
            if (DebugLog.isEnabled()) {
                DebugLog.log("$logTag: PinHistSingle ピン止め解除 [${item.id!!}] in")
            }

            AppState.app!!.historyDao!!.updateSync(item)

            if (DebugLog.isEnabled()) {
                DebugLog.log("$logTag: PinHistSingle ピン止め解除 [${item.id!!}] out")
            }
        }

        // フィルタ状態で履歴を再読み込み
        loadHistories(filterMode)

        // 各履歴の内容を文字列に整形
        for (el: History in histories) {
            val msg = StringBuilder("hist [").append(el.id!!)
                .append("] [").append(el.histDate)
                .append("] [").append(el.tickDate)
                .append("] [").append(el.bPin)

            MathStringUtils.appendToString(msg, "]")
        }

        // UIスレッドで表示を更新
        runOnUiThread(
            TaskRunnable(19, this, pinned)
        )
    }
