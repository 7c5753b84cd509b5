/*
 * Stamps the referenced CSetSet with the DAO's maximum vorder, inserts it, and writes the returned
 * row id back into the same object.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

internal class CSetSetInsertTask(
    private val setRef: Ref.ObjectRef<CSetSet>,
) {
    suspend fun run() {
        setRef.element.vorder = AppState.app!!.cSetSetDao!!.maxVorder()
        val id = AppState.app!!.cSetSetDao!!.insertSync(setRef.element)
        setRef.element.id = id.toInt()
    }
}
