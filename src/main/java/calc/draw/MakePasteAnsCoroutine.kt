package calc.draw

import app.ui.AppState
import app.ui.DebugLog
import util.MathStringUtils

import java.math.BigDecimal

import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.calcview.resetTax

import kotlin.jvm.internal.Ref

internal suspend fun makePasteAnsCoroutine(
    view: CalcView,
    resultRef: Ref.ObjectRef<BigDecimal>,
    flagRef: Ref.BooleanRef
) {
    val app = AppState.app!!
    // With no type-14 entry nothing is pasted and no calculator state changes.
    val thisHist = app.historyDao!!.getByTypeLastSync(14)
    if (thisHist == null) {
        androidx.emoji2.text.p_2.e(view.CLASSNAME, ": btnANS_Click オンメモリ履歴なし")
    } else {
        // オンメモリ履歴からの場合

        if (thisHist.strOperator == "REM") {
            // A REM entry stores both parts; pref_nModMode 0 pastes the quotient, any other value
            // the remainder.
            resultRef.element = if (view.pref.pref_nModMode == 0) thisHist.devValQUO!! else thisHist.devValREM!!
        } else {
            resultRef.element = thisHist.decValR!!
        }
        // Carries the entry's time flag into BHMSin below.
        flagRef.element = thisHist.bhmsr

        // 連鎖中なら連鎖現在路線の表示を初期化
        if (view.BEXCH) {
            view.NEXCH1 = 0
            view.NEXCH2 = 0
            view.NEXCHshow = 0 // 連鎖の表示
            if (view.lastOperation.indexOf("|") != -1) {
                view.lastOperation = ""
            }
        }

        // CSM連鎖初期化
        view.NCSMInd = 0
        resetTax(view)
        // States 0 and 3 restart the count at 1, and state 2 adds one, wrapping 100 to 0 (99
        // becomes 0); both end in state 1.
        if (view.NCountState == 0 || view.NCountState == 3) {
            view.NCount = 1
            view.NCountState = 1
        }
        if (view.NCountState == 2) {
            view.NCount = view.NCount + 1
            if (view.NCount == 100) {
                view.NCount = 0
            }
            view.NCountState = 1
        }

        view.BModModeDisp = false
        view.BMod = false
        view.BWari = false

        // In mode 2 with nothing pending or after "=", the result and input are cleared before
        // pasting.
        if (view.calcViewMode == 2 && (view.lastOperation == " " || view.lastOperation == "=")) {
            view.calcResult = DebugLog.toDecimal(0)
            view.calcResultN = DebugLog.toDecimal(0)
            view.textInput = "0"
            view.lastOperation = " "
        }

        if (view.BOperation) {
            view.textInput = "0"
        }

        // 履歴検索モード解除
        view.calcViewMode = 0
        view.hist = null

        // 表示用の文字列を作成
        view.textInput = view.toDisplayString(resultRef.element)

        // 表示用の時分秒文字列を作成
        view.BHMSin = flagRef.element
        // BHMSinf is only ever set here, never cleared.
        if (flagRef.element) {
            view.BHMSinf = true
        }

        view.BOperation = true
        view.BNumber = true
        view.BMRC = false
        view.NHistMODE = 0 // 履歴検索モード解除

        if (DebugLog.isDebug()) {
            MathStringUtils.throwConcatenated(view.CLASSNAME, ": MakePasteANS out textInput:[", view.textInput, "]")
        }

        // 表示文字列更新
        AppState.activity!!.runOnUiThread(ViewUpdateRunnable(view, 0))
    }
}
