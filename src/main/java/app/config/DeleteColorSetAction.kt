/*
 * Deletes the wrapped ColorSet by its id through the app-wide DAO; a null id throws.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref

internal suspend fun deleteColorSetAction(colorSet: Ref.ObjectRef<ColorSet>) {
    val app = AppState.app!!
    val db = app.colorSetDao!!
    db.deleteById(colorSet.element.id!!)
}
