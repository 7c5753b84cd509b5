package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

class InsertCSetSetLambda(private val activity: MainActivity, private val insertedIdRef: Ref.IntRef) {
    suspend fun invoke() {
        // vorder is set from maxVorder() before the insert, so the stored row carries that value.
        DebugLog.currentCSetSet().vorder = activity.app!!.cSetSetDao!!.maxVorder()
        insertedIdRef.element = activity.app!!.cSetSetDao!!.insertSync(DebugLog.currentCSetSet()).toInt()
        // Copies the id returned by insertSync, narrowed from Long to Int, into the in-memory set.
        DebugLog.currentCSetSet().id = insertedIdRef.element
    }
}
