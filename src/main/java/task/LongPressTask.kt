package task

import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.CalcViewActions

/** Long press on key idx: the key is released and screen `which` opens (ANS: 3). */
class LongPressTask(private val view: CalcView, private val idx: Int, private val which: Int) : Runnable {
    override fun run() {
        view.buttonState[idx] = 0
        view.buttonStateSub[idx] = 0
        view.refreshButtons(false)
        CalcViewActions.openMainScreen(view, which)
    }
}
