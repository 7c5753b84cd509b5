/*
 * Key handlers for a calculator view, written as CalcView extension functions and as functions of
 * the CalcViewActions object that take the view as a parameter. The handlers share state only
 * through fields of the view: the entry text textInput, the shown result calcResult, the memory
 * calcMem, the mode flags calcStatE, bRevCorrect and calcViewMode, the time and date entry fields,
 * the exchange fields and the cost, sell and margin values. A typical handler returns early while
 * calcStatE or bRevCorrect is set, runs checkRecheckStep, changes the view fields, writes a
 * history step, and then redraws through refreshDisplay or ButtonRenderer.refreshDisplay. The
 * dual-display handlers move a value between the view and the states held in si1 and si2, which
 * toggleDualMode fills from saveStatus.
 */
package jp.co.quadedex.calcbas.calcview

import android.graphics.Color
import android.widget.Toast
import androidx.emoji2.text.DebugLogger
import app.ui.AppState
import app.ui.DebugLog
import app.ui.CalcUtils as ResourceText
import calc.draw.AdvancePrevStep as advancePrevStep
import calc.draw.ButtonRenderer
import calc.draw.CheckRecheckHistPre as checkRecheckHistPre
import calc.draw.ClearTempStep as clearTempStep
import calc.draw.DebugPrintHist as debugPrintHist
import calc.draw.GetHistoryBack as getHistoryBack
import calc.draw.HistEntryMC as histEntryMC
import calc.draw.HistEntryMR as histEntryMR
import calc.draw.HistEntryTax as histEntryTax
import calc.draw.HistEntryTaxSimple as histEntryTaxSimple
import calc.draw.UpdateCountREVStep as updateCountREV
import calc.draw.viewRefreshCoroutine
import calc.draw.ViewUpdateRunnable
import calc.draw.HistEntryCalc as writeReal
import calc.draw.WriteRealStep as writeReal
import calc.draw.applyTtsAltListText as applyTtsAltDigit
import calc.draw.applyTtsAltNumberJapanese as readDecimal
import calc.draw.playKeySound as setMessage
import calc.draw.applyTtsAltText
import calc.draw.checkRecheckStep
import calc.draw.moveTempHistory
import calc.draw.playKeySound
import calc.draw.playMusic
import calc.draw.speak
import calc.draw.speakResultMode3
import calc.draw.updateIndicators
import com.applovin.exoplayer2.common.base.e_2
import com.bumptech.glide.d_2
import app.ui.DebugLog.bigDecimalOf
import app.ui.DebugLog.isDebugLogEnabled as isDebugLog
import app.ui.DebugLog.logDebug
import app.ui.DebugLog.mid
import logging.LogBuilder as LogFormat
import logging.LogBuilder
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.LocalTime
import java.util.Date
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.History
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.LogBuilder as LogHelper
import logging.LogBuilder as LogText
import logging.LogBuilder as StringLog
import util.StringUtil
import util.StringUtil as TextJoin
import util.MathStringUtils

// Memory-register and exchange-toggle key handlers for the calculator view:
// each function reads the calculator state, applies a memory or exchange
// operation, records the result in history, and refreshes the display.
fun CalcView.btnMEX_Click() {
    // Toggles exchange mode. Both branches zero decEXCH_in, nEXCH1, nEXCH2 and nEXCHshow, so every
    // press, whether it turns bEXCH on or off, starts with no base button, no target button and no
    // shown rate; only the value of bEXCH differs. The key is ignored in the E state, when
    // canProcessExchangeKey refuses it, and during a correction.
    if (DebugLog.isDebug()) DebugLogger.e(CLASSNAME, ": btnMEX_Click in")

    if (this.calcStatE) return

    if (!canProcessExchangeKey()) return

    if (bRevCorrect) {
        // 訂正中は一切の計算処理を無視する
        return
    }

    if (bEXCH) {
        bEXCH = false
        decEXCH_in = DebugLog.decimalOfInt(0)
        nEXCH1 = 0
        nEXCH2 = 0
        nEXCHshow = 0
    } else {
        bEXCH = true
        decEXCH_in = DebugLog.decimalOfInt(0)
        nEXCH1 = 0
        nEXCH2 = 0
        nEXCHshow = 0
    }
    // Clearing hist means a following history memo (addHistoryMemo) builds a new entry from the
    // display instead of copying a pending one.
    hist = null

    // Cached button bitmaps are deleted before the redraw, so the redraw that follows does not
    // start from images cached before the toggle.
    ButtonRenderer.deleteCachedBitmaps(this, bWidget)
    refreshDisplay()
}

//-----<< M-				btnMMinus >>----------//
fun CalcView.btnMMinus_Click(recheck: Boolean) {
    // Subtracts the current value from calcMem. The order is: refuse in the E state or when
    // canProcessMemoryKey says no; during a correction only record the operator; pass
    // checkRecheckStep; carry out a pending history clear; commit a pending entry in text mode;
    // test the new memory value against the nMax limit; only then change calcMem, count the
    // operation in cntM and write the history step.
    if (this.calcStatE) return

    if (!canProcessMemoryKey()) return

    // During a correction only operationCor changes, so the operator of the corrected step becomes
    // "M-" while calcMem and the history lists stay as they are.
    if (bRevCorrect) {
        operationCor = "M-" // 演算子用

        DebugLog.log(
            MathStringUtils.builderOf(
                CLASSNAME, ": btnMMinus_Click 訂正中 textInputCOR:[", textInputCOR,
                "] OperationCor:[", operationCor
            ).append("] colMemo1Cor:[").append(colMemo1Cor)
                .append("] colMemo2Cor:[").append(colMemo2Cor).toString()
        )
        DebugLog.log("$CLASSNAME: btnMMinus_Click 訂正 演算子訂正とりあえず受付")
        refreshDisplay()
        return
    }

    // A false result ends the key with no change; recheck comes from the caller and is false for
    // btnMMinus_Click_Quick.
    if (!checkRecheckStep("M-", recheck)) {
        return
    }

    // bLstHistClear is a clear that waits for the next committing key: the history lists of the
    // active mode are emptied (A1 and B1 when nRevMode is 3, A and B otherwise), the error and
    // step-count flags are reset, and calcMem and calcGT are saved as the correction start. The
    // save happens before the subtraction below, so calcMemCorStart holds the memory as it was
    // before this M-.
    if (bLstHistClear) {
        DebugLog.log("$CLASSNAME: btnMMinus_Click クリア予約を受けて、履歴クリア calcMem:[$calcMem]")
        if (nRevMode == 3) {
            lstHistA1?.clear()
            lstHistB1?.clear()
        } else {
            lstHistA?.clear()
            lstHistB?.clear()
        }

        bDIV0 = false
        bErrorREV = false
        nCountREV = 0
        bLstHistClear = false

        calcMemCorStart = calcMem
        calcGTCorStart = calcGT
    }
    // bMRC is reset, so the next MRC press recalls memory instead of clearing it.
    bMRC = false

    // TAX KEY
    resetTax()

    // t_str is the operand text: the entry, or the shown result when calcViewMode is 2. The
    // remainder-mode branch further down replaces it with the quotient or remainder text.
    var t_str = this.textInput
    if (this.calcViewMode == 2) {
        t_str = calcResult.toString()
    }

    // Only while a number is being typed (calcViewMode 0) is the pending step moved into history
    // and d_2.k run first; M+ does both in every mode.
    if (this.calcViewMode == 0) {
        // 一旦EQ操作
        DebugLog.log("$CLASSNAME: btnMMinus_Click 一旦 EQ 操作")
        moveTempHistory()
        d_2.k(this)
    }

    // calcStatE is read again because d_2.k may have run just above; if it is set now, the key
    // only redraws.
    if (this.calcStatE) {
        refreshDisplay()
        return
    }

    // The new memory value is first computed into tmp_value and tested; calcMem itself is changed
    // only when the value lies strictly between -10^nMax and 10^nMax. With nMax 10, memory
    // 9,999,999,999 and an operand of -1, tmp_value is 10,000,000,000, which is not below the
    // limit, so the key ends in the limit error and calcMem keeps its old value.
    try {
        val tmp_value: BigDecimal
        if (this.bMod) {
            if (nModMode == 0) {
                tmp_value = this.calcMem.subtract(this.calcResultQUO)
            } else {
                tmp_value = this.calcMem.subtract(this.calcResultREM)
            }
        } else {
            tmp_value = calcMem.subtract(this.calcResult)
        }

        if (tmp_value.compareTo(DebugLog.decimalOfDouble(10.0.pow(nMax.toDouble()))) < 0
            &&
            tmp_value.compareTo(
                DebugLog.decimalOfDouble(10.0.pow(nMax.toDouble())).multiply(DebugLog.decimalOfInt(1).negate())
            ) > 0
        ) {
            // 未だ受付可能な値
        } else {
            // Limit Error
            d_2.q(this)
            // setMessage is the import alias of playKeySound, so this is the same sound call with
            // code 6 that the other handlers make after d_2.q.
            setMessage(6)
            // eValueStr receives "0." and the display is redrawn before the key ends, leaving
            // calcMem unchanged.
            this.eValueStr = "0."
            refreshDisplay()
            return
        }
    } catch (e: Exception) {
        // 受付不可能な値 (nMaxを越えて、表示不可能な値)
        this.calcResult = DebugLog.decimalOfInt(0)
        // Limit Error
        d_2.q(this)
        setMessage(6)
        this.eValueStr = "0."
        refreshDisplay()
        return
    }

    // The entry is reset to "0" before memory changes, so numberPressed treats the next digit as
    // the start of a new number rather than appending it.
    this.textInput = "0"

    // In remainder mode (bMod) the quotient or the remainder is subtracted, chosen by nModMode,
    // and t_str is set to that value so the history step names the number actually used.
    if (this.bMod) {
        if (nModMode == 0) {
            this.calcMem = this.calcMem.subtract(this.calcResultQUO)
            t_str = this.calcResultQUO.toString()
        } else {
            this.calcMem = this.calcMem.subtract(this.calcResultREM)
            t_str = this.calcResultREM.toString()
        }
    } else {
        // Outside remainder mode a shown result is subtracted as a BigDecimal, while typed input
        // is parsed from t_str with CalcView.parseDecimal.
        if (this.calcViewMode == 2) {
            this.calcMem = this.calcMem.subtract(calcResult)
        } else {
            this.calcMem = this.calcMem.subtract(CalcView.parseDecimal(t_str))
        }
    }
    // cntM counts memory operations; btnMRC_Click and clearMemory set it back to 0 when memory is
    // cleared.
    this.cntM = this.cntM + 1

    // The memory takes over the time and date flags of the current result, so a later recall
    // restores it as a time or date value.
    this.bHMSMem = this.bHMSr
    this.bDATEMem = this.bDATEr

    // writeReal is an import alias; it receives the operand text, calcResult and the operator
    // label "M-".
    writeReal(t_str, this.calcResult, "M-")

    refreshDisplay()
}

//-----<< M-				btnMMinus >>----------//
fun CalcView.btnMMinus_Click_Quick() {
    // M- with recheck false.
    this.btnMMinus_Click(false)
}


//-----<< M+				btnMPlus >>----------//
fun CalcView.btnMPlus_Click(recheck: Boolean) {
    // Adds the current value to calcMem. The steps match btnMMinus_Click, with two differences:
    // the pending step is always moved into history and d_2.k always runs, whatever calcViewMode
    // is, and in K mode an M+ that directly follows a K-constant calculation relabels the constant
    // step instead of writing a new one.
    DebugLog.log("$CLASSNAME: btnMPlus_Click in")

    if (this.calcStatE) return
    if (!canProcessMemoryKey()) return

    // During a correction only operationCor becomes "M+"; memory and history are untouched.
    if (bRevCorrect) {
        operationCor = "M+" // 演算子用

        DebugLog.log(
            MathStringUtils.builderOf(
                CLASSNAME, ": btnMPlus_Click 訂正中 textInputCOR:[", textInputCOR,
                "] OperationCor:[", operationCor
            ).append("] colMemo1Cor:[").append(colMemo1Cor)
                .append("] colMemo2Cor:[").append(colMemo2Cor).toString()
        )
        DebugLog.log("$CLASSNAME: btnMMinus_Click 訂正 演算子訂正とりあえず受付")
        refreshDisplay()
        return
    }

    if (!checkRecheckStep("M+", recheck)) {
        return
    }

    // Same deferred history clear and correction-start snapshot as in btnMMinus_Click.
    if (bLstHistClear) {
        DebugLog.log("$CLASSNAME: btnMPlus_Click クリア予約を受けて、履歴クリア calcMem:[$calcMem]")

        if (nRevMode == 3) {
            lstHistA1?.clear()
            lstHistB1?.clear()
        } else {
            lstHistA?.clear()
            lstHistB?.clear()
        }

        bDIV0 = false
        bErrorREV = false
        nCountREV = 0
        bLstHistClear = false

        calcMemCorStart = calcMem
        calcGTCorStart = calcGT
    }

    bMRC = false

    // TAX KEY
    resetTax()

    // t_str is the shown result when calcViewMode is 2, else the entry; remainder mode replaces it
    // further down.
    var t_str = this.textInput
    if (this.calcViewMode == 2) {
        t_str = calcResult.toString()
    }

    // 一旦EQ操作
    DebugLog.log("$CLASSNAME: btnMPlus_Click 一旦 EQ 操作")
    moveTempHistory()
    d_2.k(this)

    if (this.calcStatE) {
        refreshDisplay()
        return
    }

    // The range test uses the same operand as the update below: quotient or remainder in remainder
    // mode, the shown result in result mode, otherwise the parsed entry. For nMax 8, memory
    // 99,999,990 plus 10 gives 100,000,000, which equals 10^8 and is rejected.
    try {
        // nMaxを越えて、表示不可能な値
        val tmp_value: BigDecimal
        if (this.bMod) {
            if (nModMode == 0) {
                tmp_value = this.calcMem.add(this.calcResultQUO)
            } else {
                tmp_value = this.calcMem.add(this.calcResultREM)
            }
        } else {
            if (this.calcViewMode == 2) {
                tmp_value = calcMem.add(this.calcResult)
            } else {
                tmp_value = calcMem.add(
                    CalcView.parseDecimal(
                        this.textInput
                    )
                )
            }
        }

        if (tmp_value.compareTo(DebugLog.decimalOfDouble(10.0.pow(nMax.toDouble()))) < 0
            &&
            tmp_value.compareTo(
                DebugLog.decimalOfDouble(10.0.pow(nMax.toDouble())).multiply(DebugLog.decimalOfInt(1).negate())
            ) > 0
        ) {
            // 未だ受付可能な値
        } else {
            // 受付不可能な値 (nMaxを越えて、表示不可能な値)
            // Limit Error
            d_2.q(this)
            setMessage(6)
            this.eValueStr = "0."
            refreshDisplay()
            return
        }
    } catch (e: Exception) {
        // 受付不可能な値 (nMaxを越えて、表示不可能な値)
        this.calcResult = DebugLog.decimalOfInt(0)
        // Limit Error
        d_2.q(this)
        setMessage(6)
        this.eValueStr = "0."
        refreshDisplay()
        return
    }

    this.textInput = "0"

    if (this.bMod) {
        if (nModMode == 0) {
            this.calcMem = this.calcMem.add(this.calcResultQUO)
            t_str = this.calcResultQUO.toString()
        } else {
            this.calcMem = this.calcMem.add(this.calcResultREM)
            t_str = this.calcResultREM.toString()
        }
    } else {
        if (this.calcViewMode == 2) {
            this.calcMem = this.calcMem.add(calcResult)
        } else {
            this.calcMem = this.calcMem.add(CalcView.parseDecimal(t_str))
        }
    }
    this.cntM = this.cntM + 1

    this.bHMSMem = this.bHMSr
    this.bDATEMem = this.bDATEr

    // nHistMODE is set to 1 after the memory changes; ANS and MR set the same value after they
    // place a value, while a digit key sets it to 0.
    nHistMODE = 1

    // A one-element array serves as a mutable flag; it becomes true only when the K-constant
    // pattern below is found.
    val isTempStepMplus = BooleanArray(1)
    isTempStepMplus[0] = false
    if (DebugLog.isDebug()) {
        StringLog.appendAndLog(
            StringBuilder().append(CLASSNAME).append(": btnMPlus_Click CalcStatK:[").append(this.calcStatK)
                .append("] calcK:[").append(this.calcK), "] KopeSharp:[", this.kopeSharp, "]"
        )
    }
    // Only in K mode are the last two history steps inspected. The newest step must have bits 1
    // and 2 of nScreen set and colMemo2 equal to 1; the step before it must have bits 2 and 16 set
    // and colMemo2 equal to 2. For example, nScreen 3 on the newest step and 18 on the older one
    // match. The infix and on Boolean does not short-circuit, so all three values are computed
    // either way.
    if (this.pref.pref_k_mode == 1) {
        val ttt: History? = getHistoryBack(0)
        if (ttt != null) {
            val opKob: Boolean = (ttt.nScreen and 1) != 0
            val opKmi: Boolean = (ttt.nScreen and 2) != 0
            val cm_matched: Boolean = ttt.colMemo2 == 1

            // 最後のステップがK定数計算の実行ステップ
            if (opKob and opKmi and cm_matched) { // nScreenの2進数下位二桁分で、計算K-+×÷
                val ttt2: History? = getHistoryBack(1)

                if (ttt2 != null) {
                    val kn_kob: Boolean = (ttt2.nScreen and 2) != 0
                    val kn_kmi: Boolean = (ttt2.nScreen and 16) != 0
                    val kn_km2_K: Boolean = ttt2.colMemo2 == 2
                    // 2つ前のステップ、K定数
                    if (kn_kob and kn_kmi and kn_km2_K) {
                        if (DebugLog.isDebug()) {
                            DebugLogger.e(CLASSNAME, ": btnMPlus_Click K定数計算レコードあり [M+]")
                        }
                        // The older K-constant step is relabelled in place to "M+", and the flag
                        // routes the code to updateCountREV instead of writing a separate M+ step.
                        ttt2.strOperator = "M+"
                        isTempStepMplus[0] = true
                    }
                }
            }
        }
        // With the pattern found only updateCountREV runs; otherwise, and in every other key mode,
        // the M+ step is written the same way as M-.
        if (isTempStepMplus[0]) {
            updateCountREV()
        } else {
            writeReal(t_str, this.calcResult, "M+")
        }
    } else {
        writeReal(t_str, this.calcResult, "M+")
    }

    refreshDisplay()
}


