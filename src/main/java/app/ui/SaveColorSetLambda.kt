/*
 * Writes the ColorSet held in the shared ObjectRef back through colorSetDao.updateSync. A null
 * element, app or DAO throws NullPointerException.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

class SaveColorSetLambda(private val activity: MainActivity, private val colorSetRef: Ref.ObjectRef<ColorSet>) {
    suspend fun invoke() {
        val dao = activity.app!!.colorSetDao!!
        dao.updateSync(colorSetRef.element!!)
    }
}
