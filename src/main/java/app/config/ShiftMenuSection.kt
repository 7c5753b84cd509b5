/*
 * Fills one popup menu section titled key_shift_menu1 with six items, added in this order:
 * ShiftMenuBuilder code 3, MenuItemConfigurator, ShiftMenuItemLambda, ShiftMenuBuilder codes 4 and
 * 5, then MenuItemInitializer. Every item gets the fragment, pop and rem, and the three items that
 * are not ShiftMenuBuilder each receive one BooleanRef: first, second and third in turn.
 */
package app.config

import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.SectionHolder as h_2

class ShiftMenuSection(
    private val fragment: ConfigFragment2a,
    pop: Int,
    rem: Int,
    first: Ref.BooleanRef,
    second: Ref.BooleanRef,
    third: Ref.BooleanRef
) : Function1<h_2, Unit> {

    /**
     * pop and rem hold the left and right values passed in by PopupMenuBuilder.
     */
    private val pop = pop
    private val rem = rem
    private val first = first
    private val second = second
    private val third = third

    override fun invoke(sectionBuilder: h_2) {
        sectionBuilder.title = fragment.getResources().getString(R.string.key_shift_menu1)

        sectionBuilder.item(
            ShiftMenuBuilder(
                fragment,
                pop,
                rem,
                3
            )
        )

        sectionBuilder.item(
            MenuItemConfigurator(
                pop,
                rem,
                fragment,
                first
            )
        )

        sectionBuilder.item(
            ShiftMenuItemLambda(
                pop,
                rem,
                fragment,
                second
            )
        )

        // Codes 4 and 5 reuse ShiftMenuBuilder with the same fragment, pop and rem as code 3; only
        // the code differs.
        sectionBuilder.item(
            ShiftMenuBuilder(
                fragment,
                pop,
                rem,
                4
            )
        )

        sectionBuilder.item(
            ShiftMenuBuilder(
                fragment,
                pop,
                rem,
                5
            )
        )

        // The last item receives third, so each BooleanRef is shared with exactly one item in this
        // section.
        sectionBuilder.item(
            MenuItemInitializer(
                pop,
                rem,
                fragment,
                third
            )
        )
    }
}
