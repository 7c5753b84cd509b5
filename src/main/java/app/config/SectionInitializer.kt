package app.config

import kotlin.jvm.internal.Ref
import menu.SettingItem
import o4.h_2

class SectionInitializer(
    val title: String,
    val fragment: ColorSettingsFragment,
    val index: Int,
    val changed: Ref.BooleanRef
) : (h_2) -> Unit {
    /**
     * Sets the title first, then adds the setting item and then the color item, in that order.
     */
    override fun invoke(section: h_2) {
        section.a = title
        section.a(SettingItem(fragment, index, 1))
        section.a(ColorItemBuilder(fragment, changed, index))
    }
}
