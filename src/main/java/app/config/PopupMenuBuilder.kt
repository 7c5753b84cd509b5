/*
 * Configuration lambda for a MaterialPopupMenuBuilder. It sets a rounded-corner style and offsets
 * of 40 in both directions, then adds one section built by ShiftMenuSection, forwarding the
 * fragment, both ints and all three BooleanRefs unchanged.
 */
package app.config

import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder as i_2

class PopupMenuBuilder(
    private val fragment: ConfigFragment2a,
    left: Int,
    right: Int,
    first: Ref.BooleanRef,
    second: Ref.BooleanRef,
    third: Ref.BooleanRef
) : Function1<i_2, Unit> {

    /**
     * The fields hold the same BooleanRef objects as the caller, so writes made through them in
     * the menu items stay visible to the caller; left and right arrive in ShiftMenuSection as pop
     * and rem.
     */
    private val left = left
    private val right = right
    private val first = first
    private val second = second
    private val third = third

    override fun invoke(popupMenuBuilder: i_2) {
        popupMenuBuilder.style = R.style.Widget_MPM_Menu_RoundedCorners
        popupMenuBuilder.dropdownGravity = popupMenuBuilder.dropdownGravity
        popupMenuBuilder.dropDownHorizontalOffset = 40
        popupMenuBuilder.dropDownVerticalOffset = 40

        popupMenuBuilder.section(
            ShiftMenuSection(
                fragment,
                left,
                right,
                first,
                second,
                third
            )
        )
    }
}
