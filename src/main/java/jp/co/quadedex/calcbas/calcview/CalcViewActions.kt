package jp.co.quadedex.calcbas.calcview

import androidx.emoji2.text.p_2
import com.bumptech.glide.d_2
import common.DebugLog
import jp.co.quadedex.calcbas.models.History
import logging.StringLog
import logic.checkRecheckHistPre
import logic.checkRecheckStep
import logic.clearTempStep
import logic.deleteCachedBitmaps
import logic.getHistoryBack
import logic.histEntryMR
import logic.moveTempHistory
import logic.refreshDisplay
import logic.setMessage
import logic.updateCountREV
import logic.writeReal
import util.MathStringUtils
import java.math.BigDecimal
import kotlin.math.pow

// Memory-register and exchange-toggle key handlers for the calculator view:
// each function reads the calculator state, applies a memory or exchange
// operation, records the result in history, and refreshes the display.
fun CalcView.btnMEX_Click() {
    if (DebugLog.isDebug()) p_2.e(CLASSNAME, ": btnMEX_Click in")

    if (this.calcStatE) return

    if (!canProcessExchangeKey()) return

    if (bRevCorrect) {
        // 訂正中は一切の計算処理を無視する
        return
    }

    // Either way the exchange counters and input restart from zero. Only the mode flag flips.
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
    // Dropping hist makes the next refresh redraw from the current state.
    hist = null

    deleteCachedBitmaps(bWidget)
    refreshDisplay()
}

//-----<< M-				btnMMinus >>----------//
fun CalcView.btnMMinus_Click(recheck: Boolean) {
    if (this.calcStatE) return

    if (!canProcessMemoryKey()) return

    // During correction only the operator is recorded; memory and history stay as they are.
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

    if (!checkRecheckStep("M-", recheck)) {
        return
    }

    // A pending history clear is applied on the first memory key. Mode 3 keeps its own pair of
    // lists. The memory and GT values at this point become the baseline for later corrections.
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
    // Any M+ or M- breaks an MR-MR sequence, so the next MR recalls rather than clears.
    bMRC = false

    // TAX KEY
    CalcViewTax.resetTax(this)

    var t_str = this.textInput
    // In mode 2 the displayed result, not the typed text, is what gets stored and logged.
    if (this.calcViewMode == 2) {
        t_str = calcResult.toString()
    }

    // M- runs the pending EQ step only in mode 0, unlike M+, which always runs it.
    if (this.calcViewMode == 0) {
        // 一旦EQ操作
        DebugLog.log("$CLASSNAME: btnMMinus_Click 一旦 EQ 操作")
        moveTempHistory()
        d_2.k(this)
    }

    // The EQ step can put the calculator into the error state, so this is checked again before
    // memory is touched.
    if (this.calcStatE) {
        refreshDisplay()
        return
    }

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

        // The new memory must lie strictly between -10^nMax and 10^nMax. With nMax 10, 9999999999
        // is accepted and 10000000000 raises the limit error, leaving memory unchanged.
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

    // Clearing the input makes the next digit start a fresh entry.
    this.textInput = "0"

    if (this.bMod) {
        if (nModMode == 0) {
            this.calcMem = this.calcMem.subtract(this.calcResultQUO)
            t_str = this.calcResultQUO.toString()
        } else {
            this.calcMem = this.calcMem.subtract(this.calcResultREM)
            t_str = this.calcResultREM.toString()
        }
    } else {
        if (this.calcViewMode == 2) {
            this.calcMem = this.calcMem.subtract(calcResult)
        } else {
            this.calcMem = this.calcMem.subtract(CalcView.parseDecimal(t_str))
        }
    }
    // cntM counts memory operations since the last clear; a clearing MR resets it to 0.
    this.cntM = this.cntM + 1

    // The time and date flags travel with the memory value so that MR can restore them.
    this.bHMSMem = this.bHMSr
    this.bDATEMem = this.bDATEr

    writeReal(t_str, this.calcResult, "M-")

    refreshDisplay()
}

//-----<< M-				btnMMinus >>----------//
fun CalcView.btnMMinus_Click_Quick() {
    this.btnMMinus_Click(false)
}


//-----<< M+				btnMPlus >>----------//
fun CalcView.btnMPlus_Click(recheck: Boolean) {
    DebugLog.log("$CLASSNAME: btnMPlus_Click in")

    if (this.calcStatE) return
    if (!canProcessMemoryKey()) return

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
    CalcViewTax.resetTax(this)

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

    // History mode 1 is set before the step is written or recounted.
    nHistMODE = 1

    // A single-element array serves as a mutable flag for the K-constant check below.
    val isTempStepMplus = BooleanArray(1)
    isTempStepMplus[0] = false
    if (DebugLog.isDebug()) {
        StringLog.appendAndLog(
            StringBuilder().append(CLASSNAME).append(": btnMPlus_Click CalcStatK:[").append(this.calcStatK)
                .append("] calcK:[").append(this.calcK), "] KopeSharp:[", this.kopeSharp, "]"
        )
    }
    // The K-constant merge applies only when pref_k_mode is 1; otherwise every M+ writes its own
    // step.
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
                            p_2.e(CLASSNAME, ": btnMPlus_Click K定数計算レコードあり [M+]")
                        }
                        ttt2.strOperator = "M+"
                        isTempStepMplus[0] = true
                    }
                }
            }
        }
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
    this.btnMPlus_Click(false)
}

//-----<< MR				btnMRC_Click >>----------//
fun CalcView.btnMRC_Click() {
    if (this.calcStatE) return

    if (bRevCorrect) {
        return
    }

    // A second MR press in a row clears memory, but only if memory is not already zero. A first
    // press recalls memory and arms this by setting bMRC at the end.
    if (bMRC) {
        if (this.calcMem == DebugLog.decimalOfInt(0)) {
            return
        }
        this.cntM = 0
        this.calcMem = DebugLog.decimalOfInt(0)
        this.bHMSMem = false
        this.bDATEMem = false

        this.bNumber = true
        this.bMRC = false

        clearTempStep()

        refreshDisplay()
    } else {
        // The recheck applies only in mode 3; the if without braces guards just this nested check.
        if (nRevMode == 3) // モード分け
            if (checkRecheckHistPre("MR", true)) {
                // 再チェックエラー
                DebugLog.log("$CLASSNAME: btnMRC_Click 再チェックエラー")
                refreshDisplay()
                return
            }

        // After "=" or with no pending operator, mode 2 drops the old result so the recalled value
        // starts fresh.
        if (this.calcViewMode == 2 && (this.lastOperation == " " || this.lastOperation == "=")) {
            this.calcResult = DebugLog.decimalOfInt(0)
            this.calcResultN = DebugLog.decimalOfInt(0)
            this.textInput = "0"
            this.lastOperation = " "
        }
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
        // This overwrites whatever textInput was reset to above.
        this.textInput = formatNumber(this.calcMem, true, true)

        histEntryMR(this.calcMem)

        // 入力時点のＨＭＳ状態を保存する
        this.bHMSin = false
        this.bHMSinf = false

        this.bDATEin = false
        this.bDATEinf = false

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

        // Under K, the recalled value is passed through formatNumber so the stored constant
        // matches the displayed digits.
        if (this.calcStatK) {
            this.calcResult = CalcView.parseDecimal(this.textInput)
            this.calcResult = CalcView.parseDecimal(formatNumber(this.calcResult, true, true))
            //KNのmemory
            this.calcResultN = this.calcResult
        }

        refreshDisplay()
        // Set last, so only an immediately following MR clears memory.
        this.bMRC = true
    }
}
