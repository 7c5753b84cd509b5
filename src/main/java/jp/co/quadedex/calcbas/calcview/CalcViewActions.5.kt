package jp.co.quadedex.calcbas.calcview

import androidx.emoji2.text.p_2
import calc.draw.ViewUpdateRunnable
import calcsupport.advancePrevStep
import calcsupport.debugPrintHist
import calcsupport.moveTempHistory
import calcsupport.refreshDisplay
import calcsupport.writeReal
import com.applovin.exoplayer2.common.base.e_2
import app.ui.AppState
import common.bigDecimalOf
import common.isDebugLog
import common.logDebug
import common.mid
import java.math.BigDecimal

// Action handlers of the calculator view: ANS, backspace, COMP toggle and copy.

fun CalcView.clickAns() {
    bigDecimalOf(0)
    val last = histANS ?: run {
        p_2.e(cLASSNAME, ": btnANS_Click オンメモリ履歴なし")
        return
    }
    // For a REM result, ANS takes the quotient when pref_nModMode is 0 and the remainder
    // otherwise; other operators use decValR.
    val devValANS: BigDecimal = if (last.strOperator == "REM") {
        if (pref.pref_nModMode == 0) last.devValQUO else last.devValREM
    } else {
        last.decValR
    }

    if (last.bHMSR) {}

    if (bEXCH) {
        nEXCH1 = 0
        nEXCH2 = 0
        if (lastOperation.indexOf("|") != -1) lastOperation = ""
    }

    nCSMInd = 0
    resetTax()
    // Counter restarts at 1 from states 0 and 3; state 2 advances it, and reaching 100 wraps it to
    // 0.
    if (nCountState == 0 || nCountState == 3) { nCount = 1; nCountState = 1 }
    if (nCountState == 2) {
        nCount += 1
        if (nCount == 100) nCount = 0
        nCountState = 1
    }
    bModModeDisp = false
    bMod = false
    bWari = false

    if (calcViewMode == 2 || bMEMO) {
        bMEMO = false
        if (lastOperation == " " || lastOperation == "=") {
            calcResult = bigDecimalOf(0)
            calcResultN = bigDecimalOf(0)
            textInput = "0"
            lastOperation = " "
        }
    }

    if (bOperation) {
        textInput = "0"
        if (calcStatK) { calcResult = bigDecimalOf(0); calcResultN = bigDecimalOf(0) }
    }

    textInput = formatNumber(devValANS)
    strHistOPE = ""
    strHistNUM = ""

    if (bLstHistClear) {
        if (nRevMode == 3) {
            lstHistA1?.clear()
            lstHistB1?.clear()
        } else {
            lstHistA?.clear()
            lstHistB?.clear()
        }
        bDIV0 = false; bErrorREV = false; nCountREV = 0; bLstHistClear = false
    }

    // History holds at most 999 entries; past that, ANS is still shown but not recorded.
    if (nCountREV >= 999) {
        e_2.t(cLASSNAME, ": HistEntryANS nCountREV:[", nCountREV, "] HIST_MAX:[999] 上限にて記録しません。")
    } else {
        logDebug(cLASSNAME + ": HistEntryANS 記録 [" + (devValANS) + "] [ →ANS ]")
        var mode = 0
        if (calcStatK) mode += 2
        moveTempHistory()
        writeReal(devValANS, "ANS", false, false, 3, 0, mode)
        if (nRevMode == 3) advancePrevStep("")
        debugPrintHist()
    }

    calcViewMode = 0
    hist = null
    bOperation = true
    bNumber = true
    bMRC = false
    nHistMODE = 1

    if (bWidget) {
        refreshDisplay()
    } else {
        val c = AppState.activity
        // Outside the widget, the display update is posted to the UI thread, so AppState.activity
        // must be set.
        c!!.runOnUiThread(ViewUpdateRunnable(this, 1))
    }
}

fun CalcView.clickBackspace() {
    logDebug(cLASSNAME + ": btnBS_Click in")
    if (!acceptKey(3, "BS")) return

    if (bRevGoto) {
        // Drops the last digit of the step number; Math.rint rounds .5 to even, so 125 becomes 12
        // and 135 becomes 14.
        nStepJump = Math.rint(nStepJump / 10.0).toInt()
        refreshDisplay()
        return
    }

    if (bRevCorrect) {
        bCorrectDirty = true
        logDebug(cLASSNAME + ": btnBS_Click textInputCOR:[" + textInputCOR + "]")
        if (textInputCOR.length == 1) {
            textInputCOR = "0"
        } else if (textInputCOR.length == 2 && CalcView.parseDecimal(textInputCOR) < bigDecimalOf(0)) {
            textInputCOR = "0"
        } else {
            // A trailing "." goes along with the digit before it, so "12." becomes "1".
            if (mid(textInputCOR.length - 1, 1, textInputCOR) == ".") {
                textInputCOR = mid(0, textInputCOR.length - 1, textInputCOR)
            }
            textInputCOR = mid(0, textInputCOR.length - 1, textInputCOR)
            if (textInputCOR == "") { textInputCOR = "0" }
            if (textInputCOR == "-") { textInputCOR = "0" }
        }
        calcViewMode = 0
        logDebug(cLASSNAME + ": btnBS_Click textInputCOR:[" + textInputCOR + "]")
        refreshDisplay()
        return
    }

    if (!canEditInput()) return
    if (bMod) return

    // In view mode 2, editing starts from the formatted calcResult, and the HMS input flags are
    // cleared.
    if (calcViewMode == 2) {
        textInput = formatNumber(calcResult)
        bHMSin = false
        bHMSinf = false
    }

    if (textInput.length == 1) {
        textInput = "0"
    } else if (textInput.length == 2 && CalcView.parseDecimal(textInput) < bigDecimalOf(0)) {
        textInput = "0"
    } else {
        if (mid(textInput.length - 1, 1, textInput) == ".") {
            textInput = mid(0, textInput.length - 1, textInput)
        }
        textInput = mid(0, textInput.length - 1, textInput)
        if (textInput == "") { textInput = "0" }
        if (textInput == "-") { textInput = "0" }
    }

    // With pref_k_mode 1, a pending operation survives the backspace.
    if (bOperation && pref.pref_k_mode == 1) {
        logDebug(cLASSNAME + ": btnBS_Click bOperation 継続")
        bOperation = true
    } else {
        bOperation = false
    }
    calcViewMode = 0
    hist = null
    bNumber = true
    bMRC = false
    resetTax()
    refreshDisplay()
}

fun CalcView.toggleComp() {
    bCOMP = !bCOMP
    refreshDisplay()
}

fun CalcView.clickCopy() {
    if (isDebugLog()) p_2.e(cLASSNAME, ": btnCOPY_Click")
    if (calcStatE) return

    if (bUseDUAL && pref.pref_dual_mode == 2) {
        copyValue(1, 1)
    } else {
        copyValue(1, 0)
    }
    bOperation = true
}
