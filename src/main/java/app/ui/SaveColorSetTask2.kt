/*
 * Passes the ColorSet held in the Ref holder to colorSetDao.updateSync, reading the element only
 * when run is called.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

class SaveColorSetTask2(private val activity: MainActivity, private val colorSet: Ref.ObjectRef<ColorSet>) {

    fun run() {
        activity.app!!.colorSetDao!!.updateSync(colorSet.element!!)
    }
}
