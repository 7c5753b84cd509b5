/*
 * Refreshes the calculator view by running the answer-click action through
 * CalcViewActions.clickAns.
 */
package calc.draw

import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.CalcViewActions

/**
 * View リフレッシュ
 */
fun viewRefreshCoroutine(calcView: CalcView) {
    CalcViewActions.clickAns(calcView)
}
