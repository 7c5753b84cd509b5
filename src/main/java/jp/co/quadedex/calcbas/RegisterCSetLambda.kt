/*
 * Inserts the Ref's CSetSet through the DAO. It first sets vorder from the DAO's maxVorder, then
 * writes the insert result back as the element's id, so later users of the same Ref see both
 * values.
 */
package jp.co.quadedex.calcbas

import app.ui.AppState
import app.ui.DebugLog as AppUtils
import scopes.AppCoroutineScope
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

class RegisterCSetLambda(private val cSetRef: Ref.ObjectRef<CSetSet>) {
    suspend operator fun invoke(scope: AppCoroutineScope) {
        // The current maximum is stored as returned, with no increment added here.
        cSetRef.element.vorder = AppState.mainActivity!!.app!!.cSetSetDao!!.maxVorder()
        // This must follow the vorder assignment so the inserted row carries it.
        cSetRef.element.id =
            AppState.mainActivity!!.app!!.cSetSetDao!!.insertSync(cSetRef.element)
                .toInt()
        if (AppUtils.isLogEnabled()) {
            // Trace text only; it is not output
            val trace = "DownloadJSONAsyncTask: CSS登録 [" +
                cSetRef.element.id!! + "][" +
                cSetRef.element.vorder + "][" +
                cSetRef.element.pref_cset_name + ']'
        }
    }
}
