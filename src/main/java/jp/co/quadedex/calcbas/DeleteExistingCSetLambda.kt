/*
 * Removes one CSetSet row through the app's DAO. The row is chosen by the id in the shared Ref's
 * element as it stands when invoked, not when constructed.
 */
package jp.co.quadedex.calcbas

import app.ui.AppState
import app.ui.DebugLog as AppUtils
import scopes.AppCoroutineScope
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

class DeleteExistingCSetLambda(private val cSetRef: Ref.ObjectRef<CSetSet>) {
    suspend operator fun invoke(scope: AppCoroutineScope) {
        // Any null activity, app, DAO or id throws here, before deleting.
        AppState.mainActivity!!.app!!.cSetSetDao!!.deleteById(cSetRef.element.id!!)
        if (AppUtils.isLogEnabled()) {
            // Trace text only; it is not output
            val trace = "DownloadJSONAsyncTask: 既存データ削除 CSS [" +
                cSetRef.element.id!! + "][" +
                cSetRef.element.pref_cset_name + ']'
        }
    }
}
