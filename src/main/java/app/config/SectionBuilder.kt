/*
 * Fills a popup menu section with one item, built by ShiftMenuItemLambda2 from the fragment,
 * range, list size and view. The Ref holders are passed on as the same objects, so any change made
 * through them reaches the creator of this builder.
 */
package app.config

import android.view.View
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder.SectionHolder as h_2

class SectionBuilder(val sc: KeypadFragment,
                     private val no: Ref.IntRef,
                     private val range: Int,
                     private val listSize: Int,
                     private val left: Ref.BooleanRef,
                     private val right: Ref.BooleanRef,
                     private val middle: Ref.BooleanRef,
                     private val rootView: View,
                     private val per: Ref.IntRef): (h_2) -> Unit {
    override operator fun invoke(section: h_2) {
        section.item(ShiftMenuItemLambda2(sc, no, range, listSize, left, right, middle, rootView, per))
    }
}
