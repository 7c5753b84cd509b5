/*
 * Deletes one History row by id. The History is fixed at construction, unlike the Ref-based
 * variant.
 */
package jp.co.quadedex.calcbas

import app.ui.AppState
import scopes.AppCoroutineScope
import jp.co.quadedex.calcbas.models.History

class DeleteHistoryLambda(val history: History) {
    suspend operator fun invoke(scope: AppCoroutineScope) {
        AppState.mainActivity!!.app!!.historyDao!!.deleteById(
            history.id!!
        )
    }
}
