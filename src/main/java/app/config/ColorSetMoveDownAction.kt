/*
 * Saves a downward move by updating the color set just after the referenced index and then the one
 * at it, so index + 1 must exist.
 */
package app.config

import app.ui.AppState
import kotlin.jvm.internal.Ref

internal class ColorSetMoveDownAction(
    private val indexRef: Ref.ObjectRef<Int>,
) {
    suspend fun run() {
        val dao = AppState.app!!.colorSetDao!!
        dao.update(AppState.activity?.colorSets!![indexRef.element + 1])
        AppState.app!!.colorSetDao!!.update(AppState.activity?.colorSets!![indexRef.element])
    }
}
