/*
 * Deletes a history row by its id through the app-wide DAO.
 */
package app.history

import app.ui.AppState
import jp.co.quadedex.calcbas.models.History

suspend fun deleteHistoryAction(history: History) {
    AppState.app!!.historyDao!!.deleteById(history.id!!)
}
