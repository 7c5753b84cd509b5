/*
 * Sets up one popup menu ItemHolder as a paste-color entry with a label and paste icon.
 */
package app.config

import androidx.core.content.ContextCompat
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.ItemHolder as g_2

class ColorItemBuilder(val sc: ColorSettingsFragment, private val canCopy: Ref.BooleanRef, val index: Int): (g_2) -> Unit {
    override operator fun invoke(item: g_2) {
        item.label = sc.resources.getString(R.string.button_color_imp)
        item.icon = R.drawable.abc_ic_menu_paste_mtrl_am_alpha
        // canCopy is read once, when the item is built: true attaches ColorCopyLambda for this
        // index, and false disables the item and grays its label and icon.
        if (canCopy.element) {
            item.callback = ColorCopyLambda(sc, index, 1)
        }
        else {
            item.enabled = false
            item.labelColor = ContextCompat.getColor(sc.configActivity,  R.color.colorLightGray)
            item.iconColor = ContextCompat.getColor(sc.configActivity, R.color.colorLightGray)
        }
    }
}
