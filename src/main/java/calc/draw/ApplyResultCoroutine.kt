/*
 * Holds a batch of amounts, flags and a shared text reference, and on invocation passes them in
 * constructor order to the view's result update, followed by a display refresh.
 */
package calc.draw

import java.math.BigDecimal

import jp.co.quadedex.calcbas.calcview.CalcView

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

/**
 * Passes the captured values to [CalcView.applyResult] and then calls [CalcView.refreshDisplay].
 */
class ApplyResultCoroutine(
    private val calcView: CalcView,
    private val amount1: BigDecimal,
    private val amount2: BigDecimal,
    private val amount3: BigDecimal,
    private val text: Ref.ObjectRef<String>,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val flag3: Boolean,
    private val flag4: Boolean,
    private val flag5: Boolean,
    private val flag6: Boolean,
    private val amount4: BigDecimal,
    private val amount5: BigDecimal
) {
    /**
     * The string is read from text.element when this runs, not when the object is built, so a
     * value written into the shared reference between construction and invocation is the one
     * applied.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        calcView.applyResult(
            amount1,
            amount2,
            amount3,
            text.element,
            flag1,
            flag2,
            flag3,
            flag4,
            flag5,
            flag6,
            amount4,
            amount5
        )
        // Runs only after applyResult has returned, so the refresh sees the values just applied.
        calcView.refreshDisplay()
    }
}
