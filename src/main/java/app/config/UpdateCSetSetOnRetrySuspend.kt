/*
 * Saves the CSetSet held in the shared ref through cSetSetDao, reading the ref when run.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

internal class UpdateCSetSetOnRetrySuspend(private val elementRef: Ref.ObjectRef<CSetSet>) {
    suspend fun run() {
        val db = AppState.app!!

        db.cSetSetDao!!.update(elementRef.element)
    }
}
