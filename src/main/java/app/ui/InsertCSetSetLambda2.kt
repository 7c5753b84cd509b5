/*
 * Adds the preset CSetSet from DebugLog.presetPnrs() at the current maximum vorder via insertSync,
 * then stores the returned row id in idRef and on the preset.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

internal class InsertCSetSetLambda2(val mainActivity: MainActivity, val idRef: Ref.IntRef) {
    fun invoke() {
        (DebugLog.presetPnrs()).vorder = mainActivity.app!!.cSetSetDao!!.maxVorder()
        idRef.element = (mainActivity.app!!.cSetSetDao!!.insertSync(DebugLog.presetPnrs())).toInt()
        (DebugLog.presetPnrs()).id = idRef.element
    }
}
