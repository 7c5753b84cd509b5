/*
 * Fills one section of a popup menu: it sets the title from a string resource, adds three
 * ShiftMenuBuilder items with indices 0, 1 and 2, then adds a final MenuItemInitializer2 item that
 * shares the enabled flag.
 */
package app.config

import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.SectionHolder as h_2

class ShiftMenuSection2(
    private val position: Int,
    private val kind: Int,
    private val host: ConfigFragment2a,
    private val enabledFlag: Ref.BooleanRef
) : (h_2) -> Unit {
    override fun invoke(section: h_2) {
        // Section title
        section.title = host.resources.getString(R.string.key_shift_menu3)

        val p = position
        val k = kind
        section.item(ShiftMenuBuilder(host, p, k, 0))
        section.item(ShiftMenuBuilder(host, p, k, 1))
        section.item(ShiftMenuBuilder(host, p, k, 2))
        section.item(MenuItemInitializer2(p, k, host, enabledFlag))
    }
}
