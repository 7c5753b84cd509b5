/*
 * Fills in one item of the keypad's shift popup menu, choosing its label, icon, colors and click
 * action by caseIndex. Indexes 0–2 form a green group, 3–5 a blue group, and 6 onward a coral-red
 * group. Each group has a first entry (select-all icon for green, erase icon for the others), then
 * a copy entry and a cut entry. The callback is a ShiftMenuAction built from the owner, both
 * constructor values and an action code that differs from the index.
 */
package app.config

import android.graphics.Color
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.ItemHolder as MenuItemBuilder

class ShiftMenuBuilder(
    private val owner: KeypadFragment,
    private val firstArg: Int,
    private val secondArg: Int,
    private val caseIndex: Int
) : (MenuItemBuilder) -> Unit {
    /**
     * Action codes map 0→0, 1→1, 2→2, 3→4, 4→7, 5→8, 6→10, 7→13, and anything else →14, so index
     * 8, any negative index or any larger one builds the coral cut entry.
     */
    override fun invoke(item: MenuItemBuilder) {
        when (caseIndex) {
            0 -> {
                // Green items set only iconColor and leave labelColor at the builder's default,
                // unlike the blue and coral groups, which color both.
                item.label = owner.resources.getString(R.string.key_shift_menu34)
                item.icon = com.daasuu.bl.R.drawable.abc_ic_menu_selectall_mtrl_alpha
                // Each color comes from DebugLog.colorOf, given a fixed Color constant and a value
                // read from the owner.
                item.iconColor = DebugLog.colorOf(Color.GREEN, owner.greenColorPref)
                item.callback = ShiftMenuAction(owner, firstArg, secondArg, 0)
            }
            1 -> {
                item.label = owner.resources.getString(R.string.key_shift_menu31)
                item.icon = com.daasuu.bl.R.drawable.abc_ic_menu_copy_mtrl_am_alpha
                item.iconColor = DebugLog.colorOf(Color.GREEN, owner.greenColorPref)
                item.callback = ShiftMenuAction(owner, firstArg, secondArg, 1)
            }
            2 -> {
                item.label = owner.resources.getString(R.string.key_shift_menu32)
                item.icon = com.daasuu.bl.R.drawable.abc_ic_menu_cut_mtrl_alpha
                item.iconColor = DebugLog.colorOf(Color.GREEN, owner.greenColorPref)
                item.callback = ShiftMenuAction(owner, firstArg, secondArg, 2)
            }
            3 -> {
                item.label = owner.resources.getString(R.string.key_shift_menu11)
                // The erase entries use the app's own drawable, while the other icons come from
                // the library's drawables.
                item.icon = R.drawable.menu_icon_erace
                item.labelColor = DebugLog.colorOf(Color.BLUE, owner.blueColorPref)
                item.iconColor = DebugLog.colorOf(Color.BLUE, owner.blueColorPref)
                item.callback = ShiftMenuAction(owner, firstArg, secondArg, 4)
            }
            4 -> {
                item.label = owner.resources.getString(R.string.key_shift_menu14)
                item.icon = com.daasuu.bl.R.drawable.abc_ic_menu_copy_mtrl_am_alpha
                item.labelColor = DebugLog.colorOf(Color.BLUE, owner.blueColorPref)
                item.iconColor = DebugLog.colorOf(Color.BLUE, owner.blueColorPref)
                item.callback = ShiftMenuAction(owner, firstArg, secondArg, 7)
            }
            5 -> {
                item.label = owner.resources.getString(R.string.key_shift_menu15)
                item.icon = com.daasuu.bl.R.drawable.abc_ic_menu_cut_mtrl_alpha
                item.labelColor = DebugLog.colorOf(Color.BLUE, owner.blueColorPref)
                item.iconColor = DebugLog.colorOf(Color.BLUE, owner.blueColorPref)
                item.callback = ShiftMenuAction(owner, firstArg, secondArg, 8)
            }
            6 -> {
                item.label = owner.resources.getString(R.string.key_shift_menu21)
                item.icon = R.drawable.menu_icon_erace
                // The red group reads colorCoral from the owner, where the other groups read
                // greenColorPref and blueColorPref.
                item.labelColor = DebugLog.colorOf(Color.RED, owner.colorCoral)
                item.iconColor = DebugLog.colorOf(Color.RED, owner.colorCoral)
                item.callback = ShiftMenuAction(owner, firstArg, secondArg, 10)
            }
            7 -> {
                item.label = owner.resources.getString(R.string.key_shift_menu24)
                item.icon = com.daasuu.bl.R.drawable.abc_ic_menu_copy_mtrl_am_alpha
                item.labelColor = DebugLog.colorOf(Color.RED, owner.colorCoral)
                item.iconColor = DebugLog.colorOf(Color.RED, owner.colorCoral)
                item.callback = ShiftMenuAction(owner, firstArg, secondArg, 13)
            }
            else -> {
                item.label = owner.resources.getString(R.string.key_shift_menu25)
                item.icon = com.daasuu.bl.R.drawable.abc_ic_menu_cut_mtrl_alpha
                item.labelColor = DebugLog.colorOf(Color.RED, owner.colorCoral)
                item.iconColor = DebugLog.colorOf(Color.RED, owner.colorCoral)
                item.callback = ShiftMenuAction(owner, firstArg, secondArg, 14)
            }
        }
    }
}
