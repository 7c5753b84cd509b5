/*
 * Gives DebugLog.presetSol the vorder from cSetSetDao.maxVorder, inserts it, then stores the
 * returned row id, narrowed to Int, in insertedId and on the object.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

class InsertSetLambda(
    private val activity: MainActivity,
    private val insertedId: Ref.IntRef
) {

    suspend fun run() {
        DebugLog.presetSol().vorder = activity.app!!.cSetSetDao!!.maxVorder()
        insertedId.element = activity.app!!.cSetSetDao!!.insertSync(DebugLog.presetSol()).toInt()
        DebugLog.presetSol().id = insertedId.element
    }
}
