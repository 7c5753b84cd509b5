/*
 * Persists the ColorSet held in a shared Ref through colorSetDaoOrNull.updateSync, reading the
 * ref's element only when the update runs, so a null element throws.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

class ColorSetUpdateTask2(
    private val activity: MainActivity,
    private val colorSetRef: Ref.ObjectRef<ColorSet>
) {

    suspend fun updateColorSet() {
        activity.app!!.colorSetDaoOrNull!!.let { mainDao ->
            mainDao.updateSync(colorSetRef.element!!)
        }
    }
}
