/*
 * Suspend task that writes the History held in a Ref.ObjectRef back through the app-wide
 * HistoryDao's update.
 */
package app.history

import app.ui.AppState
import jp.co.quadedex.calcbas.db.HistoryDao
import jp.co.quadedex.calcbas.models.History
import kotlin.jvm.internal.Ref

class UpdateHistorySuspend(private val history: Ref.ObjectRef<*>) {

    suspend fun invokeSuspend() {
        val dao: HistoryDao = AppState.app!!.historyDao!!
        dao.update(history.element as History)
    }
}
