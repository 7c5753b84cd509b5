/*
 * Refreshes the shared widget calculator view from the history DAO when a history update is
 * received. The update runs only when both the database and the DAO are available.
 */
package app.ui

import jp.co.quadedex.calcbas.CalcWidget
import jp.co.quadedex.calcbas.CalcbasApp
import androidx.emoji2.text.DebugLogger
import kotlin.jvm.internal.Ref

/**
 * Refreshes the widget's calculator view after the history was updated.
 */
internal class OnReceiveHistUpdate(
        private val widget: CalcWidget,
        private val ref: Ref.ObjectRef<CalcbasApp>
) {

    suspend fun run() {
        try {
            if (DebugLog.isDebug()) {
                DebugLog.log(widget.logTag + ": onReceive HistUpdate in")
            }
            // If either the database or the DAO is null, the method returns without doing
            // anything.
            if ((ref.element!!.calcDB != null) && (ref.element!!.historyDao != null)) {
                val calcView = CalcWidget.sharedCalcView!!
                widget.updateHistByDao(ref.element!!, calcView)
            }
        } catch (ex: Exception) {
            if (DebugLog.isDebug()) {
                DebugLogger.f(widget.logTag, ": onReceive 2 ERR:[", ex, "] B")
            }
        }
    }
}
