/*
 * Writes the referenced ColorSet with colorSetDao.updateSync; a null app, DAO or element fails at
 * its !!.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

internal fun ColorSetUpdateCoroutine(
    activity: MainActivity,
    colorSet2: Ref.ObjectRef<Any>,
) {
    val calcBasApp = activity.app!!
    val colorSetDao = calcBasApp.colorSetDao!!
    colorSetDao.updateSync(colorSet2.element!! as ColorSet)
}
