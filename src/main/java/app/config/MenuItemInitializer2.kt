/*
 * Fills one popup-menu item for the key shift menu: a fixed label and paste icon, then either an
 * active green entry or a disabled gray one.
 */
package app.config

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.ItemHolder as MenuItemBuilder

/**
 * flag is a shared Ref that is read only when invoke runs, so the caller may change it after
 * building this object.
 */
class MenuItemInitializer2(
    private val minValue: Int,
    private val maxValue: Int,
    private val host: KeypadFragment,
    private val flag: Ref.BooleanRef
) : (MenuItemBuilder) -> Unit {

    override fun invoke(item: MenuItemBuilder) {
        item.label = host.resources.getString(R.string.key_shift_menu33)
        item.icon = com.daasuu.bl.R.drawable.abc_ic_menu_paste_mtrl_am_alpha
        if (flag.element) {
            item.iconColor = DebugLog.resolveColor(Color.GREEN, host.colorGreen)
            // The callback carries the value range and action code 3 to ShiftMenuAction.
            item.callback = ShiftMenuAction(host, minValue, maxValue, 3)
        } else {
            item.enabled = false
            item.labelColor = ContextCompat.getColor(host.configActivity, R.color.colorLightGray)
            item.iconColor = ContextCompat.getColor(host.configActivity, R.color.colorLightGray)
        }
    }
}
