/*
 * Deletes one History row, reading it from a shared Ref at invocation, so reassigning the Ref
 * beforehand changes which row goes.
 */
package jp.co.quadedex.calcbas

import app.ui.AppState
import scopes.AppCoroutineScope
import jp.co.quadedex.calcbas.models.History
import kotlin.jvm.internal.Ref

class DeleteHistoryRefLambda(private val historyRef: Ref.ObjectRef<History>) {
    suspend operator fun invoke(scope: AppCoroutineScope) {
        AppState.mainActivity!!.app!!.historyDao!!.deleteById(
            historyRef.element.id!!
        )
    }
}
