/*
 * Holds the saved locals of CalcWidget.updateHistByDao: the app, the widget, an iterator with its
 * current view and history, the last result and the label. On resume, invokeSuspend records the
 * result, flags the label and calls updateHistByDao again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import jp.co.quadedex.calcbas.CalcWidget
import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.History
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of CalcWidget.updateHistByDao.
class CalcWidgetContinuation(private val outer: CalcWidget, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var app: CalcbasApp? = null
    var widget: CalcWidget? = null
    var result: Any? = null
    var label: Int = 0
    var iterator: Iterator<*>? = null
    var view: CalcView? = null
    var history: History? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit while keeping the lower bits, so a label of 2 becomes Int.MIN_VALUE or
        // 2.
        this.label = label or Int.MIN_VALUE
        return outer.updateHistByDao(null, null, this as Continuation<Unit>)
    }

}
