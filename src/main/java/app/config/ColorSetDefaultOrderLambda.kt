/*
 * Coroutine body that gives the ColorSet in the shared ref the DAO's max vorder, inserts it
 * synchronously and writes the new row id back into the object.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// ColorSet vorder/insert lambda
class ColorSetDefaultOrderLambda(
    private val colorSetRef: Ref.ObjectRef<ColorSet>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // set vorder
        colorSetRef.element.vorder = AppState.app!!.colorSetDao!!.maxVorder()
        // insertSync
        val rowId = AppState.app!!.colorSetDao!!.insertSync(colorSetRef.element)
        colorSetRef.element.id = rowId.toInt()
    }
}
