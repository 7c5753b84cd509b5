/*
 * Deletes the referenced CSetSet row by id through the app-wide DAO, then logs its id and name
 * when debug logging is on.
 */
package app.gallery

import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

suspend fun deleteCSetSetCoroutine(cset: Ref.ObjectRef<CSetSet>) {
    AppState.app!!.cSetSetDao!!.deleteById(cset.element.id!!)
    if (DebugLog.isEnabled()) app.ui.DebugLog.log("DownloadJSONAsyncTask: 既存データ削除 CSS [${cset.element.id!!}][${cset.element.pref_cset_name}]")
}
