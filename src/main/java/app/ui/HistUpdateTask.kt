/*
 * Writes the calculator view's four pending history lists to the database, tagging each entry with
 * type 0 to 3 in that order. The lists are handled one after another through updateHistories. If
 * any of them throws, the lists after it are skipped. That error is logged only when debug logging
 * is on.
 */
package app.ui

import androidx.emoji2.text.DebugLogger
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.History
import kotlin.coroutines.cancellation.CancellationException

/**
 * Saves the pending in-memory histories of each type to the database
 * and trims the stored histories unless unlimited history is enabled.
 */
class HistUpdateTask(private val activity: MainActivity, private val view: CalcView) {

    suspend fun run() {
        try {
            updateHistories(view.lstHistNew, 0, ": UpdateHists onMem")
            updateHistories(view.lstHistNew1, 1, ": UpdateHists onMem1")
            updateHistories(view.lstHistNew2, 2, ": UpdateHists onMem2")
            updateHistories(view.lstHistNew3, 3, ": UpdateHists onMem3")
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still stops when cancelled instead of
            // being treated as an ordinary error.
            if (e is CancellationException) throw e
            if (DebugLog.isDebugEnabled()) {
                DebugLogger.f(activity.logTag, ": UpdateHists ERR:[", e, "]")
            }
        }
    }

    private suspend fun updateHistories(
        list: MutableList<History>?,
        type: Int,
        label: String
    ) {
        if (list == null || list.isEmpty()) return

        val dao = activity.app!!.historyDao!!

        for (history in list) {
            history.id = null
            history.type = type
            dao.insert(history)
            if (DebugLog.isDebugEnabled()) {
                DebugLog.log(activity.logTag + label + " [" + history.histDate + "]")
            }
        }

        // The list is cleared only after every insert has succeeded. If an insert throws, the list
        // keeps all its items, including ones already written.
        list.clear()

        if (!activity.prefInfo.pref_hist_unlimit) {
            dao.truncateByType(type, 999)
        }
    }
}
