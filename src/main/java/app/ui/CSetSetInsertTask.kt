package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

class CSetSetInsertTask(private val activity: MainActivity, private val newIdRef: Ref.IntRef) {

    suspend operator fun invoke() {
        val set = DebugLog.currentCSetSet()
        // The set gets the current maxVorder(), is inserted, then takes the generated row id.
        set.vorder = activity.app!!.csetSetDao!!.maxVorder();
        newIdRef.element = activity.app!!.csetSetDao!!.insertSync(DebugLog.currentCSetSet()).toInt();
        DebugLog.currentCSetSet().id = newIdRef.element
    }

}
