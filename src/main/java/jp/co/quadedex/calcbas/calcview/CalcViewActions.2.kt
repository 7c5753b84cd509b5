package jp.co.quadedex.calcbas.calcview

import android.widget.Toast
import androidx.emoji2.text.p_2
import app.ui.DebugLog
import calc.draw.ButtonRenderer
import calc.draw.checkRecheckStep
import calc.draw.histEntryMR
import calc.draw.histEntryTaxSimple
import calc.draw.playKeySound
import com.bumptech.glide.d_2
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import java.math.RoundingMode
import util.MathStringUtils

// Button actions on a CalcView: memory recall and add, display format, paste,
// pi, sign, reciprocal, square and key-mode / panel switching.
object CalcViewActions {

    fun recallMemory(view: CalcView, recheck: Boolean) {
        if (DebugLog.getDebug()) {
            MathStringUtils.appendAndLog(StringBuilder().append(view.CLASSNAME).append(": btnMR_Click lastOperation:[").append(view.lastOperation)
                    .append("] bOperation:[").append(view.bOperation).append("] textInput:[").append(view.textInput)
                    .append("] calcResult:[").append(view.calcResult).append("] calcResultN:[").append(view.calcResultN)
                    .append("] strDISP:[").append(view.strDISP).append("] strDISPw:[").append(view.strDISPw)
                    .append("] CalcViewMode:[").append(view.calcViewMode), "]")
        }
        if (view.calcStatE) {
            return
        }
        if (view.bRevCorrect) {
            return
        }
        // When the recheck step refuses MR, nothing changes.
        if (!view.checkRecheckStep("MR", recheck)) {
            return
        }
        // nCount restarts at 1 from states 0 and 3. From state 2 it counts up and wraps from 100
        // to 0, so it stays within 0..99.
        if (view.nCountState == 0 || view.nCountState == 3) {
            view.nCount = 1
            view.nCountState = 1
        }
        if (view.nCountState == 2) {
            view.nCount++
            if (view.nCount == 100) {
                view.nCount = 0
            }
            view.nCountState = 1
        }
        if (view.calcViewMode == 2) {
            if (view.lastOperation == " " || view.lastOperation == "=") {
                view.calcResult = DebugLog.decimalOf(0)
                view.calcResultN = DebugLog.decimalOf(0)
                view.textInput = "0"
                view.lastOperation = " "
            }
        }
        if (view.calcStatK) {
            view.calcResult = DebugLog.decimalOf(0)
            view.calcResultN = DebugLog.decimalOf(0)
            view.textInput = "0"
        }
        if (view.bOperation) {
            view.textInput = "0"
        }
        // Recalling always leaves result view mode and drops the pending history entry.
        view.calcViewMode = 0
        view.hist = null
        view.textInput = view.trimDec(view.calcMem, true, true)
        view.histEntryMR(view.calcMem)
        // In key mode 1 the HMS flag is restored from memory only when an HMS or time entry is
        // already active. In other modes it is restored whenever memory holds an HMS value.
        if (view.pref.pref_k_mode == 1) {
            if ((view.bHMSin || view.bHMSinf || view.bHMSr || view.bTIMEmode) && view.bHMSMem) {
                view.bHMSin = view.bHMSMem
                if (view.bHMSMem)
                    view.bHMSinf = true
            }
        } else {
            if (view.bHMSMem) {
                view.bHMSin = view.bHMSMem
                if (view.bHMSMem)
                    view.bHMSinf = true
            }
        }
        if (view.bDATEMem) {
            view.bDATEin = view.bDATEMem
            if (view.bDATEMem)
                view.bDATEinf = true
        }
        // HMS is checked first, so if memory carried both HMS and DATE, HMS wins and DATE is
        // cleared. After this the two kinds are never set together.
        if (view.bHMSin || view.bHMSinf) {
            view.bDATEin = false
            view.bDATEinf = false
        }
        if (view.bDATEin || view.bDATEinf) {
            view.bHMSin = false
            view.bHMSinf = false
        }
        view.bOperation = true
        view.bNumber = true
        view.bMRC = false
        view.nHistMODE = 1
        if (DebugLog.getDebug()) {
            MathStringUtils.appendAndLog(StringBuilder().append(view.CLASSNAME).append(": btnMR_Click lastOperation:[").append(view.lastOperation)
                    .append("] bOperation:[").append(view.bOperation).append("] textInput:[").append(view.textInput)
                    .append("] calcResult:[").append(view.calcResult).append("] calcResultN:[").append(view.calcResultN)
                    .append("] strDISP:[").append(view.strDISP).append("] strDISPw:[").append(view.strDISPw)
                    .append("] CalcViewMode:[").append(view.calcViewMode), "]")
        }
        // In K state the recalled text becomes the new result, trimmed and parsed again so
        // calcResult matches what is displayed. calcResultN mirrors it.
        if (view.calcStatK) {
            view.calcResult = CalcView.parseDecimal(view.textInput)
            view.calcResult = CalcView.parseDecimal(view.trimDec(view.calcResult, true, true))
            view.calcResultN = view.calcResult
        }
        ButtonRenderer.refreshDisplay(view)
    }

