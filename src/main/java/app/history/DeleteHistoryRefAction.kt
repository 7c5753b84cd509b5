/*
 * Deletes the History held in a Ref by its id through the app DAO.
 */
package app.history

import app.ui.AppState
import jp.co.quadedex.calcbas.models.History
import kotlin.jvm.internal.Ref

suspend fun deleteHistoryRefAction(historyRef: Ref.ObjectRef<History>) {
    AppState.app!!.historyDao!!.deleteById(historyRef.element.id!!)
}
