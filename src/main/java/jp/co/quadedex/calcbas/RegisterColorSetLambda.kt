/*
 * Inserts the Ref's ColorSet through colorSetDao. It first sets vorder from maxVorder, then stores
 * the insert result, narrowed by toInt, as the element's id, so every holder of this Ref sees the
 * new id.
 */
package jp.co.quadedex.calcbas

import app.ui.AppState
import app.ui.DebugLog as AppUtils
import scopes.AppCoroutineScope
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

class RegisterColorSetLambda(private val colorSetRef: Ref.ObjectRef<ColorSet>) {
    suspend operator fun invoke(scope: AppCoroutineScope) {
        // The maximum is taken as returned, with no increment added here.
        colorSetRef.element.vorder = AppState.mainActivity!!.app!!.colorSetDao!!.maxVorder()
        // This runs after vorder is set, so the inserted row includes that value.
        colorSetRef.element.id =
            AppState.mainActivity!!.app!!.colorSetDao!!.insertSync(
                colorSetRef.element
            ).toInt()
        if (AppUtils.isLogEnabled()) {
            // Trace text only; it is not output
            val trace = "DownloadJSONAsyncTask: CS登録 [" +
                colorSetRef.element.id!! + "][" +
                colorSetRef.element.vorder + "][" +
                colorSetRef.element.pref_color_name + ']'
        }
    }
}