    /**
     * Entry point that never rechecks.
     */
    fun recallMemory2(view: CalcView) {
        recallMemory(view, false)
    }

    fun addToMemory(view: CalcView) {
        if (view.calcStatE) {
            return
        }
        if (!view.canUseMemoryKey()) {
            return
        }
        if (view.bRevCorrect) {
            return
        }
        view.bMRC = false
        view.resetTax()
        d_2.k(view)
        // Checked again after the preceding call. If the error state is now set, the display is
        // refreshed and memory is left untouched.
        if (view.calcStatE) {
            ButtonRenderer.refreshDisplay(view)
            return
        }
        val tmp = view.calcResult
        try {
            // Memory takes the value only if it lies strictly between -10^nMax and 10^nMax. With
            // nMax = 12, 999999999999 is accepted and 1000000000000 is rejected, which plays sound
            // 6 and shows "0.".
            if (tmp.compareTo(DebugLog.decimalOfDouble(Math.pow(10.0, view.nMax.toDouble()))) >= 0) {
                // 10の桁数以上の値なエラー
                d_2.q(view)
                view.playKeySound(6)
                view.eValueStr = "0."
                ButtonRenderer.refreshDisplay(view)
                return
            }
            val ntmpMax = DebugLog.decimalOf(1).negate()
            val tmpMax = DebugLog.decimalOfDouble(Math.pow(10.0, view.nMax.toDouble())).multiply(ntmpMax)
            if (tmp.compareTo(tmpMax) <= 0) {
                // 10の桁数以上の値なエラー
                d_2.q(view)
                view.playKeySound(6)
                view.eValueStr = "0."
                ButtonRenderer.refreshDisplay(view)
                return
            }
        } catch (e: Exception) {
            view.calcResult = DebugLog.decimalOf(0)
            view.calcResultN = view.calcResult
            d_2.q(view)
            view.playKeySound(6)
            view.eValueStr = "0."
            ButtonRenderer.refreshDisplay(view)
            return
        }
        // The memory is overwritten, not summed, and only after both range checks pass. The HMS
        // and DATE flags of the result are stored with it so MR can restore the same unit.
        view.cntM++
        view.textInput = "0"
        view.calcMem = tmp
        view.bHMSMem = view.bHMSr
        view.bDATEMem = view.bDATEr
        ButtonRenderer.refreshDisplay(view)
    }

    fun addToMemory2(view: CalcView) {
        addToMemory(view)
    }

    fun toggleDispFormat(view: CalcView) {
        if (!view.canUseFunctionKey()) {
            return
        }
        if (view.bRevCorrect) {
            return
        }
        // This toggles between format 6 and 0. Any value other than 6 switches to 6. The setting
        // is saved as a string.
        if (view.pref.pref_disp_format == 6) {
            view.pref.pref_disp_format = 0
        } else {
            view.pref.pref_disp_format = 6
        }
        view.savePreference("pref_disp_format", "" + view.pref.pref_disp_format)
        ButtonRenderer.refreshDisplay(view)
    }

