/*
 * Configures a MaterialPopupMenu builder. It sets the rounded-corner style and an offset of 40 in
 * both directions, then adds one section built by ShiftMenuSectionLambda with all constructor
 * values passed on unchanged.
 */
package app.config

import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder as PopupMenuBuilder

class PopupMenuLambda(private val host: KeypadFragment, private val firstArg: Int, private val secondArg: Int, private val flag1: Ref.BooleanRef, private val flag2: Ref.BooleanRef, private val flag3: Ref.BooleanRef) : Function1<PopupMenuBuilder, Unit> {
    override fun invoke(popupMenuBuilder: PopupMenuBuilder) {
        val pmb = popupMenuBuilder
        pmb.style = R.style.Widget_MPM_Menu_RoundedCorners
        pmb.dropdownGravity = pmb.dropdownGravity
        pmb.dropDownHorizontalOffset = 40
        pmb.dropDownVerticalOffset = 40
        // The BooleanRef flags are passed by reference, so the section's items can change values
        // the caller still holds.
        pmb.section(ShiftMenuSectionLambda(host, firstArg, secondArg, flag1, flag2, flag3))
    }
}
