/*
 * Removes one ColorSet row through the app's colorSetDao. The row is keyed by the id in the Ref's
 * element at the moment of invocation, so the caller must fill the Ref first.
 */
package jp.co.quadedex.calcbas

import app.ui.AppState
import app.ui.DebugLog as AppUtils
import scopes.AppCoroutineScope
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

class DeleteExistingColorSetLambda(private val colorSetRef: Ref.ObjectRef<ColorSet>) {
    suspend operator fun invoke(scope: AppCoroutineScope) {
        // A null activity, app, DAO or id throws here, so nothing is deleted.
        AppState.mainActivity!!.app!!.colorSetDao!!.deleteById(
            colorSetRef.element.id!!
        )
        if (AppUtils.isLogEnabled()) {
            // Trace text only; it is not output
            val trace = "DownloadJSONAsyncTask: 既存データ削除 CS [" +
                colorSetRef.element.id + "][" +
                colorSetRef.element.pref_color_name + ']'
        }
    }
}
