/*
 * Writes elementRef.element through cSetSetDao, so the value last assigned to the ref is saved.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

internal class UpdateCSetSetSuspend(private val elementRef: Ref.ObjectRef<CSetSet>) {
    suspend fun run() {
        val db = AppState.app!!

        db.cSetSetDao!!.update(elementRef.element)
    }
}
