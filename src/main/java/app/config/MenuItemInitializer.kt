/*
 * Builds one entry of a popup menu for the keypad fragment. It always sets the label and icon.
 * When the shared flag is true, it colours both from the fragment's accent colour and attaches a
 * ShiftMenuAction over the start and end indices; otherwise it disables the entry and greys it
 * out.
 */
package app.config

import app.ui.DebugLog
import androidx.core.content.ContextCompat as ColorUtils
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.ItemHolder as MenuItemBuilder

class MenuItemInitializer(private val startIndex:Int,private val endIndex:Int, private val fragment: KeypadFragment, private val enabledRef: Ref.BooleanRef):(MenuItemBuilder)->Unit {
    override fun invoke(it_input: MenuItemBuilder) {
        it_input.apply {
            label = fragment.resources.getString(R.string.key_shift_menu16)
            icon = com.daasuu.bl.R.drawable.abc_ic_menu_paste_mtrl_am_alpha
            // The flag is read once while the entry is built, so changing the reference later does
            // not alter an entry already created.
            if(enabledRef.element) {
                val colorStr = fragment.accentColor
                labelColor = DebugLog.parseColorOrDefault(-16776961, colorStr)
                iconColor = DebugLog.parseColorOrDefault(-16776961, colorStr)
                callback = ShiftMenuAction(fragment, startIndex, endIndex, 9)
            }else{
                enabled = false
                labelColor = ColorUtils.getColor(fragment.configActivity, R.color.colorLightGray)
                iconColor = ColorUtils.getColor(fragment.configActivity,R.color.colorLightGray)
            }
        }
    }
}
