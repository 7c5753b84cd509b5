package app.config

import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref

class PopupMenuBuilder(
    private val fragment: ConfigFragment2a,
    left: Int,
    right: Int,
    first: Ref.BooleanRef,
    second: Ref.BooleanRef,
    third: Ref.BooleanRef
) : Function1<o4.i_2, Unit> {

    private val left = left
    private val right = right
    private val first = first
    private val second = second
    private val third = third

    /**
     * Sets the menu style, sets d and c to 40, then adds one ShiftMenuSection. left and right are
     * passed on as its pop and rem.
     */
    override fun invoke(popupMenuBuilder: o4.i_2) {
        popupMenuBuilder.a = R.style.Widget_MPM_Menu_RoundedCorners
        popupMenuBuilder.b = popupMenuBuilder.b
        popupMenuBuilder.d = 40
        popupMenuBuilder.c = 40

        popupMenuBuilder.b(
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
