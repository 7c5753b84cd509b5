/*
 * Sets the object from DebugLog.presetColorUpdate18First to colorSetDao.maxVorder, inserts it,
 * then writes the returned row id, narrowed to Int, into insertedId and onto the object.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

class InsertColorSetLambda(
    private val activity: MainActivity,
    private val insertedId: Ref.IntRef
) {

    suspend fun run() {
        DebugLog.presetColorUpdate18First()!!.vorder = activity.app!!.colorSetDao!!.maxVorder()
        insertedId.element = activity.app!!.colorSetDao!!.insertSync(DebugLog.presetColorUpdate18First()!!).toInt()
        DebugLog.presetColorUpdate18First()!!.id = insertedId.element
    }
}
