/*
 * Inserts a CSetSet through the app's DAO after giving it the current maximum vorder, then stores
 * the returned row id in both newIdRef and the set itself.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

class CSetSetInsertTask(private val activity: MainActivity, private val newIdRef: Ref.IntRef, private val set: CSetSet) {

    suspend operator fun invoke() {
        set.vorder = activity.app!!.csetSetDao!!.maxVorder();
        newIdRef.element = activity.app!!.csetSetDao!!.insertSync(set).toInt();
        set.id = newIdRef.element
    }

}
