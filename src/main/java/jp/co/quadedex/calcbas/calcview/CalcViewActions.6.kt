package jp.co.quadedex.calcbas.calcview

import androidx.emoji2.text.p_2
import app.ui.DebugLog
import calc.draw.ButtonRenderer
import calc.draw.playKeySound
import calc.draw.speakResultMode3
import com.bumptech.glide.d_2
import java.math.BigDecimal
import java.math.RoundingMode

// Handles the CSM button click: it reads the current memory state, chooses between cost,
// sell and margin recalculation or storing a value, and then refreshes the calculator display.
object CalcViewActions {

        /**
         * CSM（原価・売価・粗利）ボタンクリック処理
         */
        fun handleCsmClick(view: CalcView, nMode: Int) {
            // Meaning of the three flags. bCASIOExit marks a number typed after an operator in
            // text mode. bCASIOAfter selects calculation over storing. bCASIOAfter2 selects
            // storing the current value over only switching the item.
            var bCASIOExit = false
            var bCASIOAfter = false
            var bCASIOAfter2 = false
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click in [" + nMode + "] bNumber:[" + view.bNumber + "] bOperation:[" + view.bOperation + "] calcResultFix:[" + view.calcResultFix + "]")
            DebugLog.r("${view.CLASSNAME}: btnCSM_Click lastOperation:[${view.lastOperation}] calcResult:[${view.calcResult}] calcResultN:[${view.calcResultN}]")
            DebugLog.r("${view.CLASSNAME}: btnCSM_Click textInput:[${CalcView.toDecimal(view.textInput)}] CalcViewMode:[${if (view.calcViewMode == 0) {
                "CALCMODE_TEXT"
            } else if (view.calcViewMode == 2) {
                "CALCMODE_RESULT"
            } else {
                ""
            }}]")
            // No CSM action runs in the error state, when input is not allowed, or during
            // bRevCorrect.
            if (view.calcStatE) {
                return
            }
            if (!view.isInputAllowed()) {
                return
            }
            if (view.bRevCorrect) {
                return
            }

            // A number was typed after an operator while the text is still being entered. This
            // case is treated separately from plain number entry in the checks below.
            if (view.bNumber && view.bOperation && view.calcViewMode == 0) {
                bCASIOExit = true
                p_2.e(view.CLASSNAME, ": btnCSM_Click [CASIO] 別処理フラグ")
            }

            // In pref_csm_mode 0 this key is ignored right after number entry and in the
            // bCASIOExit case. In other modes, a freshly typed number is stored straight into the
            // pressed item without any recalculation.
            if (view.isCalcCSM(nMode)) {
                if (view.pref.pref_csm_mode == 0) {
                    if (view.bNumber && !view.bOperation) {
                        p_2.e(view.CLASSNAME, ": btnCSM_Click 計算対象項目だが数値入力直後だったのでキー無視 [CASIO]")
                        return
                    } else if (bCASIOExit) {
                        p_2.e(view.CLASSNAME, ": btnCSM_Click 計算対象項目だがCALCMODE_TEXTだったのでキー無視 [CASIO]")
                        return
                    }
                } else {
                    if (view.bNumber && !view.bOperation) {
                        DebugLog.r(view.CLASSNAME + ": btnCSM_Click 計算結果欄を置き換えだった [オリジナル]")
                        // If d_2.k puts the view in the error state, only the display is refreshed
                        // and nothing is stored.
                        d_2.k(view)
                        if (view.calcStatE) {
                            ButtonRenderer.refreshDisplay(view)
                            return
                        }
                        when (nMode) {
                            1 -> {
                                view.nCSMInd = 1
                                view.decCSM_COST = CalcView.toDecimal(view.textInput)
                                view.lastOperation = "COST"
                                view.calcResult = view.decCSM_COST ?: BigDecimal(0)
                            }
                            2 -> {
                                view.nCSMInd = 2
                                view.decCSM_SELL = CalcView.toDecimal(view.textInput)
                                view.lastOperation = "SELL"
                                view.calcResult = view.decCSM_SELL ?: BigDecimal(0)
                            }
                            3 -> {
                                view.nCSMInd = 3
                                view.decCSM_MAR = CalcView.toDecimal(view.textInput)
                                view.lastOperation = "MAR"
                                view.calcResult = view.decCSM_MAR ?: BigDecimal(0)
                            }
                        }
                        view.bOperation = true
                        view.bNumber = true
                        view.bMRC = false
                        view.calcResultFix = true
                        return
                    }
                }
            }

            // While aryCSM still holds a "0" entry, the key is ignored unless a number was just
            // typed or bCASIOExit is set.
            if (view.aryCSM.indexOf("0") != -1) {
                if (!(view.bNumber && !view.bOperation)) {
                    DebugLog.r(view.CLASSNAME + ": btnCSM_Click 数値がそろってないし、数値入力直後ではないのでキー無視")
                    if (view.pref.pref_csm_mode == 0) {
                        if (bCASIOExit) {
                            p_2.e(view.CLASSNAME, ": btnCSM_Click 別扱い条件にあたるため、無視しない例外 [CASIO]")
                        } else {
                            return
                        }
                    } else {
                        if (bCASIOExit) {
                            p_2.e(view.CLASSNAME, ": btnCSM_Click 別扱い条件にあたるため、無視しない例外 [オリジナル]")
                        } else {
                            return
                        }
                    }
                }
            }
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click in bCSM:[" + view.bCSM + "]")
            // If this call leaves calcStatE set, the display is refreshed and the CSM state is
            // left untouched.
            d_2.k(view)
            if (view.calcStatE) {
                ButtonRenderer.refreshDisplay(view)
                return
            }
            p_2.e(view.CLASSNAME, ": btnCSM_Click in isCalcCSM(nMode):[" + view.isCalcCSM(nMode) + "]")
            // Entering CSM clears constant, GT, tax and mod state, so none of it carries into the
            // CSM result.
            view.bCSM = true
            view.calcStatK = false
            view.calcStatGT = false
            view.bTaxIn = false
            view.bTaxOut = false
            view.bTaxOnly = false
            view.nTaxMode = 0
            view.bModModeDisp = false
            view.lastOperation = ""
            resetTax(view)
            view.bMod = false
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click in 数値入力後：[" + (view.bNumber && !view.bOperation) + "]")
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click in COST：[" + view.decCSM_COST + "]")
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click in SELL：[" + view.decCSM_SELL + "]")
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click in MAR：[" + view.decCSM_MAR + "]")
            // nMode 1 is cost, 2 is sell and 3 is margin. Every path ends with bOperation and
            // bNumber true, so the next digit starts a new number.
            when (nMode) {
                1 -> {
                    view.bMAR = false
                    bCASIOAfter = view.isCalcCSM(nMode)
                    // In pref_csm_mode 1 a press with no freshly typed number recalculates even
                    // when isCalcCSM is false. bCASIOExit blocks this and falls back to storing.
                    if (!bCASIOAfter && (view.pref.pref_csm_mode == 1) && (!view.bNumber || view.bOperation)) {
                        p_2.e(view.CLASSNAME, ": btnCSM_Click [COST] 再計算 オリジナル")
                        if (bCASIOExit) {
                            bCASIOAfter = false
                            p_2.e(view.CLASSNAME, ": btnCSM_Click [COST] 再計算させない bCASIOExit オリジナル")
                        } else {
                            bCASIOAfter = true
                        }
                    }
                    if (!bCASIOAfter) {
                        view.nCSMInd = 1
                        view.updateCSMMode(nMode)
                        if (view.bNumber && !view.bOperation) {
                            p_2.e(view.CLASSNAME, ": btnCSM_Click SET [COST] 数値入力直後")
                            bCASIOAfter2 = true
                        }
                        if (bCASIOExit) {
                            p_2.e(view.CLASSNAME, ": btnCSM_Click SET [COST] 計算直後")
                            bCASIOAfter2 = true
                        }
                        // In result mode (2) the stored value comes from calcResult. Otherwise it
                        // is parsed from the typed text.
                        if (bCASIOAfter2) {
                            DebugLog.r(view.CLASSNAME + ": btnCSM_Click SET [COST] 確定")
                            if (view.calcViewMode == 2) {
                                view.decCSM_COST = view.calcResult
                            } else {
                                view.decCSM_COST = CalcView.toDecimal(view.textInput)
                            }
                        } else {
                            // Without a fresh number the press only selects cost. The stored value
                            // stays as it was, and calcResult shows it, or 0 when it is null.
                            p_2.e(view.CLASSNAME, ": btnCSM_Click SET [COST] 確定ではなく、切り替え")
                        }
                        view.bOperation = true
                        view.bNumber = true
                        view.bMRC = false
                        view.lastOperation = "COST"
                        view.calcResult = view.decCSM_COST ?: BigDecimal(0)
                        view.calcResultFix = true
                    } else {
                        DebugLog.r(view.CLASSNAME + ": btnCSM_Click CALC [COST] 算出")
                        view.nCSMInd = 1
                        try {
                            // Cost = sell × (1 − margin/100). The quotient by 100 keeps the
                            // margin's own scale, so the margin's decimal places limit the rate.
                            // Example: sell 200, margin 25.00 gives 1 − 0.25 = 0.75 and a cost of
                            // 150.00.
                            view.decCSM_COST = (view.decCSM_SELL ?: BigDecimal(0)).multiply(
                                BigDecimal(1).subtract(
                                    (view.decCSM_MAR ?: BigDecimal(0)
                                            ).divide(BigDecimal(100), RoundingMode.HALF_EVEN)))
                            view.textInput = CalcView.formatResult(view, view.decCSM_COST ?: BigDecimal(0), false, false, false, 30)
                            // hist is cleared before setCSMHistory writes the new entry.
                            view.hist = null
                            CalcView.setCSMHistory(view,
                                    view.decCSM_COST ?: BigDecimal(0),
                                    view.decCSM_SELL ?: BigDecimal(0),
                                    view.decCSM_MAR ?: BigDecimal(0), "COST",
                                    false, false, false, false, false, false, 0xff0)
                            // This is set before speakResultMode3 runs and is replaced just below
                            // by the formatted value.
                            view.decValR = view.decCSM_COST ?: BigDecimal(0)
                            speakResultMode3(view)
                        } catch (e: Exception) {
                            view.calcResult = BigDecimal(0)
                            d_2.q(view)
                            playKeySound(view, 6)
                            view.eValueStr = "0."
                            ButtonRenderer.refreshDisplay(view)
                            return
                        }
                        // These values are re-read from the formatted text, not taken from
                        // decCSM_COST, so the result equals what is displayed.
                        view.decValR = CalcView.toDecimal(view.textInput)
                        view.calcResult = CalcView.toDecimal(view.textInput) //view.calcResultにCOST値をセット
                        view.bOperation = true
                        view.bNumber = true
                        view.bMRC = false
                    }
                }

                2 -> {
                    view.bMAR = false
                    // The flow here matches the cost case, with sell as the target.
                    bCASIOAfter = view.isCalcCSM(nMode)
                    if (!bCASIOAfter && (view.pref.pref_csm_mode == 1) && (!view.bNumber || view.bOperation)) {
                        p_2.e(view.CLASSNAME, ": btnCSM_Click [SELL] 再計算 オリジナル")
                        if (bCASIOExit) {
                            bCASIOAfter = false
                            p_2.e(view.CLASSNAME, ": btnCSM_Click [SELL] 再計算させない bCASIOExit オリジナル")
                        } else {
                            bCASIOAfter = true
                        }
                    }
                    if (!bCASIOAfter) {
                        view.nCSMInd = 2
                        view.updateCSMMode(nMode)
                        if (view.bNumber && !view.bOperation) {
                            p_2.e(view.CLASSNAME, ": btnCSM_Click SET [SELL] 数値入力直後")
                            bCASIOAfter2 = true
                        }
                        if (bCASIOExit) {
                            p_2.e(view.CLASSNAME, ": btnCSM_Click SET [SELL] 計算直後")
                            bCASIOAfter2 = true
                        }
                        if (bCASIOAfter2) {
                            DebugLog.r(view.CLASSNAME + ": btnCSM_Click SET [SELL] 確定")
                            if (view.calcViewMode == 2) {
                                view.decCSM_SELL = view.calcResult
                            } else {
                                view.decCSM_SELL = CalcView.toDecimal(view.textInput)
                            }
                        } else {
                            p_2.e(view.CLASSNAME, ": btnCSM_Click SET [SELL] 確定ではなく、切り替え")
                        }
                        view.bOperation = true
                        view.bNumber = true
                        view.bMRC = false
                        view.lastOperation = "SELL"
                        view.calcResult = view.decCSM_SELL ?: BigDecimal(0)
                        view.calcResultFix = true
                    } else {
                        DebugLog.r(view.CLASSNAME + ": btnCSM_Click CALC [SELL] 算出")
                        view.nCSMInd = 2
                        try {
                            // Sell = cost / (1 − margin/100), rounded HALF_EVEN to the cost's
                            // scale. Example: cost 150.00, margin 25.00 gives 150.00 / 0.75 =
                            // 200.00. A margin of 100 divides by zero; the ArithmeticException
                            // goes to the catch below.
                            view.decCSM_SELL = (view.decCSM_COST ?: BigDecimal(0)).divide(BigDecimal(1).subtract(
                                (view.decCSM_MAR ?: BigDecimal(0)
                                        ).divide(BigDecimal(100), RoundingMode.HALF_EVEN)), RoundingMode.HALF_EVEN)
                            view.textInput = CalcView.formatResult(view, view.decCSM_SELL ?: BigDecimal(0), false, false, false, 30)
                            view.hist = null
                            CalcView.setCSMHistory(view,
                                    view.decCSM_COST ?: BigDecimal(0),
                                    view.decCSM_SELL ?: BigDecimal(0),
                                    view.decCSM_MAR ?: BigDecimal(0),
                                    "SELL",
                                    false, false, false, false, false, false, 0xff0)
                            view.decValR = view.decCSM_SELL ?: BigDecimal(0)
                            speakResultMode3(view)
                        } catch (e: Exception) {
                            view.calcResult = BigDecimal(0)
                            d_2.q(view)
                            playKeySound(view, 6)
                            view.eValueStr = "0."
                            ButtonRenderer.refreshDisplay(view)
                            return
                        }
                        view.decValR = CalcView.toDecimal(view.textInput)
                        view.calcResult = CalcView.toDecimal(view.textInput) //view.calcResultにSELL値をセット
                        view.bOperation = true
                        view.bNumber = true
                        view.bMRC = false
                    }
                }

                3 -> {
                    // The margin is calculated when isCalcCSM allows it or when no number was just
                    // typed. Otherwise the typed value is stored as the margin.
                    if (view.isCalcCSM(nMode) || !view.bNumber || view.bOperation) {
                        // Cost is unknown here, so it is derived from sell and margin first. The
                        // display then shows the margin amount (sell − cost), not the rate, which
                        // is why nCSMInd is 4.
                        if ((view.decCSM_COST == null) && (view.decCSM_SELL != null) && (view.decCSM_MAR != null)) {
                            DebugLog.r(view.CLASSNAME + ": btnCSM_Click CALC [MAR] 算出")
                            view.nCSMInd = 4
                            view.bMAR = true
                            try {
                                view.decCSM_COST =
                                    (view.decCSM_SELL ?: BigDecimal(0)).multiply(
                                        BigDecimal(1).subtract(
                                            (view.decCSM_MAR ?: BigDecimal(0)
                                                    ).divide(BigDecimal(100), RoundingMode.HALF_EVEN)))
                                view.textInput = CalcView.formatResult(view, (view.decCSM_SELL ?: BigDecimal(0)).subtract(view.decCSM_COST ?: BigDecimal(0)), false, false, false, 30)
                                view.hist = null
                                CalcView.setCSMHistory(view,
                                        view.decCSM_COST ?: BigDecimal(0),
                                        view.decCSM_SELL ?: BigDecimal(0),
                                        view.decCSM_MAR ?: BigDecimal(0),
                                    "MAR1",
                                    false, false, false, false, false, false, 0xff0)
                                view.decValR = view.decCSM_MAR ?: BigDecimal(0)
                                speakResultMode3(view)
                            } catch (e: Exception) {
                                view.calcResult = BigDecimal(0)
                                d_2.q(view)
                                playKeySound(view, 6)
                                view.eValueStr = "0."
                                ButtonRenderer.refreshDisplay(view)
                                return
                            }
                            view.decValR = CalcView.toDecimal(view.textInput)
                            view.calcResult = CalcView.toDecimal(view.textInput) //view.calcResultにMAR値をセット
                            view.bOperation = true
                            view.bNumber = true
                            view.bMRC = false
                        } else if ((view.decCSM_COST != null) && (view.decCSM_SELL == null) && (view.decCSM_MAR != null)) {
                            DebugLog.r(view.CLASSNAME + ": btnCSM_Click CALC [MAR%→MAR] 算出")
                            view.nCSMInd = 4
                            view.bMAR = true
                            try {
                                view.decCSM_SELL = (view.decCSM_COST ?: BigDecimal(0)
                                        ).divide(BigDecimal(1).subtract(
                                    (view.decCSM_MAR ?: BigDecimal(0
                                    )).divide(BigDecimal(100), RoundingMode.HALF_EVEN)), RoundingMode.HALF_EVEN)
                                view.textInput = CalcView.formatResult(view, (view.decCSM_SELL ?: BigDecimal(0)).subtract(view.decCSM_COST ?: BigDecimal(0)), false, false, false, 30)
                                view.hist = null
                                CalcView.setCSMHistory(view,
                                        view.decCSM_COST ?: BigDecimal(0),
                                        view.decCSM_SELL ?: BigDecimal(0),
                                        view.decCSM_MAR ?: BigDecimal(0),
                                    "MAR2",
                                    false, false, false, false, false, false, 0xff0)
                                view.decValR = view.decCSM_MAR ?: BigDecimal(0)
                                speakResultMode3(view)
                            } catch (e: Exception) {
                                view.calcResult = BigDecimal(0)
                                d_2.q(view)
                                playKeySound(view, 6)
                                view.eValueStr = "0."
                                ButtonRenderer.refreshDisplay(view)
                                return
                            }
                            view.decValR = CalcView.toDecimal(view.textInput)
                            view.calcResult = CalcView.toDecimal(view.textInput) //view.calcResultにMAR値をセット
                            view.bOperation = true
                            view.bNumber = true
                            view.bMRC = false
                        } else if ((view.decCSM_COST != null) && (view.decCSM_SELL != null)) {
                            DebugLog.r(view.CLASSNAME + ": btnCSM_Click CALC [COST&SELL→MAR] 算出")
                            // Repeated presses toggle nCSMInd. 3 shows the margin rate and 4 shows
                            // the amount sell − cost. The first press with bMAR false always
                            // starts at 3.
                            if (view.bMAR) {
                                if (view.nCSMInd == 3) view.nCSMInd = 4
                                else if (view.nCSMInd == 4) view.nCSMInd = 3
                            } else {
                                view.bMAR = true
                                view.nCSMInd = 3
                            }
                            if (view.nCSMInd == 3) {
                                try {
                                    // Margin % = (sell − cost) / sell × 100. The quotient keeps
                                    // the scale of sell − cost. Example: sell 200.00, cost 150.00
                                    // gives 50.00 / 200.00 = 0.25, then 25.00. A zero sell throws
                                    // and is handled by the catch.
                                    view.decCSM_MAR =
                                        ((view.decCSM_SELL ?: BigDecimal(0)
                                                ).subtract(view.decCSM_COST ?: BigDecimal(0)
                                            )).divide(view.decCSM_SELL
                                            ?: BigDecimal(0), RoundingMode.HALF_EVEN
                                        ).multiply(BigDecimal(100))

                                    view.textInput = CalcView.formatResult(view, view.decCSM_MAR ?: BigDecimal(0), false, false, false, 30)
                                    view.hist = null
                                    CalcView.setCSMHistory(
                                        view,
                                        view.decCSM_COST ?: BigDecimal(0), view.decCSM_SELL
                                            ?: BigDecimal(0), view.decCSM_MAR
                                            ?: BigDecimal(0), "MAR", false, false, false, false, false, false, 0xff0
                                    )
                                    view.decValR = view.decCSM_MAR ?: BigDecimal(0)
                                    speakResultMode3(view)
                                } catch (e: Exception) {
                                    view.calcResult = BigDecimal(0)
                                    // calcResultN is zeroed here as well, so it also drops the
                                    // earlier value.
                                    view.calcResultN = view.calcResult
                                    d_2.q(view)
                                    playKeySound(view, 6)
                                    view.eValueStr = "0."
                                    ButtonRenderer.refreshDisplay(view)
                                    return
                                }
                                view.decValR = CalcView.toDecimal(view.textInput)
                                view.calcResult = CalcView.toDecimal(view.textInput) //view.calcResultにMAR値をセット
                            } else {
                                // Amount view. Sell − cost is shown, and decCSM_MAR keeps the rate
                                // from the earlier press.
                                view.textInput = CalcView.formatResult(view, (view.decCSM_SELL
                                        ?: BigDecimal(0)).subtract(view.decCSM_COST
                                        ?: BigDecimal(0)), false, false, false, 30)
                                view.hist = null
                                CalcView.setCSMHistory(view,
                                        view.decCSM_COST ?: BigDecimal(0),
                                        view.decCSM_SELL ?: BigDecimal(0),
                                        view.decCSM_MAR ?: BigDecimal(0), "MAR3",
                                    false, false, false, false, false, false, 0xff0)
                                view.decValR = view.decCSM_MAR ?: BigDecimal(0)
                                view.calcResult = CalcView.toDecimal(view.textInput)
                                speakResultMode3(view)
                            }
                            view.bOperation = true
                            view.bNumber = true
                            view.bMRC = false
                        }
                    } else {
                        // The storing rules here are the same as for cost and sell. A freshly
                        // typed number or the bCASIOExit case saves the value; otherwise the
                        // margin is only selected.
                        view.nCSMInd = 3
                        view.updateCSMMode(nMode)
                        if (view.bNumber && !view.bOperation) {
                            p_2.e(view.CLASSNAME, ": btnCSM_Click SET [MAR] 数値入力直後")
                            bCASIOAfter2 = true
                        }
                        if (bCASIOExit) {
                            p_2.e(view.CLASSNAME, ": btnCSM_Click SET [MAR] 計算直後")
                            bCASIOAfter2 = true
                        }
                        if (bCASIOAfter2) {
                            DebugLog.r(view.CLASSNAME + ": btnCSM_Click SET [MAR] 確定")
                            if (view.calcViewMode == 2) {
                                view.decCSM_MAR = view.calcResult
                            } else {
                                view.decCSM_MAR = CalcView.toDecimal(view.textInput)
                            }
                        } else {
                            p_2.e(view.CLASSNAME, ": btnCSM_Click SET [MAR] 確定ではなく、切り替え")
                        }
                        view.bOperation = true
                        view.bNumber = true
                        view.bMRC = false
                        view.lastOperation = "MAR"
                        view.calcResult = view.decCSM_MAR ?: BigDecimal(0)
                        view.calcResultFix = true
                    }
                }
            }
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click out COST：[" + view.decCSM_COST + "]")
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click out SELL：[" + view.decCSM_SELL + "]")
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click out MAR：[" + view.decCSM_MAR + "]")
            // Every path that reaches this point redraws once, after all values and flags are
            // final.
            ButtonRenderer.refreshDisplay(view)
        }
}
