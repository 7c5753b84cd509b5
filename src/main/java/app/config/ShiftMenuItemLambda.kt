/*
 * Configures the shift-menu item labelled key_shift_menu13 with a move-down icon. When the shared
 * flag is true, the item is tinted with the blue preference color and triggers ShiftMenuAction
 * over the given range with code 6. Otherwise it is disabled, shown in light gray and has no
 * callback.
 */
package app.config

import app.ui.DebugLog
import androidx.core.content.ContextCompat as ColorUtils
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.ItemHolder as MenuItemBuilder

class ShiftMenuItemLambda(
    private val rangeStart: Int,
    private val rangeEnd: Int,
    private val owner: KeypadFragment,
    private val shouldShowRef: Ref.BooleanRef
) : Function1<MenuItemBuilder, Unit> {

    override fun invoke(item: MenuItemBuilder) {
        item.label = owner.getResources().getString(R.string.key_shift_menu13)
        item.icon = R.drawable.menu_icon_movedown
        // The flag is read at the moment the item is built, so later changes to the reference do
        // not affect an item that already exists.
        if (shouldShowRef.element) {
            val colorOr = DebugLog.parseColorOrDefault(-16776961, owner.blueColorPref)
            item.iconColor = colorOr
            item.labelColor = colorOr
            item.callback = ShiftMenuAction(owner, rangeStart, rangeEnd, 6)
        } else {
            item.enabled = false
            val lightGray = ColorUtils.getColor(owner.configActivity, R.color.colorLightGray)
            item.iconColor = lightGray
            item.labelColor = lightGray
        }
    }
}
