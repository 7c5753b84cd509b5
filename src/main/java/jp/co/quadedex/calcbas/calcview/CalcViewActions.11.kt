package jp.co.quadedex.calcbas.calcview

import common.StringUtil
import app.ui.DebugLog
import androidx.emoji2.text.p_2
import calc.draw.ButtonRenderer
import calc.draw.checkRecheckStep
import calc.draw.histEntryTax
import com.applovin.exoplayer2.common.base.e_2
import util.MathStringUtils
import java.math.BigDecimal
import java.math.RoundingMode

// Exchange-rate button handling: converts the current value between the configured
// rates and records the result in the history.
object CalcViewActions {

    /**
     * Handles a press of exchange slot i (the target). Does nothing while calcStatE or bRevCorrect
     * is set. An early return also skips the display refresh.
     */
    @JvmStatic
    fun onExchangeButtonClick(view: CalcView, i: Int) {
        if (DebugLog.isDebugEnabled()) e_2.t(view.CLASSNAME, ": btnMEXCt_Click in [", i, "]")
        if (view.calcStatE) return
        if (view.bRevCorrect) return
        view.bEXCH = true
        if (view.bEXCH) {
            var nRate1 = BigDecimal.ZERO
            var sRate1: String? = ""
            var nRate2 = BigDecimal.ZERO
            var sRate2: String? = ""
            // nEXCH1 == 0 marks the first press. The source is then always slot 1, and the value
            // to convert is captured once in decEXCH_in. Later presses reuse that value, so it
            // must stay non-null.
            if (view.nEXCH1 == 0) {
                view.nEXCH1 = 1
                val inHMS: Boolean
                // In result mode the last result is converted, not the typed text.
                if (view.calcViewMode == 2) {
                    view.textInput = CalcView.formatNumber(view, view.calcResult, false, false, false, 30)
                    view.decEXCH_in = view.calcResult
                    inHMS = view.bHMSr || view.bDATEr
                } else {
                    view.decEXCH_in = CalcView.parseToDecimal(view.textInput)
                    inHMS = view.bHMSin || view.bDATEin
                }
                view.lastOperation = when (view.nEXCH1) {
                    1 -> view.pref.pref_exch_memo1
                    2 -> view.pref.pref_exch_memo2
                    3 -> view.pref.pref_exch_memo3
                    4 -> view.pref.pref_exch_memo4
                    else -> ""
                } + "|"
                view.hist = null
                if (DebugLog.isDebugEnabled()) MathStringUtils.throwConcatenated(view.CLASSNAME, ": btnMEXCt_Click C1 [", view.lastOperation, "]")
                // A time or date value cannot be converted, so the input becomes zero.
                if (inHMS) {
                    view.hist = null
                    view.decEXCH_in = DebugLog.decimalOf(0)
                    view.resetInput()
                }
            }
            view.nEXCH2 = i
            // Slots outside 1–4 use rate 1 and leave the memo empty.
            when (view.nEXCH1) {
                1 -> {
                    nRate1 = view.pref.pref_exch_c1
                    sRate1 = view.pref.pref_exch_memo1
                }
                2 -> {
                    nRate1 = view.pref.pref_exch_c2
                    sRate1 = view.pref.pref_exch_memo2
                }
                3 -> {
                    nRate1 = view.pref.pref_exch_c3
                    sRate1 = view.pref.pref_exch_memo3
                }
                4 -> {
                    nRate1 = view.pref.pref_exch_c4
                    sRate1 = view.pref.pref_exch_memo4
                }
                else -> nRate1 = DebugLog.decimalOf(1)
            }
            when (view.nEXCH2) {
                1 -> {
                    nRate2 = view.pref.pref_exch_c1
                    sRate2 = view.pref.pref_exch_memo1
                }
                2 -> {
                    nRate2 = view.pref.pref_exch_c2
                    sRate2 = view.pref.pref_exch_memo2
                }
                3 -> {
                    nRate2 = view.pref.pref_exch_c3
                    sRate2 = view.pref.pref_exch_memo3
                }
                4 -> {
                    nRate2 = view.pref.pref_exch_c4
                    sRate2 = view.pref.pref_exch_memo4
                }
                else -> nRate2 = DebugLog.decimalOf(1)
            }
            if (DebugLog.isDebugEnabled()) {
                MathStringUtils.throwAppended(MathStringUtils.buildTwoDecimals(view.CLASSNAME, ": btnMEXCt_Click 通貨以外 レート入れ替え nRate1:[", nRate2, "] nRate2:[", nRate1), "]")
            }
            // Converting to the same slot only redisplays the input and records no rate.
            if (view.nEXCH1 == view.nEXCH2) {
                view.textInput = CalcView.formatNumber(view, view.decEXCH_in!!, false, false, false, 30)
                view.lastOperation = sRate1 + "|"
                view.hist = null
            } else {
                // The result is in × rate1 / rate2, rounded HALF_EVEN at the product's scale. For
                // example, 100 × 1.00 = 100.00, and 100.00 / 150 gives 0.67. A zero target rate
                // makes divide throw. Pairs with a slot outside 1–4 leave textInput unchanged.
                if ((view.nEXCH1 == 2 || view.nEXCH1 == 3 || view.nEXCH1 == 4) && view.nEXCH2 == 1) {
                    view.textInput = CalcView.formatNumber(view, view.decEXCH_in!!.multiply(nRate1).divide(nRate2, RoundingMode.HALF_EVEN), false, false, false, 30)
                    view.lastOperation = sRate1 + "|" + sRate2
                    if (DebugLog.isDebugEnabled()) DebugLog.logDebug(view.CLASSNAME + ": btnMEXCt_Click [A] " + view.decEXCH_in + " / " + nRate2)
                }
                if (view.nEXCH1 == 1 && (view.nEXCH2 == 2 || view.nEXCH2 == 3 || view.nEXCH2 == 4)) {
                    view.textInput = CalcView.formatNumber(view, view.decEXCH_in!!.multiply(nRate1).divide(nRate2, RoundingMode.HALF_EVEN), false, false, false, 30)
                    view.lastOperation = sRate1 + "|" + sRate2
                    if (DebugLog.isDebugEnabled()) DebugLog.logDebug(view.CLASSNAME + ": btnMEXCt_Click [B] " + view.decEXCH_in + "!! / " + nRate1)
                }
                if ((view.nEXCH1 == 2 || view.nEXCH1 == 3 || view.nEXCH1 == 4) && (view.nEXCH2 == 2 || view.nEXCH2 == 3 || view.nEXCH2 == 4)) {
                    view.textInput = CalcView.formatNumber(view, view.decEXCH_in!!.multiply(nRate1).divide(nRate2, RoundingMode.HALF_EVEN), false, false, false, 30)
                    view.lastOperation = sRate1 + "|" + sRate2
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logDebug(MathStringUtils.buildTwoDecimals(view.CLASSNAME, ": btnMEXCt_Click [C] (", view.decEXCH_in, " / ", nRate2).append(") * ").append(nRate1).append(")").toString())
                    }
                }
                if (DebugLog.isDebugEnabled()) MathStringUtils.throwConcatenated(view.CLASSNAME, ": btnMEXCt_Click C2 [", view.lastOperation, "]")
                // If this step is rejected, the method returns before anything is stored, the
                // state is reset or the display is refreshed.
                if (!checkRecheckStep(view, view.lastOperation + "_C1C2", false)) {
                    if (DebugLog.isDebugEnabled()) p_2.e(view.CLASSNAME, ": btnMEXCt_Click C2 抜けだし")
                    return
                }
                // curOperation is kept before calculateAndStore runs.
                view.lastOperation2 = view.curOperation
                CalcView.calculateAndStore(view, view.decEXCH_in!!, DebugLog.decimalOf(0), CalcView.parseToDecimal(view.textInput), view.lastOperation, false, false, false, false, false, false, 0x0C00)
                // The ratio rate1/rate2 is rounded at rate1's scale before toTwoDecimal is
                // applied.
                histEntryTax(view, view.decEXCH_in!!, DebugLog.toTwoDecimal(nRate1.divide(nRate2, RoundingMode.HALF_EVEN)), CalcView.parseToDecimal(view.textInput), StringUtil.appendSuffix(view.lastOperation, "_C1C2"), false, true)
            }
            // Leaves result mode so the converted value acts as a fresh operand.
            view.calcViewMode = 0
            view.bOperation = true
            view.bNumber = true
            view.bMRC = false
            resetTax(view)
        }
        ButtonRenderer.refreshDisplay(view)
    }
}
