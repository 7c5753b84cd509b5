package app.ui

import jp.co.quadedex.calcbas.calcview.CalcView
import kotlin.jvm.internal.Ref

/** Calls allClear(0) on the CalcView held by the captured reference. */
class ClearCalcViewAction(private val ref: Ref.ObjectRef<*>) : Function0<Unit> {

    /**
     * Throws if the reference is null or holds anything but a CalcView.
     */
    override fun invoke() {
        (ref.element as CalcView).allClear(0)
    }
}
