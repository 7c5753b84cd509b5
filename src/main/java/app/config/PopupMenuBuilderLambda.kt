/*
 * Function object that sets up a MaterialPopupMenuBuilder. It sets the rounded-corner menu style
 * and adds three sections, built by ShiftMenuSection2, SectionBuilder and ShiftMenuSectionBuilder
 * in that order. The Ref holders taken at construction are passed on as the same objects, so the
 * section builders and the KeypadFragment code that created the refs share one set of gesture,
 * flag and shift state, and a write through any of them is seen by all. startX and startY are
 * plain values copied when this object is built.
 */
package app.config

import android.view.View
import jp.co.quadedex.calcbas.R
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenuBuilder as i_2

internal class PopupMenuBuilderLambda(
    owner: KeypadFragment,
    startX: Int,
    startY: Int,
    endXRef: Ref.BooleanRef,
    gestureIdRef: Ref.IntRef,
    moveXFlagRef: Ref.BooleanRef,
    moveYFlagRef: Ref.BooleanRef,
    activeShiftFlagRef: Ref.BooleanRef,
    anchorDarkRef: View,
    shiftSignRef: Ref.IntRef,
    capsSectionRef: Ref.BooleanRef,
    modeOnRef: Ref.BooleanRef,
    modeOffRef: Ref.BooleanRef
) : Lambda<Unit>(
    1
), Function1<i_2, Unit> {
    private val owner: KeypadFragment
    private val startX: Int
    private val startY: Int
    private val endXRef: Ref.BooleanRef
    private val gestureIdRef: Ref.IntRef
    private val moveXFlagRef: Ref.BooleanRef
    private val moveYFlagRef: Ref.BooleanRef
    private val activeShiftFlagRef: Ref.BooleanRef
    private val anchorDarkRef: View
    private val shiftSignRef: Ref.IntRef
    private val capsSectionRef: Ref.BooleanRef
    private val modeOnRef: Ref.BooleanRef
    private val modeOffRef: Ref.BooleanRef

    init {
        this.owner = owner
        this.startX = startX
        this.startY = startY
        this.endXRef = endXRef
        this.gestureIdRef = gestureIdRef
        this.moveXFlagRef = moveXFlagRef
        this.moveYFlagRef = moveYFlagRef
        this.activeShiftFlagRef = activeShiftFlagRef
        this.anchorDarkRef = anchorDarkRef
        this.shiftSignRef = shiftSignRef
        this.capsSectionRef = capsSectionRef
        this.modeOnRef = modeOnRef
        this.modeOffRef = modeOffRef
    }

    /**
     * The order of the section calls sets the order of the menu sections. ShiftMenuSection2
     * receives only endXRef, while gestureIdRef, shiftSignRef and anchorDarkRef go to both later
     * sections.
     */
    override fun invoke(input: i_2) {
        val b = input
        b.style = R.style.Widget_MPM_Menu_RoundedCorners
        b.section(
            ShiftMenuSection2(
                startX,
                startY,
                owner,
                endXRef
            )
        )
        b.section(
            SectionBuilder(
                owner,
                gestureIdRef,
                startX,
                startY,
                moveXFlagRef,
                moveYFlagRef,
                activeShiftFlagRef,
                anchorDarkRef,
                shiftSignRef
            )
        )
        b.section(
            ShiftMenuSectionBuilder(
                owner,
                shiftSignRef,
                startX,
                startY,
                capsSectionRef,
                modeOnRef,
                modeOffRef,
                anchorDarkRef,
                gestureIdRef
            )
        )
    }
}