//-----<< M+				btnMPlus >>----------//
fun CalcView.btnMPlus_Click_Quick() {
    // M+ with recheck false.
    this.btnMPlus_Click(false)
}

//-----<< MR				btnMRC_Click >>----------//
fun CalcView.btnMRC_Click() {
    // MRC is a two-press key. A press with bMRC false recalls calcMem into the entry and sets bMRC
    // at the end; the next press, if no other key has reset bMRC in between, clears the memory.
    // Correction mode and the E state ignore the key.
    if (this.calcStatE) return

    if (bRevCorrect) {
        return
    }

    if (bMRC) {
        // BigDecimal == calls equals, which compares scale as well as value, so the early return
        // applies only when calcMem matches decimalOfInt(0) in both; a memory cleared to that same
        // value is not cleared again.
        if (this.calcMem == DebugLog.decimalOfInt(0)) {
            return
        }
        // Clearing zeroes the counter, the value and its time and date flags, and resets bMRC so
        // the next press recalls again.
        this.cntM = 0
        this.calcMem = DebugLog.decimalOfInt(0)
        this.bHMSMem = false
        this.bDATEMem = false

        this.bNumber = true
        this.bMRC = false

        clearTempStep()

        refreshDisplay()
    } else {
        // In recheck mode (nRevMode 3) checkRecheckHistPre is asked first; true means the recheck
        // failed, and the key only redraws. The outer if has no braces, so only that test depends
        // on nRevMode.
        if (nRevMode == 3) // モード分け
            if (checkRecheckHistPre("MR", true)) {
                // 再チェックエラー
                DebugLog.log("$CLASSNAME: btnMRC_Click 再チェックエラー")
                refreshDisplay()
                return
            }

        // A result shown after = or with no operation is discarded, so the recalled value starts a
        // new calculation.
        if (this.calcViewMode == 2 && (this.lastOperation == " " || this.lastOperation == "=")) {
            this.calcResult = DebugLog.decimalOfInt(0)
            this.calcResultN = DebugLog.decimalOfInt(0)
            this.textInput = "0"
            this.lastOperation = " "
        }
        // In K mode the result registers are zeroed as well, since the recall is about to replace
        // them.
        if (this.calcStatK) {
            this.calcResult = DebugLog.decimalOfInt(0)
            this.calcResultN = DebugLog.decimalOfInt(0)
            this.textInput = "0"
        }
        if (this.bOperation) {
            this.textInput = "0"
        }
        this.calcViewMode = 0
        this.hist = null
        // formatNumber turns the memory into display text; the history entry is written from
        // calcMem itself.
        this.textInput = formatNumber(this.calcMem, true, true)

        histEntryMR(this.calcMem)

        // 入力時点のＨＭＳ状態を保存する
        this.bHMSin = false
        this.bHMSinf = false

        this.bDATEin = false
        this.bDATEinf = false

        // Setting bHMSinf together with bHMSin marks the recalled time as complete; numberPressed
        // discards such a value when the next digit is pressed. The date flags below follow the
        // same rule.
        if (this.bHMSMem) {
            this.bHMSin = this.bHMSMem
            if (this.bHMSMem) this.bHMSinf = true
        }

        if (this.bDATEMem) {
            this.bDATEin = this.bDATEMem
            if (this.bDATEMem) this.bDATEinf = true
        }

        this.bOperation = true
        this.bNumber = true

        // In K mode calcResult is parsed from the entry and passed once more through formatNumber,
        // so the stored value carries the same rounding as the display; calcResultN keeps the same
        // value.
        if (this.calcStatK) {
            this.calcResult = CalcView.parseDecimal(this.textInput)
            this.calcResult = CalcView.parseDecimal(formatNumber(this.calcResult, true, true))
            //KNのmemory
            this.calcResultN = this.calcResult
        }

        refreshDisplay()
        // bMRC is set after the redraw, so it is the flag the next MRC press sees.
        this.bMRC = true
    }
}

// Button actions on a CalcView: memory recall and add, display format, paste,
// pi, sign, reciprocal, square and key-mode / panel switching.

fun CalcView.btnSqrtClick(isAlone: Boolean = false) {
        // Square root of the entry or of the shown result. The key is refused in the E state,
        // before isCalcReady, and in remainder mode; during a correction only the operator √ is
        // recorded. The root is taken on a Double, so the result carries Double precision before
        // formatDecimal formats it; the operand, a zero second operand and the root go to addTape
        // and to histEntryTaxSimple.
        if (calcStatE == true) return
        if (isCalcReady() == false) return
        if (bMod == true) return
        DebugLog.log(CLASSNAME + ": btnSqrt_Click in")

        if (bRevCorrect) {
            operationCor = "√"
            DebugLog.log(
                CLASSNAME + ": btnSqrt_Click 訂正中 textInputCOR:[" + textInputCOR + "] OperationCor:[" + operationCor + "] colMemo1Cor:[" + colMemo1Cor + "] colMemo2Cor:[" + colMemo2Cor + "]"
            )
            DebugLog.log(
                "$CLASSNAME: btnSqrt_Click 訂正 演算子訂正とりあえず受付"
            )
            refreshDisplay()
            return
        }

        if (!checkRecheckStep("√", isAlone)) return

        var prev = false
        // prev records that the operand came from a shown result; it is passed on to
        // histEntryTaxSimple.
        if (calcViewMode == 2) {
            textInput = calcResult.toString()
            prev = true
        }

        // A negative operand runs d_2.q and sound 6. In K mode the entry becomes "0" and the root
        // is 0; in other modes the code goes on and takes the root of the absolute value, so -9
        // gives 3. The infix or does not short-circuit, so parseDecimal runs even when a minus
        // sign was already found.
        if (textInput.contains("-") or (CalcView.parseDecimal(textInput) < DebugLog.decimalOf(0))) {
            d_2.q(this)
            playKeySound(6)
            if (pref.pref_k_mode == 1) {
                textInput = "0"
            }
        }

        // The operand is saved before textInput is replaced by the root, so the history gets the
        // value the root was taken of.
        decValA = CalcView.parseDecimal(textInput)
        decValB = DebugLog.decimalOf(0)

        // Example: 2 gives the Double string 1.4142135623730951, which is parsed and passed to
        // formatDecimal.
        textInput = sqrt(textInput.toDouble().absoluteValue).toString()
        textInput = formatDecimal(CalcView.parseDecimal(textInput), true)
        // If calcStatE is set at this point, the root text becomes the value shown with the error.
        if (calcStatE == true) {
            eValueStr = textInput
        }
        calcViewMode = 0

        hist = null
        decValR = CalcView.parseDecimal(textInput)
        addTape(decValA, decValB, decValR, "√")
        this.histEntryTaxSimple(decValA, decValB, decValR, "√", prev)
        resetTax()

        bOperation = true
        bNumber = true
        bMRC = false
        refreshDisplay()
    }

fun CalcView.btnTalkClick(mode: Int, strTalk: String = "!", isAlone: Boolean = false) {
        // Reads a value aloud with speak. strTalk "!" means the value is read from the display
        // through getDispStr; any other text is read as given. Display text tagged [HMS], [DATE]
        // or [REM] is rewritten with the user's templates. mode then picks the style: 1 the whole
        // text, 2 digit by digit, 3 in groups closed at zero digits, 4 with the units 兆, 億 and まん,
        // 5 and 6 digit by digit through alternative digit lists. isAlone makes the first argument
        // of speak 0 instead of 1 in modes 1, 3 and 4.
        var mode = mode
        var strTalk = strTalk
        var aCut = false
        if (strTalk != "!") {
            if (DebugLog.isDebug()) {
                MathStringUtils.logJoin(
                    CLASSNAME,
                    ": btnTALK_Click [", strTalk, "]"
                )
            }
        } else {
            // With the dual display in mode 2 the second argument of getDispStr is 1, otherwise 0.
            if (bUseDUAL && pref.pref_dual_mode == 2) {
                strTalk = getDispStr(2, 1)
            } else {
                strTalk = getDispStr(2, 0)
            }
            if (DebugLog.isDebug()) {
                MathStringUtils.logJoin(
                    CLASSNAME,
                    ": btnTALK_Click [", strTalk, "] 1"
                )
            }
            // aCut marks text that came with a tag; modes 3 and 4 then skip the number grouping,
            // since such text is not a plain number.
            if (strTalk.indexOf("[HMS]") != -1 ||
                strTalk.indexOf("[DATE]") != -1 ||
                strTalk.indexOf("[REM]") != -1
            ) {
                aCut = true
            }
            // Text of blanks only becomes empty, and none of the tag handling below runs.
            if (strTalk.trim() == "") {
                strTalk = ""
            } else {
                // The text without the tag is split on single spaces into hours, minutes and
                // seconds, so it needs three integer fields; fewer fields or a non-number throws
                // from indexing or parseInt, and nothing here catches it.
                if (strTalk.indexOf("[HMS]") != -1) {
                    if (pref.pref_tts_alttxt_hms.trim() != "") {
                        val str = strTalk.replace("[HMS]", "").trim().split(" ")
                        // If the template holds any of (H), (M) or (S), each is replaced by its
                        // field passed through parseInt, which drops leading zeros: "07 05 09"
                        // with the template "(H)時(M)分(S)秒" reads "7時5分9秒". Otherwise the template
                        // is used as a time pattern.
                        if (pref.pref_tts_alttxt_hms.trim().indexOf("(H)") != -1 ||
                            pref.pref_tts_alttxt_hms.trim().indexOf("(M)") != -1 ||
                            pref.pref_tts_alttxt_hms.trim().indexOf("(S)") != -1
                        ) {
                            strTalk = pref.pref_tts_alttxt_hms.trim()
                                .replace(
                                    "(H)", Integer.parseInt(
                                        str[0].trim()).toString()
                                )
                                .replace(
                                    "(M)", Integer.parseInt(
                                        str[1].trim()).toString()
                                )
                                .replace(
                                    "(S)", Integer.parseInt(
                                        str[2].trim()).toString()
                                )
                        } else {
                            // LocalTime.of accepts hours 0 to 23 and minutes and seconds 0 to 59;
                            // other values throw DateTimeException.
                            val cal = LocalTime.of(
                                Integer.parseInt(str[0].trim()),
                                Integer.parseInt(str[1].trim()),
                                Integer.parseInt(str[2].trim())
                            )
                            // A text that is no valid pattern is read out as typed.
                            strTalk = DebugLog.formatOrAsTyped(cal, pref.pref_tts_alttxt_hms.trim())
                        }
                    } else {
                        strTalk = strTalk.replace("[HMS]", "")
                        strTalk = strTalk.trim()
                    }
                }

                if (strTalk.indexOf("[DATE]") != -1) {
                    // A date has a month field and a day field, in that order; the template may
                    // use (M) and (D).
                    if (pref.pref_tts_alttxt_date.trim() != "") {
                        val str = strTalk.replace("[DATE]", "")
                            .trim()
                            .split(" ")
                        if (pref.pref_tts_alttxt_date.trim().indexOf("(M)") != -1 ||
                            pref.pref_tts_alttxt_date.trim().indexOf("(D)") != -1
                        ) {
                            strTalk = pref.pref_tts_alttxt_date.trim()
                                .replace(
                                    "(M)", Integer.parseInt(
                                        str[0].trim()).toString()
                                )
                                .replace(
                                    "(D)", Integer.parseInt(
                                        str[1].trim()).toString()
                                )
                        } else {
                            // The year is fixed at 2000, a leap year, so month 2 day 29 is
                            // accepted while day 30 of that month throws.
                            val cal = LocalDate.of(
                                2000,
                                str[0].trim().toInt(),
                                str[1].trim().toInt()
                            )
                            // A text that is no valid pattern is read out as typed.
                            strTalk = DebugLog.formatOrAsTyped(cal, pref.pref_tts_alttxt_date.trim())
                        }
                    } else {
                        strTalk = strTalk.replace("[DATE]", "")
                        strTalk = strTalk.trim()
                    }
                }

                if (strTalk.indexOf("[REM]") != -1) {
                    if (pref.pref_tts_alttxt_rem.trim() != "") {
                        // The quotient and the remainder are the first two fields and go into the
                        // template as text, without parseInt, so leading zeros remain.
                        val str = strTalk.replace("[REM]", "").trim().split(" ")
                        strTalk = pref.pref_tts_alttxt_rem.trim()
                            .replace("(Q)", str[0])
                            .replace("(R)", str[1])
                    } else {
                        strTalk = strTalk.replace("[REM]", "")
                        strTalk = strTalk.trim()
                    }
                }
            }
            if (DebugLog.isDebug()) {
                MathStringUtils.logJoin(
                    CLASSNAME,
                    ": btnTALK_Click [", strTalk, "] 2"
                )
            }
        }
        // Mode 2 walks the text one character at a time. Each digit is spoken alone through
        // applyTtsAltText; a run of other characters is collected and spoken as one chunk before
        // the next digit, so "12.5" is spoken as 1, 2, ., 5. Each character is trimmed, so a space
        // becomes empty, fails parseInt and adds nothing.
        if (mode == 2) {
            var sb = ""
            var i = 0
            while (i < strTalk.length) {
                val moji = strTalk.substring(i, i + 1).trim()
                var chkNum = false
                try {
                    Integer.parseInt(moji)
                    chkNum = true
                } catch (nfe: NumberFormatException) {
                }
                if (chkNum) {
                    if (sb != "") {
                        speak(1, sb, true)
                    }
                    speak(1, applyTtsAltText(moji), true)
                    sb = ""
                } else {
                    sb = StringUtil.concat(sb, moji)
                }
                i++
            }

            if (sb != "") {
                speak(1, sb, true)
            }
        } else if (mode == 1) {
            if (isAlone) {
                speak(0, strTalk, true)
            } else {
                speak(1, strTalk, true)
            }
        } else if (mode == 3) {
            // Mode 3 reads the integer part in groups closed at each zero digit, each group read
            // with readDecimal and joined with the pref_tts_tonde string; the part from the
            // decimal point on is appended as typed.
            if (!aCut) {
                val strTonde = context.getString(R.string.pref_tts_tonde)
                val len = strTalk.length
                // number of characters from the decimal point to the end
                val decLen = if (strTalk.indexOf(".") != -1) len - strTalk.indexOf(".") else 0
                var numPart = ""
                var result = ""
                var rest: String? = null
                for (idx in 0 until len) {
                    val moji = strTalk.substring(idx, idx + 1)
                    // At the point the open group is read, rest takes the point and the digits
                    // after it (".25" for "4.25"), and the loop stops.
                    if (moji == ".") {
                        if (numPart != "") {
                            if (result != "") {
                                result = StringUtil.concat(result, strTonde)
                            }
                            result = StringUtil.concat(result, readDecimal(BigDecimal(numPart)))
                        }
                        rest = strTalk.substring(idx, len)
                        break
                    }
                    // A non-zero digit is added to numPart through e_2.i; nothing is read until a
                    // zero or the point closes the group.
                    if (moji != "0") {
                        numPart = e_2.i(numPart, moji)
                    } else {
                        // close the current digit group with the zeros of its place value
                        for (k in 0 until len - idx - decLen) {
                            numPart = e_2.i(numPart, "0")
                        }
                        // The zero count of the loop above is len - idx - decLen, the places left
                        // before the point: a zero at index 2 of "1203" gives 2. A group made only
                        // of zeros is not read.
                        if (numPart.trim().replace("0", "").trim() != "") {
                            if (result != "") {
                                result = StringUtil.concat(result, strTonde)
                            }
                            result = StringUtil.concat(result, readDecimal(BigDecimal(numPart)))
                        }
                        numPart = ""
                        // When every remaining integer digit is zero the loop ends, so "1000"
                        // stops at its first zero and the trailing zeros are not read one by one.
                        if (strTalk.substring(idx, len - decLen).replace("0", "").trim() == "") {
                            break
                        }
                    }
                }
                // Without a point, a group still open at the end (the trailing non-zero digits) is
                // read and joined last.
                if (rest != null) {
                    strTalk = result + rest
                } else {
                    strTalk = result
                    if (numPart != "") {
                        if (strTalk != "") {
                            strTalk = StringUtil.concat(strTalk, strTonde)
                        }
                        strTalk = StringUtil.concat(strTalk, readDecimal(BigDecimal(numPart)))
                    }
                }
            }
            if (isAlone) {
                speak(0, strTalk, true)
            } else {
                speak(1, strTalk, true)
            }
        } else if (mode == 4) {
            // Tagged text cannot be read in units, so mode 4 hands it to the digit-by-digit
            // reading of mode 5 below.
            if (aCut) {
                mode = 5
            } else {
                // BigDecimal(strTalk) needs a plain number; text with grouping separators or
                // letters throws NumberFormatException, which is not caught here.
                var intPart = BigDecimal(strTalk)
                var strHaSuu: String
                // The fraction digits are read one by one with the pref_tts_alt_hitofuta list and
                // joined with 点 through StringUtil.join; intPart is then reparsed from the digits
                // before the point.
                if (strTalk.indexOf(".") != -1) {
                    val altHitofuta = context.getString(R.string.pref_tts_alt_hitofuta)
                    val fraction = strTalk.substring(strTalk.indexOf(".") + 1, strTalk.length)
                    strHaSuu = ""
                    for (idx in 0 until fraction.length) {
                        var moji = fraction[idx].toString().trim()
                        var chkNum = false
                        try {
                            Integer.parseInt(moji)
                            chkNum = true
                        } catch (nfe: NumberFormatException) {
                        }
                        if (chkNum) {
                            moji = applyTtsAltDigit(moji, altHitofuta)
                        }
                        strHaSuu = StringUtil.concat(strHaSuu, moji)
                    }
                    if (strHaSuu != "") {
                        strHaSuu = StringUtil.join(" 点 ", strHaSuu)
                    }
                    intPart = BigDecimal(strTalk.substring(0, strTalk.indexOf(".")))
                } else {
                    strHaSuu = ""
                }

                // read the integer part in units of 10^12, 10^8 and 10^4
                val units = arrayOf("兆", "億", "まん")
                // The loop takes the count of each unit from the largest down and subtracts it.
                // For 123,456,789: 10^12 gives 0 and is skipped, 10^8 gives 1 leaving 23,456,789,
                // 10^4 gives 2,345 leaving 6,789, which is read last without a unit.
                val unitValues = arrayOf(
                    1000000000000L.toBigDecimal(),
                    100000000.toBigDecimal(),
                    10000.toBigDecimal()
                )
                var theString = ""
                for (idx in 0 until 3) {
                    // Division by a power of ten always ends, so divide without a MathContext
                    // cannot throw here; setScale(0, DOWN) keeps the whole count, and scale 0 lets
                    // the != test against 0.toBigDecimal(), which compares scale too, recognise
                    // zero.
                    val n = intPart.setScale(20, RoundingMode.DOWN).divide(unitValues[idx])
                        .setScale(20, RoundingMode.DOWN).setScale(0, RoundingMode.DOWN)
                    if (n != 0.toBigDecimal()) {
                        intPart -= n * unitValues[idx]
                        theString = e_2.k(theString, readDecimal(n), units[idx], " ")
                    }
                }
                // intPart stays at scale 0 through the subtractions, so a remainder of 0 equals
                // 0.toBigDecimal() and is not read.
                if (intPart != 0.toBigDecimal()) {
                    theString = StringUtil.concat(theString, readDecimal(intPart))
                }
                if (strHaSuu != "") {
                    theString = StringUtil.concat(theString, strHaSuu)
                }
                // A reading that ends in the two characters ふた has them replaced by 二.
                if (theString.takeLast(2) == "ふた") {
                    theString = StringUtil.concat(theString.take(theString.length - 2), "二")
                }
                if (DebugLog.isDebug()) {
                    MathStringUtils.logWith(
                        MathStringUtils.builderOf(CLASSNAME, ": kabukaYomi [", strTalk, "] -> [", theString),
                        "]"
                    )
                }
                if (isAlone) {
                    speak(0, theString, true)
                } else {
                    speak(1, theString, true)
                }
                strTalk = theString
            }
        }

        // Modes 5 and 6, and mode 4 turned into 5 above, read each digit through applyTtsAltDigit
        // with the pref_tts_alt_hitofuta list for 5 and the pref_tts_alt_imo list for 6. Digits
        // and runs of other characters are joined with commas into talkList, and the whole list
        // goes to speak in one call.
        if (mode == 5 || mode == 6) {
            var sb = ""
            var talkList = ""
            for (idx in 0 until strTalk.length) {
                var moji = strTalk[idx].toString().trim()
                var chkNum = false
                try {
                    Integer.parseInt(moji)
                    chkNum = true
                } catch (nfe: NumberFormatException) {
                }
                if (chkNum) {
                    if (sb != "") {
                        talkList = TextJoin.joinWith(talkList, sb, ",")
                    }
                    when (mode) {
                        2 -> moji = applyTtsAltText(moji)
                        5 -> moji = applyTtsAltDigit(moji, context.getString(R.string.pref_tts_alt_hitofuta))
                        6 -> moji = applyTtsAltDigit(moji, context.getString(R.string.pref_tts_alt_imo))
                    }
                    talkList = TextJoin.joinWith(talkList, moji, ",")
                    sb = ""
                } else {
                    sb = StringUtil.concat(sb, moji)
                }
            }
            speak(1, if (sb != "") StringUtil.concat(talkList, sb) else talkList, true)
        }
    }

