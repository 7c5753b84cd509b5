/*
 * Fills the popup section with its title and two items bound to the fragment and colour index: a
 * SettingItem with code 1, then a ColorItemBuilder. They appear in the menu in that order.
 */
package app.config

import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.SectionHolder as h_2

class SectionInitializer(
    val title: String,
    val fragment: ColorSettingsFragment,
    val index: Int,
    val changed: Ref.BooleanRef
) : (h_2) -> Unit {
    override fun invoke(section: h_2) {
        section.title = title
        section.item(SettingItem(fragment, index, 1))
        section.item(ColorItemBuilder(fragment, changed, index))
    }
}
