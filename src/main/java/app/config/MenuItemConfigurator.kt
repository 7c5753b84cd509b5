package app.config

import app.ui.DebugLog
import androidx.core.content.ContextCompat
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.ItemHolder as g_2

/**
 * MenuItemConfigurator -- configures the "move key" item of the key popup menu.
 *
 * Sets the title (R.string.key_shift_menu12) and icon (R.drawable.menu_icon_moveup).
 * If [enabledRef] is true, the item is colored with the owner's accent color and
 * gets a [ShiftMenuAction] click handler; otherwise it is grayed out.
 */
class MenuItemConfigurator(
    val startIdx: Int,
    val endIdx: Int,
    val owner: KeypadFragment,
    val enabledRef: Ref.BooleanRef
) : (g_2) -> Unit {

    override fun invoke(item: g_2) {
        item.label = owner.resources.getString(R.string.key_shift_menu12)

        item.icon = R.drawable.menu_icon_moveup

        // The handler is attached only when enabled; a disabled item gets no click action here.
        if (enabledRef.element) {
            // Falls back to blue when the color string cannot be parsed
            item.labelColor = DebugLog.parseColor(-16776961, owner.accentColor)
            item.iconColor = DebugLog.parseColor(-16776961, owner.accentColor)

            item.callback = ShiftMenuAction(owner, startIdx, endIdx, 5)
        } else {
            // Disabled items also have b cleared.
            item.enabled = false
            item.labelColor = ContextCompat.getColor(owner.configActivity, R.color.colorLightGray)
            item.iconColor = ContextCompat.getColor(owner.configActivity, R.color.colorLightGray)
        }
    }
}
