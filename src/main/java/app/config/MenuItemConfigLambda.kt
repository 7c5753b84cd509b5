/*
 * Fills in the popup menu's paste entry, labeled key_shift_menu26, when the menu builder invokes
 * it; enabledRef decides whether the entry is active.
 */
package app.config

import androidx.core.content.ContextCompat as ColorUtils
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.ItemHolder as MenuItemBuilder

class MenuItemConfigLambda(
    private val lblAction: Int,
    private val idAction: Int,
    private val host: KeypadFragment,
    private val enabledRef: Ref.BooleanRef
) : (MenuItemBuilder) -> Unit {

    override fun invoke(menuItemBuilder: MenuItemBuilder) {
        val menu = menuItemBuilder
        val f = host
        menu.label =
            f.resources.getString(R.string.key_shift_menu26)
        menu.icon = R.drawable.abc_ic_menu_paste_mtrl_am_alpha
        // enabledRef is read when the builder runs, not when this object is made, so a change made
        // in between still counts.
        if (enabledRef.element) {
            val cStr = f.colorCoral
            menu.labelColor = DebugLog.colorFor(-65536, cStr)
            menu.iconColor = DebugLog.colorFor(-65536, cStr)
            // Only the enabled case gets a callback: ShiftMenuAction receives lblAction as row,
            // idAction as column and menu index 15.
            menu.callback =
                ShiftMenuAction(
                    owner = f,
                    row = lblAction,
                    column = idAction,
                    menuIndex = 15
                )
        } else {
            // A disabled entry has no callback, and its label and icon are both drawn in
            // colorLightGray from the config activity.
            menu.enabled = false
            menu.labelColor =
                ColorUtils.getColor(
                    f.configActivity,
                    R.color.colorLightGray
                )
            menu.iconColor =
                ColorUtils.getColor(
                    f.configActivity,
                    R.color.colorLightGray
                )
        }
    }
}