    fun pasteValue(view: CalcView) {
        if (DebugLog.getDebug()) {
            p_2.e(view.CLASSNAME, ": btnPASTE_Click")
        }
        if (view.calcStatE) {
            return
        }
        if (view.bRevCorrect) {
            return
        }
        view.pasteFromClipboard()
    }

    fun inputPi(view: CalcView) {
        if (view.calcStatE) {
            return
        }
        if (!view.canUseFunctionKey()) {
            return
        }
        // During a correction pi replaces only the correction value. The main input and result are
        // untouched.
        if (view.bRevCorrect) {
            view.textInputCOR = view.trimDec(DebugLog.decimalOfDouble(
                    Math.PI))
            DebugLog.print(view.CLASSNAME + ": btnPI_Click 訂正中 textInputCOR:[" + view.textInputCOR + "] OperationCor:[" + view.operationCor + "] colMemo1Cor:[" + view.colMemo1Cor + "] colMemo2Cor:[" + view.colMemo2Cor + "]")
            DebugLog.print(view.CLASSNAME + ": btnPI_Click 訂正 演算子訂正とりあえず受付")
            ButtonRenderer.refreshDisplay(view)
            return
        }
        // Pi is a plain number, so any HMS entry or result flag is dropped.
        view.bHMSin = false
        view.bHMSr = false
        view.bMRC = false
        if (view.calcViewMode == 2) {
            if (view.lastOperation == " " || view.lastOperation == "=") {
                view.calcResult = DebugLog.decimalOf(0)
                view.calcResultN = view.calcResult
                view.textInput = "0"
                view.lastOperation = " "
            }
        }
        if (view.bOperation) {
            view.textInput = "0"
        }
        if (view.calcViewMode == 2) {
            view.textInput = view.trimDec(view.calcResult)
            view.bNumber = true
        }
        view.calcViewMode = 0
        view.hist = null
        try {
            val dval = DebugLog.decimalOfDouble(Math.PI)
            view.textInput = view.trimDec(dval)
            // Pi is recorded for history as a typed number (mode 0), not as an operation.
            view.strHistNUM = view.textInput
            view.nHistMODE = 0
        } catch (e: Exception) {
            view.calcResult = DebugLog.decimalOf(0)
            view.calcResultN = view.calcResult
            d_2.q(view)
            view.playKeySound(6)
            view.eValueStr = "0."
            ButtonRenderer.refreshDisplay(view)
            return
        }
        view.calcViewMode = 0
        view.resetTax()
        // bOperation is false here, unlike after MR, square or reciprocal, which set it true.
        view.bOperation = false
        view.bNumber = true
        view.bMRC = false
        ButtonRenderer.refreshDisplay(view)
    }

    fun toggleSign(view: CalcView) {
        if (!view.canPressKey(4, "PLUSMINUS")) {
            return
        }
        if (view.bRevCorrect) {
            // During a correction only the correction value is negated.
            val tmp = CalcView.parseDecimal(view.textInputCOR)
            val ntmpMax = DebugLog.decimalOf(1).negate()
            val tmpMax = tmp.multiply(ntmpMax)
            view.textInputCOR = view.trimDec(tmpMax)

            ButtonRenderer.refreshDisplay(view)
            return
        }
        if (view.bMod) {
            return
        }
        if (view.calcViewMode == 2) {
            // In key mode 1 a zero result becomes "-0" so a sign can be set before digits are
            // typed. Other modes negate the result as a number, so zero stays unsigned.
            if (view.pref.pref_k_mode == 1) {
                if (view.calcResult == DebugLog.decimalOf(0)) {
                    view.textInput = "-0"
                } else {
                    val tmp = view.calcResult
                    val ntmpMax = DebugLog.decimalOf(1).negate()
                    val tmpMax = tmp.multiply(ntmpMax)
                    view.textInput = view.trimDec(tmpMax)
                }
            } else {
                val tmp = view.calcResult
                val ntmpMax = DebugLog.decimalOf(1).negate()
                val tmpMax = tmp.multiply(ntmpMax)
                view.textInput = view.trimDec(tmpMax)
            }
        } else if (view.bHMSin) {
            // The sign of an HMS entry may only be flipped while nHMS is 0.
            if (view.nHMS != 0) {
                return
            }
            view.bHMSsign = !view.bHMSsign // sign値反転
        } else {
            // A minus sign in the text is taken to be the leading character and is removed.
            if (view.textInput.contains("-")) {
                val textInput = view.textInput
                view.textInput = DebugLog.subText(1, view.textInput.length - 1, textInput)
            } else if (view.pref.pref_k_mode == 1) {
                view.textInput = "-" + view.textInput
            } else {
                // Outside key mode 1 a bare "0" stays unsigned.
                if (view.textInput == "0") {
                    // なにもしない
                } else {
                    view.textInput = "-" + view.textInput
                }
            }
        }
        view.calcViewMode = 0
        view.hist = null

        view.resetTax()
        ButtonRenderer.refreshDisplay(view)
    }

