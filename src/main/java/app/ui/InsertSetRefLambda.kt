/*
 * Gives the CSetSet held in setHolder the vorder from cSetSetDao.maxVorder and inserts it. The row
 * id returned by insertSync is then narrowed to Int and set on that same object.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

class InsertSetRefLambda(
    private val activity: MainActivity,
    private val setHolder: Ref.ObjectRef<CSetSet>
) {

    suspend fun run() {
        (setHolder.element as CSetSet).vorder = activity.app!!.cSetSetDao!!.maxVorder()
        (setHolder.element as CSetSet).id = activity.app!!.cSetSetDao!!.insertSync(setHolder.element as CSetSet).toInt()
    }
}
