package jp.co.quadedex.calcbas.calcview

import androidx.emoji2.text.p_2
import calc.draw.ViewRefreshCoroutine
import calcext.applyTtsAltText
import calcext.checkRecheckStep
import calcext.debugPrintHist
import calcext.moveTempHistory
import calcext.playKeySound
import calcext.playMusic
import calcext.refreshDisplay
import calcext.speak
import calcext.updateCountREV
import com.applovin.exoplayer2.common.base.e_2
import com.bumptech.glide.d_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.DebugLog

object CalcViewActions {
    fun numberPressed(view: CalcView, numberText: String) {
        var input = numberText
        DebugLog.log(view.CLASSNAME + ": Number_Pressed [" + numberText + "]")
        var appendText = "0"
        // Zero keys leave bShowAC as it is, and any other key clears it.
        if (!(numberText == "0" || numberText == "00" || numberText == "000")) {
            view.bShowAC = false
        }
        playMusic(view, numberText)
        playKeySound(view, 1)
        // The "." key is checked under input category 5 and digits under category 3. Input that is
        // refused stops here, after the key sound has played.
        if (numberText == ".") {
            if (!view.isInputAllowed(5, numberText)) {
                return
            }
        } else if (!view.isInputAllowed(3, numberText)) {
            return
        }
        if (view.bRevGoto) {
            // The step number takes at most three digits. Once it has three, more digits are
            // ignored. For example, 12 followed by "3" gives 123.
            if (view.nStepJump.toString().length >= 3)
                return
            var str: String = view.nStepJump.toString() + numberText
            if (view.nStepJump.toString().length > 3)
                str = str.substring(3)
            view.nStepJump = str.toInt()
            refreshDisplay(view)
        } else {
            if (view.bRevCorrect) {
                DebugLog.log(view.CLASSNAME + ": Number_Pressed 訂正モード")
                if (view.colMemo2Cor == 3 || view.colMemo2Cor == 2) {
                    p_2.e(view.CLASSNAME, ": Number_Pressed 訂正対象数値が存在しない")
                    return
                }
                if (view.colMemo1Cor == 3 || view.colMemo1Cor == 2) {
                    DebugLog.log(view.CLASSNAME + ": Number_Pressed 訂正対象数値が編集不可")
                    if (view.nRevMode != 3 || view.bRevCorrect) {
                        return
                    }
                    p_2.e(view.CLASSNAME, ": Number_Pressed 再チェックモードでの訂正中、編集を受け入れる")
                }
                // The first digit in correction mode replaces the value instead of appending to
                // it. After that, bCorrectDirty makes later digits append.
                if (!view.bCorrectDirty) {
                    DebugLog.log(view.CLASSNAME + ": Number_Pressed 訂正対象数値が、まだ編集されていない。置き換え。")
                    view.bCorrectDirty = true
                    if (numberText == "000")
                        input = "0"
                    if (input != "00")
                        appendText = input
                    // A leading "." becomes "0.", and "00" or "000" become "0".
                    view.textInputCOR = if (appendText != ".") appendText else "0."
                } else {
                    DebugLog.log(view.CLASSNAME + ": Number_Pressed 追記入力")
                    // The digit count ignores the sign and the decimal point, so "-1.5" counts as
                    // two digits against nMax.
                    val digits = view.textInputCOR.replace("-", "").replace(".", "")
                    if (digits.length >= view.nMax)
                        return
                    if (numberText == "000") {
                        // With the digit limit close, "000" shrinks to fit. For example, with nMax
                        // 10, eight digits make it "00" and nine digits make it "0", so the total
                        // never goes past 10.
                        if (digits.length >= view.nMax - 2)
                            input = "00"
                        if (digits.length >= view.nMax - 1)
                            input = "0"
                    }
                    // A "00" key with only one slot left appends a single "0", because appendText
                    // keeps its default. With nMax 10 and nine digits, the result has ten digits.
                    if (input != "00" || digits.length < view.nMax - 1)
                        appendText = input
                    // Only one decimal point is allowed. A second "." is dropped.
                    if (appendText == "." && view.textInputCOR.indexOf(".") != -1) {
                        return
                    }
                    view.textInputCOR = view.textInputCOR + appendText
                }
                DebugLog.log(view.CLASSNAME + ": Number_Pressed textInputCOR:[" + view.textInputCOR + "]")
                refreshDisplay(view)
                return
            }
            view.nHistMODE = 0
            val modeName = if (view.calcViewMode == 2) "CALCMODE_RESULT" else "CALCMODE_TEXT"
            if (DebugLog.isDebug()) {
                DebugLog.log(view.CLASSNAME + ": Number_Pressed numberText [" + numberText + "] calcResult:[" + view.calcResult +
                        "] textInput:[" + CalcView.parseDecimal(view.textInput) + "] lastOperation:[" + view.lastOperation +
                        "] CalcViewMode:[" + modeName + "] bOperation:[" + view.bOperation + "]")
            }
            if (view.pref.pref_ttsmode1 == 1)
                speak(1, applyTtsAltText(view, numberText), view, false)
            // A digit ends an exchange step. A lastOperation holding "|" is cleared with it.
            if (view.bEXCH) {
                view.nEXCH1 = 0
                view.nEXCH2 = 0
                view.nEXCHshow = 0
                if (view.lastOperation.indexOf("|") != -1)
                    view.lastOperation = ""
            }
            // Any tax state left from the last step is dropped before the new number starts.
            view.nCSMInd = 0
            view.nTAXStat = 0
            view.TAXSel = ""
            view.decTAX_INPUTraw = DebugLog.decimalOf(0)
            view.decTAX_INPUT = DebugLog.decimalOf(0)
            view.decTAX_IN = DebugLog.decimalOf(0)
            view.decTAX_OUT = DebugLog.decimalOf(0)
            view.decTAX = DebugLog.decimalOf(0)
            updateTaxMRC(view)
            // States 0 and 3 start the count at 1. Because the state becomes 1, the next block
            // does not also run on this press.
            if (view.nCountState == 0 || view.nCountState == 3) {
                view.nCount = 1
                view.nCountState = 1
            }
            if (view.nCountState == 2) {
                view.nCount = view.nCount + 1
                // The count wraps from 99 back to 0.
                if (view.nCount == 100)
                    view.nCount = 0
                view.nCountState = 1
                if (DebugLog.isDebug()) {
                    p_2.e(view.CLASSNAME, ": HistEntry Number_Pressed 新ステップ 仮ステップ→確定ステップへ転記 仮ステップ消去")
                }
                // HistEntry: move the temporary step into the history
                if (view.bLstHistClear) {
                    if (view.nRevMode == 3) {
                        view.lstHistA1?.clear()
                        view.lstHistB1?.clear()
                    } else {
                        view.lstHistA?.clear()
                        view.lstHistB?.clear()
                    }
                    view.bDIV0 = false
                    view.bErrorREV = false
                    view.nCountREV = 0
                    view.bLstHistClear = false
                }
                // History holds at most 999 steps. Beyond that a step is not recorded, but input
                // still goes on.
                if (view.nCountREV >= 999) {
                    e_2.t(view.CLASSNAME, ": HistEntry2 nCountREV:[", view.nCountREV, "] HIST_MAX:[999] 上限にて記録しません。")
                } else {
                    // On the first recorded step in mode 0, memory and GT are saved as the
                    // starting values for later correction.
                    if (view.nCountREV == 0 && view.nRevMode == 0) {
                        DebugLog.log(view.CLASSNAME + ": HistEntry2 記録 calcMemCorStart:[" + view.calcMemCorStart + "][" + view.calcMem + "]")
                        view.calcMemCorStart = view.calcMem
                        DebugLog.log(view.CLASSNAME + ": HistEntry2 記録 calcGTCorStart:[" + view.calcGTCorStart + "][" + view.calcGT + "]")
                        view.calcGTCorStart = view.calcGT
                    }
                    DebugLog.log(view.CLASSNAME + ": HistEntry2 記録 [ → ][" + view.strHistNUM + "][" + view.strHistOPE + "]")
                    DebugLog.log(view.CLASSNAME + ": HistEntry ◆仮ステップ→本ステップに転記 [" + view.strHistNUM + "][" + view.strHistOPE +
                            "] bOperation:[" + view.bOperation + "] bNumber:[" + view.bNumber + "] bMRC:[" + view.bMRC + "]")
                    DebugLog.log(view.CLASSNAME + ": HistEntry ◆仮ステップを消去")
                    moveTempHistory(view)
                    // ClearTempStep: drop the temporary step list
                    if (DebugLog.isDebug()) {
                        p_2.e(view.CLASSNAME, ": ◇ClearTempStep 仮ステップを消去")
                    }
                    // Mode 3 keeps its own lists, lstHistA1 and lstHistB1. The other modes use
                    // lstHistA and lstHistB.
                    if (view.nRevMode == 3) {
                        val lstHistB1 = view.lstHistB1
                        if (lstHistB1 != null && lstHistB1.size != 0)
                            lstHistB1.clear()
                    } else {
                        val lstHistB = view.lstHistB
                        if (lstHistB != null && lstHistB.size != 0)
                            lstHistB.clear()
                    }
                    debugPrintHist(view)
                    updateCountREV(view)
                }
            }
            view.bModModeDisp = false
            view.bMod = false
            view.bWari = false
            // After a result or a memo, a digit starts a new calculation only if the last
            // operation was none or "=".
            if (view.calcViewMode == 2 || view.bMEMO) {
                view.bMEMO = false
                if (view.lastOperation == " " || view.lastOperation == "=") {
                    view.calcResult = DebugLog.decimalOf(0)
                    view.calcResultN = DebugLog.decimalOf(0)
                    view.textInput = "0"
                    view.lastOperation = " "
                }
            }
            // After an operator the new operand starts from "0". With calcStatK set, the running
            // result is also reset.
            if (view.bOperation) {
                view.textInput = "0"
                if (view.calcStatK) {
                    view.calcResult = DebugLog.decimalOf(0)
                    view.calcResultN = DebugLog.decimalOf(0)
                }
            }
            // A finished time entry is thrown away when a new digit comes in.
            if (view.bHMSin && view.bHMSinf) {
                view.bHMSin = false
                view.bHMSinf = false
                view.textInput = "0"
                view.strHMSh = ""
                view.strHMSm = ""
                view.strHMSs = ""
            }
            if (view.bDATEin && view.bDATEinf) {
                // In k mode, date entry stays active and starts again at the month with empty
                // text.
                if (view.pref.pref_k_mode == 1) {
                    view.nDATE = 0
                    view.bDATEin = true
                    view.bDATEinf = false
                    view.textInput = ""
                    view.strDATEm = ""
                    view.strDATEd = ""
                } else {
                    view.bDATEin = false
                    view.bDATEinf = false
                    view.textInput = "0"
                    view.strDATEm = ""
                    view.strDATEd = ""
                }
            }
            if (view.bHMSin) {
                // Time and date fields take digits only.
                if (numberText == ".")
                    return
                if (view.nHMS == 1) {
                    view.strHMSm = view.strHMSm + numberText
                    // The two-space pad keeps the start index, length minus 2, from going negative
                    // for a one-character value.
                    val padded = "  " + view.strHMSm
                    view.strHMSm = DebugLog.substringOf(("  " + view.strHMSm).length - 2, 2, padded)
                }
                if (view.nHMS == 2) {
                    view.strHMSs = view.strHMSs + numberText
                    val padded = "  " + view.strHMSs
                    view.strHMSs = DebugLog.substringOf(("  " + view.strHMSs).length - 2, 2, padded)
                }
            } else if (view.bDATEin) {
                if (numberText == ".")
                    return
                if (view.nDATE == 0) {
                    view.strDATEm = view.strDATEm + numberText
                    if (view.pref.pref_k_mode != 1) {
                        // In k mode the month is left unpadded.
                        val padded = "00" + view.strDATEm
                        view.strDATEm = DebugLog.substringOf(("00" + view.strDATEm).length - 2, 2, padded)
                    }
                }
                if (view.nDATE == 1) {
                    view.strDATEd = view.strDATEd + numberText
                    val padded = "00" + view.strDATEd
                    view.strDATEd = DebugLog.substringOf(("00" + view.strDATEd).length - 2, 2, padded)
                }
                // Field 2 holds up to three characters and is trimmed only when it gets longer
                // than three.
                if (view.nDATE == 2) {
                    view.strDATEd = view.strDATEd + numberText
                    if (view.strDATEd.length > 3) {
                        val strDATEd = view.strDATEd
                        view.strDATEd = DebugLog.substringOf(view.strDATEd.length - 3, 3, strDATEd)
                    }
                }
            } else if (view.textInput == "0") {
                view.textInput = numberText
                if (view.textInput == "000")
                    view.textInput = "0"
                if (view.textInput == "00")
                    view.textInput = "0"
                if (view.textInput == ".")
                    view.textInput = "0."
            } else {
                val digits = view.textInput.replace("-", "").replace(".", "")
                // At the digit limit, more digits are refused. In k mode this also plays sound 6
                // and shows the digits through eValueStr.
                if (digits.length >= view.nMax) {
                    if (view.pref.pref_k_mode == 1) {
                        d_2.q(view)
                        playKeySound(view, 6)
                        view.eValueStr = digits
                        refreshDisplay(view)
                    }
                    return
                }
                if (numberText == "000") {
                    if (digits.length >= view.nMax - 2)
                        input = "00"
                    if (digits.length >= view.nMax - 1)
                        input = "0"
                }
                if (input != "00" || digits.length < view.nMax - 1)
                    appendText = input
                if (appendText == "." && view.textInput.indexOf(".") != -1) {
                    return
                }
                view.textInput = view.textInput + appendText
            }
            view.calcViewMode = 0
            view.hist = null
            view.bOperation = false
            view.bNumber = true
            view.bMRC = false
            refreshDisplay(view)
        }
    }

    fun handleAnsClick(view: CalcView, isRecheck: Boolean) {
        // ANS is ignored while calcStatE is set, during correction, or when the recheck step check
        // fails.
        if (view.calcStatE)
            return
        if (view.bRevCorrect)
            return
        if (!checkRecheckStep(view, "ANS", isRecheck))
            return
        DebugLog.log(view.CLASSNAME + ": btnANS_Click in")
        // Outside a widget, the work runs in a coroutine launched on GlobalScope, so this call
        // returns before that work finishes.
        if (view.bWidget) {
            clickAns(view)
        } else {
            GlobalScope.launch(block = ViewRefreshCoroutine(view, null))
        }
    }

    /**
     * A plain click is never treated as a recheck.
     */
    fun onAnsClick(view: CalcView) {
        handleAnsClick(view, false)
    }
}
