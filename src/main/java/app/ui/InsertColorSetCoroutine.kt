package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

class InsertColorSetCoroutine(private val activity: MainActivity, private val result: Ref.IntRef) {
    operator fun invoke() {
        DebugLog
            .currentColorSet!!
            .apply {
                this.setVorder(activity.app!!.colorSetDao!!.maxVorder())
            }
        val newId:Int=activity.app!!.colorSetDao!!.insertSync(DebugLog.currentColorSet!!).toInt()
        // The new id goes to both result and currentColorSet. This throws if currentColorSet is
        // null.
        result.element = newId
        DebugLog.currentColorSet!!.setId(result.element)
    }
}
