/*
 * Inserts a CSetSet after setting its vorder to the DAO's maxVorder result. It then writes the new
 * row id into both the shared IntRef and the set.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

class InsertCSetSetLambda(private val activity: MainActivity, private val insertedIdRef: Ref.IntRef, private val set: CSetSet) {
    suspend fun invoke() {
        set.vorder = activity.app!!.cSetSetDao!!.maxVorder()
        insertedIdRef.element = activity.app!!.cSetSetDao!!.insertSync(set).toInt()
        set.id = insertedIdRef.element
    }
}
