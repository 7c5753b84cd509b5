/*
 * Deletes the CSetSet held in the shared reference through the app-wide DAO. When debug logging is
 * on and an activity exists, it then logs the deleted set's name.
 */
package app.config

import kotlinx.coroutines.CoroutineScope
import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

class DeleteCSetSetAction(private val csetRef: Ref.ObjectRef<CSetSet?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val calcbasApp = AppState.app!!
        val dao = calcbasApp.cSetSetDao!!
        val intValue = csetRef.element!!.id!!

        dao.deleteById(intValue)
        // The reference is read again here, so it must still hold the set after the delete.
        AppState.activity?.let { if (app.ui.DebugLog.isEnabled()) app.ui.DebugLog.log(it.logTag + ": deleted CSS [" + csetRef.element!!.pref_cset_name + "]") }
    }
}