// Action handlers of the calculator view: ANS, backspace, COMP toggle and copy.

fun CalcView.clickAns() {
    // Puts the last answer from histANS into the entry as a new operand. For a REM entry the
    // quotient or the remainder is used, chosen by pref_nModMode; otherwise decValR. The entry is
    // written to history as an ANS step and the display is redrawn. With no histANS the key only
    // logs.
    bigDecimalOf(0)
    val last = histANS ?: run {
        DebugLogger.e(CLASSNAME, ": btnANS_Click オンメモリ履歴なし")
        return
    }
    val devValANS: BigDecimal = if (last.strOperator == "REM") {
        if (pref.pref_nModMode == 0) last.devValQUO else last.devValREM
    } else {
        last.decValR
    }

    if (last.bHMSR) {}

    // ANS ends an exchange in progress: both button choices are cleared, and a lastOperation that
    // holds the | separator is emptied.
    if (bEXCH) {
        nEXCH1 = 0
        nEXCH2 = 0
        if (lastOperation.indexOf("|") != -1) lastOperation = ""
    }

    nCSMInd = 0
    resetTax()
    // nCount numbers the steps: from states 0 and 3 it restarts at 1, from state 2 it advances and
    // wraps, so 99 becomes 100 and then 0. Either way nCountState becomes 1.
    if (nCountState == 0 || nCountState == 3) { nCount = 1; nCountState = 1 }
    if (nCountState == 2) {
        nCount += 1
        if (nCount == 100) nCount = 0
        nCountState = 1
    }
    bModModeDisp = false
    bMod = false
    bWari = false

    // A result shown after = or with no operation, or a memo state, is discarded, so ANS starts a
    // new calculation.
    if (calcViewMode == 2 || bMEMO) {
        bMEMO = false
        if (lastOperation == " " || lastOperation == "=") {
            calcResult = bigDecimalOf(0)
            calcResultN = bigDecimalOf(0)
            textInput = "0"
            lastOperation = " "
        }
    }

    // If an operation was just entered the entry restarts; in K mode the result registers are
    // zeroed too.
    if (bOperation) {
        textInput = "0"
        if (calcStatK) { calcResult = bigDecimalOf(0); calcResultN = bigDecimalOf(0) }
    }

    textInput = formatNumber(devValANS)
    strHistOPE = ""
    strHistNUM = ""

    // Same deferred history clear as the memory keys, without the correction-start snapshot.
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

    // At 999 counted steps nothing more is recorded, but the value still goes into the entry.
    if (nCountREV >= 999) {
        e_2.t(CLASSNAME, ": HistEntryANS nCountREV:[", nCountREV, "] HIST_MAX:[999] 上限にて記録しません。")
    } else {
        logDebug(CLASSNAME + ": HistEntryANS 記録 [" + (devValANS) + "] [ →ANS ]")
        // mode is 2 in K mode, otherwise 0, and is the last argument of the ANS history write; the
        // pending step is moved into history first.
        var mode = 0
        if (calcStatK) mode += 2
        moveTempHistory()
        writeReal(devValANS, "ANS", false, false, 3, 0, mode)
        // In recheck mode advancePrevStep runs with an empty string after the write.
        if (nRevMode == 3) advancePrevStep("")
        debugPrintHist()
    }

    calcViewMode = 0
    hist = null
    bOperation = true
    bNumber = true
    bMRC = false
    nHistMODE = 1

    // A widget redraws at once; otherwise the redraw is posted with runOnUiThread to
    // AppState.activity, which must be non-null or the !! throws.
    if (bWidget) {
        refreshDisplay()
    } else {
        val c = AppState.activity
        c!!.runOnUiThread(ViewUpdateRunnable(this, 1))
    }
}

