/*
 * Configures the material popup menu for one colour setting. It applies the rounded-corner style
 * and adds a single section built by SectionInitializer from the same title, fragment, index and
 * changed flag.
 */
package app.config

import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder as i_2

class PopupMenuInitializer(
    val title: String,
    val fragment: ColorSettingsFragment,
    val index: Int,
    val changed: Ref.BooleanRef
) : (i_2) -> Unit {
    override fun invoke(popupMenu: i_2) {
        popupMenu.style = R.style.Widget_MPM_Menu_RoundedCorners

        popupMenu.section(SectionInitializer(title, fragment, index, changed))
    }

}
