/*
 * Saves the color set held in the shared reference through the app's color set DAO; any null link
 * throws.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

class ColorSetSaveTask(private val activity: MainActivity, private val colorSetRef: Ref.ObjectRef<ColorSet?>) {

    fun run() {
        val dao = activity.app!!.colorSetDao!!
        dao.updateSync(colorSetRef.element!!)
    }
}
