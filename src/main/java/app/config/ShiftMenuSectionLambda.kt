/*
 * Fills the popup-menu section built by PopupMenuLambda: a title from key_shift_menu2, then six
 * items in fixed order. ShiftMenuBuilder makes three of them, with codes 6, 7 and 8. The other
 * three items each receive one of the three BooleanRef flags.
 */
package app.config

import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.SectionHolder as SectionBuilder

class ShiftMenuSectionLambda(private val host: KeypadFragment, private val firstArg: Int, private val secondArg: Int, private val flag1: Ref.BooleanRef, private val flag2: Ref.BooleanRef, private val flag3: Ref.BooleanRef) : Function1<SectionBuilder, Unit> {
    override fun invoke(section: SectionBuilder) {
        section.title = host.resources.getString(R.string.key_shift_menu2)
        // The items are added in call order, so moving a call moves its item in the section.
        section.item(ShiftMenuBuilder(host, firstArg, secondArg, 6))
        section.item(ShiftLeftMenuItemInit(firstArg, secondArg, host, flag1))
        section.item(ShiftRightMenuItemInit(firstArg, secondArg, host, flag2))
        section.item(ShiftMenuBuilder(host, firstArg, secondArg, 7))
        section.item(ShiftMenuBuilder(host, firstArg, secondArg, 8))
        section.item(MenuItemConfigLambda(firstArg, secondArg, host, flag3))
    }
}
