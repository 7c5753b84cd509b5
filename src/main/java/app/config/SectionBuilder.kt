package app.config

import android.view.View
import kotlin.jvm.internal.Ref

class SectionBuilder(val sc: KeypadFragment,
                     private val no: Ref.IntRef,
                     private val range: Int,
                     private val listSize: Int,
                     private val left: Ref.BooleanRef,
                     private val right: Ref.BooleanRef,
                     private val middle: Ref.BooleanRef,
                     private val rootView: View,
                     private val per: Ref.IntRef): (o4.h_2) -> Unit {
    /**
     * The Ref holders are handed on as the same instances, so ShiftMenuItemLambda2 shares them
     * with the caller.
     */
    override operator fun invoke(section: o4.h_2) {
        section.a(ShiftMenuItemLambda2(sc, no, range, listSize, left, right, middle, rootView, per))
    }
}
