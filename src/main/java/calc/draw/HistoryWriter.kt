/*
 * Replaces the stored type-14 history rows with the entry held in historyRef and writes the
 * generated row id back onto that shared entry.
 */
package calc.draw

import androidx.emoji2.text.DebugLogger
import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.History
import kotlin.jvm.internal.Ref

class HistoryWriter(
    private val historyRef: Ref.ObjectRef<History>,
    private val view: CalcView
) {
    suspend fun run() {
        // 種別 14 の履歴を削除してから、最後の計算を記録し直す
        AppState.app!!.historyDao!!.deleteByTypeSync(14)
        try {
            // If insertSync throws, the entry keeps its old id and the error is only logged in
            // debug mode.
            historyRef.element.id = AppState.app!!.historyDao!!.insertSync(historyRef.element).toInt()
        } catch (e: Exception) {
            if(DebugLog.isEnabled())DebugLogger.f(view.CLASSNAME, ": WriteHist: error2 [", e ,"]")
        }
        if (DebugLog.isEnabled()){
            DebugLog.log(view.CLASSNAME+": WriteHist: [最後の計算を貼り付け] histAns記録 ["+historyRef.element.id+"]")
        }
    }
}
