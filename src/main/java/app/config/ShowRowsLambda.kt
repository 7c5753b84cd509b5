/*
 * Shows a key's popup menu. It configures a MaterialPopupMenuBuilder through PopupMenuLambda, lets
 * the fragment prepare the menu and mark the key at localIndex, then builds the menu and shows it
 * at the long-clicked view.
 */
package app.config

import android.view.View
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

// Builds the key's popup menu and shows it at the anchor view
class ShowRowsLambda(
    private val p: KeypadFragment,
    private val localIndex: Ref.IntRef,
    private val rowIdx: Int,
    private val colIdx: Int,
    private val xOfs: Ref.BooleanRef,
    private val yOfs: Ref.BooleanRef,
    private val search: Ref.BooleanRef,
    private val onLongClick: View,
    private val loopIdx: Ref.IntRef
) : Function0<Unit> {
    override fun invoke() {
        val menuBuilder = MaterialPopupMenuBuilder().apply(PopupMenuLambda(p, rowIdx, colIdx, xOfs, yOfs, search))
        p.prepareMenu()
        p.markKey(localIndex.element)
        val menu = menuBuilder.build()
        menu.show(p.requireContext(), onLongClick)
        // The dismiss listener gets the same localIndex and loopIdx ref objects, so it sees any
        // later changes to their values.
        menu.setOnDismissListener(DismissCallbackAction(p, localIndex, loopIdx))
    }
}