fun CalcView.clickBackspace() {
    // Backspace. The key needs acceptKey(3, "BS"). It shortens the step number while jumping to a
    // step, the correction text during a correction, and the entry otherwise; remainder mode and a
    // refused canEditInput stop it.
    logDebug(CLASSNAME + ": btnBS_Click in")
    if (!acceptKey(3, "BS")) return

    if (bRevGoto) {
        // Drops the last digit of the step number, so 17 becomes 1 and 135 becomes 13.
        nStepJump = nStepJump / 10
        refreshDisplay()
        return
    }

    // bCorrectDirty is set so the digits that follow are appended to the correction text instead
    // of replacing it.
    if (bRevCorrect) {
        bCorrectDirty = true
        logDebug(CLASSNAME + ": btnBS_Click textInputCOR:[" + textInputCOR + "]")
        // A single character, or a two-character negative such as "-5", becomes "0". A trailing
        // point is removed together with the digit before it, so "12." becomes "1". Text left
        // empty or as "-" also becomes "0".
        if (textInputCOR.length == 1) {
            textInputCOR = "0"
        } else if (textInputCOR.length == 2 && CalcView.parseDecimal(textInputCOR) < bigDecimalOf(0)) {
            textInputCOR = "0"
        } else {
            if (mid(textInputCOR.length - 1, 1, textInputCOR) == ".") {
                textInputCOR = mid(0, textInputCOR.length - 1, textInputCOR)
            }
            textInputCOR = mid(0, textInputCOR.length - 1, textInputCOR)
            if (textInputCOR == "") { textInputCOR = "0" }
            if (textInputCOR == "-") { textInputCOR = "0" }
        }
        calcViewMode = 0
        logDebug(CLASSNAME + ": btnBS_Click textInputCOR:[" + textInputCOR + "]")
        refreshDisplay()
        return
    }

    if (!canEditInput()) return
    if (bMod) return

    // When a result is shown, the edit starts from the formatted result and the time-entry flags
    // are dropped, so backspace works on plain digits.
    if (calcViewMode == 2) {
        textInput = formatNumber(calcResult)
        bHMSin = false
        bHMSinf = false
    }

    // Same shortening rules as for the correction text: "7" or "-7" becomes "0", "12." becomes
    // "1", a lone "-" becomes "0".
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

    // In K mode an entry after an operation keeps bOperation true; numberPressed then resets the
    // entry to "0" on the next digit, so the edited text is replaced rather than extended.
    // Otherwise bOperation is cleared and digits append.
    if (bOperation && pref.pref_k_mode == 1) {
        logDebug(CLASSNAME + ": btnBS_Click bOperation 継続")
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
    // Flips bCOMP and redraws; no mode or error state is checked.
    bCOMP = !bCOMP
    refreshDisplay()
}

fun CalcView.clickCopy() {
    // Copies the shown value with copyValue; the second argument is 1 when the dual display is in
    // mode 2. bOperation is set so the next digit starts a new entry instead of extending the
    // copied one.
    if (isDebugLog()) DebugLogger.e(CLASSNAME, ": btnCOPY_Click")
    if (calcStatE) return

    if (bUseDUAL && pref.pref_dual_mode == 2) {
        copyValue(1, 1)
    } else {
        copyValue(1, 0)
    }
    bOperation = true
}

// Handles the CSM button click: it reads the current memory state, chooses between cost,
// sell and margin recalculation or storing a value, and then refreshes the calculator display.

/**
 * Key handlers operating on a [CalcView].
 */

// Exchange-rate button handling: converts the current value between the configured
// rates and records the result in the history.

object CalcViewActions {
    /**
     * Forwarders from the object to the CalcView extension functions of the same names.
     */
    fun btnTalkClick(mode: Int, strTalk: String, view: CalcView, isAlone: Boolean) = view.btnTalkClick(mode, strTalk, isAlone)
    fun clickAns(view: CalcView) = view.clickAns()


    /**
     * Memory recall for a separate MR key. Unlike the recall half of btnMRC_Click it runs
     * checkRecheckStep, advances the step counter, leaves bMRC false so a repeated press recalls
     * again, sets nHistMODE to 1 and makes the time and date flags exclusive. The recalled value
     * is formatted with trimDec.
     */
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
        if (!view.checkRecheckStep("MR", recheck)) {
            return
        }
        // Same step counting as in clickAns.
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
        view.calcViewMode = 0
        view.hist = null
        view.textInput = view.trimDec(view.calcMem, true, true)
        view.histEntryMR(view.calcMem)
        // In K mode the memory's time flag is restored only if some time state is already active
        // (time entry, a time result or TIME mode); other key modes restore it whenever bHMSMem is
        // set.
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
        // Time wins when both kinds were restored: the first test clears the date flags, so the
        // second finds them false and leaves the time flags alone.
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
        if (view.calcStatK) {
            view.calcResult = CalcView.parseDecimal(view.textInput)
            view.calcResult = CalcView.parseDecimal(view.trimDec(view.calcResult, true, true))
            view.calcResultN = view.calcResult
        }
        ButtonRenderer.refreshDisplay(view)
    }

    fun recallMemory2(view: CalcView) {
        recallMemory(view, false)
    }

    /**
     * Stores calcResult into calcMem, replacing the old memory rather than adding to it, after
     * d_2.k has run and the value passed the nMax range test. The bounds are exclusive: with nMax
     * 8, 100,000,000 and -100,000,000 are refused and 99,999,999 is stored.
     */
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
        // calcStatE is read again after d_2.k; if set, the key only redraws.
        d_2.k(view)
        if (view.calcStatE) {
            ButtonRenderer.refreshDisplay(view)
            return
        }
        // tmp is read after d_2.k, so the stored value is calcResult as that call leaves it.
        val tmp = view.calcResult
        try {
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
            // An exception in the range test zeroes both result registers and ends in the same
            // error display.
            view.calcResult = DebugLog.decimalOf(0)
            view.calcResultN = view.calcResult
            d_2.q(view)
            view.playKeySound(6)
            view.eValueStr = "0."
            ButtonRenderer.refreshDisplay(view)
            return
        }
        // cntM counts stores as well as M+ and M-; the time and date flags of the result go with
        // the value.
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

    /**
     * Switches the display format between 6 and 0; any value other than 6 becomes 6. The choice is
     * saved as text under pref_disp_format before the redraw.
     */
    fun toggleDispFormat(view: CalcView) {
        if (!view.canUseFunctionKey()) {
            return
        }
        if (view.bRevCorrect) {
            return
        }
        if (view.pref.pref_disp_format == 6) {
            view.pref.pref_disp_format = 0
        } else {
            view.pref.pref_disp_format = 6
        }
        view.savePreference("pref_disp_format", "" + view.pref.pref_disp_format)
        ButtonRenderer.refreshDisplay(view)
    }

    /**
     * Pastes from the clipboard unless the E state or a correction is active.
     */
    fun pasteValue(view: CalcView) {
        if (DebugLog.getDebug()) {
            DebugLogger.e(view.CLASSNAME, ": btnPASTE_Click")
        }
        if (view.calcStatE) {
            return
        }
        if (view.bRevCorrect) {
            return
        }
        view.pasteFromClipboard()
    }

    /**
     * Puts π into the entry. During a correction it replaces the correction text instead.
     * Otherwise the entry becomes trimDec(Math.PI), strHistNUM takes the same text, and bOperation
     * is cleared, so numberPressed appends later digits to the π text instead of starting a new
     * number.
     */
    fun inputPi(view: CalcView) {
        if (view.calcStatE) {
            return
        }
        if (!view.canUseFunctionKey()) {
            return
        }
        if (view.bRevCorrect) {
            view.textInputCOR = view.trimDec(DebugLog.decimalOfDouble(
                    Math.PI))
            DebugLog.print(view.CLASSNAME + ": btnPI_Click 訂正中 textInputCOR:[" + view.textInputCOR + "] OperationCor:[" + view.operationCor + "] colMemo1Cor:[" + view.colMemo1Cor + "] colMemo2Cor:[" + view.colMemo2Cor + "]")
            DebugLog.print(view.CLASSNAME + ": btnPI_Click 訂正 演算子訂正とりあえず受付")
            ButtonRenderer.refreshDisplay(view)
            return
        }
        // Time input and time result flags are cleared, so π is entered as a plain number.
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
        // Any exception while formatting π ends in the error display with zeroed results.
        try {
            val dval = DebugLog.decimalOfDouble(Math.PI)
            view.textInput = view.trimDec(dval)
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
        view.bOperation = false
        view.bNumber = true
        view.bMRC = false
        ButtonRenderer.refreshDisplay(view)
    }

    /**
     * Changes the sign of the correction text, the shown result, a time entry or the typed entry,
     * in that order of precedence. canPressKey(4, "PLUSMINUS") must allow the key, and remainder
     * mode ignores it outside a correction.
     */
    fun toggleSign(view: CalcView) {
        if (!view.canPressKey(4, "PLUSMINUS")) {
            return
        }
        if (view.bRevCorrect) {
            // Multiplying by -1 keeps the value's scale; the negated value is formatted with
            // trimDec.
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
            // In K mode a zero result gives "-0" so a minus sign is visible before digits are
            // typed; elsewhere the result is simply negated into the entry.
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
            // For a time entry only the sign flag flips, and only while nHMS is 0; once onHmsClick
            // has moved on to minutes (nHMS 1) the key is ignored.
            if (view.nHMS != 0) {
                return
            }
            view.bHMSsign = !view.bHMSsign // sign値反転
        } else {
            // A typed entry holding a minus is cut with substringSafe from index 1, leaving the
            // text after the leading minus. In K mode a minus is prefixed even to "0"; other modes
            // leave "0" unchanged.
            if (view.textInput.contains("-")) {
                val textInput = view.textInput
                view.textInput = DebugLog.substringSafe(1, view.textInput.length - 1, textInput)
            } else if (view.pref.pref_k_mode == 1) {
                view.textInput = "-" + view.textInput
            } else {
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

    /**
     * Reciprocal 1/x of the entry or of the shown result. The time flags and bMRC are cleared
     * before canUseFunctionKey is asked, so they are cleared even when the key is then refused. A
     * shown result is taken from calcResultN rather than calcResult. Division uses
     * MathContext.DECIMAL128, 34 significant digits: 8 gives 0.125, 3 gives 0.333… to 34 digits
     * before trimDec, and 0 throws ArithmeticException, which leads to the error display.
     */
    fun reciprocal(view: CalcView, recheck: Boolean) {
        if (view.calcStatE) {
            return
        }
        view.bHMSin = false
        view.bHMSr = false
        view.bMRC = false
        if (!view.canUseFunctionKey()) {
            return
        }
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
        if (view.calcViewMode == 2) {
            view.textInput = view.calcResultN.toString()
        }
        if (view.calcStatE) {
            ButtonRenderer.refreshDisplay(view)
            return
        }
        var bKmode = false
        // bKmode records that the operand was a shown result and is passed to histEntryTaxSimple;
        // the entry is rewritten with trimDec of calcResultN.
        if (view.calcViewMode == 2) {
            view.textInput = view.trimDec(view.calcResultN)
            view.bNumber = true
            bKmode = true
        }
        view.calcViewMode = 0
        view.hist = null

        view.decValA = CalcView.parseDecimal(view.textInput)
        view.decValB = DebugLog.decimalOf(0) // 2項目なし
        try {
            val ntmp1 = DebugLog.decimalOf(1)
            val tmpRev = ntmp1.divide(CalcView.parseDecimal(view.textInput), java.math.MathContext.DECIMAL128)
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
        // appendHistory and histEntryTaxSimple both receive the operand, a zero second operand and
        // the result with operator REV.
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

    /**
     * Opens the key-selection screen for the current pref_k_mode. A widget shows the widget_key
     * toast instead; the context must be a MainActivity, or the cast throws ClassCastException.
     */
    fun switchKeyMode(view: CalcView) {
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
        (view.context as MainActivity).showSelBActivity(view.pref.pref_k_mode)
    }

    /**
     * Same as switchKeyMode, with the mode given by the caller.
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
        (view.context as MainActivity).showSelBActivity(mode)
    }

    /**
     * Same checks again; the panel number is passed to showSelBActivity in place of a mode.
     */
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
        (view.context as MainActivity).showSelBActivity(panel)
    }

    /**
     * Square of the entry or of the shown result, built like reciprocal but from calcResult: 12
     * gives 144, -1.5 gives 2.25. The BigDecimal product is exact, so the catch only sees failures
     * from parsing or trimDec.
     */
    fun square(view: CalcView, recheck: Boolean) {
        if (view.calcStatE) {
            return
        }
        view.bHMSin = false
        view.bHMSr = false
        view.bMRC = false
        if (!view.canUseFunctionKey()) {
            return
        }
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


    /**
     * Handles a digit key, "00", "000" or ".". The key sounds play before the key is checked, so
     * refused keys still sound. Digits go to the step number while jumping to a step, to the
     * correction text during a correction, to the minute, second, month or day field during time
     * or date entry, and to textInput otherwise; typed numbers are limited to nMax digits.
     */
    fun numberPressed(view: CalcView, numberText: String) {
        var input = numberText
        DebugLog.log(view.CLASSNAME + ": Number_Pressed [" + numberText + "]")
        var appendText = "0"
        // Keys other than the zero keys clear bShowAC; zeros keep the AC state.
        if (!(numberText == "0" || numberText == "00" || numberText == "000")) {
            view.bShowAC = false
        }
        view.playMusic(numberText)
        view.playKeySound(1)
        // The point is checked as input class 5 and the other keys as class 3.
        if (numberText == ".") {
            if (!view.isInputAllowed(5, numberText)) {
                return
            }
        } else if (!view.isInputAllowed(3, numberText)) {
            return
        }
        // The step number takes up to three digits: 12 followed by 5 becomes 125, and a press with
        // three digits already there is ignored. "000" after 1 gives 1000, after which further
        // digits are ignored.
        if (view.bRevGoto) {
            if (view.nStepJump.toString().length >= 3)
                return
            var str: String = view.nStepJump.toString() + numberText
            if (view.nStepJump.toString().length > 3)
                str = str.substring(3)
            view.nStepJump = str.toInt()
            view.refreshDisplay()
        } else {
            if (view.bRevCorrect) {
                DebugLog.log(view.CLASSNAME + ": Number_Pressed 訂正モード")
                // A correction of a step without a number (colMemo2Cor 2 or 3) ignores digits; a
                // number marked read-only by colMemo1Cor 2 or 3 can be edited only in recheck
                // mode.
                if (view.colMemo2Cor == 3 || view.colMemo2Cor == 2) {
                    DebugLogger.e(view.CLASSNAME, ": Number_Pressed 訂正対象数値が存在しない")
                    return
                }
                if (view.colMemo1Cor == 3 || view.colMemo1Cor == 2) {
                    DebugLog.log(view.CLASSNAME + ": Number_Pressed 訂正対象数値が編集不可")
                    if (view.nRevMode != 3) {
                        return
                    }
                    DebugLogger.e(view.CLASSNAME, ": Number_Pressed 再チェックモードでの訂正中、編集を受け入れる")
                }
                // The first digit of a correction replaces the old text: "000" and "00" give "0",
                // "." gives "0."; bCorrectDirty then switches later digits to appending.
                if (!view.bCorrectDirty) {
                    DebugLog.log(view.CLASSNAME + ": Number_Pressed 訂正対象数値が、まだ編集されていない。置き換え。")
                    view.bCorrectDirty = true
                    if (numberText == "000")
                        input = "0"
                    if (input != "00")
                        appendText = input
                    view.textInputCOR = if (appendText != ".") appendText else "0."
                } else {
                    DebugLog.log(view.CLASSNAME + ": Number_Pressed 追記入力")
                    // The digit count excludes the minus and the point. With nMax 10: at 10 digits
                    // the key is ignored; with 8 digits "000" shrinks to "00" and the text reaches
                    // 10 digits; with 9 digits "000" and "00" both add a single "0". A second
                    // point is refused.
                    val digits = view.textInputCOR.replace("-", "").replace(".", "")
                    if (digits.length >= view.nMax)
                        return
                    if (numberText == "000") {
                        if (digits.length >= view.nMax - 2)
                            input = "00"
                        if (digits.length >= view.nMax - 1)
                            input = "0"
                    }
                    if (input != "00" || digits.length < view.nMax - 1)
                        appendText = input
                    if (appendText == "." && view.textInputCOR.indexOf(".") != -1) {
                        return
                    }
                    view.textInputCOR = view.textInputCOR + appendText
                }
                DebugLog.log(view.CLASSNAME + ": Number_Pressed textInputCOR:[" + view.textInputCOR + "]")
                view.refreshDisplay()
                return
            }
            // From here on the key is normal input; nHistMODE is set to 0, where ANS and MR set 1.
            view.nHistMODE = 0
            val modeName = if (view.calcViewMode == 2) "CALCMODE_RESULT" else "CALCMODE_TEXT"
            if (DebugLog.isDebug()) {
                DebugLog.log(view.CLASSNAME + ": Number_Pressed numberText [" + numberText + "] calcResult:[" + view.calcResult +
                        "] textInput:[" + CalcView.parseDecimal(view.textInput) + "] lastOperation:[" + view.lastOperation +
                        "] CalcViewMode:[" + modeName + "] bOperation:[" + view.bOperation + "]")
            }
            // With pref_ttsmode1 equal to 1 each key is spoken through applyTtsAltText.
            if (view.pref.pref_ttsmode1 == 1)
                view.speak(1, view.applyTtsAltText(numberText), false)
            // A digit ends an exchange in progress: base and target buttons and the shown rate are
            // cleared, and a lastOperation holding the | separator is emptied.
            if (view.bEXCH) {
                view.nEXCH1 = 0
                view.nEXCH2 = 0
                view.nEXCHshow = 0
                if (view.lastOperation.indexOf("|") != -1)
                    view.lastOperation = ""
            }
            // The tax fields and the CSM indicator are zeroed here directly, then updateTaxMRC
            // runs.
            view.nCSMInd = 0
            view.nTAXStat = 0
            view.TAXSel = ""
            view.decTAX_INPUTraw = DebugLog.decimalOf(0)
            view.decTAX_INPUT = DebugLog.decimalOf(0)
            view.decTAX_IN = DebugLog.decimalOf(0)
            view.decTAX_OUT = DebugLog.decimalOf(0)
            view.decTAX = DebugLog.decimalOf(0)
            view.updateTaxMRC()
            if (view.nCountState == 0 || view.nCountState == 3) {
                view.nCount = 1
                view.nCountState = 1
            }
            // State 2 means a step is waiting: the number is advanced, wrapping 99 to 100 and then
            // to 0, and the temporary step is committed to history before the new number starts.
            if (view.nCountState == 2) {
                view.nCount = view.nCount + 1
                if (view.nCount == 100)
                    view.nCount = 0
                view.nCountState = 1
                if (DebugLog.isDebug()) {
                    DebugLogger.e(view.CLASSNAME, ": HistEntry Number_Pressed 新ステップ 仮ステップ→確定ステップへ転記 仮ステップ消去")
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
                // At 999 counted steps the commit is skipped; typing still continues.
                if (view.nCountREV >= 999) {
                    e_2.t(view.CLASSNAME, ": HistEntry2 nCountREV:[", view.nCountREV, "] HIST_MAX:[999] 上限にて記録しません。")
                } else {
                    // At the first step in normal mode (nCountREV 0, nRevMode 0) calcMem and
                    // calcGT are saved as the correction start.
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
                    view.moveTempHistory()
                    // ClearTempStep: drop the temporary step list
                    if (DebugLog.isDebug()) {
                        DebugLogger.e(view.CLASSNAME, ": ◇ClearTempStep 仮ステップを消去")
                    }
                    // After moveTempHistory only the temporary list of the active mode is cleared:
                    // B1 in recheck mode, B otherwise.
                    if (view.nRevMode == 3) {
                        val lstHistB1 = view.lstHistB1
                        if (lstHistB1 != null && lstHistB1.size != 0)
                            lstHistB1.clear()
                    } else {
                        val lstHistB = view.lstHistB
                        if (lstHistB != null && lstHistB.size != 0)
                            lstHistB.clear()
                    }
                    view.debugPrintHist()
                    view.updateCountREV()
                }
            }
            view.bModModeDisp = false
            view.bMod = false
            view.bWari = false
            // A finished result or memo state is dropped, and after = or no operation the new
            // digit starts from zero.
            if (view.calcViewMode == 2 || view.bMEMO) {
                view.bMEMO = false
                if (view.lastOperation == " " || view.lastOperation == "=") {
                    view.calcResult = DebugLog.decimalOf(0)
                    view.calcResultN = DebugLog.decimalOf(0)
                    view.textInput = "0"
                    view.lastOperation = " "
                }
            }
            if (view.bOperation) {
                view.textInput = "0"
                if (view.calcStatK) {
                    view.calcResult = DebugLog.decimalOf(0)
                    view.calcResultN = DebugLog.decimalOf(0)
                }
            }
            // A completed time value (both flags set, as MR and onHmsClick leave it) is thrown
            // away, and the digit begins a plain number.
            if (view.bHMSin && view.bHMSinf) {
                view.bHMSin = false
                view.bHMSinf = false
                view.textInput = "0"
                view.strHMSh = ""
                view.strHMSm = ""
                view.strHMSs = ""
            }
            // A completed date depends on the key mode: K mode restarts date entry at the month
            // with an empty entry, other modes leave date entry and start from "0".
            if (view.bDATEin && view.bDATEinf) {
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
            // During time entry the point is ignored. Minutes (nHMS 1) and seconds (nHMS 2) keep
            // only the last two characters of the field padded with two spaces: "5" then "7" gives
            // "57", a further "9" gives "79". Other nHMS values change no field.
            if (view.bHMSin) {
                if (numberText == ".")
                    return
                if (view.nHMS == 1) {
                    view.strHMSm = view.strHMSm + numberText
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
                // Month digits (nDATE 0) are cut to two characters except in K mode; the day
                // (nDATE 1) keeps two; the day count (nDATE 2, set by enterDayMode after + or -)
                // keeps the last three, so 1, 2, 3, 4 gives 234.
                if (view.nDATE == 0) {
                    view.strDATEm = view.strDATEm + numberText
                    if (view.pref.pref_k_mode != 1) {
                        val padded = "00" + view.strDATEm
                        view.strDATEm = DebugLog.substringOf(("00" + view.strDATEm).length - 2, 2, padded)
                    }
                }
                if (view.nDATE == 1) {
                    view.strDATEd = view.strDATEd + numberText
                    val padded = "00" + view.strDATEd
                    view.strDATEd = DebugLog.substringOf(("00" + view.strDATEd).length - 2, 2, padded)
                }
                if (view.nDATE == 2) {
                    view.strDATEd = view.strDATEd + numberText
                    if (view.strDATEd.length > 3) {
                        val strDATEd = view.strDATEd
                        view.strDATEd = DebugLog.substringOf(view.strDATEd.length - 3, 3, strDATEd)
                    }
                }
            } else if (view.textInput == "0") {
                // An entry of "0" is replaced by the key: "00" and "000" leave "0", and "." gives
                // "0.".
                view.textInput = numberText
                if (view.textInput == "000")
                    view.textInput = "0"
                if (view.textInput == "00")
                    view.textInput = "0"
                if (view.textInput == ".")
                    view.textInput = "0."
            } else {
                // Digits are counted without minus and point. At nMax digits K mode shows the
                // digits as the error value; other modes just ignore the key. "000" and "00" are
                // shortened near the limit as in the correction branch.
                val digits = view.textInput.replace("-", "").replace(".", "")
                if (digits.length >= view.nMax) {
                    if (view.pref.pref_k_mode == 1) {
                        d_2.q(view)
                        view.playKeySound(6)
                        view.eValueStr = digits
                        view.refreshDisplay()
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
            // Every accepted key leaves text mode with bOperation false, so further digits append.
            view.calcViewMode = 0
            view.hist = null
            view.bOperation = false
            view.bNumber = true
            view.bMRC = false
            view.refreshDisplay()
        }
    }

    /**
     * ANS key entry point. After the E-state, correction and recheck checks, a widget runs
     * clickAns at once; otherwise viewRefreshCoroutine is launched on GlobalScope with the view,
     * and this function returns without waiting for it.
     */
    fun handleAnsClick(view: CalcView, isRecheck: Boolean) {
        if (view.calcStatE)
            return
        if (view.bRevCorrect)
            return
        if (!view.checkRecheckStep("ANS", isRecheck))
            return
        DebugLog.log(view.CLASSNAME + ": btnANS_Click in")
        if (view.bWidget) {
            clickAns(view)
        } else {
            GlobalScope.launch { viewRefreshCoroutine(view) }
        }
    }

    fun onAnsClick(view: CalcView) {
        handleAnsClick(view, false)
    }


        /**
         * CSM（原価・売価・粗利）ボタンクリック処理
         */
        fun handleCsmClick(view: CalcView, nMode: Int) {
            // Cost, sell and margin key; nMode 1 is cost, 2 sell, 3 margin. The three values live
            // in decCSM_COST, decCSM_SELL and decCSM_MAR and may be null. A press either stores
            // the entry into its slot, or computes the slot from the other two, shows it through
            // formatResult, registers it with CalcView.registerHistory and speaks it with
            // speakResultMode3. pref_csm_mode 0 and other values differ in when a press right
            // after typing is refused or stored.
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
            if (view.calcStatE) {
                return
            }
            if (!view.isInputAllowed()) {
                return
            }
            if (view.bRevCorrect) {
                return
            }

            // bCASIOExit marks text mode with both bNumber and bOperation set, which is how MRC,
            // ANS and the one-operand keys such as √ leave the view after placing a value.
            if (view.bNumber && view.bOperation && view.calcViewMode == 0) {
                bCASIOExit = true
                DebugLogger.e(view.CLASSNAME, ": btnCSM_Click [CASIO] 別処理フラグ")
            }

            // For a slot isCalcCSM can compute: mode 0 refuses a press right after typing and a
            // press in the bCASIOExit state; other modes store the typed entry straight into the
            // slot, set lastOperation and calcResult to it, and return without redrawing.
            if (view.isCalcCSM(nMode)) {
                if (view.pref.pref_csm_mode == 0) {
                    if (view.bNumber && !view.bOperation) {
                        DebugLogger.e(view.CLASSNAME, ": btnCSM_Click 計算対象項目だが数値入力直後だったのでキー無視 [CASIO]")
                        return
                    } else if (bCASIOExit) {
                        DebugLogger.e(view.CLASSNAME, ": btnCSM_Click 計算対象項目だがCALCMODE_TEXTだったのでキー無視 [CASIO]")
                        return
                    }
                } else {
                    if (view.bNumber && !view.bOperation) {
                        DebugLog.r(view.CLASSNAME + ": btnCSM_Click 計算結果欄を置き換えだった [オリジナル]")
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

            // While aryCSM contains "0", a press that does not follow typing is ignored, except in
            // the bCASIOExit state, for either value of pref_csm_mode.
            if (view.aryCSM.indexOf("0") != -1) {
                if (!(view.bNumber && !view.bOperation)) {
                    DebugLog.r(view.CLASSNAME + ": btnCSM_Click 数値がそろってないし、数値入力直後ではないのでキー無視")
                    if (view.pref.pref_csm_mode == 0) {
                        if (bCASIOExit) {
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click 別扱い条件にあたるため、無視しない例外 [CASIO]")
                        } else {
                            return
                        }
                    } else {
                        if (bCASIOExit) {
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click 別扱い条件にあたるため、無視しない例外 [オリジナル]")
                        } else {
                            return
                        }
                    }
                }
            }
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click in bCSM:[" + view.bCSM + "]")
            // calcStatE is read again after d_2.k; if set, only a redraw follows.
            d_2.k(view)
            if (view.calcStatE) {
                ButtonRenderer.refreshDisplay(view)
                return
            }
            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click in isCalcCSM(nMode):[" + view.isCalcCSM(nMode) + "]")
            // CSM work switches off K, GT, the tax modes and remainder mode and empties
            // lastOperation before the slot is handled.
            view.bCSM = true
            view.calcStatK = false
            view.calcStatGT = false
            view.bTaxIn = false
            view.bTaxOut = false
            view.bTaxOnly = false
            view.nTaxMode = 0
            view.bModModeDisp = false
            view.lastOperation = ""
            view.resetTax()
            view.bMod = false
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click in 数値入力後：[" + (view.bNumber && !view.bOperation) + "]")
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click in COST：[" + view.decCSM_COST + "]")
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click in SELL：[" + view.decCSM_SELL + "]")
            DebugLog.r(view.CLASSNAME + ": btnCSM_Click in MAR：[" + view.decCSM_MAR + "]")
            when (nMode) {
                1 -> {
                    view.bMAR = false
                    // A cost press computes the cost when isCalcCSM allows it. In modes other than
                    // 0 it also computes when the press does not follow typing, except in the
                    // bCASIOExit state.
                    bCASIOAfter = view.isCalcCSM(nMode)
                    if (!bCASIOAfter && (view.pref.pref_csm_mode == 1) && (!view.bNumber || view.bOperation)) {
                        DebugLogger.e(view.CLASSNAME, ": btnCSM_Click [COST] 再計算 オリジナル")
                        if (bCASIOExit) {
                            bCASIOAfter = false
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click [COST] 再計算させない bCASIOExit オリジナル")
                        } else {
                            bCASIOAfter = true
                        }
                    }
                    // Otherwise the slot is selected. The value is stored only right after typing
                    // or in the bCASIOExit state, taken from the shown result or from the entry; a
                    // plain switch just shows the stored cost, with a null cost shown as 0.
                    if (!bCASIOAfter) {
                        view.nCSMInd = 1
                        view.updateCSMMode(nMode)
                        if (view.bNumber && !view.bOperation) {
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click SET [COST] 数値入力直後")
                            bCASIOAfter2 = true
                        }
                        if (bCASIOExit) {
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click SET [COST] 計算直後")
                            bCASIOAfter2 = true
                        }
                        if (bCASIOAfter2) {
                            DebugLog.r(view.CLASSNAME + ": btnCSM_Click SET [COST] 確定")
                            if (view.calcViewMode == 2) {
                                view.decCSM_COST = view.calcResult
                            } else {
                                view.decCSM_COST = CalcView.toDecimal(view.textInput)
                            }
                        } else {
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click SET [COST] 確定ではなく、切り替え")
                        }
                        view.bOperation = true
                        view.bNumber = true
                        view.bMRC = false
                        view.lastOperation = "COST"
                        view.calcResult = view.decCSM_COST ?: BigDecimal(0)
                        view.calcResultFix = true
                    } else {
                        DebugLog.r(view.CLASSNAME + ": btnCSM_Click CALC [COST] 算出")
                        // Null slots count as 0 in the formula below: no margin gives a cost equal
                        // to the sell price, no sell price gives 0.
                        view.nCSMInd = 1
                        try {
                            // Cost = sell × (1 − margin/100). Example: sell 200, margin 25
                            // gives 1 − 0.25 = 0.75 and a cost of 150.
                            view.decCSM_COST = (view.decCSM_SELL ?: BigDecimal(0)).multiply(
                                BigDecimal(1).subtract(
                                    (view.decCSM_MAR ?: BigDecimal(0)
                                            ).divide(BigDecimal(100), java.math.MathContext.DECIMAL128)))
                            view.textInput = CalcView.formatResult(view, view.decCSM_COST ?: BigDecimal(0), false, false, false, 30)
                            view.hist = null
                            CalcView.registerHistory(view,
                                    view.decCSM_COST ?: BigDecimal(0),
                                    view.decCSM_SELL ?: BigDecimal(0),
                                    view.decCSM_MAR ?: BigDecimal(0), "COST",
                                    false, false, false, false, false, false, 0xff0)
                            view.decValR = view.decCSM_COST ?: BigDecimal(0)
                            view.speakResultMode3()
                        } catch (e: Exception) {
                            view.calcResult = BigDecimal(0)
                            d_2.q(view)
                            view.playKeySound(6)
                            view.eValueStr = "0."
                            ButtonRenderer.refreshDisplay(view)
                            return
                        }
                        // decValR and calcResult are reparsed from the formatted text, so the
                        // registers hold the value as displayed; on failure the catch has already
                        // returned.
                        view.decValR = CalcView.toDecimal(view.textInput)
                        view.calcResult = CalcView.toDecimal(view.textInput) //view.calcResultにCOST値をセット
                        view.bOperation = true
                        view.bNumber = true
                        view.bMRC = false
                    }
                }

                2 -> {
                    view.bMAR = false
                    // The sell key follows the same rules as the cost key.
                    bCASIOAfter = view.isCalcCSM(nMode)
                    if (!bCASIOAfter && (view.pref.pref_csm_mode == 1) && (!view.bNumber || view.bOperation)) {
                        DebugLogger.e(view.CLASSNAME, ": btnCSM_Click [SELL] 再計算 オリジナル")
                        if (bCASIOExit) {
                            bCASIOAfter = false
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click [SELL] 再計算させない bCASIOExit オリジナル")
                        } else {
                            bCASIOAfter = true
                        }
                    }
                    if (!bCASIOAfter) {
                        view.nCSMInd = 2
                        view.updateCSMMode(nMode)
                        if (view.bNumber && !view.bOperation) {
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click SET [SELL] 数値入力直後")
                            bCASIOAfter2 = true
                        }
                        if (bCASIOExit) {
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click SET [SELL] 計算直後")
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
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click SET [SELL] 確定ではなく、切り替え")
                        }
                        view.bOperation = true
                        view.bNumber = true
                        view.bMRC = false
                        view.lastOperation = "SELL"
                        view.calcResult = view.decCSM_SELL ?: BigDecimal(0)
                        view.calcResultFix = true
                    } else {
                        DebugLog.r(view.CLASSNAME + ": btnCSM_Click CALC [SELL] 算出")
                        // A null margin counts as 0, so the sell price then equals the cost.
                        view.nCSMInd = 2
                        try {
                            // Sell = cost / (1 − margin/100). Example: cost 150, margin 25 gives
                            // 150 / 0.75 = 200. A margin of 100 divides by zero; the ArithmeticException
                            // goes to the catch below.
                            view.decCSM_SELL = (view.decCSM_COST ?: BigDecimal(0)).divide(BigDecimal(1).subtract(
                                (view.decCSM_MAR ?: BigDecimal(0)
                                        ).divide(BigDecimal(100), java.math.MathContext.DECIMAL128)), java.math.MathContext.DECIMAL128)
                            view.textInput = CalcView.formatResult(view, view.decCSM_SELL ?: BigDecimal(0), false, false, false, 30)
                            view.hist = null
                            CalcView.registerHistory(view,
                                    view.decCSM_COST ?: BigDecimal(0),
                                    view.decCSM_SELL ?: BigDecimal(0),
                                    view.decCSM_MAR ?: BigDecimal(0),
                                    "SELL",
                                    false, false, false, false, false, false, 0xff0)
                            view.decValR = view.decCSM_SELL ?: BigDecimal(0)
                            view.speakResultMode3()
                        } catch (e: Exception) {
                            view.calcResult = BigDecimal(0)
                            d_2.q(view)
                            view.playKeySound(6)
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
                    // The margin key computes when isCalcCSM allows or the press does not follow
                    // typing; otherwise it stores or selects the margin like the other keys. Which
                    // value is computed depends on which slots are filled; a combination none of
                    // the three branches accepts, such as cost and sell both null, computes
                    // nothing and only redraws.
                    if (view.isCalcCSM(nMode) || !view.bNumber || view.bOperation) {
                        // Sell and margin known, cost missing: the cost is computed as in the cost
                        // key and the display shows the profit sell − cost, recorded as MAR1. Sell
                        // 200 and margin 25 give cost 150 and show 50.
                        if ((view.decCSM_COST == null) && (view.decCSM_SELL != null) && (view.decCSM_MAR != null)) {
                            DebugLog.r(view.CLASSNAME + ": btnCSM_Click CALC [MAR] 算出")
                            view.nCSMInd = 4
                            view.bMAR = true
                            try {
                                view.decCSM_COST =
                                    (view.decCSM_SELL ?: BigDecimal(0)).multiply(
                                        BigDecimal(1).subtract(
                                            (view.decCSM_MAR ?: BigDecimal(0)
                                                    ).divide(BigDecimal(100), java.math.MathContext.DECIMAL128)))
                                view.textInput = CalcView.formatResult(view, (view.decCSM_SELL ?: BigDecimal(0)).subtract(view.decCSM_COST ?: BigDecimal(0)), false, false, false, 30)
                                view.hist = null
                                CalcView.registerHistory(view,
                                        view.decCSM_COST ?: BigDecimal(0),
                                        view.decCSM_SELL ?: BigDecimal(0),
                                        view.decCSM_MAR ?: BigDecimal(0),
                                    "MAR1",
                                    false, false, false, false, false, false, 0xff0)
                                view.decValR = view.decCSM_MAR ?: BigDecimal(0)
                                view.speakResultMode3()
                            } catch (e: Exception) {
                                view.calcResult = BigDecimal(0)
                                d_2.q(view)
                                view.playKeySound(6)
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
                            // Cost and margin known, sell missing: the sell price is computed as
                            // in the sell key and the profit is shown, recorded as MAR2. Cost 150
                            // and margin 25 give sell 200 and show 50.
                            DebugLog.r(view.CLASSNAME + ": btnCSM_Click CALC [MAR%→MAR] 算出")
                            view.nCSMInd = 4
                            view.bMAR = true
                            try {
                                view.decCSM_SELL = (view.decCSM_COST ?: BigDecimal(0)
                                        ).divide(BigDecimal(1).subtract(
                                    (view.decCSM_MAR ?: BigDecimal(0
                                    )).divide(BigDecimal(100), java.math.MathContext.DECIMAL128)), java.math.MathContext.DECIMAL128)
                                view.textInput = CalcView.formatResult(view, (view.decCSM_SELL ?: BigDecimal(0)).subtract(view.decCSM_COST ?: BigDecimal(0)), false, false, false, 30)
                                view.hist = null
                                CalcView.registerHistory(view,
                                        view.decCSM_COST ?: BigDecimal(0),
                                        view.decCSM_SELL ?: BigDecimal(0),
                                        view.decCSM_MAR ?: BigDecimal(0),
                                    "MAR2",
                                    false, false, false, false, false, false, 0xff0)
                                view.decValR = view.decCSM_MAR ?: BigDecimal(0)
                                view.speakResultMode3()
                            } catch (e: Exception) {
                                view.calcResult = BigDecimal(0)
                                d_2.q(view)
                                view.playKeySound(6)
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
                            // Cost and sell both known: repeated presses alternate between the
                            // margin percentage (nCSMInd 3) and the profit (nCSMInd 4). With sell
                            // 200 and cost 150 and bMAR false, the first press shows 25, the next
                            // 50, then 25 again; a cost or sell press clears bMAR, so the cycle
                            // restarts at the percentage.
                            DebugLog.r(view.CLASSNAME + ": btnCSM_Click CALC [COST&SELL→MAR] 算出")
                            if (view.bMAR) {
                                if (view.nCSMInd == 3) view.nCSMInd = 4
                                else if (view.nCSMInd == 4) view.nCSMInd = 3
                            } else {
                                view.bMAR = true
                                view.nCSMInd = 3
                            }
                            if (view.nCSMInd == 3) {
                                try {
                                    // Margin % = (sell − cost) / sell × 100. Example: sell 200,
                                    // cost 150 gives 50 / 200 = 0.25, then 25. A zero sell throws
                                    // and is handled by the catch.
                                    view.decCSM_MAR =
                                        ((view.decCSM_SELL ?: BigDecimal(0)
                                                ).subtract(view.decCSM_COST ?: BigDecimal(0)
                                            )).divide(view.decCSM_SELL
                                            ?: BigDecimal(0), java.math.MathContext.DECIMAL128
                                        ).multiply(BigDecimal(100))

                                    view.textInput = CalcView.formatResult(view, view.decCSM_MAR ?: BigDecimal(0), false, false, false, 30)
                                    view.hist = null
                                    CalcView.registerHistory(
                                        view,
                                        view.decCSM_COST ?: BigDecimal(0), view.decCSM_SELL
                                            ?: BigDecimal(0), view.decCSM_MAR
                                            ?: BigDecimal(0), "MAR", false, false, false, false, false, false, 0xff0
                                    )
                                    view.decValR = view.decCSM_MAR ?: BigDecimal(0)
                                    view.speakResultMode3()
                                } catch (e: Exception) {
                                    view.calcResult = BigDecimal(0)
                                    view.calcResultN = view.calcResult
                                    d_2.q(view)
                                    view.playKeySound(6)
                                    view.eValueStr = "0."
                                    ButtonRenderer.refreshDisplay(view)
                                    return
                                }
                                view.decValR = CalcView.toDecimal(view.textInput)
                                view.calcResult = CalcView.toDecimal(view.textInput) //view.calcResultにMAR値をセット
                            } else {
                                // The profit branch stores no new margin; decValR keeps the margin
                                // and calcResult takes the shown profit.
                                view.textInput = CalcView.formatResult(view, (view.decCSM_SELL
                                        ?: BigDecimal(0)).subtract(view.decCSM_COST
                                        ?: BigDecimal(0)), false, false, false, 30)
                                view.hist = null
                                CalcView.registerHistory(view,
                                        view.decCSM_COST ?: BigDecimal(0),
                                        view.decCSM_SELL ?: BigDecimal(0),
                                        view.decCSM_MAR ?: BigDecimal(0), "MAR3",
                                    false, false, false, false, false, false, 0xff0)
                                view.decValR = view.decCSM_MAR ?: BigDecimal(0)
                                view.calcResult = CalcView.toDecimal(view.textInput)
                                view.speakResultMode3()
                            }
                            view.bOperation = true
                            view.bNumber = true
                            view.bMRC = false
                        }
                    } else {
                        // Storing or selecting the margin follows the cost key.
                        view.nCSMInd = 3
                        view.updateCSMMode(nMode)
                        if (view.bNumber && !view.bOperation) {
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click SET [MAR] 数値入力直後")
                            bCASIOAfter2 = true
                        }
                        if (bCASIOExit) {
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click SET [MAR] 計算直後")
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
                            DebugLogger.e(view.CLASSNAME, ": btnCSM_Click SET [MAR] 確定ではなく、切り替え")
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
            ButtonRenderer.refreshDisplay(view)
        }


    // ── Button actions ────────────────────────────────────────────────────────

    // ── DAYH キー：日付/時間モード切替 ──────
    // - TIME ON        ：btnHMS と同じ
    // - 未入力状態      ：btnHMS（TIME ON にする）
    // - HMS 以外       ：btnDAY と同じ
    // - HMS 入力/入力済 ：btnHMS と同じ

        @JvmStatic
        fun onDayHClick(view: CalcView) {
            // The TIME-mode test comes first, so once TIME mode is on every press goes to
            // onHmsClick until bTIMEmode is cleared, which enterDayMode does.
            @Suppress("MagicNumber")
            if (DebugLog.isEnabled()) DebugLogger.e(view.CLASSNAME, ": btnDAYH_Click in")
            if (view.calcStatE) return
            if (view.bRevCorrect) return

            if (view.bUseDAYH && view.bTIMEmode) {
                // TIME ON: btnHMS として扱う
                onHmsClick(view)
                return
            }

            @Suppress("MagicNumber")
            if (view.nCountState == 0 && view.calcViewMode == 2) {
                // 未入力状態の場合
                if (DebugLog.isEnabled()) DebugLogger.e(view.CLASSNAME, ": btnDAYH_Click [AC]")
                if (view.bUseDAYH) view.bTIMEmode = true
                onHmsClick(view)
            } else if (!view.bHMSin && !view.bHMSr) {
                // HMSモード以外の場合
                if (DebugLog.isEnabled()) DebugLogger.e(view.CLASSNAME, ": btnDAYH_Click [DAY]")
                onDayClick(view)
            } else {
                // HMSモードの場合
                if (DebugLog.isEnabled()) DebugLogger.e(view.CLASSNAME, ": btnDAYH_Click [HMS]")
                onHmsClick(view)
            }
        }

        // ── btnDAY ────────────────────────────────────────────────────────────────
        @Suppress("MagicNumber")
        @JvmStatic
        fun onDayClick(view: CalcView) {
            // Day key for key modes other than K; K mode goes to enterDayMode. A typed time entry
            // refuses it. It acts only when a result is shown, a time or date flag is set, or
            // calcResult is zero, and changes fields only while typing outside a completed date.
            // The first press takes a non-negative whole entry as the month, the next pads the day
            // and converts the date.
            if (view.calcStatE) return
            if (view.bRevCorrect) return

            if (view.calcViewMode != 2 && view.bHMSin) {
                return
            }
            if (DebugLog.isEnabled()) DebugLogger.e(view.CLASSNAME, ": btnDAY_Click")

            if (view.pref.pref_k_mode == 1) {
                enterDayMode(view)
            } else {
                if (
                    view.calcViewMode == 2
                    || (view.bDATEr || view.bHMSr || view.bHMSk || view.bDATEk || view.calcResult == BigDecimal(0))
                ) {
                    view.bMRC = false
                    view.resetTax()

                    if (view.calcViewMode != 2 && !view.bDATEinf) {
                        try {
                            if (view.bDATEin == false) {
                                // まだ入力していないの場合
                                if (
                                    view.textInput.indexOf('.', 0) == -1
                                    && !(view.textInput.toDouble() < 0.0)
                                ) {
                                    // intの場合
                                    view.bDATEinf = false
                                    view.bDATEin = true

                                    // The month text is "0" plus Math.abs of the entry as a
                                    // Double, which prints with a decimal part: an entry of 5
                                    // gives "05.0"; nDATE 1 then waits for the day.
                                    view.strDATEm = ""
                                    view.strDATEd = ""
                                    //日数を変換
                                    view.strDATEm = "0" + Math.abs(view.textInput.toDouble())
                                    view.nDATE = 1
                                }
                            } else {
                                // 既に入力中の場合
                                if (view.nDATE == 0) {
                                    // A month typed during date entry is rewritten in the same "0"
                                    // plus Double form before nDATE moves to 1.
                                    view.strDATEm = "0" + Math.abs(view.strDATEm.toDouble())
                                    view.nDATE = 1
                                } else if (view.nDATE == 1) {    // 月を入力済み
                                    val dFL_MDP = 2  // 日の桁数
                                    // The day is prefixed with "00" and its last two characters
                                    // kept, so an empty day becomes "00".
                                    view.strDATEd =
                                        ("00" + view.strDATEd.trim()).substring(
                                            ("00" + view.strDATEd.trim()).length - dFL_MDP,
                                            ("00" + view.strDATEd.trim()).length
                                        )
                                    // With the day padded, convertDateInput turns the fields into
                                    // a date and nDATE returns to 0.
                                    view.convertDateInput()
                                    view.nDATE = 0
                                }
                            }
                        } catch (ex2: Exception) {
                            view.calcResult = BigDecimal(0)
                            view.calcResultN = view.calcResult
                            d_2.q(view)
                            view.playKeySound(6)   //Brr
                            view.eValueStr = "0."

                            view.textInput = "0"
                            view.refreshDisplay()
                        }
                    }
                }
            }
            view.refreshDisplay()
        }

        // ── Input actions ─────────────────────────────────────────────────────────
        @JvmStatic
        fun enterDayMode(view: CalcView) {
            // Day key in K mode. It turns DAY mode on and all time state off. With a result shown
            // it starts date entry only when the result is zero. In text mode a completed date, a
            // decimal or a negative entry is ignored; a whole entry becomes a day count after + or
            // - (at most 365) or else a month (at most 12), larger values ending in an error that
            // shows the value. During date entry a press finishes the day or, at the month stage,
            // checks the month and moves on.
            view.bMRC = false
            view.bDAYmode = true
            view.bTIMEmode = false
            view.bHMSin = false
            view.bHMSinf = false
            view.bHMSr = false
            view.resetTax()
            @Suppress("MagicNumber")
            if (view.calcViewMode == 2) {
                // A non-zero result returns without starting date entry; onDayClick, the caller
                // here, redraws after this returns.
                if (view.calcResult != BigDecimal(0)) return
                if (!view.bDATEin) {    // まだ入力していないの場合
                    view.bDAYmode = true
                    view.bDATEinf = false
                    view.bDATEin = true
                    view.strDATEm = ""
                    view.strDATEd = ""
                    view.strDATEm = "0"
                    view.nDATE = 0
                }
            } else if (view.bDATEinf) {
                return
            } else {
                try {
                    if (!view.bDATEin) {    // まだ入力してないの場合
                        if (view.textInput.indexOf('.', 0) != -1) {
                            // doubleの場合,処理しない
                            return
                        } else if (view.textInput.toDouble() < 0.0) {
                            // 負数の場合,処理しない
                            return
                        } else {
                            // intの場合
                            view.bDAYmode = true
                            view.bDATEinf = false
                            view.bDATEin = true

                            view.strDATEm = ""
                            view.strDATEd = ""
                            // After + or - the entry is taken as a day count, so it goes to the
                            // day field with nDATE 2, which numberPressed lets grow to three
                            // digits; 366 and above end in the error.
                            if (view.lastOperation == "+" || view.lastOperation == "-") {   // +/-モードの場合
                                if (CalcView.parseDecimal(view.textInput).compareTo(BigDecimal(365)) > 0) {
                                    d_2.q(view)
                                    view.playKeySound(6)   //Brr
                                    view.eValueStr = view.formatValue(
                                        CalcView.parseDecimal(view.textInput)
                                    ) + "."
                                    view.refreshDisplay()
                                    return
                                }
                                //日数を変換
                                view.strDATEd = "0" + Math.abs(view.textInput.toDouble())
                                view.nDATE = 2
                            } else {
                                //日数を変換
                                view.strDATEm = "0" + Math.abs(view.textInput.toDouble())
                                view.nDATE = 1

                                // Months above 12 end in the error; eValueStr is formatValue of
                                // the month plus ".", or the month with "-00." when a day was
                                // already typed.
                                if (CalcView.parseDecimal(view.strDATEm).compareTo(BigDecimal(12)) > 0) {
                                    d_2.q(view)
                                    view.playKeySound(6)   //Brr
                                    if (view.strDATEd.trim() == "") {
                                        view.eValueStr = view.formatValue(
                                            CalcView.parseDecimal(view.strDATEm)
                                        ) + "."
                                    } else {
                                        view.eValueStr = view.strDATEm + "-00."
                                    }
                                    view.refreshDisplay()
                                    return
                                }
                            }
                        }
                    } else {    // 既に入力中の場合
                        // The nDATE == 0 test further down is a separate if, so it reads nDATE
                        // after the day has been padded and convertDateInput has run.
                        if (view.nDATE == 1) {    // 月を入力済み
                            val dFL_MDP = 2        // 日の桁数
                            view.strDATEd = ("00" + view.strDATEd.trim()).substring(
                                ("00" + view.strDATEd.trim()).length - dFL_MDP,
                                ("00" + view.strDATEd.trim()).length
                            )
                            view.convertDateInput()
                        }

                        if (view.nDATE == 0) {    // 月を未入力場合
                            if (CalcView.parseDecimal(view.strDATEm).compareTo(BigDecimal(12)) > 0) {
                                d_2.q(view)
                                view.playKeySound(6)   //Brr
                                if (view.strDATEd.trim() == "") {
                                    view.eValueStr = view.formatValue(
                                        CalcView.parseDecimal(view.strDATEm)
                                    ) + "."
                                } else {
                                    view.eValueStr = view.strDATEm + "-00."
                                }
                                view.refreshDisplay()
                                return
                            }
                            view.nDATE = 1
                            view.refreshDisplay()
                        }
                    }
                } catch (ex: Exception) {
                    view.calcResult = BigDecimal(0)
                    view.calcResultN = view.calcResult
                    d_2.q(view)
                    view.playKeySound(6)   //Brr
                    view.eValueStr = "0."

                    view.textInput = "0"
                    view.refreshDisplay()
                    return
                }
            }

            return
        }

        /**
         * Moves one value between the display and a dual slot. With pref_dual_mode 2 the value of
         * si1 is placed into the view's entry; otherwise the view's value is placed into si2. The
         * value is a shown result, the quotient or remainder in remainder mode, a time or date
         * entry completed first, or the parsed entry, and the target receives it as a finished
         * typed value with its time or date flag. si1 and si2 are both read with !! first, so
         * neither may be null.
         */
        @JvmStatic
        fun commitDualResult(view: CalcView) {
            if (view.calcStatE) return
            if (view.si1!!.CalcStatE) return
            if (view.si2!!.CalcStatE) return

            var cr = BigDecimal(0)

            if (view.pref.pref_dual_mode == 2) {
                // si1 の結果を表示中の画面へ移す
                var isError = false
                var isHMSin = false
                var isDATEin = false
                // A result shown in si1 keeps its time or date kind; a remainder result moves its
                // quotient or remainder as pref_nModMode selects.
                if (view.si1 != null && view.si1!!.CalcViewMode == 2) {
                    isHMSin = view.si1!!.bHMSr
                    isDATEin = view.si1!!.bDATEr
                    if (view.si1!!.bHMSr || view.si1!!.bDATEr) {
                        cr = view.si1!!.calcResult
                    }
                    else if (view.si1!!.bMod) {
                        if (view.pref.pref_nModMode == 0) {
                            cr = view.si1!!.calcResultQUO
                        }
                        else {
                            cr = view.si1!!.calcResultREM
                        }
                    }
                    else {
                        cr = view.si1!!.calcResult
                    }
                }
                else if (view.si1!!.bHMSin) {
                    isHMSin = true
                    isDATEin = false

                    // A time value still being typed in si1 is completed with
                    // convertStatusHmsInput before its text is parsed.
                    if (view.si1!!.bHMSinf){
                        cr = CalcView.parseDecimal(view.si1!!.textInput)
                    }
                    else {
                        val si1 = view.si1!!
                        view.convertStatusHmsInput(si1)
                        view.si1 = si1
                        cr = CalcView.parseDecimal(view.si1!!.textInput)
                    }
                }
                else if (view.si1!!.bDATEin) {
                    // An unfinished date in si1 is converted with CalcView.convertStatusDateInput;
                    // si1's own error flag then decides whether the value is moved, and si1's
                    // indicators are drawn into indState1.
                    if (view.si1!!.bDATEinf){
                        cr = CalcView.parseDecimal(view.si1!!.textInput)
                        isHMSin = false
                        isDATEin = true
                    }
                    else {
                        val si1 = view.si1!!
                        CalcView.convertStatusDateInput(si1)
                        view.si1 = si1
                        cr = CalcView.parseDecimal(view.si1!!.textInput)
                        if (view.si1 != null) {
                            isDATEin = view.si1!!.bDATEinf
                            isError = view.si1!!.CalcStatE
                        }
                        else {
                            isError = false
                            isDATEin = false
                        }

                        // 変換後の si1 を表示に反映する
                        val si1Shown = view.si1!!
                        view.updateIndicators(si1Shown, view.indState1)
                        view.si1 = si1Shown
                        isHMSin = false
                    }
                }
                else {
                    cr = CalcView.parseDecimal(view.si1!!.textInput)
                    isHMSin = false
                    isDATEin = false
                }

                // On success the view shows the value in text mode as a finished input, bOperation
                // and bNumber set and remainder mode off; on error nothing is changed and no
                // redraw happens.
                if (!isError) {
                    view.calcViewMode = 0
                    view.textInput = view.formatValue(cr)
                    view.bHMSr = false
                    view.bHMSin = isHMSin
                    if (isHMSin) view.bHMSinf = true

                    view.bDATEr = false
                    view.bDATEin = isDATEin
                    if (isDATEin) view.bDATEinf = true

                    view.bOperation = true
                    view.bNumber = true
                    view.bMRC = false
                    view.bMod = false
                    view.bModModeDisp = false
                    view.refreshDisplay()
                }
            } else {
                // 表示中の結果を si2 へ移す
                var isError = false
                var isHMSin = false
                var isDATEin = false

                // In this branch the view's own value, chosen by the same rules, goes to si2.
                if (view.calcViewMode == 2) {
                    isHMSin = view.bHMSr
                    isDATEin = view.bDATEr
                    if (view.bHMSr || view.bDATEr) {
                        cr = view.calcResult
                    }
                    else if (view.bMod) {
                        if (view.pref.pref_nModMode == 0) {
                            cr = view.calcResultQUO
                        }
                        else {
                            cr = view.calcResultREM
                        }
                    }
                    else {
                        cr = view.calcResult
                    }
                }
                else if (view.bHMSin) {
                    isHMSin = true
                    isDATEin = false

                    if (view.bHMSinf){
                        cr = CalcView.parseDecimal(view.textInput)
                    }
                    else {
                        view.convertHmsInput()
                        cr = CalcView.parseDecimal(view.textInput)
                    }
                }
                else if (view.bDATEin) {
                    if (view.bDATEinf){
                        cr = CalcView.parseDecimal(view.textInput)
                        isHMSin = false
                        isDATEin = true
                    }
                    else {
                        // A failed date conversion zeroes the result registers, plays sound 6 and
                        // switches to result mode with entry "0"; the moved value is then 0 and
                        // isError follows calcStatE.
                        try {
                            view.convertDateInput()
                        } catch (ex: Exception) {
                            view.calcResultN = BigDecimal(0)
                            view.calcResult = BigDecimal(0)
                            view.calcResultPCT = BigDecimal(0)
                            d_2.q(view)
                            view.playKeySound(6)   //Brr
                            view.calcViewMode = 2
                            view.textInput = "0"
                        }
                        cr = CalcView.parseDecimal(view.textInput)
                        isDATEin = view.bDATEinf
                        isHMSin = false
                        isError = view.calcStatE
                    }
                }
                else {
                    cr = CalcView.parseDecimal(view.textInput)
                    isHMSin = false
                    isDATEin = false
                }

                // On success si2 is updated and its indicators drawn into indState2, but the main
                // view is not redrawn; on error only the main view is redrawn.
                if (!isError) {
                    view.si2!!.CalcViewMode = 0
                    view.si2!!.textInput = view.formatValue(cr)
                    view.si2!!.bHMSr = false
                    view.si2!!.bHMSin = isHMSin
                    if (isHMSin) view.si2!!.bHMSinf = true

                    view.si2!!.bDATEr = false
                    view.si2!!.bDATEin = isDATEin
                    if (isDATEin) view.si2!!.bDATEinf = true

                    view.si2!!.bOperation = true
                    view.si2!!.bNumber = true
                    view.si2!!.bMRC = false
                    view.si2!!.bMod = false
                    view.si2!!.bModModeDisp = false
                    val si2 = view.si2!!
                    view.updateIndicators(si2, view.indState2)
                    view.si2 = si2
                }
                else {
                    view.refreshDisplay()
                }
            }
        }

        // 表示形式を順に切り替える
        @JvmStatic
        fun cycleDispFormat(view: CalcView) {
            // Cycles pref_disp_format through 0, 1, 5, 7, 8, 3 and back to 0. A current value not
            // in the list leaves idx at 6 after the search, which wraps to 0. Examples: 8 is at
            // index 4 and moves to 3; 3 is last and moves to 0; 6 moves to 0.
            if (!view.canChangeDispFormat()) return
            if (view.bRevCorrect) return

            val arrayListFmt = arrayOf<Int>(
                0,
                1,
                5,
                7,
                8,
                3,
            )

            // 現在の表示形式の位置を探し、次の形式へ進める（末尾の次は先頭）
            var idx = 0
            for (item in arrayListFmt) {
                if (item == view.pref.pref_disp_format) break
                idx++
            }

            if (++idx > arrayListFmt.count() - 1) idx = 0

            view.pref.pref_disp_format = arrayListFmt[idx]
            view.savePref("pref_disp_format", view.pref.pref_disp_format.toString())

            view.refreshDisplay()
        }

        // ── Mode & format ─────────────────────────────────────────────────────────

        // デュアル表示の切替
        @JvmStatic
        fun toggleDualMode(view: CalcView) {
            // Swaps the display between the two dual slots. The current state is saved with
            // saveStatus before loadStatus replaces it, and indState is saved into the outgoing
            // holder before it is overwritten; reversing either order would lose the state being
            // left. The slot being loaded must be non-null for the !!. pref_dual_mode is switched
            // and saved as text.
            if (view.pref.pref_dual_mode == 2) {
                // 現在の表示状態を si2 に保存し si1 の状態を表示する
                view.si2 = view.saveStatus()
                view.loadStatus(view.si1!!, false)
                // インジケータ状態を保存
                view.indState2 = view.indState
                // インジケータ状態を復元
                view.indState = view.indState1
                view.pref.pref_dual_mode = 1
            } else {
                // 現在の表示状態を si1 に保存し si2 の状態を表示する
                view.si1 = view.saveStatus()
                view.loadStatus(view.si2!!, false)
                // インジケータ状態を保存
                view.indState1 = view.indState
                // インジケータ状態を復元
                view.indState = view.indState2
                view.pref.pref_dual_mode = 2
            }
            view.savePref("pref_dual_mode", view.pref.pref_dual_mode.toString())
            view.refreshDisplay()
        }



    /**
     * Mirror of commitDualResult with the mode test reversed: with pref_dual_mode 1 the value of
     * si2 becomes the view's entry, otherwise the view's value goes into si1. The value is chosen
     * by the same rules, and completeHmsOf, CalcView.completeDateOf, completeHms and completeDate
     * finish unfinished time and date input first.
     */
    fun evaluateCalc(view: CalcView) {
        if (view.calcStatE) return
        if (view.si1!!.CalcStatE) return
        if (view.si2!!.CalcStatE) return

        DebugLog.toDecimal(0)

        if (view.pref.pref_dual_mode == 1) {
            // Dual mode: the value of the second slot becomes the main input.
            val calcResult: BigDecimal
            var bCalcStatE = false
            var bDATEin  = false
            var bHMSin   = false

            if (view.si2 != null && view.si2!!.CalcViewMode == 2) {
                bHMSin   = view.si2!!.bHMSr
                bDATEin  = view.si2!!.bDATEr
                calcResult = if (view.si2!!.bHMSr || view.si2!!.bDATEr) {
                    view.si2!!.calcResult
                } else if (view.si2!!.bMod) {
                    if (view.pref.pref_nModMode == 0) view.si2!!.calcResultQUO
                    else view.si2!!.calcResultREM
                } else {
                    view.si2!!.calcResult
                }
            } else if (view.si2!!.bHMSin) {
                bHMSin = true
                if (!view.si2!!.bHMSinf) {
                    val si = view.si2!!
                    view.completeHmsOf(si)
                    view.si2 = si
                }
                calcResult = CalcView.parseDecimal(view.si2!!.textInput)
            } else if (view.si2!!.bDATEin) {
                if (view.si2!!.bDATEinf) {
                    bDATEin = true
                    calcResult = CalcView.parseDecimal(view.si2!!.textInput)
                } else {
                    val si = view.si2!!
                    CalcView.completeDateOf(si)
                    view.si2 = si
                    calcResult = CalcView.parseDecimal(view.si2!!.textInput)
                    if (view.si2 != null) {
                        bDATEin    = view.si2!!.bDATEinf
                        bCalcStatE = view.si2!!.CalcStatE
                    }
                    val updated = view.si2!!
                    view.updateIndicators(updated, view.indState2)
                    view.si2 = updated
                }
            } else {
                calcResult = CalcView.parseDecimal(view.si2!!.textInput)
            }

            // On success the view shows the moved value as a finished input; on a date error
            // nothing is changed and nothing is redrawn.
            if (!bCalcStatE) {
                view.calcViewMode = 0
                view.textInput    = view.formatResult(calcResult)
                view.bHMSr        = false
                view.bHMSin       = bHMSin
                if (bHMSin) view.bHMSinf = true
                view.bDATEr       = false
                view.bDATEin      = bDATEin
                if (bDATEin) view.bDATEinf = true
                view.bOperation   = true
                view.bNumber      = true
                view.bMRC         = false
                view.bMod         = false
                view.bModModeDisp = false
                ButtonRenderer.refreshDisplay(view)
            }
        } else {
            // Single mode: the main value is carried into the first slot.
            val calcResult: BigDecimal
            var bCalcStatE = false
            var bDATEin  = false
            var bHMSin   = false

            if (view.calcViewMode == 2) {
                bHMSin   = view.bHMSr
                bDATEin  = view.bDATEr
                calcResult = if (view.bHMSr || view.bDATEr) {
                    view.calcResult
                } else if (view.bMod) {
                    if (view.pref.pref_nModMode == 0) view.calcResultQUO
                    else view.calcResultREM
                } else {
                    view.calcResult
                }
            } else if (view.bHMSin) {
                bHMSin = true
                if (!view.bHMSinf) view.completeHms()
                calcResult = CalcView.parseDecimal(view.textInput)
            } else if (view.bDATEin) {
                // A failed date completion zeroes the results, plays sound 6 and switches to
                // result mode with entry "0"; bCalcStatE then takes calcStatE and decides whether
                // si1 is written.
                if (!view.bDATEinf) {
                    try { view.completeDate() }
                    catch (e: Exception) {
                        view.calcResultN   = DebugLog.toDecimal(0)
                        view.calcResult    = DebugLog.toDecimal(0)
                        view.calcResultPCT = DebugLog.toDecimal(0)
                        d_2.q(view)
                        view.playKeySound(6)
                        view.calcViewMode = 2
                        view.textInput = "0"
                    }
                    calcResult = CalcView.parseDecimal(view.textInput)
                    bDATEin    = view.bDATEinf
                    bCalcStatE = view.calcStatE
                } else {
                    calcResult = CalcView.parseDecimal(view.textInput)
                    bDATEin    = true
                }
            } else {
                calcResult = CalcView.parseDecimal(view.textInput)
            }

            // On success si1 receives the value and its indicators are drawn into indState1
            // without redrawing the view; otherwise only the view is redrawn.
            if (!bCalcStatE) {
                view.si1!!.CalcViewMode  = 0
                view.si1!!.textInput    = view.formatResult(calcResult)
                view.si1!!.bHMSr        = false
                view.si1!!.bHMSin       = bHMSin
                if (bHMSin) view.si1!!.bHMSinf = true
                view.si1!!.bDATEr       = false
                view.si1!!.bDATEin      = bDATEin
                if (bDATEin) view.si1!!.bDATEinf = true
                view.si1!!.bOperation   = true
                view.si1!!.bNumber      = true
                view.si1!!.bMRC         = false
                view.si1!!.bMod         = false
                view.si1!!.bModModeDisp = false
                val si = view.si1!!
                view.updateIndicators(si, view.indState1)
                view.si1 = si
            } else {
                ButtonRenderer.refreshDisplay(view)
            }
        }
    }

    /**
     * In a widget the widget_key toast is shown; in the app ConfigActivity is started through the
     * activity's configLauncher.
     */
    fun showWidgetKeyToast(view: CalcView) {
        if (view.calcStatE) return
        if (view.bRevCorrect) return
        if (view.bWidget) {
            Toast.makeText(view.ctx, view.context.getString(R.string.widget_key), Toast.LENGTH_SHORT).show()
        } else {
            (view.context as MainActivity).configLauncher.launch(android.content.Intent(view.context, jp.co.quadedex.calcbas.config.ConfigActivity::class.java))
        }
    }

    /**
     * Time key. It turns TIME mode on and DAY mode off, then steps through time entry. A shown
     * result toggles its time flag, a remainder result first reduced to its quotient or remainder.
     * A completed time entry toggles bHMSin. Otherwise the first press takes the entry as hours
     * and the next presses close minutes and then seconds. K mode differs from the other key modes
     * only in showing an error for too large a value and in toggling bHMSin after the seconds.
     */
    fun onHmsClick(view: CalcView) {
        if (DebugLog.isDebug()) DebugLogger.e(view.CLASSNAME, ": btnHMS_Click in")

        if (view.calcStatE)  return
        if (view.bRevCorrect) return
        if (!view.canHandleHms())      return

        view.bMRC        = false
        view.bDAYmode    = false
        view.bTIMEmode   = true
        view.resetTax()

        if (view.pref.pref_k_mode == 1) {
            if (DebugLog.isDebug()) DebugLogger.e(view.CLASSNAME, ": btnHMS_S_Click in")
            if (view.calcViewMode == 2) {
                view.bHMSr = !view.bHMSr
                // A remainder result is collapsed into calcResult through formatResult, quotient
                // or remainder as nModMode selects, and remainder mode ends.
                if (view.bMod) {
                    if (view.nModMode == 0) {
                        view.calcResult  = CalcView.parseDecimal(view.formatResult(view.calcResultQUO))
                        view.calcResultN = view.calcResult
                        view.bMod        = false
                    } else {
                        view.calcResult  = CalcView.parseDecimal(view.formatResult(view.calcResultREM))
                        view.calcResultN = view.calcResult
                        view.bMod        = false
                    }
                }
            } else if (view.bHMSinf) {
                view.bHMSin = !view.bHMSin
            } else {
                if (!view.bHMSin) {
                    // An entry with a point is taken as a finished time value when its magnitude
                    // is below 10^nHnum; with nHnum 3, 12.5 is accepted and 1000.5 ends in an
                    // error that zeroes the entry.
                    if (view.textInput.indexOf('.') != -1) {
                        if (abs(view.textInput.toDouble()) >= 10.0.pow(view.nHnum.toDouble())) {
                            view.calcResult    = DebugLog.toDecimal(0)
                            view.calcResultN   = DebugLog.toDecimal(0)
                            view.calcResultPCT = DebugLog.toDecimal(0)
                            d_2.q(view)
                            view.playKeySound(6)
                            view.eValueStr = "0."
                            view.strDISP   = "0"
                            view.textInput = "0"
                        } else {
                            view.bHMSinf = true
                            view.bHMSin  = true
                        }
                    } else {
                        // A whole entry below 10^nHnum becomes the hour field through
                        // DebugLog.formatNumber of its magnitude, its sign is kept in bHMSsign
                        // (zero counts as positive), and nHMS 1 opens the minutes for
                        // numberPressed. Too large a value shows the current display as the error
                        // value.
                        if (abs(view.textInput.toDouble()) >= 10.0.pow(view.nHnum.toDouble())) {
                            d_2.q(view)
                            view.playKeySound(6)
                            view.eValueStr = view.strDISP
                        } else {
                            view.bHMSinf    = false
                            view.bHMSin     = true
                            view.strHMSh    = ""
                            view.strHMSm    = ""
                            view.strHMSs    = ""
                            view.strHMSh    = DebugLog.formatNumber("0", abs(view.textInput.toDouble()))
                            view.bHMSsign   = view.textInput.toDouble() >= 0.0
                            view.nHMS       = 1
                        }
                    }
                } else if (view.nHMS == 1) {
                    // The typed minutes are padded to two characters, "5" giving "05" and none
                    // giving "00", and nHMS 2 opens the seconds.
                    val min1 = "00"
                    val mTemp = StringUtil.concat(min1, view.strHMSm.trim())
                    view.strHMSm = DebugLog.mid((min1 + view.strHMSm.trim()).length - 2, 2, mTemp)
                    view.nHMS = 2
                } else if (view.nHMS == 2) {
                    val sec = "00"
                    val mTemp = StringUtil.concat(sec, view.strHMSs.trim())
                    view.strHMSs = DebugLog.mid((sec + view.strHMSs.trim()).length - 2, 2, mTemp)
                    // With the seconds padded the same way, completeHms builds the time, then
                    // bHMSin is toggled. Sequence: 2, time key, 30, time key, 15, time key fills
                    // hours from 2, minutes 30 and seconds 15.
                    view.completeHms()
                    view.bHMSin = !view.bHMSin
                }
            }
        } else {
            if (DebugLog.isDebug()) DebugLogger.e(view.CLASSNAME,": btnHMS_C_Click in")
            if (view.calcViewMode == 2) {
                view.bHMSr = !view.bHMSr
                if (view.bMod) {
                    if (view.nModMode == 0) {
                        view.calcResult  = CalcView.parseDecimal(view.formatResult(view.calcResultQUO))
                        view.calcResultN = view.calcResult
                        view.bMod        = false
                    } else {
                        view.calcResult  = CalcView.parseDecimal(view.formatResult(view.calcResultREM))
                        view.calcResultN = view.calcResult
                        view.bMod        = false
                    }
                }
            } else if (view.bHMSinf) {
                view.bHMSin = !view.bHMSin
            } else {
                if (!view.bHMSin) {
                    if (view.textInput.indexOf('.') != -1) {
                        // Other key modes ignore too large a value instead of showing an error.
                        if (abs(view.textInput.toDouble()) >= 10.0.pow(view.nHnum.toDouble())) {
                            // ignore
                        } else {
                            view.bHMSinf = true
                            view.bHMSin  = true
                        }
                    } else {
                        if (abs(view.textInput.toDouble()) >= 10.0.pow(view.nHnum.toDouble())) {
                            // ignore
                        } else {
                            view.bHMSinf    = false
                            view.bHMSin     = true
                            view.strHMSh    = ""
                            view.strHMSm    = ""
                            view.strHMSs    = ""
                            view.strHMSh    = DebugLog.formatNumber("0", abs(view.textInput.toDouble()))
                            view.bHMSsign   = view.textInput.toDouble() >= 0.0
                            view.nHMS       = 1
                        }
                    }
                } else if (view.nHMS == 1) {
                    val min1 = "00"
                    val mTemp = StringUtil.concat(min1, view.strHMSm.trim())
                    view.strHMSm = DebugLog.mid((min1 + view.strHMSm.trim()).length - 2, 2, mTemp)
                    view.nHMS = 2
                } else if (view.nHMS == 2) {
                    val sec = "00"
                    val mTemp = StringUtil.concat(sec, view.strHMSs.trim())
                    view.strHMSs = DebugLog.mid((sec + view.strHMSs.trim()).length - 2, 2, mTemp)
                    // Unlike K mode, bHMSin is left as it is after completeHms.
                    view.completeHms()
                }
            }
        }

        if (DebugLog.isDebug()) MathStringUtils.throwWithBoolean(view.CLASSNAME,": btnHMS_Click out [", view.bTIMEmode, "]")
        ButtonRenderer.refreshDisplay(view)
    }

    fun toggleDispFormat2(view: CalcView) {
        // Switches the display format between 5 and 0; any value other than 5 becomes 5.
        if (!view.canToggleFormat()) return
        if (view.bRevCorrect) return
        view.pref.pref_disp_format = if (view.pref.pref_disp_format == 5) 0 else 5
        view.savePref("pref_disp_format", view.pref.pref_disp_format.toString())
        ButtonRenderer.refreshDisplay(view)
    }

    /**
     * MC key. After the E-state, correction and recheck checks, a memory already equal to zero
     * (scale included, since == calls equals) leaves the key without effect and without a history
     * step. Otherwise memory, its counter and its time and date flags are cleared, bMRC is reset
     * so the next MRC recalls, and histEntryMC records the clear.
     */
    fun clearMemory(view: CalcView, bCheck: Boolean) {
        if (view.calcStatE) return
        if (view.bRevCorrect) return
        if (!view.checkRecheckStep("MC", bCheck)) return
        if (view.calcMem == DebugLog.toDecimal(0)) return
        view.cntM       = 0
        view.calcMem    = DebugLog.toDecimal(0)
        view.bHMSMem  = false
        view.bDATEMem = false
        view.bNumber  = true
        view.bMRC       = false
        view.histEntryMC()
        ButtonRenderer.refreshDisplay(view)
    }

    fun clearMemoryNoConfirm(view: CalcView) {
        clearMemory(view, false)
    }


    /**
     * Saves the current calculation as a history memo of kind 1, 2 or 3 in lstHistNew1,
     * lstHistNew2 or lstHistNew3, newest first, and shows the matching label as a toast. Any other
     * kind adds nothing and shows an empty toast. Nothing is saved when pref_hist_use is off or in
     * recheck mode.
     */
    @JvmStatic
    fun addHistoryMemo(view: CalcView, kind: Int) {
        if (view.calcStatE) return
        if (view.bRevCorrect) return
        if (!view.pref.pref_hist_use) return

        if (view.nRevMode == 3) {
            DebugLogger.e(view.logTag, ": Hist: 再チェックモードなので、記録しません。")
            return
        }

        if (DebugLog.isEnabled()) {
            DebugLogger.e(view.logTag, ": HistMemo: in")
        }

        // histMemoSaved is cleared first and set again only when a new entry is built below;
        // copying a pending hist leaves it false.
        view.histMemoSaved = false

        val targetList = when (kind) {
            1 -> view.lstHistNew1
            2 -> view.lstHistNew2
            3 -> view.lstHistNew3
            else -> null
        }

        val memoLabel = when (kind) {
            1 -> ResourceText.getString(view, R.string.hist_memo1, "context.getString(R.string.hist_memo1)")
            2 -> ResourceText.getString(view, R.string.hist_memo2, "context.getString(R.string.hist_memo2)")
            3 -> ResourceText.getString(view, R.string.hist_memo3, "context.getString(R.string.hist_memo3)")
            else -> ""
        }

        // A pending hist is copied, stamped with the current time and its operator given a
        // trailing #, then inserted at the front. A null date from formatDateOptional falls back
        // to the fixed text 0001-01-01T00:00:00.
        if (view.hist != null) {
            // Reuse pending calculation history as memo base.
            val old = view.hist!!.copy()
            old.histDate = DebugLog.formatDateOptional(Date(), "yyyy-MM-dd'T'HH:mm:ss", 2) ?: "0001-01-01T00:00:00"
            old.strOperator += "#"
            targetList?.add(0, old)
            if (DebugLog.isEnabled()) {
                DebugLogger.e(view.logTag, ": HistMemo: 既存 hist を転記")
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(view.logTag, ": HistMemo: 既存2 hist ない")
            }

            // Without a pending hist a new entry is built from the display: values A and B zero,
            // result from the entry text, operator lastOperation followed by #, white memo colours
            // and empty memo texts.
            val newHis = History()
            val now = Date()
            newHis.tickDate = now.time.toLong() + 621355968000000000L
            newHis.histDate = DebugLog.formatDateOptional(now, "yyyy-MM-dd'T'HH:mm:ss", 2) ?: "0001-01-01T00:00:00"
            newHis.strOperator = view.lastOperation + "#"
            newHis.nScreen = 0
            newHis.decValA = DebugLog.toDecimal(0)
            newHis.bHMSA = false
            newHis.bDATEA = false
            newHis.decValB = DebugLog.toDecimal(0)
            newHis.bHMSB = false
            newHis.bDATEB = false
            newHis.bHMSR = view.bHMSr
            newHis.bDATER = view.bDATEr
            newHis.devValQUO = DebugLog.toDecimal(0)
            newHis.devValREM = DebugLog.toDecimal(0)
            newHis.decValR = CalcView.parseDecimal(view.textInput)

            // A time or date result is completed first and the result is then read from
            // getDispStr(1, 0) instead of the entry; when both flags are set, the date reading,
            // written second, wins.
            if (view.bHMSr) {
                if (DebugLog.isEnabled()) DebugLogger.e(view.logTag, ": HistMemo: 時刻値")
                view.completeHms()
                newHis.decValR = CalcView.parseDecimal(view.getDispStr(1, 0))
                newHis.bHMSR = true
            }
            if (view.bDATEr) {
                if (DebugLog.isEnabled()) DebugLogger.e(view.logTag, ": HistMemo: 日付値")
                view.completeDate()
                newHis.decValR = CalcView.parseDecimal(view.getDispStr(1, 0))
                newHis.bDATER = true
            }
            // For a remainder result the quotient and the remainder are stored and decValR is
            // zero.
            if (view.bMod) {
                if (DebugLog.isEnabled()) DebugLogger.e(view.logTag, ": HistMemo: 余り計算値")
                newHis.devValQUO = view.calcResultQUO
                newHis.devValREM = view.calcResultREM
                newHis.decValR = DebugLog.toDecimal(0)
            } else {
                newHis.devValQUO = DebugLog.toDecimal(0)
                newHis.devValREM = DebugLog.toDecimal(0)
            }
            // After = the operator becomes just "#" and the value is calcResult: lastOperation "="
            // gives "=#", which is replaced.
            if (newHis.strOperator == "=#") {
                newHis.strOperator = "#"
                newHis.decValR = view.calcResult
            }
            newHis.strMemo1 = ""
            newHis.strMemo2 = ""
            newHis.colMemo1 = Color.argb(255, 255, 255, 255)
            newHis.colMemo2 = Color.argb(255, 255, 255, 255)
            val memoed = newHis.copy()
            // histMemoSaved and histFlag are set only in this branch.
            view.histMemoSaved = true
            view.histFlag = true
            targetList?.add(0, memoed)
            if (DebugLog.isEnabled()) DebugLogger.e(view.logTag, ": HistMemo: 新規 hist")
        }

        Toast.makeText(view.ctx, memoLabel, Toast.LENGTH_LONG).show()
        if (DebugLog.isEnabled()) DebugLogger.e(view.logTag, ": HistMemo: out")
    }

    /**
     * Opens the history screen given by which, unless in the E state; the context must be a
     * MainActivity.
     */
    @JvmStatic
    fun openMainScreen(view: CalcView, which: Int) {
        if (view.calcStatE) return
        (view.context as MainActivity).openHistActivity(which)
    }

    /**
     * Converts between two exchange slots in one call: btnNum is the source slot and exchMode the
     * target. The current value (shown result or parsed entry) becomes decEXCH_in; a time or date
     * value cancels the conversion, clears decEXCH_in and the input, and only redraws. Slots 1 to
     * 4 take their rate and label from preferences; any other number uses rate 1 with no label.
     */
    @JvmStatic
    fun onExchangeClick(view: CalcView, btnNum: Int, exchMode: Int) {
        if (DebugLog.isEnabled()) {
            LogText.appendAndLog(LogBuilder.builderOf(view.CLASSNAME, ": btnMEXC2_Click in [", btnNum, "]->[", exchMode), "]")
        }
        if (view.calcStatE) return
        if (view.bRevCorrect) return

        view.nEXCH1 = btnNum
        var stopCalc = false
        if (view.calcViewMode == 2) {
            view.textInput = view.formatDecimal(view.calcResult)
            view.decEXCH_in = view.calcResult
            if (view.bHMSr || view.bDATEr) stopCalc = true
        } else {
            view.decEXCH_in = CalcView.parseDecimal(view.textInput)
            if (view.bHMSin || view.bDATEin) stopCalc = true
        }
        // lastOperation becomes the source label plus the | separator; numberPressed and clickAns
        // empty any lastOperation that holds it.
        view.lastOperation = (when (view.nEXCH1) {
            1 -> view.pref.pref_exch_memo1
            2 -> view.pref.pref_exch_memo2
            3 -> view.pref.pref_exch_memo3
            4 -> view.pref.pref_exch_memo4
            else -> ""
        }) + "|"
        view.hist = null
        if (stopCalc) {
            view.hist = null
            view.decEXCH_in = DebugLog.toDecimal(0)
            view.clearInputState()
        } else {
            view.nEXCH2 = exchMode
            var rte1 = BigDecimal.ZERO
            var rte2 = BigDecimal.ZERO
            var fromMemo = ""
            var rteStr = ""
            when (view.nEXCH1) {
                1 -> { rte1 = view.pref.pref_exch_c1; fromMemo = view.pref.pref_exch_memo1 }
                2 -> { rte1 = view.pref.pref_exch_c2; fromMemo = view.pref.pref_exch_memo2 }
                3 -> { rte1 = view.pref.pref_exch_c3; fromMemo = view.pref.pref_exch_memo3 }
                4 -> { rte1 = view.pref.pref_exch_c4; fromMemo = view.pref.pref_exch_memo4 }
                else -> { rte1 = DebugLog.toDecimal(1); fromMemo = "" }
            }
            when (view.nEXCH2) {
                1 -> { rte2 = view.pref.pref_exch_c1; rteStr = view.pref.pref_exch_memo1 }
                2 -> { rte2 = view.pref.pref_exch_c2; rteStr = view.pref.pref_exch_memo2 }
                3 -> { rte2 = view.pref.pref_exch_c3; rteStr = view.pref.pref_exch_memo3 }
                4 -> { rte2 = view.pref.pref_exch_c4; rteStr = view.pref.pref_exch_memo4 }
                else -> { rte2 = DebugLog.toDecimal(1) }
            }

            if (DebugLog.isEnabled()) LogText.logJoined(view.CLASSNAME, ": btnMEXC2_Click C1 [", view.lastOperation, "]")
            if (DebugLog.isEnabled()) {
                LogText.appendAndLog(
                    LogText.builderOf(
                        view.CLASSNAME, ": btnMEXC2_Click 通貨以外 レート入れ替え nRate1:[",
                        rte2, "] nRate2:[", rte1
                    ),
                    "]"
                )
            }

            // The same slot on both sides shows the input unchanged, labelled with the source
            // only, and records nothing.
            if (view.nEXCH1 == view.nEXCH2) {
                view.textInput = view.formatDecimal(view.decEXCH_in!!)
                view.lastOperation = fromMemo + "|"
                view.hist = null
            } else {
                // The three tests cover every pair of different slots within 1 to 4; a pair with a
                // slot outside that range matches none and the entry stays as it was. Each
                // computes decEXCH_in * rte1 / rte2; Kotlin's / on BigDecimal divides with
                // HALF_EVEN at the scale of the product, so 100 * 1 / 150 gives 1 while 100.00 * 1
                // / 150 gives 0.67.
                if ((view.nEXCH1 == 2 || view.nEXCH1 == 3 || view.nEXCH1 == 4) &&
                    view.nEXCH2 == 1
                ) {
                    val res = view.decEXCH_in!! * rte1 / rte2
                    view.textInput = view.formatDecimal(res)
                    view.lastOperation = fromMemo + "|" + rteStr
                    if (DebugLog.isEnabled()) DebugLog.debugMessage(view.CLASSNAME + ": btnMEXC2_Click [A] " + view.decEXCH_in + " / " + rte2)
                }
                if (view.nEXCH1 == 1 && (view.nEXCH2 == 2 || view.nEXCH2 == 3 || view.nEXCH2 == 4)) {
                    val res = view.decEXCH_in!! * rte1 / rte2
                    view.textInput = view.formatDecimal(res)
                    view.lastOperation = fromMemo + "|" + rteStr
                    if (DebugLog.isEnabled()) DebugLog.debugMessage(view.CLASSNAME + ": btnMEXC2_Click [B] " + view.decEXCH_in + "!! / " + rte1)
                }
                if ((view.nEXCH1 == 2 || view.nEXCH1 == 3 || view.nEXCH1 == 4) &&
                    (view.nEXCH2 == 2 || view.nEXCH2 == 3 || view.nEXCH2 == 4)
                ) {
                    val res = view.decEXCH_in!! * rte1 / rte2
                    view.textInput = view.formatDecimal(res)
                    view.lastOperation = fromMemo + "|" + rteStr
                    if (DebugLog.isEnabled()) {
                        DebugLog.debugMessage(
                            LogText.builderOf(view.CLASSNAME, ": btnMEXC2_Click [C] (", view.decEXCH_in, " / ", rte2)
                                .append(") * ").append(rte1).append(")").toString()
                        )
                    }
                }

                if (DebugLog.isEnabled()) LogText.logJoined(view.CLASSNAME, ": btnMEXC2_Click C2 [", view.lastOperation, "]")
                // A failed recheck returns after textInput has already been converted but before
                // history, state flags and the redraw.
                if (!view.checkRecheckStep(view.lastOperation + "_C1C2", false)) return
                view.lastOperation2 = view.curOperation

                val beforeDec = view.decEXCH_in!!
                val afterDec = CalcView.parseDecimal(view.textInput)
                // The conversion is applied with the input as operand A, zero as B and the
                // converted value as result; histEntryTax then records it under lastOperation with
                // _C1C2 and the ratio rte1 / rte2, taken at rte1's scale and passed through
                // DebugLog.scaleBigDecimal.
                view.applyCalculation(
                    beforeDec,
                    DebugLog.toDecimal(0),
                    afterDec,
                    view.lastOperation,
                    bSrv = false,
                    bCorrect = false,
                    bTime = false,
                    bColor = false,
                    bMrc = false,
                    bRecheck = false
                )
                val histDec = view.decEXCH_in!!
                val decQuo = rte1 / rte2
                view.histEntryTax(
                    histDec,
                    DebugLog.scaleBigDecimal(decQuo),
                    CalcView.parseDecimal(view.textInput),
                    StringUtil.concat(view.lastOperation, "_C1C2"),
                    false,
                    true
                )
            }

            // Every completed conversion leaves a finished value in text mode and clears the tax
            // state.
            view.calcViewMode = 0
            view.bOperation = true
            view.bNumber = true
            view.bMRC = false
            view.resetTax()
        }

        view.refreshDisplay()
    }


        /**
         * 為替ボタン（1〜4）の押下処理。
         *
         *  1) 最初に押されたボタンを基準ボタン (nEXCH1) とし、その時点の入力値を decEXCH_in に保持する。
         *     AC 表示中の場合は押されたボタンのレートを表示する。
         *  2) 2 つ目のボタン (nEXCH2) では、decEXCH_in を基準ボタンのレートから押されたボタンのレートへ換算する。
         *  3) 2 つ目に基準ボタンと同じボタンが押された場合は基準ボタンの表示に戻す。
         */
        fun handleMexcButton(view: CalcView, nNo: Int) {
            // Exchange button press with ignoreCalcState false.
            handleMexcClick(view, nNo, false)
        }

        /**
         * Walks the exchange sequence. ignoreCalcState true forces bEXCH on; with bEXCH off the
         * press only redraws. A first press while AC is shown displays that button's rate without
         * choosing a base; otherwise it captures the value as decEXCH_in and sets nEXCH1. A later
         * press converts from nEXCH1 to the pressed button and records the step.
         */
        fun handleMexcClick(view: CalcView, nNo: Int, ignoreCalcState: Boolean) {
            if (DebugLog.isDebugOn()) e_2.t(view.CLASSNAME, ": btnMEXC_Click in [", nNo, "]")

            if (view.calcStatE) {
                return
            }
            if (view.bRevCorrect) {
                return
            }

            if (ignoreCalcState) view.bEXCH = true
            if (view.bEXCH) {
                // 基準ボタンがまだ設定されていない（＝最初の為替ボタン押下）
                if (view.nEXCH1 == 0) {
                    if (DebugLog.isDebugOn()) DebugLogger.e(view.CLASSNAME, ": btnMEXC_Click C1 未設定")
                    // AC 表示中：押されたボタンのレートを表示する
                    if (view.bShowAC) {
                        val nRate: BigDecimal
                        when (nNo) {
                            1 -> {
                                nRate = view.pref.pref_exch_c1
                            }

                            2 -> {
                                nRate = view.pref.pref_exch_c2
                            }

                            3 -> {
                                nRate = view.pref.pref_exch_c3
                            }

                            4 -> {
                                nRate = view.pref.pref_exch_c4
                            }

                            else -> {
                                nRate = DebugLog.decimalOf(1)
                            }
                        }
                        // nEXCHshow records which rate is on display; nEXCH1 stays 0, so the next
                        // press still counts as a first press.
                        view.nEXCHshow = nNo
                        view.textInput = CalcView.formatValue(view, nRate, false, false, false, 30)
                        view.calcViewMode = 0
                        view.bOperation = true
                        view.bNumber = true
                        view.bMRC = false
                        // 画面再表示
                        ButtonRenderer.refreshDisplay(view)
                    } else {
                        view.nEXCHshow = 0
                        // 基準ボタンに設定
                        view.nEXCH1 = nNo
                        // 時刻・日付の入力があった場合は後で入力をクリアする
                        val bResetTime: Boolean
                        // A shown result is captured from calcResult, a typed one parsed with
                        // CalcView.parseValue; a time or date value is captured too but cleared
                        // after the recheck.
                        if (view.calcViewMode == 2) {
                            // 結果表示中：現在の表示値をキー入力とする
                            view.textInput = CalcView.formatValue(view, view.calcResult, false, false, false, 30)
                            // 基準ボタンにキー入力値を保持
                            view.decEXCH_in = view.calcResult
                            bResetTime = view.bHMSr || view.bDATEr
                        } else {
                            // キー入力中の場合
                            // 基準ボタンにキー入力値を保持
                            view.decEXCH_in = CalcView.parseValue(view.textInput)
                            bResetTime = view.bHMSin || view.bDATEin
                        }
                        // 基準ボタンの処理コメント
                        val strMemo = when (view.nEXCH1) {
                            1 -> {
                                view.pref.pref_exch_memo1
                            }

                            2 -> {
                                view.pref.pref_exch_memo2
                            }

                            3 -> {
                                view.pref.pref_exch_memo3
                            }

                            4 -> {
                                view.pref.pref_exch_memo4
                            }

                            else -> {
                                ""
                            }
                        }
                        // 履歴用最終動作：区切り文字はパイプ
                        view.lastOperation = strMemo + "|"
                        view.hist = null
                        if (DebugLog.isDebugOn()) LogHelper.logStrings(
                            view.CLASSNAME,
                            ": btnMEXC_Click C1 [", view.lastOperation, "] 設定"
                        )

                        // A failed recheck returns before bOperation and the other common flags
                        // are set.
                        if (!view.checkRecheckStep(
                                view.lastOperation,
                                false
                            )
                        ) {
                            return
                        }
                        if (bResetTime) {
                            // 履歴クリア
                            view.hist = null
                            view.decEXCH_in = DebugLog.decimalOf(0)
                            // 入力クリア
                            view.clearInput()
                        }
                    }
                } else {
                    if (DebugLog.isDebugOn()) {
                        val builder = LogHelper.startLog(
                            view.CLASSNAME,
                            ": btnMEXC_Click C1 [", view.lastOperation, "] 設定済 nEXCH1:[", view.nEXCH1
                        )
                        LogFormat.appendIntPairs(builder, "] nEXCH2:[", view.nEXCH2, "] nMode:[", nNo)
                        LogHelper.finishLog(builder, "]")
                    }
                    val bCommonRule: Boolean
                    // Pressing the base again is always accepted and reverts; with a target
                    // already chosen any other button is ignored; with no target the press is
                    // accepted. A revert sets nEXCH2 back to 0, so a new target can be chosen
                    // afterwards.
                    if (nNo == view.nEXCH1) {
                        // 基準ボタンと同じボタンの押下は処理対象
                        if (DebugLog.isDebugOn()) DebugLogger.e(
                            view.CLASSNAME,
                            ": btnMEXC_Click C2 押下 C1 と一緒：処理対象"
                        )
                        bCommonRule = true
                    } else if (view.nEXCH2 != 0) {
                        // 2つ目の為替ボタンが設定済みの場合は処理しない
                        if (nNo == view.nEXCH2 && DebugLog.isDebugOn()) DebugLogger.e(
                            view.CLASSNAME,
                            ": btnMEXC_Click C2 押下 nEXCH2 と同じコードを押下：処理しない"
                        )
                        bCommonRule = false
                    } else {
                        if (DebugLog.isDebugOn()) DebugLogger.e(
                            view.CLASSNAME,
                            ": btnMEXC_Click C2 押下 nEXCH2 設定されていない：処理対象"
                        )
                        bCommonRule = true
                    }
                    if (!bCommonRule) {
                        return
                    }
                    view.nEXCH2 = nNo

                    // 為替指定1 解析
                    val nRate1: BigDecimal
                    val strMsg1: String
                    when (view.nEXCH1) {
                        1 -> {
                            nRate1 = view.pref.pref_exch_c1
                            strMsg1 = view.pref.pref_exch_memo1
                        }

                        2 -> {
                            nRate1 = view.pref.pref_exch_c2
                            strMsg1 = view.pref.pref_exch_memo2
                        }

                        3 -> {
                            nRate1 = view.pref.pref_exch_c3
                            strMsg1 = view.pref.pref_exch_memo3
                        }

                        4 -> {
                            nRate1 = view.pref.pref_exch_c4
                            strMsg1 = view.pref.pref_exch_memo4
                        }

                        else -> {
                            nRate1 = DebugLog.decimalOf(1)
                            strMsg1 = ""
                        }
                    }
                    // 為替指定2 解析
                    val nRate2: BigDecimal
                    var strMsg2 = ""
                    when (view.nEXCH2) {
                        1 -> {
                            nRate2 = view.pref.pref_exch_c1
                            strMsg2 = view.pref.pref_exch_memo1
                        }

                        2 -> {
                            nRate2 = view.pref.pref_exch_c2
                            strMsg2 = view.pref.pref_exch_memo2
                        }

                        3 -> {
                            nRate2 = view.pref.pref_exch_c3
                            strMsg2 = view.pref.pref_exch_memo3
                        }

                        4 -> {
                            nRate2 = view.pref.pref_exch_c4
                            strMsg2 = view.pref.pref_exch_memo4
                        }

                        else -> {
                            nRate2 = DebugLog.decimalOf(1)
                        }
                    }
                    if (DebugLog.isDebugOn()) LogHelper.finishLog(
                        LogHelper.startDecimalLog(
                            view.CLASSNAME,
                            ": btnMEXC_Click 通貨以外 レート入れ替え nRate1:[", nRate2, "] nRate2:[", nRate1
                        ), "]"
                    )

                    // 2つ目に基準ボタンと同じボタンが押された場合
                    if (view.nEXCH1 == view.nEXCH2) {
                        if (DebugLog.isDebugOn()) DebugLogger.e(
                            view.CLASSNAME,
                            ": btnMEXC_Click nEXCH1==nEXCH2 C2がC1と一緒だった C1表示に戻す"
                        )
                        view.nEXCH2 = 0
                        // 切り戻し表示
                        view.textInput = CalcView.formatValue(view, view.decEXCH_in!!, false, false, false, 30)
                        view.lastOperation = "$strMsg1|"
                        view.hist = null
                    } else {
                        // 換算：decEXCH_in * nRate1 / nRate2
                        if ((view.nEXCH1 == 2 || view.nEXCH1 == 3 || view.nEXCH1 == 4) && view.nEXCH2 == 1) {
                            // divide with a RoundingMode keeps the scale of the product: 200 ×
                            // 1.00 = 200.00 divided by 4 gives 50.00, and 100 × 1 divided by 3
                            // gives 33. Pairs with a slot outside 1 to 4 match none of the three
                            // tests, and the entry is left unchanged.
                            view.textInput = CalcView.formatValue(
                                view,
                                view.decEXCH_in!!.multiply(nRate1).divide(nRate2, RoundingMode.HALF_EVEN),
                                false, false, false, 30
                            )
                            view.lastOperation = "$strMsg1|$strMsg2"
                            if (DebugLog.isDebugOn()) {
                                DebugLog.debugLog(
                                    view.CLASSNAME + ": btnMEXC_Click [A] " + view.decEXCH_in + " / " + nRate2
                                )
                            }
                        }
                        if (view.nEXCH1 == 1 && (view.nEXCH2 == 2 || view.nEXCH2 == 3 || view.nEXCH2 == 4)) {
                            view.textInput = CalcView.formatValue(
                                view,
                                view.decEXCH_in!!.multiply(nRate1).divide(nRate2, RoundingMode.HALF_EVEN),
                                false, false, false, 30
                            )
                            view.lastOperation = "$strMsg1|$strMsg2"
                            if (DebugLog.isDebugOn()) {
                                DebugLog.debugLog(
                                    view.CLASSNAME + ": btnMEXC_Click [B] " + view.decEXCH_in + "!! / " + nRate1
                                )
                            }
                        }
                        if ((view.nEXCH1 == 2 || view.nEXCH1 == 3 || view.nEXCH1 == 4)
                            && (view.nEXCH2 == 2 || view.nEXCH2 == 3 || view.nEXCH2 == 4)
                        ) {
                            view.textInput = CalcView.formatValue(
                                view,
                                view.decEXCH_in!!.multiply(nRate1).divide(nRate2, RoundingMode.HALF_EVEN),
                                false, false, false, 30
                            )
                            view.lastOperation = "$strMsg1|$strMsg2"
                            if (DebugLog.isDebugOn()) {
                                DebugLog.debugLog(
                                    view.CLASSNAME + ": btnMEXC_Click [C] (" + view.decEXCH_in + " / " + nRate2 + ") * " + nRate1 +
                                            ") textInput:[" + view.textInput +
                                            "] (" + view.decEXCH_in!!.multiply(nRate1).divide(nRate2, RoundingMode.HALF_EVEN) + ")"
                                )
                            }
                        }

                        if (DebugLog.isDebugOn()) LogHelper.logStrings(
                            view.CLASSNAME,
                            ": btnMEXC_Click C2 [", view.lastOperation, "]"
                        )

                        if (!view.checkRecheckStep(
                                view.lastOperation,
                                false
                            )
                        ) {
                            return
                        }

                        // 換算結果を履歴に登録
                        view.lastOperation2 = view.curOperation
                        // The step is registered with CalcView.registerHistory and histEntryTax
                        // gets nRate1 / nRate2 at nRate1's scale; 3072 is the same value as the
                        // 0x0C00 passed by onExchangeButtonClick. The label given to histEntryTax
                        // here has no _C1C2 suffix.
                        CalcView.registerHistory(
                            view,
                            view.decEXCH_in!!,
                            DebugLog.decimalOf(0),
                            CalcView.parseValue(view.textInput),
                            view.lastOperation,
                            false, false, false, false, false, false,
                            3072
                        )
                        view.histEntryTax(
                            view.decEXCH_in!!,
                            DebugLog.scaleBigDecimal(nRate1.divide(nRate2, RoundingMode.HALF_EVEN)),
                            CalcView.parseValue(view.textInput),
                            view.lastOperation,
                            false,
                            true
                        )
                    }
                }

                // Both the first press and the conversion end here in text mode with bOperation
                // set, so the next digit starts a new entry.
                view.calcViewMode = 0
                view.bOperation = true
                view.bNumber = true
                view.bMRC = false
                view.resetTax()
            }
            ButtonRenderer.refreshDisplay(view)
        }


    /**
     * Exchange key that needs only the target: bEXCH is forced on, and with no base chosen yet
     * slot 1 becomes the base and the current value is captured. Each press sets nEXCH2 to i, even
     * when a target was already chosen, and converts from the base to that slot; pressing the
     * base's own slot shows the captured input.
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
            if (view.nEXCH1 == 0) {
                view.nEXCH1 = 1
                val inHMS: Boolean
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
                // A time or date value is captured and then cleared with resetInput, so the
                // conversion below runs on zero.
                if (inHMS) {
                    view.hist = null
                    view.decEXCH_in = DebugLog.decimalOf(0)
                    view.resetInput()
                }
            }
            view.nEXCH2 = i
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
            if (view.nEXCH1 == view.nEXCH2) {
                view.textInput = CalcView.formatNumber(view, view.decEXCH_in!!, false, false, false, 30)
                view.lastOperation = sRate1 + "|"
                view.hist = null
            } else {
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
                // A failed recheck returns before the history write, the common flags and the
                // redraw.
                if (!view.checkRecheckStep(view.lastOperation + "_C1C2", false)) {
                    if (DebugLog.isDebugEnabled()) DebugLogger.e(view.CLASSNAME, ": btnMEXCt_Click C2 抜けだし")
                    return
                }
                view.lastOperation2 = view.curOperation
                // History gets the captured input, zero and the converted value with flag 0x0C00;
                // histEntryTax gets nRate1 / nRate2 at nRate1's scale and the label with _C1C2
                // appended.
                CalcView.registerHistory(view, view.decEXCH_in!!, DebugLog.decimalOf(0), CalcView.parseToDecimal(view.textInput), view.lastOperation, false, false, false, false, false, false, 0x0C00)
                view.histEntryTax(view.decEXCH_in!!, DebugLog.scaleBigDecimal(nRate1.divide(nRate2, RoundingMode.HALF_EVEN)), CalcView.parseToDecimal(view.textInput), StringUtil.appendSuffix(view.lastOperation, "_C1C2"), false, true)
            }
            view.calcViewMode = 0
            view.bOperation = true
            view.bNumber = true
            view.bMRC = false
            view.resetTax()
        }
        ButtonRenderer.refreshDisplay(view)
    }

}
