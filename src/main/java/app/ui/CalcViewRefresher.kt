package app.ui

import calc.draw.ButtonRenderer
import jp.co.quadedex.calcbas.calcview.CalcView
import kotlin.jvm.internal.Ref

/** Run on its own thread after the settings screen: redraws the display of whichever view the holder names then. */
class CalcViewRefresher(private val ref: Ref.ObjectRef<CalcView?>) : () -> Unit {
    override fun invoke() {
        val view = ref.element ?: return
        view.post { ButtonRenderer.refreshDisplay(view) }
    }
}
