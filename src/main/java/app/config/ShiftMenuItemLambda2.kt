/*
 * Fills in one popup menu item for the keypad's shift menu: a fixed label and icon, blue label and
 * icon colors passed through DebugLog.parseColor with the owner's color setting, and a
 * ViewStateUpdateAction as the tap handler.
 */
package app.config

import android.graphics.Color
import android.view.View
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.ItemHolder as MenuItemBuilder

/**
 * シフトメニューの項目設定
 */
internal class ShiftMenuItemLambda2(
    private val owner: KeypadFragment,
    private val longButtonLong: Ref.IntRef,
    private val pos: Int,
    private val cnt: Int,
    private val shift: Ref.BooleanRef,
    private val lineShift: Ref.BooleanRef,
    private val linetapFlg: Ref.BooleanRef,
    private val extraPanelBtn: View,
    private val longbutton: Ref.IntRef
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val item = p1 as MenuItemBuilder
        item.enabled = true
        item.label = owner.getResources().getString(R.string.key_shift_menu1)
        item.icon = (com.daasuu.bl.R.drawable.abc_ic_menu_selectall_mtrl_alpha)
        val colorSetting = owner.colorSetting
        item.labelColor = (DebugLog.parseColor(Color.BLUE, colorSetting))
        item.iconColor = (DebugLog.parseColor(Color.BLUE, colorSetting))
        // With dismissOnSelect false, the popup stays open after this item is tapped.
        item.dismissOnSelect = (false)
        // The callback receives the same Ref holders, so any changes it makes to them are seen by
        // the code that built this menu.
        item.callback = (ViewStateUpdateAction(
            owner,
            longButtonLong,
            pos,
            cnt,
            shift,
            lineShift,
            linetapFlg,
            extraPanelBtn,
            longbutton
        ))
    }
}
