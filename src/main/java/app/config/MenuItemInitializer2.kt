package app.config

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import menu.MenuItemBuilder

class MenuItemInitializer2(
    private val minValue: Int,
    private val maxValue: Int,
    private val host: KeypadFragment,
    private val flag: Ref.BooleanRef
) : kotlin.jvm.functions.Function1<MenuItemBuilder, Unit> {

    override fun invoke(item: MenuItemBuilder) {
        item.title = host.resources.getString(R.string.key_shift_menu33)
        item.icon = com.daasuu.bl.R.drawable.abc_ic_menu_paste_mtrl_am_alpha
        // When flag is false no action is set, isChecked is cleared and the item is drawn in light
        // gray.
        if (flag.element) {
            item.iconTint = DebugLog.resolveColor(Color.GREEN, host.colorGreen)
            // The min/max range and index 3 are passed on to ShiftMenuAction.
            item.action = ShiftMenuAction(host, minValue, maxValue, 3)
        } else {
            item.isChecked = false
            item.backgroundColor = ContextCompat.getColor(host.configActivity, R.color.colorLightGray)
            item.iconTint = ContextCompat.getColor(host.configActivity, R.color.colorLightGray)
        }
    }
}
