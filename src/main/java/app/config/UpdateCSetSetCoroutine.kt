/*
 * Writes one calculator set back to the database through the app's CSetSetDao.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.db.CSetSetDao
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

class UpdateCSetSetCoroutine(
    private val csetRef: Ref.ObjectRef<*>
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val state = AppState
        val db: CalcbasApp = AppState.app!!
        val dao: CSetSetDao = db.cSetSetDao!!
        // The reference is read when the coroutine runs, not when it is launched. Its element has
        // to be a CSetSet, or the cast throws.
        val csetSet = csetRef.element as CSetSet
        dao.update(csetSet)
    }
}
