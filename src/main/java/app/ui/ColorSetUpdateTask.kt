/*
 * Writes the ColorSet held in colorSetRef back through the app's color set DAO. The !! throws if
 * the element is still null.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

class ColorSetUpdateTask(private val activity: MainActivity, private val colorSetRef: Ref.ObjectRef<ColorSet?>) {

    suspend operator fun invoke() {
        val csetDao = activity.app!!.colorSetDao!!
        csetDao.updateSync(colorSetRef.element!!)
    }

}
