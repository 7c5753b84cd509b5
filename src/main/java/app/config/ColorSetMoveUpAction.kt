/*
 * Saves an upward move by updating the color set just before the referenced index and then the one
 * at it, so the index must be at least 1.
 */
package app.config

import app.ui.AppState
import kotlin.jvm.internal.Ref

internal class ColorSetMoveUpAction(
    private val indexRef: Ref.ObjectRef<Int>,
) {
    suspend fun run() {
        val dao = AppState.app!!.colorSetDao!!
        dao.update(AppState.activity?.colorSets!![indexRef.element - 1])
        AppState.app!!.colorSetDao!!.update(AppState.activity?.colorSets!![indexRef.element])
    }
}
