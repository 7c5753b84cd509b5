/*
 * Fills the move-up and move-down items of the SHIFT popup menu. Both classes hand shiftMoveItem
 * their own label, icon and a ShiftMenuAction carrying the row, column and action 11 or 12. The
 * enabled flag is read from the shared Ref when the item is built, so whatever it holds at that
 * moment decides the item's state.
 */
package app.config

import androidx.core.content.ContextCompat
import app.ui.DebugLog
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.ItemHolder
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref

// Move-up (menu22) and move-down (menu23) items of the shift menu's red section, actions 11 and 12.
class ShiftLeftMenuItemInit(private val row: Int, private val col: Int, private val host: KeypadFragment, private val enabledRef: Ref.BooleanRef) : (ItemHolder) -> Unit {
    override fun invoke(item: ItemHolder) = shiftMoveItem(item, host, enabledRef.element, R.string.key_shift_menu22, R.drawable.menu_icon_moveup, ShiftMenuAction(host, row, col, 11))
}

class ShiftRightMenuItemInit(private val row: Int, private val col: Int, private val host: KeypadFragment, private val enabledRef: Ref.BooleanRef) : (ItemHolder) -> Unit {
    override fun invoke(item: ItemHolder) = shiftMoveItem(item, host, enabledRef.element, R.string.key_shift_menu23, R.drawable.menu_icon_movedown, ShiftMenuAction(host, row, col, 12))
}

private fun shiftMoveItem(item: ItemHolder, host: KeypadFragment, enabled: Boolean, label: Int, icon: Int, action: () -> Unit) {
    item.label = host.resources.getString(label)
    item.icon = icon
    if (enabled) {
        // -65536 is the ARGB int of opaque red, passed with colorCoral, whose field comment says
        // an empty colour falls back to the caller's default.
        item.labelColor = DebugLog.colorFor(-65536, host.colorCoral)
        item.iconColor = item.labelColor
        item.callback = action
    } else {
        // A disabled item gets no callback, so tapping it runs no action; its label and icon turn
        // light grey.
        item.enabled = false
        item.labelColor = ContextCompat.getColor(host.configActivity, R.color.colorLightGray)
        item.iconColor = item.labelColor
    }
}
