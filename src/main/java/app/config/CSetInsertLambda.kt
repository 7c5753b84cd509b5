/*
 * Sets the CSetSet held in the shared ref to the DAO's current max vorder, inserts it
 * synchronously, then writes the returned row id back into that same object.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class CSetInsertLambda(
  private val csetRef: Ref.ObjectRef<CSetSet>
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    csetRef.element.vorder = AppState.app!!.cSetSetDao!!.maxVorder()
    val rowId = AppState.app!!.cSetSetDao!!.insertSync(csetRef.element)
    csetRef.element.id = rowId.toInt()
  }
}