    fun reciprocal(view: CalcView, recheck: Boolean) {
        if (view.calcStatE) {
            return
        }
        // The HMS and MRC flags are cleared before the key-use check, so they are reset even when
        // the key is then rejected.
        view.bHMSin = false
        view.bHMSr = false
        view.bMRC = false
        if (!view.canUseFunctionKey()) {
            return
        }
        // While a correction is in progress only the operator is recorded for it. The main input
        // and result stay unchanged.
        if (view.bRevCorrect) {
            view.operationCor = "REV"
            DebugLog.print(view.CLASSNAME + ": btnREV_Click 訂正中 textInputCOR:[" + view.textInputCOR + "] OperationCor:[" + view.operationCor + "] colMemo1Cor:[" + view.colMemo1Cor + "] colMemo2Cor:[" + view.colMemo2Cor + "]")
            DebugLog.print(view.CLASSNAME + ": btnREV_Click 訂正 演算子訂正とりあえず受付")
            ButtonRenderer.refreshDisplay(view)
            return
        }
        if (!view.checkRecheckStep("REV", recheck)) {
            return
        }
        // Reciprocal reads the operand from calcResultN, while square reads calcResult.
        if (view.calcViewMode == 2) {
            view.textInput = view.calcResultN.toString()
        }
        if (view.calcStatE) {
            ButtonRenderer.refreshDisplay(view)
            return
        }
        var bKmode = false
        if (view.calcViewMode == 2) {
            view.textInput = view.trimDec(view.calcResultN)
            view.bNumber = true
            bKmode = true
        }
        view.calcViewMode = 0
        view.hist = null

        view.decValA = CalcView.parseDecimal(view.textInput)
        // Zero marks the missing second operand, because the history entry always takes two
        // values.
        view.decValB = DebugLog.decimalOf(0) // 2項目なし
        try {
            val ntmp1 = DebugLog.decimalOf(1)
            // A zero divisor throws here and falls into the error branch, so 1/0 gives the "0."
            // error instead of a value.
            val tmpRev = ntmp1.divide(CalcView.parseDecimal(view.textInput), RoundingMode.HALF_EVEN)
            view.textInput = view.trimDec(tmpRev)
        } catch (e: Exception) {
            view.calcResult = DebugLog.decimalOf(0)
            view.calcResultN = view.calcResult
            d_2.q(view)
            view.playKeySound(6)
            view.eValueStr = "0."
            ButtonRenderer.refreshDisplay(view)
            return
        }
        // 履歴用演算子記録
        view.decValR = CalcView.parseDecimal(view.textInput)
        // 履歴
        view.appendHistory(view.decValA, view.decValB, view.decValR, "REV")
        // bKmode tells the history whether the operand came from the previous result rather than
        // from typed input.
        view.histEntryTaxSimple(view.decValA, view.decValB, view.decValR, "REV", bKmode)

        view.bOperation = true
        view.bNumber = true
        view.bMRC = false

        view.resetTax()
        ButtonRenderer.refreshDisplay(view)
    }

