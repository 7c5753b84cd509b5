package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

/**
 * Synchronously updates the ColorSet held in the Ref through the app's color set DAO. The Ref's
 * element is read when execute runs, not when the task is built.
 */
class SaveColorSetTask3(
    private val activity: MainActivity,
     private val colorSetRef: Ref.ObjectRef<ColorSet>
) {

    fun execute() {
        activity.app!!.colorSetDao!!.updateSync(colorSetRef.element!!)
    }

}
