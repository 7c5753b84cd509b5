/*
 * When invoked, sets the preset set's vorder from maxVorder, inserts the preset through the DAO,
 * and stores the new row id in insertedId and on the preset.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

class CSetInsertLambda(
    val activity: MainActivity,
    val insertedId: Ref.IntRef
) {
    suspend operator fun invoke() {
        val cs = DebugLog.presetJc()
        val maxOrder = activity.app!!.cSetSetDao!!.maxVorder()
        cs.vorder = maxOrder
        // insertSync returns a Long, and toInt keeps only its low 32 bits.
        insertedId.element = activity.app!!.cSetSetDao!!.insertSync(DebugLog.presetJc()).toInt()
        DebugLog.presetJc().id = insertedId.element
    }
}