    fun reciprocal(view: CalcView) {
        reciprocal(view, false)
    }

    fun switchKeyMode(view: CalcView) {
        if (view.calcStatE) {
            return
        }
        // A widget is not a MainActivity, so the key is refused with a message before the cast
        // below.
        if (view.bWidget) {
            Toast.makeText(view.ctx, view.context.getString(R.string.widget_key), Toast.LENGTH_SHORT).show()
            return
        }
        if (view.bRevCorrect) {
            return
        }
        (view.context as MainActivity).changeKeyMode(view.pref.pref_k_mode)
    }

    /**
     * Unlike switchKeyMode, the caller chooses the mode instead of passing the current
     * pref_k_mode.
     */
    fun switchKeyModeTo(view: CalcView, mode: Int) {
        if (view.calcStatE) {
            return
        }
        if (view.bWidget) {
            Toast.makeText(view.ctx, view.context.getString(R.string.widget_key), Toast.LENGTH_SHORT).show()
            return
        }
        if (view.bRevCorrect) {
            return
        }
        (view.context as MainActivity).changeKeyMode(mode)
    }

    fun setPanel(view: CalcView, panel: Int) {
        if (view.calcStatE) {
            return
        }
        if (view.bWidget) {
            Toast.makeText(view.ctx, view.context.getString(R.string.widget_key), Toast.LENGTH_SHORT).show()
            return
        }
        if (view.bRevCorrect) {
            return
        }
        (view.context as MainActivity).changePanel(panel)
    }

    fun square(view: CalcView, recheck: Boolean) {
        if (view.calcStatE) {
            return
        }
        // Same order as reciprocal: the flags are cleared before the key-use check.
        view.bHMSin = false
        view.bHMSr = false
        view.bMRC = false
        if (!view.canUseFunctionKey()) {
            return
        }
        // During a correction only "SQ" is recorded as the corrected operator.
        if (view.bRevCorrect) {
            view.operationCor = "SQ"
            DebugLog.print(view.CLASSNAME + ": btnSQ_Click 訂正中 textInputCOR:[" + view.textInputCOR + "] OperationCor:[" + view.operationCor + "] colMemo1Cor:[" + view.colMemo1Cor + "] colMemo2Cor:[" + view.colMemo2Cor + "]")
            DebugLog.print(view.CLASSNAME + ": btnSQ_Click 訂正 演算子訂正とりあえず受付")
            ButtonRenderer.refreshDisplay(view)
            return
        }
        if (!view.checkRecheckStep("SQ", recheck)) {
            return
        }
        if (view.calcViewMode == 2) {
            view.textInput = view.calcResult.toString()
        }
        if (view.calcStatE) {
            ButtonRenderer.refreshDisplay(view)
            return
        }
        var bKmode = false
        if (view.calcViewMode == 2) {
            view.textInput = view.trimDec(view.calcResult)
            view.bNumber = true
            bKmode = true
        }
        view.calcViewMode = 0
        view.hist = null

        view.decValA = CalcView.parseDecimal(view.textInput)
        view.decValB = DebugLog.decimalOf(0) // 2項目なし
        try {
            val tmpSQ = CalcView.parseDecimal(view.textInput).multiply(CalcView.parseDecimal(view.textInput))
            view.textInput = view.trimDec(tmpSQ)
        } catch (e: Exception) {
            view.calcResult = DebugLog.decimalOf(0)
            view.calcResultN = view.calcResult
            d_2.q(view)
            view.playKeySound(6)
            view.eValueStr = "0."
            ButtonRenderer.refreshDisplay(view)
            return
        }
        // 履歴用演算子記録
        view.decValR = CalcView.parseDecimal(view.textInput)
        // 履歴
        view.appendHistory(view.decValA, view.decValB, view.decValR, "SQ")
        view.histEntryTaxSimple(view.decValA, view.decValB, view.decValR, "SQ", bKmode)

        view.bOperation = true
        view.bNumber = true
        view.bMRC = false

        view.resetTax()
        ButtonRenderer.refreshDisplay(view)
    }

}
