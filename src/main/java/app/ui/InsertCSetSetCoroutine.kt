/*
 * Inserts the DebugLog.presetDlr() preset through csetSetDao with vorder set to maxVorder(), then
 * writes the new row id into insertedId and the preset.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

class InsertCSetSetCoroutine(private val activity: MainActivity, private val insertedId: Ref.IntRef) {
        suspend fun run() {
            DebugLog.presetDlr().vorder = activity.app!!.csetSetDao!!.maxVorder()
            insertedId.element = activity.app!!.csetSetDao!!.insertSync(DebugLog.presetDlr()).toInt()
            DebugLog.presetDlr().id = insertedId.element
        }
    }
