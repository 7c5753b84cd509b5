/*
 * Inserts the preset color set from DebugLog.presetColorUpdate18Second() through colorSetDao, with
 * vorder taken from maxVorder(), and copies the new row id into the caller's IntRef and the
 * preset.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

class InsertColorSetCoroutine(private val activity: MainActivity, private val result: Ref.IntRef) {
    operator fun invoke() {
        DebugLog.presetColorUpdate18Second()!!
            .apply {
                this.vorder = activity.app!!.colorSetDao!!.maxVorder()
            }
        val newId:Int=activity.app!!.colorSetDao!!.insertSync(DebugLog.presetColorUpdate18Second()!!).toInt()
        result.element = newId
        DebugLog.presetColorUpdate18Second()!!.id = result.element
    }
}
