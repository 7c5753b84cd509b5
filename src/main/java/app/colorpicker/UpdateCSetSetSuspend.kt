/*
 * Writes the CSetSet held in the reference through the app's DAO update.
 */
package app.colorpicker

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

suspend fun updateCSetSetSuspend(cSetSet: Ref.ObjectRef<CSetSet>) {
    AppState.app!!.cSetSetDao!!.update(cSetSet.element)
}
