/*
 * Builds and shows the popup menu for one keypad key, after resetting all key colors and
 * highlighting the keys for the current index. The three checkbox refs are shared with the menu
 * builder, and the index and count refs with the dismiss callback.
 */
package app.config

import android.view.View
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder

class ViewStateUpdateAction(private val fragment: KeypadFragment, private val index: Ref.IntRef, private val keyRow: Int, private val keyColumn: Int, private val primaryChecked: Ref.BooleanRef, private val secondaryChecked: Ref.BooleanRef, private val tertiaryChecked: Ref.BooleanRef, private val anchorView: View?, private val count: Ref.IntRef) : () -> Unit {
    override fun invoke() {
        val popupMenuBuilder = PopupMenuBuilder(fragment, keyRow, keyColumn, primaryChecked, secondaryChecked, tertiaryChecked)
        val popupCapable = MaterialPopupMenuBuilder().apply(popupMenuBuilder)
        fragment.clearAllKeyColors()
        fragment.markBlueKeys(index.element)
        val popupMenu = popupCapable.build()
        // The anchor view must be non-null here. The dismiss listener is only attached after the
        // menu is shown.
        popupMenu.show(fragment.configActivity, anchorView!!)
        popupMenu.setOnDismissListener(DismissCallbackAction(fragment, count, index))
    }
}
