/*
 * Pastes the newest history entry of type 14 into the calculator as fresh input. The chosen value
 * and its time flag are also written into resultRef and flagRef, so the caller sees them. With no
 * entry, only a log line is written and the view is untouched. Otherwise chain, tax, counter and
 * mod state are reset, history search mode is left, the value becomes textInput, and
 * ViewUpdateRunnable mode 0 is posted to the UI thread.
 */
package calc.draw

import app.ui.AppState
import app.ui.DebugLog
import util.MathStringUtils

import java.math.BigDecimal

import jp.co.quadedex.calcbas.calcview.CalcView

import kotlin.jvm.internal.Ref

internal suspend fun makePasteAnsCoroutine(
    view: CalcView,
    resultRef: Ref.ObjectRef<BigDecimal>,
    flagRef: Ref.BooleanRef
) {
    val app = AppState.app!!
    val thisHist = app.historyDao!!.getByTypeLastSync(14)
    if (thisHist == null) {
        androidx.emoji2.text.DebugLogger.e(view.CLASSNAME, ": btnANS_Click オンメモリ履歴なし")
    } else {
        // オンメモリ履歴からの場合

        if (thisHist.strOperator == "REM") {
            // For a REM entry, mod mode 0 pastes the quotient and any other mode pastes the
            // remainder.
            resultRef.element = if (view.pref.pref_nModMode == 0) thisHist.devValQUO!! else thisHist.devValREM!!
        } else {
            resultRef.element = thisHist.decValR!!
        }
        // Carries the entry's time flag into bHMSin below.
        flagRef.element = thisHist.bHMSR

        // 連鎖中なら連鎖現在路線の表示を初期化
        if (view.bEXCH) {
            view.nEXCH1 = 0
            view.nEXCH2 = 0
            view.nEXCHshow = 0 // 連鎖の表示
            if (view.lastOperation.indexOf("|") != -1) {
                view.lastOperation = ""
            }
        }

        // CSM連鎖初期化
        view.nCSMInd = 0
        view.resetTax()
        // Counter step: state 0 or 3 restarts the count at 1, while state 2 advances it and wraps
        // 100 to 0 (99 becomes 0); either branch leaves the state at 1.
        if (view.nCountState == 0 || view.nCountState == 3) {
            view.nCount = 1
            view.nCountState = 1
        }
        if (view.nCountState == 2) {
            view.nCount = view.nCount + 1
            if (view.nCount == 100) {
                view.nCount = 0
            }
            view.nCountState = 1
        }

        view.bModModeDisp = false
        view.bMod = false
        view.bWari = false

        // In view mode 2, right after a blank or "=" operation, the running results are zeroed so
        // the paste starts a new calculation.
        if (view.calcViewMode == 2 && (view.lastOperation == " " || view.lastOperation == "=")) {
            view.calcResult = DebugLog.toDecimal(0)
            view.calcResultN = DebugLog.toDecimal(0)
            view.textInput = "0"
            view.lastOperation = " "
        }

        if (view.bOperation) {
            view.textInput = "0"
        }

        // 履歴検索モード解除
        view.calcViewMode = 0
        view.hist = null

        // 表示用の文字列を作成
        view.textInput = view.toDisplayString(resultRef.element)

        // 表示用の時分秒文字列を作成
        view.bHMSin = flagRef.element
        // bHMSinf is only ever set here, never cleared.
        if (flagRef.element) {
            view.bHMSinf = true
        }

        view.bOperation = true
        view.bNumber = true
        view.bMRC = false
        view.nHistMODE = 0 // 履歴検索モード解除

        if (DebugLog.isDebug()) {
            MathStringUtils.throwConcatenated(view.CLASSNAME, ": MakePasteANS out textInput:[", view.textInput, "]")
        }

        // 表示文字列更新
        AppState.activity!!.runOnUiThread(ViewUpdateRunnable(view, 0))
    }
}
