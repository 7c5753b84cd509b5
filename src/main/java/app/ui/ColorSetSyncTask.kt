/*
 * Writes the ColorSet the shared reference holds at call time to the app's colorSetDao.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

class ColorSetSyncTask( // colorSet情報をDB反映
    val activity: MainActivity,
    val colorSetTemp: Ref.ObjectRef<ColorSet?>
) {
    fun sync() {
        // The element is read when sync runs, so later assignments to it are what gets saved.
        activity.app!!.colorSetDao!!.updateSync(colorSetTemp.element!!)
    }
}
