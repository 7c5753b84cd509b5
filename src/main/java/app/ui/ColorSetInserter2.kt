package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

class ColorSetInserter2(val activity: MainActivity, val idResult: Ref.IntRef) {
    /**
     * Requires DebugLog.currentColorSet to be non-null.
     */
    fun insert() {
        // vorder is set before the insert so the stored row carries it.
        DebugLog.currentColorSet!!.vorder =
            activity.app!!.colorSetDao!!.maxVorder()
        idResult.element =
            activity.app!!.colorSetDao!!.insertSync(DebugLog.currentColorSet!!).toInt()
        // The new id goes to both the caller's holder and the current set.
        DebugLog.currentColorSet!!.id = idResult.element
    }
}
