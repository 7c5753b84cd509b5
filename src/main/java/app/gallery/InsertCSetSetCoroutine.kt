/*
 * Sets the referenced CSetSet's vorder from the DAO's maxVorder, inserts the row, and writes the
 * returned row id back into the same object.
 */
package app.gallery

import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

suspend fun insertCSetSetCoroutine(cset: Ref.ObjectRef<CSetSet>) {
    cset.element.let {
        it.vorder = AppState.app!!.cSetSetDao!!.maxVorder()
        it.id = AppState.app!!.cSetSetDao!!.insertSync(cset.element).toInt()
        if (DebugLog.isEnabled()) app.ui.DebugLog.log("DownloadJSONAsyncTask: CSS登録 [${cset.element.id!!}][${cset.element.vorder}][${it.pref_cset_name}]")
    }
}
