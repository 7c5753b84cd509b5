/*
 * Suspend lambda that, when run, writes the ColorSet held in colorSetRef to the app's colorSetDao
 * through update.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ColorSetUpdateCoroutine(
    private val colorSetRef: Ref.ObjectRef<out ColorSet?>, c: Any? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val app = AppState.app
        // Throws NullPointerException if the app, its DAO or the Ref's element is null when the
        // coroutine runs.
        val dao = app!!.colorSetDao!!
        dao.update(colorSetRef.element!!)
    }
}

typealias UpdateColorSetTask = ColorSetUpdateCoroutine
