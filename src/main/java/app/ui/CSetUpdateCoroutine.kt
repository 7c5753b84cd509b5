/*
 * Saves the CSetSet in the reference through csetSetDao.updateSync; a null app, DAO or element
 * throws at the !!.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

internal fun CSetUpdateCoroutine(
    activity: MainActivity,
    csetSet2: Ref.ObjectRef<Any>,
) {
    val calcBasApp = activity.app!!
    val csetSetDao = calcBasApp.csetSetDao!!
    csetSetDao.updateSync(csetSet2.element!! as CSetSet)
}
