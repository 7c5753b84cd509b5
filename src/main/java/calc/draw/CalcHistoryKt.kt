/*
 * Records a calculator's key history as a list of History entries and, when nRevMode is 3, also
 * checks new keystrokes step by step against an earlier recording. The CalcView extensions work on
 * one of two list pairs: lstHistA/lstHistB normally, or lstHistA1/lstHistB1 when nRevMode is 3. In
 * each pair the A list holds committed steps and the B list holds pending steps, which
 * moveTempHistory appends to A, and nCountREV tracks the pair's combined size. The HistEntry*
 * functions decide for each key whether to append a step, merge into the newest entries or rewrite
 * them, and then call DebugPrintHist, which in mode 3 also commits pending steps and checks
 * whether the reference run is finished. CheckRecheckHistPre compares the current input and
 * operator with lstHistA at index nCountREVprev, and AdvancePrevStep moves that index forward one
 * step at a time.
 */
package calc.draw

import app.ui.DebugLog
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.History

/**
 * Runs before a key is handled. It returns false only when nRevMode is 3, the key is not a
 * correction (correctTyping false), no correction is in progress (bRevCorrect false) and
 * CheckRecheckHistPre reports a mismatch with errors enabled; in that case handleRecheckError runs
 * first. Every other path returns true, including any call while nRevMode is not 3.
 */
fun CalcView.checkRecheckStep(operation: String, correctTyping: Boolean): Boolean {
    if (nRevMode == 3) {
        DebugLog.debugLog(CLASSNAME + ": RecheckStep \u518d\u30c1\u30a7\u30c3\u30af\u30e2\u30fc\u30c9\u4e2d")
        // A correction keystroke is still compared, but with bErrorEnabled false, so a mismatch
        // only adds the step index to strNGStep instead of setting nReCheckErr or playing the
        // error sound; here the result only decides whether a log line is written.
        if (correctTyping) {
            DebugLog.debugLog(CLASSNAME + ": RecheckStep \u518d\u30c1\u30a7\u30c3\u30af\u6291\u5236\u4e2d\uff1a\u8a02\u6b63\u5185\u5bb9\u306e\u78ba\u8a8d")
            if (CheckRecheckHistPre(operation, false)) {
                DebugLog.debugLog(CLASSNAME + ": RecheckStep \u518d\u30c1\u30a7\u30c3\u30af\u8a02\u6b63\u4e2d\u306b\u3066\u3001\u518d\u30c1\u30a7\u30c3\u30af\u6291\u5236\u4e2d \u3057\u304b\u3057\u30a8\u30e9\u30fc\u5224\u65ad\u3042\u308a [" + strNGStep + "]")
            }
            // The flag is cleared after one corrected keystroke, so the next uncorrected keystroke
            // goes through the full check below instead of being skipped.
            bRevCorrect = false
        } else {
            DebugLog.debugLog(CLASSNAME + ": RecheckStep \u518d\u30c1\u30a7\u30c3\u30af\u6291\u5236\u4e2d\u3067\u306a\u3044\uff1a\u524d\u56de\u30b9\u30c6\u30c3\u30d7\u3068\u6bd4\u8f03")
            // While bRevCorrect is still set, the comparison is skipped and the key is accepted.
            if (bRevCorrect) {
                DebugLog.debugLog(CLASSNAME + ": RecheckStep \u518d\u30c1\u30a7\u30c3\u30af\u8a02\u6b63\u4e2d\u306b\u3066\u3001\u518d\u30c1\u30a7\u30c3\u30af\u6291\u5236\u4e2d")
            } else if (CheckRecheckHistPre(operation, true)) {
                DebugLog.debugLog(CLASSNAME + ": RecheckStep \u518d\u30c1\u30a7\u30c3\u30af\u30a8\u30e9\u30fc")
                // By this point CheckRecheckHistPre has already set nReCheckErr to 2 and played
                // sound 8; handleRecheckError runs and false is returned to the caller.
                handleRecheckError()
                return false
            }
        }
    }
    return true
}

/**
 * Commits pending steps: it appends every entry of the active B list to the end of the active A
 * list in their original order, empties B and recomputes nCountREV. Because A plus B keeps the
 * same total, nCountREV changes only when A is null; in that case the pending entries are dropped
 * while B is still cleared. Callers run this before writing a committed step, so the new step
 * lands after the ones already pending.
 */
fun CalcView.moveTempHistory() {

    if (DebugLog.isDebugLogEnabled()) {
        DebugLog.debugLog(CLASSNAME + ": \u25c7TransTempStep \u4eee\u30b9\u30c6\u30c3\u30d7\u2192\u672c\u30b9\u30c6\u30c3\u30d7\u306b\u8ee2\u8a18")
    }

    if (nRevMode == 3) {
        if (lstHistB1 != null && lstHistB1!!.size > 0) {
            for (item in lstHistB1!!) {
                if (lstHistA1 != null) lstHistA1!!.add(item)
            }
        }
        if (lstHistB1 != null) lstHistB1!!.clear()
    } else {
        if (lstHistB != null && lstHistB!!.size > 0) {
            for (item in lstHistB!!) {
                if (lstHistA != null) lstHistA!!.add(item)
            }
        }
        if (lstHistB != null) lstHistB!!.clear()
    }

    UpdateCountREVStep()
}

/**
 * Recomputes nCountREV from scratch as size(A)+size(B) of the pair chosen by nRevMode and treats a
 * null list as empty; for example, four committed entries and one pending entry give 5. Only the
 * active pair counts, so in mode 3 the sizes of lstHistA and lstHistB are ignored. The 999-entry
 * cap in the HistEntry functions reads this value, so code that adds or removes entries should
 * call this afterwards.
 */
fun CalcView.UpdateCountREVStep() {
    var tmp = 0

    if (nRevMode == 3) {
        if (lstHistA1 != null && (lstHistA1?.size ?: 0) > 0) {
            tmp = tmp + (lstHistA1?.size ?: 0)
        }
        if (lstHistB1 != null && (lstHistB1?.size ?: 0) > 0) {
            tmp = tmp + (lstHistB1?.size ?: 0)
        }
    } else {
        if (lstHistA != null && (lstHistA?.size ?: 0) > 0) {
            tmp = tmp + (lstHistA?.size ?: 0)
        }
        if (lstHistB != null && (lstHistB?.size ?: 0) > 0) {
            tmp = tmp + (lstHistB?.size ?: 0)
        }
    }

    nCountREV = tmp
    DebugLog.debugLog(CLASSNAME + ": UpdateCountREVStep nCountREV:[" + nCountREV + "]")
}

/**
 * Builds a History entry from its arguments, appends it to the active committed list (lstHistA1 in
 * mode 3, otherwise lstHistA) and recomputes nCountREV. Nothing is written and the count is left
 * untouched while calcStatE is set. colMemo1 and colMemo2 are stored as given: CallHist names
 * their values 0 to 3 HIST_EDIT_OO..XX and HIST_VALU_OO..XX. NScreen is a bit set whose bits
 * CallHist names. valQUO and valREM are kept for entries flagged with 8 (HIST_FLAG_REM).
 */
fun CalcView.WriteRealStep(valA: BigDecimal, operation: String, bHMSA: Boolean, bDATEA: Boolean,
                           colMemo1: Int, colMemo2: Int, NScreen: Int, valQUO: BigDecimal, valREM: BigDecimal) {

    if (DebugLog.isDebugLogEnabled()) {
        DebugLog.debugLog(CLASSNAME + ": \u25c7WriteRealStep \u672c\u30b9\u30c6\u30c3\u30d7\u306b\u8a18\u9332")
    }

    if (!calcStatE) {
        if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(CLASSNAME + ": WriteRealStep: in ")

        try {
            if (operation == "REM" || (NScreen and 8) != 0) {
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog(
                        CLASSNAME + ": WriteRealStep: [" + valA + "][" + bHMSA + "][" + bDATEA + "] [" + operation + "] [" + colMemo1 + "][" + colMemo2 + "][" + NScreen + "]"
                    )
                }
            } else {
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog(
                        CLASSNAME + ": WriteRealStep: [" + valA + "][" + bHMSA + "][" + bDATEA + "] [" + operation + "] [" + colMemo1 + "][" + colMemo2 + "][" + NScreen + "]"
                    )
                }
            }

            val wsbHistory = History()

            val now1 = Date()

            // tickDate is the current epoch time in milliseconds plus a fixed offset. histDate is
            // the same instant formatted to whole seconds, with a fixed placeholder used when the
            // formatter returns null.
            wsbHistory.tickDate = now1.time + 621355968000000000L
            wsbHistory.histDate = DebugLog.formatDateOptional(now1, "yyyy-MM-dd'T'HH:mm:ss", 2) ?: "0001-01-01T00:00:00"

            wsbHistory.strOperator = operation
            wsbHistory.decValA = valA
            wsbHistory.bHMSA = bHMSA
            wsbHistory.bDATEA = bDATEA
            // Memo text always starts empty; only the numeric colMemo codes carry edit state.
            wsbHistory.strMemo1 = ""
            wsbHistory.strMemo2 = ""
            wsbHistory.colMemo1 = colMemo1
            wsbHistory.colMemo2 = colMemo2
            wsbHistory.nScreen = NScreen
            wsbHistory.devValQUO = valQUO
            wsbHistory.devValREM = valREM
            val tempEntry = wsbHistory.copy()

            // The destination follows nRevMode. If the selected list is null the entry is not
            // stored, but the count is still refreshed below.
            if (nRevMode == 3) {
                if (lstHistA1 != null) lstHistA1!!.add(tempEntry!!)
            } else {
                if (lstHistA != null) lstHistA!!.add(tempEntry!!)
            }

        } catch (ex: Exception) {
            if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(CLASSNAME + ": WriteRealStep: error [" + ex + "]")
        }

        UpdateCountREVStep()
    }
}

/**
 * Overload for steps without a division remainder: it passes zero as both quotient and remainder.
 */
fun CalcView.WriteRealStep(valA: BigDecimal, operation: String, bHMSA: Boolean, bDATEA: Boolean,
                           colMemo1: Int, colMemo2: Int, NScreen: Int) {
    val valQUO = DebugLog.toDecimal(0)
    val valREM = DebugLog.toDecimal(0)
    WriteRealStep(valA, operation, bHMSA, bDATEA, colMemo1, colMemo2, NScreen, valQUO, valREM)
}

/**
 * Builds the entry the same way as WriteRealStep, always with zero quotient and remainder, but
 * appends it to the pending list (lstHistB1 in mode 3, otherwise lstHistB). It stays there until
 * moveTempHistory commits it or ClearTempStep discards it. It records nothing while calcStatE is
 * set.
 */
fun CalcView.WriteTempStep(valA: BigDecimal, operation: String, bHMSA: Boolean, bDATEA: Boolean,
                           colMemo1: Int, colMemo2: Int, NScreen: Int) {
    val valQUO = DebugLog.toDecimal(0)
    val valREM = DebugLog.toDecimal(0)

    if (DebugLog.isDebugLogEnabled()) {
        DebugLog.debugLog(CLASSNAME + ": \u25c7WriteTempStep \u4eee\u30b9\u30c6\u30c3\u30d7\u306b\u8a18\u9332")
    }

    if (!calcStatE) {
        if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(CLASSNAME + ": WriteTempStep: in ")

        try {
            if ((NScreen and 8) != 0 || operation == "REM") {
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog(
                        CLASSNAME + ": WriteTempStep: [" + valA + "][" + bHMSA + "][" + bDATEA + "] [" + operation + "] [" + colMemo1 + "][" + colMemo2 + "][" + NScreen + "]"
                    )
                }
            } else {
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog(
                        CLASSNAME + ": WriteTempStep: [" + valA + "][" + bHMSA + "][" + bDATEA + "] [" + operation + "] [" + colMemo1 + "][" + colMemo2 + "][" + NScreen + "]"
                    )
                }
            }

            val wsbHistory = History()

            val now1 = Date()

            wsbHistory.tickDate = now1.time + 621355968000000000L
            wsbHistory.histDate = DebugLog.formatDateOptional(now1, "yyyy-MM-dd'T'HH:mm:ss", 2) ?: "0001-01-01T00:00:00"

            wsbHistory.strOperator = operation
            wsbHistory.decValA = valA
            wsbHistory.bHMSA = bHMSA
            wsbHistory.bDATEA = bDATEA
            wsbHistory.strMemo1 = ""
            wsbHistory.strMemo2 = ""
            wsbHistory.colMemo1 = colMemo1
            wsbHistory.colMemo2 = colMemo2
            wsbHistory.nScreen = NScreen
            wsbHistory.devValQUO = valQUO
            wsbHistory.devValREM = valREM
            val tempEntry = wsbHistory.copy()

            if (nRevMode == 3) {
                if (lstHistB1 != null) lstHistB1!!.add(tempEntry!!)
            } else {
                if (lstHistB != null) lstHistB!!.add(tempEntry!!)
            }

        } catch (ex: Exception) {
            if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(CLASSNAME + ": WriteTempStep: error [" + ex + "]")
        }

        UpdateCountREVStep()
    }
}

/**
 * Moves the reference position nCountREVprev forward by exactly one and logs both counters as
 * three-digit one-based positions. It does not check nRevMode itself; every call in this file is
 * guarded by nRevMode == 3.
 */
fun CalcView.AdvancePrevStep(operation: String) {
    DebugLog.debugLog(
        CLASSNAME + ": AdvancePrevStep IN  nCountREV:[" + nCountREV + "](" + DebugLog.padDigits(nCountREV + 1, 3) + ") nCountREVprev:[" + nCountREVprev + "](" + DebugLog.padDigits(nCountREVprev + 1, 3) + ")"
    )
    nCountREVprev = nCountREVprev + 1
    DebugLog.debugLog(
        CLASSNAME + ": AdvancePrevStep OUT nCountREVprev:[" + nCountREVprev + "](" + DebugLog.padDigits(nCountREVprev + 1, 3) + ")"
    )
}

/**
 * Same as AdvancePrevStep with an empty operation string.
 */
fun CalcView.AdvancePrev() {
    AdvancePrevStep("")
}

/**
 * Compares the key being entered (operator strOPE and the number in play) with the expected step
 * lstHistA[nCountREVprev] and returns true on a mismatch. It also leaves results in shared state:
 * nReCheckErrDesc is OR-ed with 1 for a value mismatch and 2 for an operator mismatch, strNGPrev
 * holds "value/operator/one-based position" of the expected step, and colMemo1Cor/colMemo2Cor hold
 * its edit codes. With bErrorEnabled it sets nReCheckErr and plays a sound; without it, it only
 * updates strNGStep. lstHistA must be non-null and nCountREVprev a valid index.
 */
fun CalcView.CheckRecheckHistPre(strOPE: String, bErrorEnabled: Boolean): Boolean {
    var strOpe = strOPE

    // cjMode is only a label for the log: "CALCMODE_TEXT" for view mode 0, "CALCMODE_RESULT" for
    // mode 2 and blank otherwise.
    val cjResult = if (calcViewMode == 2) "CALCMODE_RESULT" else ""
    val cjMode = if (calcViewMode == 0) "CALCMODE_TEXT" else cjResult
    DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre strOPE:[" + strOPE + "] CalcViewMode:[" + cjMode + "]")
    if (!bErrorEnabled) DebugLog.debugLog(
        CLASSNAME + ": CheckRecheckHistPre NG\u5224\u65ad\u3042\u3063\u3066\u3082\u4e2d\u65ad\u3057\u306a\u3044\u30e2\u30fc\u30c9\uff08\u4e0a\u66f8\u304d\u8a02\u6b63\u304b\u3082\uff09"
    )

    // strNGPrev is cleared before the early return, so an "A" or "D" key never leaves an old
    // expected-step description behind.
    strNGPrev = ""

    // "A" and "D" keys are never compared and never count as a mismatch. nReCheckErrDesc is not
    // reset on this path.
    if (strOPE == "A" || strOPE == "D") return false

    // nReCheckErrDesc starts at 0 for each compared key and collects the mismatch values set
    // below.
    nReCheckErrDesc = 0

    // cn1 is the zero-based index of the expected step. The skips below can move it forward, and
    // nCountREVprev moves with it.
    var cn1 = nCountREVprev

    // With calcViewMode 2 the value compared is calcResult; otherwise it is the raw input text.
    var textINP: String = if (calcViewMode == 2) calcResult.toString() else textInput

    var flgC1C2 = 0
    // A "_C1C2" suffix marks a key that carries both parts of a "|"-style operator at once. It is
    // stripped so the operator comparison sees the plain form, and flgC1C2 later appends "/_C1C2"
    // to strNGPrev and reformats textInput on a mismatch.
    if (strOPE.indexOf("_C1C2") != -1) {
        DebugLog.debugLog(
            CLASSNAME + ": CheckRecheckHistPre \u901a\u8ca8\u63db\u7b97 C1C2 \u540c\u6642\u306b\u6765\u308b\u30d1\u30bf\u30fc\u30f3 \u30ef\u30f3\u30ad\u30fc"
        )
        strOpe = strOPE.replace("_C1C2", "")
        flgC1C2 = 1
    }
    var flgC2 = 0
    // For an operator of the form "x|y" with a non-blank part after the first "|", the value to
    // compare becomes decEXCH_in instead of the display, and flgC2 later waives the value check by
    // forcing colMemo1Cor to 2. decEXCH_in must be non-null on this path.
    if (strOpe.indexOf("|") != -1) {
        DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u901a\u8ca8\u63db\u7b97")
        if (strOpe.split("|")[1].trim() != "") {
            DebugLog.debugLog(
                CLASSNAME + ": CheckRecheckHistPre \u901a\u8ca8\u63db\u7b97 C2 \u5165\u529b\u6b04\u3092\u4e0a\u66f8\u304d textINP:[" + textINP + "]\u2190decEXCH_in:[" + decEXCH_in + "]"
            )
            textINP = decEXCH_in!!.toString()
            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u901a\u8ca8\u63db\u7b97 C2 \u6570\u5024\u6b04\u306f\u30c1\u30a7\u30c3\u30af\u3057\u306a\u3044")
            flgC2 = 1
        }
    }

    // When both markers are present the value check is restored, so a one-key entry is checked on
    // both its number and its operator.
    if (flgC1C2 == 1 && flgC2 == 1) {
        DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u901a\u8ca8\u63db\u7b97 C1C2 \u540c\u6642\u306b\u6765\u308b\u30d1\u30bf\u30fc\u30f3 \u30ef\u30f3\u30ad\u30fc \u3084\u3063\u3071\u308a\u6570\u5024\u3082C1C2\u3082\u30c1\u30a7\u30c3\u30af")
        flgC2 = 0
    }

    DebugLog.debugLog(
        CLASSNAME + ": CheckRecheckHistPre calcResult:[" + calcResult + "] textInput:[" + textInput + "] textINP:[" + textINP + "] nCountREV:[" + nCountREV + "] nCountREVprev:[" + nCountREVprev + "] nStep:[" + cn1 + "] bMod:[" + bMod + "]"
    )

    // The reference is always lstHistA, even in mode 3, where new steps are written to lstHistA1.
    // Steps recorded into lstHistA outside mode 3 therefore serve as the reference for the keys
    // recorded in mode 3.
    var historyPrev: History? = lstHistA!![cn1]

    var bNG1 = 0
    var bNotReset = false
    var bCheckNext = false

    // A null entry skips every check and leaves bNG1 at 0, so it counts as a match.
    if (historyPrev != null) {

        // hope is the expected operator placed in strNGPrev. It is replaced by the raw stored
        // operator when the operator is actually checked below.
        var hope = historyPrev.strOperator.replace("_C1C2", "")

        DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u4eca\u56de >[" + (cn1 + 1) + "] textINP:[" + CalcView.parseDecimal(textINP) + "] strOPE:[" + strOpe + "]")
        DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1>[" + (cn1 + 1) + "] decValA:[" + historyPrev.decValA + "] strOperator:[" + historyPrev.strOperator + "] nScreen:[" + historyPrev.nScreen + "]")

        // An expected step that carries bit 1 (HIST_FLAG_R) with "=" is skipped, and the shared
        // position nCountREVprev advances with it; the following entry must exist.
        if ((historyPrev.nScreen and 1) != 0 && historyPrev.strOperator == "=") {
            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1\u304c R \u304b\u3064 = \u3060\u3063\u305f\u3002\u4e00\u3064\u9032\u3081\u3066\u78ba\u8a8d")
            nCountREVprev = nCountREVprev + 1
            cn1 = nCountREVprev
            historyPrev = lstHistA!![cn1]
            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1>[" + (cn1 + 1) + "] decValA:[" + historyPrev!!.decValA + "] strOperator:[" + historyPrev.strOperator + "] nScreen:[" + historyPrev.nScreen + "]")
        }

        // An expected step flagged 0x10 (HIST_FLAG_2ND) with a blank operator is skipped the same
        // way. Both skips can apply in sequence, moving the position forward by up to two steps.
        if ((historyPrev.nScreen and 0x10) != 0 && historyPrev.strOperator == "") {
            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1\u304c 2ND \u304b\u3064\u6f14\u7b97\u5b50\u306a\u3057\u3060\u3063\u305f\u3002\u4e00\u3064\u9032\u3081\u3066\u78ba\u8a8d")
            nCountREVprev = nCountREVprev + 1
            cn1 = nCountREVprev
            historyPrev = lstHistA!![cn1]
            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1>[" + (cn1 + 1) + "] decValA:[" + historyPrev!!.decValA + "] strOperator:[" + historyPrev.strOperator + "] nScreen:[" + historyPrev.nScreen + "]")
        }

        // The expected step's codes decide what is compared. colMemo2Cor 0 or 1 compares the
        // value, 0 or 2 compares the operator, and colMemo1Cor 2 or 3 waives the value comparison.
        colMemo1Cor = historyPrev.colMemo1
        colMemo2Cor = historyPrev.colMemo2

        // For an expected MR or ANS step the number is treated as absent and is not compared.
        if (historyPrev.strOperator == "MR" || historyPrev.strOperator == "ANS") {
            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de  \u6f14\u7b97\u5b50\u304cMR/ANS\u3060\u3063\u305f\u3002\u6570\u5024\u306f\u306a\u3044\u3082\u306e\u3068\u3057\u3066\u6271\u3046\u3002")
            colMemo1Cor = 2
        }

        if (flgC2 != 0) {
            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u901a\u8ca8\u63db\u7b97 C2 \u3060\u3063\u305f\u3002\u6570\u5024\u306f\u306a\u3044\u3082\u306e\u3068\u3057\u3066\u6271\u3046\u3002")
            colMemo1Cor = 2
        }

        var strVal: String
        if (colMemo2Cor == 0 || colMemo2Cor == 1) {
            strVal = historyPrev.decValA.toString()
            if (colMemo1Cor == 3 || colMemo1Cor == 2) {
                DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1 \u6570\u5024\u304c\u7de8\u96c6\u4e0d\u53ef\u3060\u3063\u305f\u3002\u7570\u306a\u3063\u3066\u3044\u3066\u3082\u7121\u8996\u3059\u308b\u3002")
                bNG1 = 0
            } else {
                // Both sides are truncated to 18 decimal places before the equality test. A
                // difference only in trailing zeros or beyond the 18th digit is therefore not a
                // mismatch: 1.5 and 1.50 both become 1.500000000000000000 and match.
                if (CalcView.parseDecimal(textINP).setScale(18, RoundingMode.DOWN) != DebugLog.scaleBigDecimal(historyPrev.decValA)
                        .setScale(18, RoundingMode.DOWN)
                ) {
                    DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1 \u6570\u5024\u304c\u7570\u306a\u308b 1")
                    nReCheckErrDesc = nReCheckErrDesc or 1
                    bNG1 = 1
                } else {
                    bNG1 = 0
                }
            }
        } else {
            // With colMemo2Cor 2 or 3 the expected step has no value to show or check.
            strVal = ""
            bNG1 = 0
        }
        // The operator is checked only for colMemo2Cor 0 or 2; codes 1 and 3 skip the operator
        // comparison.
        if (colMemo2Cor == 0 || colMemo2Cor == 2) {
            hope = historyPrev.strOperator
            // When both operators contain "|", only the leading part of the stored operator, as
            // long as the typed one, must match: typed "a|" accepts stored "a|b". The stored
            // operator must be at least as long as the typed one for substring to succeed.
            if (hope.indexOf("|") != -1 && strOpe.indexOf("|") != -1) {
                val length = strOpe.length
                if (strOpe == hope.substring(0, length)) {
                    DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1 \u6f14\u7b97\u5b50\u306f\u4e00\u7dd2\u3068\u5224\u65ad [" + strOpe + "][" + hope.substring(0, length) + "]")
                } else {
                    DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1 \u6f14\u7b97\u5b50\u304c\u7570\u306a\u308b [" + strOpe + "][" + hope.substring(0, length) + "]")
                    nReCheckErrDesc = nReCheckErrDesc or 2
                    bNG1 = 1
                }
            } else if (strOpe != historyPrev.strOperator) {
                DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1 \u6f14\u7b97\u5b50\u304c\u7570\u306a\u308b")
                nReCheckErrDesc = nReCheckErrDesc or 2
                bNG1 = 1
            }
        }

        // For a step flagged 8 (HIST_FLAG_REM) the displayed expected value becomes
        // "quotient@remainder".
        if ((historyPrev.nScreen and 8) != 0) {
            strVal = historyPrev.devValQUO.toString() + "@" + historyPrev.devValREM
            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1 \u4f59\u308a\u8a08\u7b97\u5024\u3060\u3063\u305f")
        }

        // strNGPrev uses the one-based position cn1 + 1, while strNGStep below stores the
        // zero-based cn1.
        strNGPrev = strVal + "/" + hope + "/" + (cn1 + 1)
        if (flgC1C2 != 0) strNGPrev = strNGPrev + "/_C1C2"

        // A "C" key never counts as a mismatch, whatever the expected step is.
        if (strOpe == "C") {
            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u4eca\u56de  [" + (cn1 + 1) + "] C \u306a\u306e\u3067\u3001\u7121\u8996\u3059\u308b")
            bNG1 = 0
            nReCheckErrDesc = 0
        }

        // When the operator matches an expected step whose colMemo2 is 2, the look-back below is
        // armed: a mismatch is then forgiven if the step before the expected one is G, ANS or MR.
        if (historyPrev.colMemo2 == 2 && strOpe == historyPrev.strOperator) {
            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u6f14\u7b97\u5b50\u304c\u4e00\u81f4\u3057\u3066\u3044\u3066\u3001\u524d\u56de1 \u306b\u6570\u5024\u304c\u306a\u3044\u306e\u3067\u3001GT/MR\u5f15\u304d\u51fa\u3057\u305f\u6b21\u306e\u9805\u76ee\u304b\u3082\u3002")
            bCheckNext = true
            bNotReset = true
        }

        // G, ANS and MR are accepted on the operator alone, which clears any value mismatch found
        // above.
        if ((strOpe == "G" || strOpe == "ANS" || strOpe == "MR") && strOpe == historyPrev.strOperator) {
            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u4eca\u56de  [" + (cn1 + 1) + "] " + strOpe + " \u306a\u306e\u3067\u3001\u6f14\u7b97\u5b50\u3060\u3051\u3042\u3063\u3066\u3044\u308c\u3070OK")
            nReCheckErrDesc = 0
            bNG1 = 0
        }
    }

    val bNG: Boolean
    // bNG1 holds the first verdict. The block below can still overturn a mismatch by inspecting
    // the step before cn1, but only when bNotReset was set above; every other mismatch stands.
    if (bNG1 == 1) {

        DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1 \u304c\u7570\u306a\u3063\u3066\u3044\u305f\u3002\u3082\u3046\u4e00\u3064\u9061\u308b\u3002\u307e\u305a\u4e00\u65e6 NG")

        if (bNotReset) {

            val cn2 = cn1 - 1
            if (cn2 > -1) {
                // cn2 is only checked against -1, so cn1 must be at least 1 for a step before it
                // to exist.
                val historyPrev2: History? = lstHistA!![cn2]

                if (historyPrev2 != null) {

                    DebugLog.debugLog(
                        CLASSNAME + ": CheckRecheckHistPre \u524d\u56de2>[" + (cn1 + 1) + "] decValA:[" + historyPrev2.decValA + "] strOperator:[" + historyPrev2.strOperator + "] nScreen:[" + historyPrev2.nScreen + "]"
                    )

                    if (bCheckNext) {

                        DebugLog.debugLog(
                            CLASSNAME + ": CheckRecheckHistPre \u524d\u56de2 \u304cGT/MR/ANS\u304b\u3069\u3046\u304b\u3092\u78ba\u8a8d\u3059\u308b\u3002"
                        )
                        // The mismatch is forgiven when the step before the expected one is G, ANS
                        // or MR; otherwise it stands.
                        val bGMA = historyPrev2.strOperator == "G" || historyPrev2.strOperator == "ANS"
                        if (historyPrev2.strOperator == "MR" || bGMA) {
                            DebugLog.debugLog(
                                CLASSNAME + ": CheckRecheckHistPre \u524d\u56de2 \u304cGT/MR/ANS\u3060\u3063\u305f\u3002NG\u3092\u8986\u3059\u3002"
                            )
                            nReCheckErrDesc = 0
                            bNG = false
                        } else {
                            bNG = true
                        }

                    } else if ((historyPrev2.nScreen and 0x10) != 0) {

                        DebugLog.debugLog(
                            CLASSNAME + ": CheckRecheckHistPre \u524d\u56de2 \u304c\u78ba\u8a8d\u5bfe\u8c61 (HIST_FLAG_2ND)"
                        )

                        if (strOpe != "" && (historyPrev2.colMemo2 == 1 || historyPrev2.colMemo2 == 3)) {

                            DebugLog.debugLog(
                                CLASSNAME + ": CheckRecheckHistPre \u524d\u56de2 \u4eca\u56de\u306f\u6f14\u7b97\u5b50\u304c\u3042\u308b\u304c\u3001\u524d\u56de\u306f\u6f14\u7b97\u5b50\u304c\u306a\u3044"
                            )
                            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de2 \u524d\u56de1\u306e\u5224\u65ad\u3092\u6d3b\u304b\u3059")
                            bNG = true

                        } else {

                            // colMemo1Cor and colMemo2Cor now describe the earlier step. A value
                            // difference there is only logged and never counted, so only the
                            // operator decides.
                            colMemo1Cor = historyPrev2.colMemo1
                            colMemo2Cor = historyPrev2.colMemo2

                            nReCheckErrDesc = 0
                            var strVal2: String
                            if (colMemo2Cor == 0 || colMemo2Cor == 1) {
                                strVal2 = historyPrev2.decValA.toString()
                                if (CalcView.parseDecimal(textINP).setScale(18, RoundingMode.DOWN) != DebugLog.scaleBigDecimal(historyPrev2.decValA)
                                        .setScale(18, RoundingMode.DOWN)
                                ) {
                                    DebugLog.debugLog(
                                        CLASSNAME + ": CheckRecheckHistPre \u524d\u56de2 \u6570\u5024\u304c\u9055\u3046\u304c HIST_FLAG_2ND \u306a\u306e\u3067\u7121\u8996"
                                    )
                                }
                            } else {
                                strVal2 = ""
                            }

                            val hope2: String
                            var errOpe: Int

                            // The operator is compared exactly here; the "|" prefix rule used for
                            // the expected step does not apply.
                            if (colMemo2Cor == 0 || colMemo2Cor == 2) {
                                hope2 = historyPrev2.strOperator
                                if (strOpe != historyPrev2.strOperator) {
                                    DebugLog.debugLog(
                                        CLASSNAME + ": CheckRecheckHistPre \u524d\u56de2 \u6f14\u7b97\u5b50\u304c\u9055\u3046"
                                    )
                                    nReCheckErrDesc = nReCheckErrDesc or 2
                                    errOpe = 1
                                } else {
                                    errOpe = 0
                                }
                            } else {
                                hope2 = ""
                                errOpe = 0
                            }

                            if ((historyPrev2.nScreen and 8) != 0) {
                                strVal2 = historyPrev2.devValQUO.toString() + "@" + historyPrev2.devValREM
                                DebugLog.debugLog(
                                    CLASSNAME + ": CheckRecheckHistPre \u524d\u56de2 \u4f59\u308a\u8a08\u7b97\u5024\u3060\u3063\u305f"
                                )
                            }

                            // strNGPrev is rebuilt from the earlier step but keeps the expected
                            // step's position cn1 + 1.
                            strNGPrev = strVal2 + "/" + hope2 + "/" + (cn1 + 1)
                            if (flgC1C2 != 0) strNGPrev = strNGPrev + "/_C1C2"

                            if (errOpe == 0) {
                                DebugLog.debugLog(
                                    CLASSNAME + ": CheckRecheckHistPre \u524d\u56de2 \u306f\u4e00\u81f4\u3057\u3066\u3044\u305f\u3002NG\u3092\u8986\u3059\u3002"
                                )
                                nReCheckErrDesc = 0
                                bNG = false
                            } else {
                                bNG = true
                            }

                        }

                    } else {
                        bNG = true
                    }
                } else {
                    bNG = true
                }
            } else {
                bNG = true
            }

        } else {
            bNG = true
        }

    } else {

        // On a match the error bits and the expected-step text are both cleared.
        DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u524d\u56de1 \u3067\u4e00\u81f4\u3057\u3066\u3044\u305f\u3002")

        nReCheckErrDesc = 0
        strNGPrev = ""
        bNG = false

    }

    DebugLog.debugLog(
        CLASSNAME + ": CheckRecheckHistPre bNG:[" + bNG + "] nReCheckErrDesc:[" + nReCheckErrDesc + "] strNGPrev:[" + strNGPrev + "]"
    )

    // With errors enabled, a mismatch sets nReCheckErr to 2 and plays sound 8. A match at the last
    // reference step (lstHistA size equals cn1 + 1) plays sound 7 and sets nReCheckErr to 1 only
    // when strNGStep lists no steps. A match before the last step sets nReCheckErr to 0.
    if (bErrorEnabled) {
        if (bNG) {
            nReCheckErr = 2
            playKeySound(8)
            DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u5185\u5bb9\u76f8\u9055\u3067 NG")
        } else {
            DebugLog.debugLog(
                CLASSNAME + ": CheckRecheckHistPre lstHistA:[" + lstHistA!!.size + "] lstHistA1:[" + (cn1 + 1) + "]"
            )
            if (lstHistA!!.size == cn1 + 1) {
                if (strNGStep == "") {
                    nReCheckErr = 1
                    playKeySound(7)
                    DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u306b\u9054\u3057\u305f\u306e\u3067OK 1")
                } else {
                    playKeySound(7)
                    DebugLog.debugLog(
                        CLASSNAME + ": CheckRecheckHistPre \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u306b\u9054\u3057\u305f\u304c\u3001\u7de8\u96c6\u3055\u308c\u3066\u3044\u308b\u306e\u3067OK\u306a\u3057 1 [" + strNGStep + "]"
                    )
                }
            } else {
                DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre \u30a8\u30e9\u30fc\u306f\u306a\u3044\u3001\u6700\u7d42\u3067\u3082\u306a\u3044 [" + lstHistA!!.size + "] [" + (cn1 + 1) + "]")
                nReCheckErr = 0
            }
        }

        // On a mismatch the typed value and operator are saved in textInputCOR and operationCor. A
        // "_C1C2" key also rewrites textInput through formatNumber.
        if (bNG) {
            textInputCOR = textINP
            operationCor = strOpe
            if (flgC1C2 != 0) {
                textInput = formatNumber(CalcView.parseDecimal(textInputCOR))
                DebugLog.debugLog(
                    CLASSNAME + ": CheckRecheckHistPre \u30ef\u30f3\u30ad\u30fc\u3060\u3063\u305f\u306e\u3067 textInput:[" + textInput + "]"
                )
            }
        }

        DebugLog.debugLog(
            CLASSNAME + ": CheckRecheckHistPre textInput:[" + textInput + "] textInputCOR:[" + textInputCOR + "] OperationCor:[" + operationCor + "] textINP:[" + textINP + "] strOPE:[" + strOpe + "] bMod:[" + bMod + "]"
        )

    } else {
        // Without errors enabled, strNGStep keeps a comma-terminated list of zero-based step
        // indices: a mismatch adds cn1 once and a later match removes it. The leading "," lets the
        // first entry match and stops "1" matching inside "11". For example, "3,7," with cn1 = 3
        // matching becomes ",3,7," then ",7," then "7,".
        var bFlg = false
        if (("," + strNGStep).indexOf("," + cn1.toString() + ",") != -1) bFlg = true
        if (bNG) {
            if (!bFlg) strNGStep = strNGStep + cn1 + ","
        } else {
            if (bFlg) strNGStep = ("," + strNGStep).replace("," + cn1.toString() + ",", ",").substring(1)
        }
        DebugLog.debugLog(CLASSNAME + ": CheckRecheckHistPre strNGStep:[" + strNGStep + "]")
        DebugLog.debugLog(
            CLASSNAME + ": CheckRecheckHistPre textInputCOR:[" + textInputCOR + "] OperationCor:[" + operationCor + "] textINP:[" + textINP + "] strOPE:[" + strOpe + "]"
        )
    }

    return bNG
}

/**
 * Removes one entry: the newest pending entry if the active B list has any, otherwise the newest
 * committed entry. Nothing is removed when the B list is null, even if A has entries. nCountREV is
 * not recomputed here; a later call such as WriteRealStep refreshes it.
 */
fun CalcView.ClearLastStep() {
    if (nRevMode == 3) {
        if (lstHistB1 != null) {
            if ((lstHistB1?.size ?: 0) != 0) {
                if (lstHistB1 != null) lstHistB1!!.removeAt(lstHistB1!!.size - 1)
                DebugLog.debugLog(CLASSNAME + ": ClearLastStep2 lstHistB1 \u524a\u9664")
            } else {
                if (lstHistA1 != null && (lstHistA1?.size ?: 0) != 0) {
                    if (lstHistA1 != null) lstHistA1!!.removeAt(lstHistA1!!.size - 1)
                    DebugLog.debugLog(CLASSNAME + ": ClearLastStep2 lstHistA1 \u524a\u9664")
                }
            }
        }
    } else {
        if (lstHistB != null) {
            if ((lstHistB?.size ?: 0) != 0) {
                if (lstHistB != null) lstHistB!!.removeAt(lstHistB!!.size - 1)
                DebugLog.debugLog(CLASSNAME + ": ClearLastStep2 lstHistB \u524a\u9664")
            } else {
                if (lstHistA != null && (lstHistA?.size ?: 0) != 0) {
                    if (lstHistA != null) lstHistA!!.removeAt(lstHistA!!.size - 1)
                    DebugLog.debugLog(CLASSNAME + ": ClearLastStep2 lstHistA \u524a\u9664")
                }
            }
        }
    }
}

/**
 * Discards all pending entries when there are any, and only when the pending list is empty removes
 * the single newest committed entry instead. A null B list makes it do nothing, as with
 * ClearLastStep, but here nCountREV is recomputed at the end. Several callers run moveTempHistory
 * first, which empties B, so for them this removes the newest committed entry.
 */
fun CalcView.ClearTempStep() {
    if (nRevMode == 3) {
        if (lstHistB1 != null) {
            if ((lstHistB1?.size ?: 0) != 0) {
                if (lstHistB1 != null) lstHistB1!!.clear()
                if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(CLASSNAME + ": \u25c7ClearTempStep2 \u4eee\u30b9\u30c6\u30c3\u30d7\u3092\u6d88\u53bb")
            } else {
                if (lstHistA1 != null && (lstHistA1?.size ?: 0) != 0) {
                    if (lstHistA1 != null) lstHistA1!!.removeAt((lstHistA1?.size ?: 0) - 1)
                    if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(CLASSNAME + ": \u25c7ClearTempStep2 \u5b9f\u30b9\u30c6\u30c3\u30d7\u3092\u6d88\u53bb")
                }
            }
        }
    } else {
        if (lstHistB != null) {
            if ((lstHistB?.size ?: 0) != 0) {
                if (lstHistB != null) lstHistB!!.clear()
                if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(CLASSNAME + ": \u25c7ClearTempStep2 \u4eee\u30b9\u30c6\u30c3\u30d7\u3092\u6d88\u53bb")
            } else {
                if (lstHistA != null && (lstHistA?.size ?: 0) != 0) {
                    if (lstHistA != null) lstHistA!!.removeAt((lstHistA?.size ?: 0) - 1)
                    if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(CLASSNAME + ": \u25c7ClearTempStep2 \u5b9f\u30b9\u30c6\u30c3\u30d7\u3092\u6d88\u53bb")
                }
            }
        }
    }
    UpdateCountREVStep()
}

/**
 * Besides dumping the lists to the debug log, in mode 3 this commits pending steps and decides
 * whether the reference run is finished. It therefore changes state, and its position at the end
 * of each HistEntry function matters. On finishing it sets nReCheckErr to 1 when strNGStep is
 * empty, plays sound 7 either way and moves nCountREVprev to the end of the reference.
 */
fun CalcView.DebugPrintHist() {
    // calcMemCorStart is logged only when it differs from zero.
    if (calcMemCorStart != DebugLog.toDecimal(0)) {
        DebugLog.debugLog(CLASSNAME + ": \u2605calcMemCorStart [" + calcMemCorStart + "]")
    }

    // Recheck mode: compare the recorded step count with the reference position
    if (nRevMode == 3) {
        DebugLog.debugLog(CLASSNAME + ": CheckRecheckHist \u518d\u30c1\u30a7\u30c3\u30af\u51e6\u7406")

        // Pending steps are committed first, so both the finish check and the dump see every
        // recorded step as committed.
        moveTempHistory()

        // This runs outside the try below, so in mode 3 both lstHistA and lstHistB must be
        // non-null here. cnPrev is the reference length.
        val cnPrev = lstHistA!!.size + lstHistB!!.size
        val cnNow = nCountREVprev
        DebugLog.debugLog(
            CLASSNAME + ": CheckRecheckHist \u30b9\u30c6\u30c3\u30d7\u6570 \u524d\u56de[" + cnPrev + "] \u524d\u56de\u53c2\u7167[" + nCountREVprev + "] \u4eca\u56de[" + nCountREV + "]"
        )

        // The run counts as finished when the reference position has reached or passed the
        // reference length, or when the new recording is exactly as long as the reference. With 10
        // reference entries, either nCountREVprev 10 or nCountREV 10 is enough.
        if (cnPrev <= cnNow || cnPrev == nCountREV) {
            if (strNGStep == "") {
                nReCheckErr = 1
                playKeySound(7)
                DebugLog.debugLog(CLASSNAME + ": CheckRecheckHist \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u306b\u9054\u3057\u305f\u306e\u3067OK 3")
            } else {
                playKeySound(7)
                DebugLog.debugLog(
                    CLASSNAME + ": CheckRecheckHist \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u306b\u9054\u3057\u305f\u304c\u3001\u7de8\u96c6\u3055\u308c\u3066\u3044\u308b\u306e\u3067OK\u306a\u3057 2 [" + strNGStep + "]"
                )
            }
            // Moving nCountREVprev to cnPrev marks the whole reference as used. While the
            // reference lists keep their size, the first condition above also holds on later
            // calls.
            nCountREVprev = cnPrev
            DebugLog.debugLog(
                CLASSNAME + ": CheckRecheckHist \u6700\u7d42\u30b9\u30c6\u30c3\u30d7 nCountREVprev[" + nCountREVprev + "]"
            )
        } else {
            DebugLog.debugLog(
                CLASSNAME + ": CheckRecheckHist \u30a8\u30e9\u30fc\u306f\u306a\u3044\u3001\u6700\u7d42\u3067\u3082\u306a\u3044 cnPrev:[" + cnPrev + "] cnNow[" + cnNow + "}]"
            )
            // When exactly one reference step remains and it carries bit 1 (HIST_FLAG_R), the run
            // is also finished, and the position moves past that step.
            if (cnPrev == nCountREVprev + 1) {
                val historyPrev: History? = lstHistA!![nCountREVprev]
                if (historyPrev != null && (historyPrev.nScreen and 1) != 0) {
                    DebugLog.debugLog(CLASSNAME + ": CheckRecheckHist \u6b21\u30b9\u30c6\u30c3\u30d7\u3092\u53d6\u3063\u3066\u307f\u305f\u3089\u3001\u6700\u5f8cR \u3060\u3063\u305f\u3002")
                    if (strNGStep == "") {
                        nReCheckErr = 1
                        playKeySound(7)
                        DebugLog.debugLog(CLASSNAME + ": CheckRecheckHist \u6700\u5f8cR OK")
                    } else {
                        playKeySound(7)
                        DebugLog.debugLog(
                            CLASSNAME + ": CheckRecheckHist \u6700\u5f8cR \u7de8\u96c6\u3055\u308c\u3066\u3044\u308b\u306e\u3067OK\u306a\u3057 [" + strNGStep + "]"
                        )
                    }
                    nCountREVprev = nCountREVprev + 1
                    DebugLog.debugLog(
                        CLASSNAME + ": CheckRecheckHist \u6700\u7d42\u30b9\u30c6\u30c3\u30d7 nCountREVprev[" + nCountREVprev + "]"
                    )
                }
            }
        }
    }

    // The dump covers only the active pair, and lstHistP is printed only outside mode 3.
    // Exceptions from the dump are logged and swallowed.
    try {
        if (nRevMode == 3) {
            if (lstHistA1 != null && (lstHistA1?.size ?: 0) > 0) {
                if (lstHistA1 != null) {
                    var n = 0
                    for (historyListObj in lstHistA1!!) {
                        n++
                        DebugPrintParam("\u2605lstHistA1", n, historyListObj)
                    }
                }
            }
            if (lstHistB1 != null && (lstHistB1?.size ?: 0) > 0) {
                if (lstHistB1 != null) {
                    var n = 0
                    for (historyListObj in lstHistB1!!) {
                        n++
                        DebugPrintParam("\u2605lstHistB1", n, historyListObj)
                    }
                }
            }
        } else {
            if (lstHistA != null && (lstHistA?.size ?: 0) > 0) {
                if (lstHistA != null) {
                    var n = 0
                    for (historyListObj in lstHistA!!) {
                        n++
                        DebugPrintParam("\u2605lstHistA", n, historyListObj)
                    }
                }
            }
            if (lstHistB != null && (lstHistB?.size ?: 0) > 0) {
                if (lstHistB != null) {
                    var n = 0
                    for (historyListObj in lstHistB!!) {
                        n++
                        DebugPrintParam("\u2605lstHistB", n, historyListObj)
                    }
                }
            }
            if (lstHistP != null && (lstHistP?.size ?: 0) > 0) {
                if (lstHistP != null) {
                    var n = 0
                    for (historyListObj in lstHistP!!) {
                        n++
                        DebugPrintParam("\u2605lstHistP", n, historyListObj)
                    }
                }
            }
        }
    } catch (ex: Exception) {
        DebugLog.debugLog(CLASSNAME + ": DebugPrintHist [" + ex + "]")
    }
}

/**
 * Logs lstHistA and then lstHistB with one-based counters, whatever nRevMode is. Errors are only
 * logged.
 */
fun CalcView.DebugPrintHistA() {
    try {
        if (lstHistA != null && (lstHistA?.size ?: 0) > 0) {
            if (lstHistA != null) {
                var n = 0
                for (historyListObj in lstHistA!!) {
                    n++
                    DebugPrintParam("\u2605lstHistA", n, historyListObj)
                }
            }
        }

        if (lstHistB != null && (lstHistB?.size ?: 0) > 0) {
            if (lstHistB != null) {
                var n = 0
                for (historyListObj in lstHistB!!) {
                    n++
                    DebugPrintParam("\u2605lstHistB", n, historyListObj)
                }
            }
        }

    } catch (ex: Exception) {
        DebugLog.debugLog(CLASSNAME + ": DebugPrintHistA [" + ex + "]")
    }
}

/**
 * Logs lstHistA1 and then lstHistB1 with one-based counters, whatever nRevMode is. Errors are only
 * logged.
 */
fun CalcView.DebugPrintHistA1() {
    try {
        if (lstHistA1 != null && (lstHistA1?.size ?: 0) > 0) {
            if (lstHistA1 != null) {
                var n = 0
                for (historyListObj in lstHistA1!!) {
                    n++
                    DebugPrintParam("\u2605lstHistA1", n, historyListObj)
                }
            }
        }

        if (lstHistB1 != null && (lstHistB1?.size ?: 0) > 0) {
            if (lstHistB1 != null) {
                var n = 0
                for (historyListObj in lstHistB1!!) {
                    n++
                    DebugPrintParam("\u2605lstHistB1", n, historyListObj)
                }
            }
        }

    } catch (ex: Exception) {
        DebugLog.debugLog(CLASSNAME + ": DebugPrintHistA1 [" + ex + "]")
    }
}

/**
 * Writes one log line per entry, using the text built by CallHist.
 */
fun CalcView.DebugPrintParam(strName: String, count: Int, it: History) {
    val desc = CallHist(it)
    DebugLog.debugLog(CLASSNAME + ": " + strName + " [" + count + "] " + desc)
}

/**
 * Renders one entry for the log. colMemo1 and colMemo2 values 0 to 3 map to named codes, and any
 * other value maps to an empty name. nScreen is decoded bit by bit (1 R, 2 K, 4 M, 8 REM, 0x10
 * 2ND, 0x20 E, 0x40 EXCH), with HIST_FLAG_NONE only for 0; for example, 18 prints "HIST_FLAG_K
 * HIST_FLAG_2ND". These names are the only labels this code gives to the flag values used
 * throughout.
 */
fun CalcView.CallHist(it: History): String {

    val memo1Desc = when (it.colMemo1) {
        0 -> "HIST_EDIT_OO"
        1 -> "HIST_EDIT_OX"
        2 -> "HIST_EDIT_XO"
        3 -> "HIST_EDIT_XX"
        else -> ""
    }

    val memo2Desc = when (it.colMemo2) {
        0 -> "HIST_VALU_OO"
        1 -> "HIST_VALU_OX"
        2 -> "HIST_VALU_XO"
        3 -> "HIST_VALU_XX"
        else -> ""
    }

    var nScreenMemo = ""
    if (it.nScreen == 0) nScreenMemo = "HIST_FLAG_NONE"
    if ((it.nScreen and 1) != 0) nScreenMemo = nScreenMemo + "HIST_FLAG_R "
    if ((it.nScreen and 2) != 0) nScreenMemo = nScreenMemo + "HIST_FLAG_K "
    if ((it.nScreen and 4) != 0) nScreenMemo = nScreenMemo + "HIST_FLAG_M "
    if ((it.nScreen and 8) != 0) nScreenMemo = nScreenMemo + "HIST_FLAG_REM "
    if ((it.nScreen and 0x10) != 0) nScreenMemo = nScreenMemo + "HIST_FLAG_2ND "
    if ((it.nScreen and 0x20) != 0) nScreenMemo = nScreenMemo + "HIST_FLAG_E "
    if ((it.nScreen and 0x40) != 0) nScreenMemo = nScreenMemo + "HIST_FLAG_EXCH "

    // Entries flagged 8 show quotient-remainder in place of the A, B and R values.
    return if ((it.nScreen and 8) != 0) {
        "[" + it.devValQUO + "-" + it.devValREM + "][" + it.strOperator + "] bHMSA:[" + it.bHMSA + "] bDATEA:[" + it.bDATEA + "] [" + memo1Desc + "][" + memo2Desc + "] [" + nScreenMemo + " (" + it.nScreen + ")]"
    } else {
        "[" + it.decValA + "][" + it.strOperator + "][" + it.decValB + "] R:[" + it.decValR + "] bHMSA:[" + it.bHMSA + "] bDATEA:[" + it.bDATEA + "] [" + memo1Desc + "][" + memo2Desc + "] [" + nScreenMemo + " (" + it.nScreen + ")]"
    }
}

/**
 * Returns the entry cnt steps back from the newest, counting pending entries first and then
 * committed ones, or null when there are not that many. With 2 pending and 5 committed: cnt 0
 * gives B[1], 1 gives B[0], 2 gives A[4], 6 gives A[0] and 7 gives null. It also returns null
 * whenever the B list is null. The result is the stored list element, so callers that assign its
 * fields change the history in place.
 */
fun CalcView.GetHistoryBack(cnt: Int): History? {
    if (nRevMode == 3) {
        if (lstHistB1 != null) {
            if (lstHistB1!!.size > cnt) {
                return lstHistB1!![lstHistB1!!.lastIndex - cnt]
            }
            if (lstHistA1 != null && lstHistA1!!.lastIndex - (cnt - lstHistB1!!.size) >= 0) {
                return lstHistA1!![lstHistA1!!.lastIndex - (cnt - (lstHistB1?.size ?: 0))]
            }
        }
    } else {
        if (lstHistB != null) {
            if ((lstHistB?.size ?: 0) > cnt) {
                return lstHistB!![lstHistB!!.lastIndex - cnt]
            }
            if (lstHistA != null && (lstHistA?.lastIndex ?: 0) - (cnt - (lstHistB?.size ?: 0)) >= 0) {
                return lstHistA!![lstHistA!!.lastIndex - (cnt - (lstHistB?.size ?: 0))]
            }
        }
    }
    return null
}

/**
 * Returns the newest entry overall, whether pending or committed.
 */
fun CalcView.GetLastHistory(): History? {
    return GetHistoryBack(0)
}

/**
 * Returns one committed entry relative to the pending list. If any entry is pending, it returns
 * the last committed entry, however many entries are pending. Otherwise it returns the
 * second-to-last committed entry. It returns null when A is empty, or when A holds a single entry
 * and nothing is pending.
 */
fun CalcView.GetPreviousHistory(): History? {
    var bFlg = false

    return if (nRevMode == 3) {
        if (lstHistB1 != null && (lstHistB1?.size ?: 0) != 0) bFlg = true

        if (lstHistA1 != null && (lstHistA1?.size ?: 0) != 0) {
            if (bFlg) {
                lstHistA1!![lstHistA1!!.lastIndex]
            } else {
                if (lstHistA1!!.lastIndex - 1 < 0) {
                    null
                } else {
                    lstHistA1!![lstHistA1!!.lastIndex - 1]
                }
            }
        } else {
            null
        }
    } else {
        if (lstHistB != null && (lstHistB?.size ?: 0) != 0) bFlg = true

        if (lstHistA != null && (lstHistA?.size ?: 0) != 0) {
            if (bFlg) {
                lstHistA!![lstHistA!!.lastIndex]
            } else {
                if (lstHistA!!.lastIndex - 1 < 0) {
                    null
                } else {
                    lstHistA!![lstHistA!!.lastIndex - 1]
                }
            }
        } else {
            null
        }
    }
}

/**
 * Records an operator key (operation) together with the number typed before it (strnum). The
 * pending number and operator live in strHistNUM and strHistOPE. nHistMODE is reset to 0 by the
 * "A" key and set to 1 after each recorded operator; it decides whether this key adds a step or
 * replaces the operator on the newest entry. In the K state (calcStatK) an operator other than "="
 * takes a separate path that always returns early. Otherwise the function ends by setting
 * nHistMODE to 1, advancing the reference position in mode 3 unless the step was merged, and
 * calling DebugPrintHist.
 */
fun CalcView.HistEntry(operation: String, strnum: String, bfSharp: Boolean, dfSharp: Boolean) {
    DebugLog.debugLog(
        CLASSNAME + ": HistEntry \u8a18\u9332 operation:[" + operation + "] strnum:[" + strnum + "] bHMS:[" + bfSharp + "] bDATE:[" + dfSharp + "] CalcStatE:[" + calcStatE + "]"
    )

    // bViewPrev makes the call do nothing.
    if (bViewPrev) {
        DebugLog.debugLog(CLASSNAME + ": HistEntry bViewPrev \u306b\u3066\u629c\u3051\u308b")
        return
    }

    // History is capped at 999 entries. Once nCountREV reaches 999, keys are no longer recorded.
    if (nCountREV >= 999) {
        DebugLog.debugLog(CLASSNAME + ": HistEntry nCountREV:[" + nCountREV + "] HIST_MAX:[999] \u4e0a\u9650\u306b\u3066\u8a18\u9332\u3057\u307e\u305b\u3093\u3002")
        return
    }

    DebugLog.debugLog(
        CLASSNAME + ": HistEntry \u8a18\u9332 bMod:[" + bMod + "] calcResultQUO:[" + calcResultQUO + "] calcResultREM:[" + calcResultREM + "]"
    )

    var dTmp = DebugLog.toDecimal(0)
    var nScreen = 0

    // nScreen collects flags for the new step: 32 (HIST_FLAG_E) in the error state, with 2
    // (HIST_FLAG_K) OR-ed in for the K state.
    if (calcStatE) {
        DebugLog.debugLog(CLASSNAME + ": HistEntry [E] \u30a8\u30e9\u30fc\u72b6\u614b")
        nScreen = 32
    }

    if (calcStatK) {
        nScreen = nScreen or 2
        DebugLog.debugLog(
            CLASSNAME + ": HistEntry [K] \u5c5e\u6027\u3042\u308a operation:[" + operation + "] lastOperation:[" + lastOperation + "]"
        )
        // An "=" in the K state falls through to normal recording below.
        if (operation != "=") {
            DebugLog.debugLog(CLASSNAME + ": HistEntry [K] \u5c5e\u6027\u89e3\u9664")
            // In the K state, an operator other than "=" edits the newest entry instead of
            // appending, except when there is no entry or nHistMODE is 0.
            val historyPrev = GetLastHistory()
            if (historyPrev != null) {
                val flgK = ((historyPrev.nScreen and 2) != 0
                        && (historyPrev.nScreen and 0x10) != 0)

                // When the newest entry is a valueless line (colMemo2 2) flagged with both 2 and
                // 0x10, it is removed and the operator is set on the entry before it. In mode 3,
                // nCountREVprev steps back one to match the removed entry.
                if (historyPrev.colMemo2 == 2 && flgK) {
                    DebugLog.debugLog(
                        CLASSNAME + ": HistEntry [K] \u6700\u7d42\u8a18\u9332\u304c K \u6f14\u7b97\u7d50\u679c\u30ec\u30b3\u30fc\u30c9\u3067\u306f\u306a\u304b\u3063\u305f"
                    )
                    DebugLog.debugLog(
                        CLASSNAME + ": HistEntry [K] \uff2b\u6e96\u5099\u30ec\u30b3\u30fc\u30c9\u3082\u6383\u9664\u3059\u308b"
                    )
                    DebugLog.debugLog(CLASSNAME + ": HistEntry [K] \u5c5e\u6027\u89e3\u9664 \u6700\u7d42\u30ec\u30b3\u30fc\u30c9\u524a\u9664")
                    ClearLastStep()
                    DebugLog.debugLog(
                        CLASSNAME + ": HistEntry [K] \u5c5e\u6027\u89e3\u9664 \u6700\u7d42\u30ec\u30b3\u30fc\u30c9\u6f14\u7b97\u5b50\u5909\u66f4"
                    )
                    val historyPrev2 = GetLastHistory()
                    if (historyPrev2 != null) historyPrev2.strOperator = operation
                    nHistMODE = 1
                    UpdateCountREVStep()
                    DebugPrintHist()
                    if (nRevMode == 3) nCountREVprev = nCountREVprev - 1

                    return
                }

                DebugLog.debugLog(
                    CLASSNAME + ": HistEntry [K] \u6700\u7d42\u8a18\u9332\u304c K \u6f14\u7b97\u7d50\u679c\u30ec\u30b3\u30fc\u30c9\u3060\u3063\u305f"
                )
                DebugLog.debugLog(
                    CLASSNAME + ": HistEntry [K] \uff2b\u30ec\u30b3\u30fc\u30c9\u306f\u305d\u306e\u307e\u307e\u6b8b\u3059"
                )

                // With nHistMODE 0 no operator has been recorded for the typed number yet, so the
                // number and operator are added as a new pending step.
                if (nHistMODE == 0) {
                    DebugLog.debugLog(CLASSNAME + ": HistEntry [K] \u65b0\u898f\u30ec\u30b3\u30fc\u30c9")
                    WriteTempStep(CalcView.parseDecimal(strnum), operation, false, false, 0, 0, 0)
                    nHistMODE = 1
                    UpdateCountREVStep()
                    DebugPrintHist()
                    if (nRevMode == 3) AdvancePrev()
                    return
                } else {
                    // Otherwise the operator on the newest entry is replaced in place. Mapping 3
                    // to 2 and 1 to 0 clears the low bit of colMemo1, turning HIST_EDIT_XX into XO
                    // and OX into OO.
                    DebugLog.debugLog(CLASSNAME + ": HistEntry [K] \u6f14\u7b97\u5b50\u5dee\u3057\u66ff\u3048")
                    val historyPrev2 = GetLastHistory()
                    if (historyPrev2 != null) {
                        historyPrev2.strOperator = operation
                        if (historyPrev2.colMemo1 == 3) historyPrev2.colMemo1 = 2
                        if (historyPrev2.colMemo1 == 1) historyPrev2.colMemo1 = 0
                    }
                    nHistMODE = 1
                    UpdateCountREVStep()
                    DebugPrintHist()
                    if (nRevMode == 3) AdvancePrev()
                    return
                }
            } else {
                WriteTempStep(CalcView.parseDecimal(strnum), operation, false, false, 0, 0, 0)
                nHistMODE = 1
                UpdateCountREVStep()
                DebugPrintHist()
                if (nRevMode == 3) AdvancePrev()
                return
            }
        } else {
            DebugLog.debugLog(CLASSNAME + ": HistEntry [K] \u5c5e\u6027\uff1d\u5b9f\u884c")
        }
    }

    // "A" records nothing and resets the pending number, operator and flags, so the next key
    // starts a fresh step.
    if (operation == "A") {
        DebugLog.debugLog(CLASSNAME + ": HistEntry AC\u306f\u8a18\u9332\u3057\u306a\u3044")
        nHistMODE = 0
        strHistOPE = ""
        bHistHMS = false
        bHistDATE = false
        strHistNUM = ""
        return
    }

    // bLstHistClear defers a history wipe to the next recorded key: the active pair is emptied and
    // the counters and flags are reset before this key is written. The same block opens the other
    // HistEntry functions except HistEntryK and HistEntryCalc.
    if (bLstHistClear) {
        DebugLog.debugLog(CLASSNAME + ": HistEntry \u5c65\u6b74\u30af\u30ea\u30a2\u4e88\u7d04\u304c\u3042\u3063\u305f\u306e\u3067\u3001\u30ea\u30b9\u30c8\u30af\u30ea\u30a2")
        if (nRevMode == 3) {
            if (lstHistA1 != null) lstHistA1!!.clear()
            if (lstHistB1 != null) lstHistB1!!.clear()
        } else {
            if (lstHistA != null) lstHistA!!.clear()
            if (lstHistB != null) lstHistB!!.clear()
        }
        // bDIV0 and bErrorREV are reset together with the lists.
        bDIV0 = false
        bErrorREV = false
        nCountREV = 0
        bLstHistClear = false
    }

    // When nothing is recorded yet and nRevMode is 0, the current calcMem and calcGT are saved as
    // calcMemCorStart and calcGTCorStart, fixing the starting values of this recording.
    if (nCountREV == 0 && nRevMode == 0) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntry calcMemCorStart:[" + calcMemCorStart + "][" + calcMem + "] \u8a18\u9332\u958b\u59cb\u6642\u306b\u30e1\u30e2\u30ea\u5185\u5bb9\u3092\u63a7\u3048\u308b"
        )
        calcMemCorStart = calcMem

        DebugLog.debugLog(
            CLASSNAME + ": HistEntry calcGTCorStart:[" + calcGTCorStart + "][" + calcGT + "] \u8a18\u9332\u958b\u59cb\u6642\u306b\u30e1\u30e2\u30ea\u5185\u5bb9\u3092\u63a7\u3048\u308b"
        )
        calcGTCorStart = calcGT
    }

    // The passed number becomes the pending number only after a reset. Once an operator has been
    // recorded (nHistMODE 1), the earlier pending number is kept.
    if (nHistMODE == 0) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntry nHistMODE==HISTMODE_NUM : Number_Pressed \u306e\u5f8c"
        )
        bHistHMS = bfSharp
        bHistDATE = dfSharp
        strHistNUM = strnum
    }

    DebugLog.debugLog(
        CLASSNAME + ": HistEntry SHARP operation:[" + operation + "] strHistOPE:[" + strHistOPE + "] strHistNUM:[" + strHistNUM + "]"
    )

    var flagMinus = false
    var bWrite = true
    // When pref_k_mode is 1, an "=" that follows a pending "=" or comes right after "%" writes
    // nothing and skips the operator replacement below. It still advances the reference in mode 3.
    if (nHistMODE == 1 && ((operation == "=" && strHistOPE == "=") || (operation == "=" && lastOperation == "%")) && pref.pref_k_mode == 1) {
        DebugLog.debugLog(CLASSNAME + ": HistEntry SHARP operation:[" + operation + "] strHistOPE:[" + strHistOPE + "] \u66f8\u304d\u8fbc\u307f\u3057\u306a\u3044\uff1f")
        flagMinus = true
        bWrite = false
    }

    var bAdvance = true
    // Two operator keys in a row: the second normally replaces the first on the newest entry
    // instead of creating a step.
    if (!flagMinus && nHistMODE == 1) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntry nHistMODE==HISTMODE_OPE : \u524d\u3082\u6f14\u7b97\u5b50\u3060\u3063\u305f"
        )
        DebugLog.debugLog(
            CLASSNAME + ": HistEntry \u6f14\u7b97\u5b50\u91cd\u306d \uff11\u624b\u623b\u3057 strHistOPE:[" + strHistOPE + "]\u2192operation:[" + operation + "]"
        )
        // Inside this branch operation is "=", so the pending number is always blanked and any
        // step written below carries no value. An "=" after a pending "=" is neither written nor
        // advanced.
        if (operation == "=") {
            DebugLog.debugLog(
                CLASSNAME + ": HistEntry \u8a18\u9332A \u5143\u306e\u6f14\u7b97\u5b50\u3092\uff1d\u306b\u3057\u305f\u3044"
            )
            DebugLog.debugLog(
                CLASSNAME + ": HistEntry \u8a18\u9332A strHistNUM:[" + strHistNUM + "] strHistOPE:[" + strHistOPE + "] \u5143\u5c65\u6b74"
            )
            if (operation != "%") {
                DebugLog.debugLog(CLASSNAME + ": HistEntry \u8a18\u9332A strHistNUM \u3092\u30d6\u30e9\u30f3\u30af\u306b")
                strHistNUM = ""
            }
            if (strHistOPE == "=") {
                DebugLog.debugLog(CLASSNAME + ": HistEntry \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u3068\u65b0\u30b9\u30c6\u30c3\u30d7\u304c = \u3067\u540c\u4e00\u3002\u66f8\u304d\u8fbc\u307f\u3057\u306a\u3044\u3002")
                bWrite = false
                bAdvance = false
            } else {
                bAdvance = true
            }
            // With calcViewMode 2 and one of the four listed pending operators, an "=" line is
            // added as a pending step instead of replacing the operator. Its colMemo1 is 3, and
            // its colMemo2 is 2 when strnum is blank and 0 otherwise.
            val bExchange = calcViewMode == 2
            if ((strHistOPE == "\u00f7" || strHistOPE == "\u00d7" || strHistOPE == "+" || strHistOPE == "-")
                && bExchange
            ) {
                DebugLog.debugLog(
                    CLASSNAME + ": HistEntry \uff12\u9805\u76ee\u5165\u529b\u7701\u7565\u306e\u62fe\u3044\u3060\u3063\u305f\u3002\u7f6e\u304d\u63db\u3048\u3057\u306a\u3044"
                )
                // These lookups only feed the log and do not change what is written.
                // GetLastHistory must return non-null here.
                if (pref.pref_k_mode == 1) {
                    DebugLog.debugLog(
                        CLASSNAME + ": HistEntry \u5b9a\u6570\u30af\u30ea\u30a2? SHARP [" + kopeSharp + "] [" + calcK + "]"
                    )
                    val tmpHistN: History? = GetHistoryBack(1)

                    if (tmpHistN != null && (tmpHistN.nScreen and 2) != 0) {
                        DebugLog.debugLog(
                            CLASSNAME + ": HistEntry \u4e00\u3064\u524d\u306e\u5c65\u6b74\u304c HIST_FLAG_K \u3092\u542b\u3093\u3067\u3044\u308b\u306e\u3067\u5b9a\u6570\u30af\u30ea\u30a2\u3057\u306a\u3044"
                        )
                    }
                    val tmpHistLast = GetLastHistory()!!
                    if ((tmpHistLast.nScreen and 1) != 0) {
                        DebugLog.debugLog(
                            CLASSNAME + ": HistEntry \u4e00\u3064\u524d\u306e\u5c65\u6b74\u304c HIST_FLAG_R \u3092\u542b\u3093\u3067\u3044\u308b\u306e\u3067\u5b9a\u6570\u30af\u30ea\u30a2\u3057\u306a\u3044"
                        )
                    }
                }

                DebugLog.debugLog(
                    CLASSNAME + ": HistEntry SHARP \uff1d \u3060\u3051\u306e\u884c\u3092\u8ffd\u52a0"
                )
                var flagEmpty = 0
                if (strnum.trim() == "") {
                    DebugLog.debugLog(
                        CLASSNAME + ": HistEntry SHARP \uff1d \u3060\u3051\u306e\u884c\u3092\u8ffd\u52a0 \u5024\u306a\u3057"
                    )
                    flagEmpty = 2
                }
                WriteTempStep(0.toBigDecimal(), "=", false, false, 3, flagEmpty, 0)
                bWrite = false
                bAdvance = true
            } else {
                // Otherwise the newest entry decides. For G, GC, ANS, MR, MC, MPLUS, MMINUS and
                // the TAX variants, a new step is written. For any other operator the entry is
                // overwritten with "=" and marked HIST_EDIT_XO/HIST_VALU_OO, with nothing written
                // and no advance, unless it is already "=" with a value equal to the parsed
                // pending number, in which case it is left alone.
                val historyPrev = GetLastHistory()
                if (historyPrev != null) {
                    if (historyPrev.strOperator == "G"
                        || historyPrev.strOperator == "GC"
                        || historyPrev.strOperator == "ANS"
                        || historyPrev.strOperator == "MR"
                        || historyPrev.strOperator == "MC"
                        || historyPrev.strOperator == "MPLUS"
                        || historyPrev.strOperator == "MMINUS"
                        || historyPrev.strOperator == "TAX+"
                        || historyPrev.strOperator == "TAX-"
                        || historyPrev.strOperator == "TAX2+"
                        || historyPrev.strOperator == "TAX2-"
                        || historyPrev.strOperator == "TAX3+"
                        || historyPrev.strOperator == "TAX3-"
                        || historyPrev.strOperator == "TAX4+"
                        || historyPrev.strOperator == "TAX4-"
                        || historyPrev.strOperator == "TAX5+"
                        || historyPrev.strOperator == "TAX5-"
                    ) {
                        DebugLog.debugLog(
                            CLASSNAME + ": HistEntry \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u304cMR/MC\u3060\u3063\u305f\u3002\u7f6e\u304d\u63db\u3048\u3057\u306a\u3044 [" + historyPrev.strOperator + "]"
                        )
                        bWrite = true
                        bAdvance = true
                    } else {
                        // parse is evaluated regardless of the operator check
                        if ((historyPrev.strOperator == "=") and (historyPrev.decValA == CalcView.parseDecimal(strHistNUM))) {
                            DebugLog.debugLog(CLASSNAME + ": HistEntry = \u6700\u7d42\u3068\u540c\u4e00\u30fb\u8a18\u9332\u306a\u3057")
                        } else {
                            DebugLog.debugLog(
                                CLASSNAME + ": HistEntry \u5c65\u6b74\u30b9\u30c6\u30c3\u30d7\u306e\u6f14\u7b97\u5b50\u3092\u5909\u66f4 [" + historyPrev.strOperator + "\u2192[" + operation + "]] HIST_EDIT_XO"
                            )
                            historyPrev.strOperator = operation
                            historyPrev.colMemo1 = 2
                            historyPrev.colMemo2 = 0
                        }
                        bAdvance = false
                        bWrite = false
                    }
                }
            }
        } else {
            DebugLog.debugLog(
                CLASSNAME + ": HistEntry \u8a18\u9332B \u66f8\u304d\u8fbc\u307f\u5bfe\u8c61\u6f14\u7b97\u5b50 operation:[" + operation + "]"
            )
            DebugLog.debugLog(
                CLASSNAME + ": HistEntry \u8a18\u9332B \u6700\u5f8c\u306e\u5c65\u6b74\u30b9\u30c6\u30c3\u30d7\u3092\u53d6\u5f97"
            )
            // For a non-"=" operator after another operator, the newest entry is checked. Unless
            // it is one of the same seventeen protected operators, its operator is replaced,
            // colMemo1 loses its low bit, colMemo2 becomes 0 and nothing new is written. A
            // protected entry gets a new step instead. In both cases the reference position
            // advances.
            val tmpHistN = GetLastHistory()
            if (tmpHistN != null) {
                // bMRC, bMMM, bMMM2 and bTAX build one combined test. Together with the TAX3 to
                // TAX5 checks it covers the same seventeen operators as the "=" path above.
                val bMRC = (tmpHistN.strOperator == "G"
                        || tmpHistN.strOperator == "GC"
                        || tmpHistN.strOperator == "ANS"
                        || tmpHistN.strOperator == "MR"
                        || tmpHistN.strOperator == "MC")

                val bMMM = tmpHistN.strOperator == "MPLUS" || bMRC
                val bMMM2 = tmpHistN.strOperator == "MMINUS" || bMMM
                val bTAX = (tmpHistN.strOperator == "TAX+" || bMMM2
                        || tmpHistN.strOperator == "TAX-"
                        || tmpHistN.strOperator == "TAX2+"
                        || tmpHistN.strOperator == "TAX2-")
                if (!(tmpHistN.strOperator == "TAX3+" || bTAX
                            || tmpHistN.strOperator == "TAX3-"
                            || tmpHistN.strOperator == "TAX4+"
                            || tmpHistN.strOperator == "TAX4-"
                            || tmpHistN.strOperator == "TAX5+"
                            || tmpHistN.strOperator == "TAX5-")
                ) {
                    DebugLog.debugLog(
                        CLASSNAME + ": HistEntry \u8a18\u9332B \u5c65\u6b74\u30b9\u30c6\u30c3\u30d7\u306e\u6f14\u7b97\u5b50\u3092\u5909\u66f4 [" + tmpHistN.strOperator + "\u2192[" + operation + "]] HIST_EDIT_xO \u6f14\u7b97\u5b50\u3092\u7de8\u96c6\u53ef\u80fd\u306b\u5909\u66f4"
                    )
                    if (tmpHistN.strOperator == "") {
                        DebugLog.debugLog(
                            CLASSNAME + ": HistEntry \u8a18\u9332B \u5c65\u6b74\u30b9\u30c6\u30c3\u30d7\u306e\u6f14\u7b97\u5b50\u3092\u5909\u66f4 \u5143\u6f14\u7b97\u5b50\u304c\u30d6\u30e9\u30f3\u30af\u306a\u306e\u3067\u3001\u30b9\u30c6\u30c3\u30d7\u9032\u3081\u306a\u3044\u2192\u9032\u3081\u308b"
                        )
                    } else {
                        DebugLog.debugLog(
                            CLASSNAME + ": HistEntry \u8a18\u9332B \u5c65\u6b74\u30b9\u30c6\u30c3\u30d7\u306e\u6f14\u7b97\u5b50\u3092\u5909\u66f4 \u5143\u6f14\u7b97\u5b50\u304c\u5b58\u5728\u3059\u308b\u306e\u3067\u3001\u30b9\u30c6\u30c3\u30d7\u9032\u3081\u308b"
                        )
                    }
                    tmpHistN.strOperator = operation
                    if (tmpHistN.colMemo1 == 3) {
                        tmpHistN.colMemo1 = 2
                    }
                    if (tmpHistN.colMemo1 == 1) {
                        tmpHistN.colMemo1 = 0
                    }
                    tmpHistN.colMemo2 = 0
                    bWrite = false
                } else {
                    DebugLog.debugLog(
                        CLASSNAME + ": HistEntry \u8a18\u9332B \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u304cGT/MR/MC\u3060\u3063\u305f\u3002\u7f6e\u304d\u63db\u3048\u3057\u306a\u3044 [" + tmpHistN.strOperator + "]"
                    )
                    bWrite = true
                }
            }
            bAdvance = true
        }
    }

    // From here strHistOPE holds the current operator, and the step written below uses it.
    strHistOPE = operation

    var intColmemo2COR: Int
    // A blank pending number gives colMemo2 2 (no value). Otherwise the number is parsed with the
    // BigDecimal String constructor, not parseDecimal, so it must be in plain BigDecimal syntax or
    // NumberFormatException is thrown.
    if (strHistNUM.trim() == "") {
        intColmemo2COR = 2
    } else {
        dTmp = BigDecimal(strHistNUM)
        intColmemo2COR = 0
    }

    if (bWrite) {
        DebugLog.debugLog(CLASSNAME + ": HistEntry bWrite \u66f8\u304d\u8fbc\u307f\u5bfe\u8c61")
        // An "=" step is committed directly: pending steps are flushed and a real step is written.
        if (operation == "=") {
            DebugLog.debugLog(
                CLASSNAME + ": HistEntry \u8a18\u9332C \u6f14\u7b97\u5b50\uff1d\u306b\u3059\u308b strHistNUM:[" + strHistNUM + "] strHistOPE:[" + strHistOPE + "]"
            )
            DebugLog.debugLog(
                CLASSNAME + ": HistEntry \u25c6\u672c\u30b9\u30c6\u30c3\u30d7\u306b\u76f4\u63a5\u767b\u93321 [" + strHistNUM + "][" + strHistOPE + "] bOperation:[" + bOperation + "] bNumber:[" + bNumber + "] bMRC:[" + bMRC + "]"
            )
            val tmpHistN = GetLastHistory()
            var intColmemo1COR: Int

            if (tmpHistN != null) {
                DebugLog.debugLog(
                    CLASSNAME + ": HistEntry \u8a18\u9332C \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u3092\u53d6\u5f97 strOperator:[" + tmpHistN.strOperator + "] colMemo1:[" + tmpHistN.colMemo1 + "] colMemo2:[" + tmpHistN.colMemo2 + "]"
                )
                // When the newest entry holds only a number (blank operator, no 0x10 flag,
                // colMemo1 0 or 2), ClearTempStep removes it so the "=" step stands in its place.
                // This is skipped when pref_k_mode is 1 or when the entry before it has a TAX
                // operator. Removing it also cancels the reference advance.
                if ((tmpHistN.nScreen and 0x10) == 0 && tmpHistN.strOperator == "" && (tmpHistN.colMemo1 == 0 || tmpHistN.colMemo1 == 2)) {
                    DebugLog.debugLog(
                        CLASSNAME + ": HistEntry \u8a18\u9332C \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u306e\u6f14\u7b97\u5b50\u304c\u7de8\u96c6\u53ef\u80fd"
                    )
                    DebugLog.debugLog(
                        CLASSNAME + ": HistEntry \u25c6\uff12\u30b9\u30c6\u30c3\u30d7\u524d\u53d6\u5f97"
                    )

                    val tmpHistN2 = GetPreviousHistory()
                    var bFlgGoodLck = true
                    if (tmpHistN2 != null) {
                        DebugLog.debugLog(
                            CLASSNAME + ": HistEntry \u25c6\uff12\u30b9\u30c6\u30c3\u30d7\u524d [" + tmpHistN2.strOperator + "]"
                        )
                        if (tmpHistN2.strOperator.indexOf("TAX") != -1) {
                            DebugLog.debugLog(
                                CLASSNAME + ": HistEntry \u25c6\uff12\u30b9\u30c6\u30c3\u30d7\u524d [" + tmpHistN2.strOperator + "] \u9664\u53bb\u5bfe\u8c61\u3067\u306f\u306a\u3044"
                            )
                            bFlgGoodLck = false
                        }
                    }
                    if (pref.pref_k_mode != 1 && bFlgGoodLck) {
                        ClearTempStep()
                        DebugLog.debugLog(
                            CLASSNAME + ": HistEntry \u25c6\u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u3092\u9664\u53bb1"
                        )
                        bAdvance = false
                    }
                }
                // The newest entry's colMemo1 seeds the new step whether or not it was removed,
                // because tmpHistN still refers to it.
                intColmemo1COR = tmpHistN.colMemo1
                if (intColmemo2COR == 0) intColmemo2COR = 0
                if (intColmemo2COR == 1) intColmemo2COR = 0
                if (intColmemo2COR == 2) intColmemo2COR = 2
                if (intColmemo2COR == 3) intColmemo2COR = 2
            } else {
                intColmemo1COR = 0
            }

            // Pending steps are committed before the "=" step, so the "=" step lands after them.
            moveTempHistory()

            // This chain maps 0 to 1 and 2 to 3, and the write below stores 3 as 1. Every code
            // from 0 to 3 is therefore written as 1, and other values pass through unchanged.
            if (intColmemo1COR == 0) {
                intColmemo1COR = 1
            }
            if (intColmemo1COR == 1) {
                intColmemo1COR = 1
            }
            if (intColmemo1COR == 2) {
                intColmemo1COR = 3
            }
            if (intColmemo1COR == 3) {
                intColmemo1COR = 3
            }
            if (intColmemo1COR == 2) {
                intColmemo1COR = 0
            }
            val intColmemo1Write = if (intColmemo1COR == 3) 1 else intColmemo1COR
            WriteRealStep(dTmp, strHistOPE, bHistHMS, bHistDATE, intColmemo1Write, intColmemo2COR, nScreen)
        } else {
            DebugLog.debugLog(
                CLASSNAME + ": HistEntry \u8a18\u9332D [(" + nHistMODE + ")][" + strHistNUM + "][" + strHistOPE + "]"
            )
            var intColmemo1COR: Int
            // After a number and an operator (nHistMODE 0), the step may merge with a newest entry
            // that holds only a number: blank operator, colMemo1 0 or 2, and either the same value
            // as the pending number or no pending number. That entry is removed, and its value,
            // bHMSA/bDATEA flags, colMemo codes and 0x10 flag carry into the new step, which then
            // does not advance the reference.
            if (nHistMODE == 0) {
                val tmpHistN = GetLastHistory()
                if (tmpHistN != null) {
                    DebugLog.debugLog(
                        CLASSNAME + ": HistEntry \u8a18\u9332D \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u3092\u53d6\u5f97 strOperator:[" + tmpHistN.strOperator + "] colMemo1:[" + tmpHistN.colMemo1 + "] colMemo2:[" + tmpHistN.colMemo2 + "]"
                    )

                    var tmpNUM = DebugLog.toDecimal(0)

                    if (strHistNUM != "") {
                        tmpNUM = CalcView.parseDecimal(strHistNUM)
                        if (tmpHistN.decValA == tmpNUM && tmpHistN.strOperator == "" && (tmpHistN.colMemo1 == 0 || tmpHistN.colMemo1 == 2)) {
                            ClearTempStep()
                            DebugLog.debugLog(
                                CLASSNAME + ": HistEntry \u25c6\u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u3092\u9664\u53bb2A"
                            )
                            dTmp = CalcView.parseDecimal(strHistNUM)
                            bHistHMS = tmpHistN.bHMSA
                            bHistDATE = tmpHistN.bDATEA
                            intColmemo1COR = tmpHistN.colMemo1
                            // A removed entry with colMemo2 1 gives 0 and one with 3 gives 2; with
                            // 0 or 2 the code chosen from the pending number is kept.
                            if (tmpHistN.colMemo2 == 1) {
                                intColmemo2COR = 0
                            }
                            if (tmpHistN.colMemo2 == 3) {
                                intColmemo2COR = 2
                            }
                            if ((tmpHistN.nScreen and 0x10) != 0) {
                                nScreen = nScreen or 0x10
                            }
                            bAdvance = false
                        } else {
                            intColmemo1COR = 0
                        }
                    } else if (tmpHistN.strOperator == "" && (tmpHistN.colMemo1 == 0 || tmpHistN.colMemo1 == 2)) {
                        ClearTempStep()
                        DebugLog.debugLog(
                            CLASSNAME + ": HistEntry \u25c6\u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u3092\u9664\u53bb2B"
                        )
                        dTmp = tmpHistN.decValA
                        bHistHMS = tmpHistN.bHMSA
                        bHistDATE = tmpHistN.bDATEA
                        intColmemo1COR = tmpHistN.colMemo1
                        if (tmpHistN.colMemo2 == 1) {
                            intColmemo2COR = 0
                        }
                        if (tmpHistN.colMemo2 == 3) {
                            intColmemo2COR = 2
                        }
                        if ((tmpHistN.nScreen and 0x10) != 0) {
                            nScreen = nScreen or 0x10
                        }
                        bAdvance = false
                    } else {
                        intColmemo1COR = 0
                    }

                    // When the newest entry is MR, ANS, MC or C, the new step is written without a
                    // number: its value becomes 0 and colMemo2 moves to the valueless codes (0
                    // becomes 2, 1 becomes 3).
                    if (tmpHistN.strOperator == "MR" || tmpHistN.strOperator == "ANS" || tmpHistN.strOperator == "MC" || tmpHistN.strOperator == "C") {
                        DebugLog.debugLog(
                            CLASSNAME + ": HistEntry \u25c6MC/MR/C \u306a\u306e\u3067\u6570\u5b57\u306a\u3057\u306b\u3059\u308b"
                        )
                        dTmp = DebugLog.toDecimal(0)
                        if (intColmemo2COR == 0) {
                            intColmemo2COR = 2
                        }
                        if (intColmemo2COR == 1) {
                            intColmemo2COR = 3
                        }
                    }
                } else {
                    intColmemo1COR = 0
                }
                // W and O steps always get the low bit of colMemo1 set.
                if (strHistOPE == "W" || strHistOPE == "O") {
                    intColmemo1COR = intColmemo1COR or 1
                    DebugLog.debugLog(CLASSNAME + ": HistEntry \u3053\u306e\u6f14\u7b97\u5b50\u306f\u7de8\u96c6\u4e0d\u53ef\u3068\u3059\u308b")
                }
                DebugLog.debugLog(
                    CLASSNAME + ": HistEntry \u25c6\u4eee\u30b9\u30c6\u30c3\u30d7\u306b\u767b\u93321 [" + dTmp + "][" + strHistOPE + "] bOperation:[" + bOperation + "] bNumber:[" + bNumber + "] bMRC:[" + bMRC + "]"
                )
            } else {
                DebugLog.debugLog(
                    CLASSNAME + ": HistEntry \u25c6\u4eee\u30b9\u30c6\u30c3\u30d7\u306b\u767b\u93322 [" + dTmp + "][" + strHistOPE + "] bOperation:[" + bOperation + "] bNumber:[" + bNumber + "] bMRC:[" + bMRC + "]"
                )
                // After an earlier operator, the step is written with colMemo1 0 and the value
                // parsed above.
                intColmemo1COR = 0
            }

            // Non-"=" steps stay pending until a later commit.
            WriteTempStep(dTmp, strHistOPE, bHistHMS, bHistDATE, intColmemo1COR, intColmemo2COR, nScreen)
        }
    } else {
        DebugLog.debugLog(CLASSNAME + ": HistEntry bWrite \u66f8\u304d\u8fbc\u307f\u5bfe\u8c61\u3067\u306f\u306a\u3044")
    }

    // Every call that reaches here leaves nHistMODE at 1, so the next operator key is handled as
    // following an operator.
    nHistMODE = 1

    if (bAdvance && nRevMode == 3) {
        AdvancePrevStep(operation)
    }

    DebugPrintHist()
}

/**
 * Records a "C" key as a valueless committed step (colMemo1 3, colMemo2 2) after flushing pending
 * steps, and advances the reference in mode 3. When nothing is recorded yet and nRevMode is 0, it
 * saves the memory and GT starting values and records nothing, so in that mode a history never
 * starts with C.
 */
fun CalcView.HistEntryClearKey() {
    if (bLstHistClear) {
        if (nRevMode == 3) {
            if (lstHistA1 != null) lstHistA1!!.clear()
            if (lstHistB1 != null) lstHistB1!!.clear()
        } else {
            if (lstHistA != null) lstHistA!!.clear()
            if (lstHistB != null) lstHistB!!.clear()
        }
        bDIV0 = false
        bErrorREV = false
        nCountREV = 0
        bLstHistClear = false
    }

    if (nCountREV >= 999) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryC nCountREV:[" + nCountREV + "] HIST_MAX:[999] \u4e0a\u9650\u306b\u3066\u8a18\u9332\u3057\u307e\u305b\u3093\u3002")
        return
    }

    if (nCountREV == 0 && nRevMode == 0) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryC \u8a18\u9332 calcMemCorStart:[" + calcMemCorStart + "][" + calcMem + "]"
        )
        calcMemCorStart = calcMem

        DebugLog.debugLog(
            CLASSNAME + ": HistEntryC \u8a18\u9332 calcGTCorStart:[" + calcGTCorStart + "][" + calcGT + "]"
        )
        calcGTCorStart = calcGT

        DebugLog.debugLog(CLASSNAME + ": HistEntryC \u8a18\u9332 \u65e2\u5b58\u8a18\u9332\u304c\u306a\u3044\u306e\u3067\u3001C \u3092\u8a18\u9332\u3057\u306a\u3044")
        return
    }

    DebugLog.debugLog(
        CLASSNAME + ": HistEntryC \u8a18\u9332 [" + strHistNUM + "][" + strHistOPE + "] [ \u2192C ]"
    )
    moveTempHistory()
    WriteRealStep(DebugLog.toDecimal(0), "C", false, false, 3, 2, 0)

    if (nRevMode == 3) AdvancePrevStep("")
    DebugPrintHist()
}

/**
 * Records the result of "=" as a step carrying bit 1 (HIST_FLAG_R) after flushing pending steps.
 * With pref_k_mode 0, an earlier result line ("=", colMemo2 0, bit 1) that is the newest entry is
 * removed and rewritten without bit 1, so only the newest result keeps it. In the K state the step
 * gets bits 1 and 2 (nScreen 3). A remainder result (bMod) is stored with value 0, bit 8 and the
 * quotient and remainder.
 */
fun CalcView.HistEntryEQR(bSharp2ND: Boolean) {
    if (bLstHistClear) {
        if (nRevMode == 3) {
            if (lstHistA1 != null) lstHistA1!!.clear()
            if (lstHistB1 != null) lstHistB1!!.clear()
        } else {
            if (lstHistA != null) lstHistA!!.clear()
            if (lstHistB != null) lstHistB!!.clear()
        }
        bDIV0 = false
        bErrorREV = false
        nCountREV = 0
        bLstHistClear = false
    }

    DebugLog.debugLog(
        CLASSNAME + ": HistEntryEQR \u8a18\u9332 bMod:[" + bMod + "] calcResultQUO:[" + calcResultQUO + "] calcResultREM:[" + calcResultREM + "] bSharp2ND:[" + bSharp2ND + "]"
    )

    if (nCountREV >= 999) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryEQR nCountREV:[" + nCountREV + "] HIST_MAX:[999] \u4e0a\u9650\u306b\u3066\u8a18\u9332\u3057\u307e\u305b\u3093\u3002")
        return
    }

    if (nCountREV == 0 && nRevMode == 0) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryEQR \u8a18\u9332 calcMemCorStart:[" + calcMemCorStart + "][" + calcMem + "]"
        )
        calcMemCorStart = calcMem

        DebugLog.debugLog(
            CLASSNAME + ": HistEntryEQR \u8a18\u9332 calcGTCorStart:[" + calcGTCorStart + "][" + calcGT + "]"
        )
        calcGTCorStart = calcGT
    }

    if (!bMod) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryEQR \u8a18\u9332 [ \u2192=3 ][" + calcResultN + "]"
        )
    } else {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryEQR \u8a18\u9332 [ \u2192=3 ] calcResultQUO:[" + calcResultQUO + "] calcResultREM:[" + calcResultREM + "]"
        )
    }

    // The result text also becomes the pending number, and bHMSr/bDATEr become the pending flags.
    val dTmp = calcResultN.toString()
    strHistNUM = dTmp
    bHistHMS = bHMSr
    bHistDATE = bDATEr

    DebugLog.debugLog(
        CLASSNAME + ": HistEntryEQR \u25c6\u672c\u30b9\u30c6\u30c3\u30d7\u306b\u76f4\u63a5\u767b\u93322 [" + calcResultN + "][=] bOperation:[" + bOperation + "] \u56fa\u5b9a\uff1f"
    )
    moveTempHistory()
    DebugLog.debugLog(
        CLASSNAME + ": HistEntryEQR \u30b9\u30c6\u30c3\u30d7\u8ee2\u9001\u6e08\u307f"
    )

    if (pref.pref_k_mode == 0) {
        val historyPrev = GetHistoryBack(0)
        if (historyPrev != null) {
            // ClearTempStep removes the newest committed entry here, because moveTempHistory has
            // just emptied the pending list. The rewrite appends an entry with the same fields and
            // nScreen with bit 1 cleared; for example, 3 becomes 2.
            if (historyPrev.strOperator == "=" && historyPrev.colMemo2 == 0 && (historyPrev.nScreen and 1) != 0) {
                DebugLog.debugLog(
                    CLASSNAME + ": HistEntryEQR \u25c6\u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u304b\u3089\u7d50\u679c\u30d5\u30e9\u30b0\u3092\u5265\u596a"
                )
                ClearTempStep()
                WriteRealStep(historyPrev.decValA, historyPrev.strOperator, historyPrev.bHMSA, historyPrev.bDATEA, historyPrev.colMemo1, historyPrev.colMemo2, historyPrev.nScreen and 1.inv(), historyPrev.devValQUO, historyPrev.devValREM)
            }
        }
    } else {
        DebugLog.debugLog(CLASSNAME + ": HistEntryEQR \u25c6\u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u304b\u3089\u7d50\u679c\u30d5\u30e9\u30b0\u3092\u5265\u596a \u3057\u306a\u3044 SHARP")
    }

    // The result text stored above is parsed after the rewrite.
    val dTmp2 = CalcView.parseDecimal(strHistNUM)
    val nScreen: Int

    if (calcStatK) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryEQR [K]")
        // With pref_k_mode 1, a newest entry without bit 1 gains bits 2 and 0x10 (K, 2ND) and is
        // removed and written back as a committed step with those flags. An entry with bit 1 is
        // left as it is.
        if (pref.pref_k_mode == 1) {
            DebugLog.debugLog(CLASSNAME + ": HistEntryEQR [K] SHARP")
            val tmpHistN = GetHistoryBack(0)
            if (tmpHistN != null) {
                if ((tmpHistN.nScreen and 1) == 0) {
                    DebugLog.debugLog(
                        CLASSNAME + ": HistEntryEQR [K] SHARP \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u306b HIST_FLAG_K HIST_FLAG_2ND \u3092\u8ffd\u52a0"
                    )
                    tmpHistN.nScreen = tmpHistN.nScreen or 2 or 0x10
                    ClearTempStep()
                    WriteRealStep(tmpHistN.decValA, tmpHistN.strOperator, tmpHistN.bHMSA, tmpHistN.bDATEA, tmpHistN.colMemo1, tmpHistN.colMemo2, tmpHistN.nScreen)
                } else {
                    DebugLog.debugLog(CLASSNAME + ": HistEntryEQR [K] SHARP \u6700\u7d42\u30b9\u30c6\u30c3\u30d7 HIST_FLAG_R \u306a\u306e\u3067\u66f8\u304d\u63db\u3048\u306a\u3044")
                }
            }
        }
        // nScreen 3 is bits 1 and 2 (R and K); 1 is bit 1 alone.
        nScreen = 3
    } else {
        nScreen = 1
    }

    DebugLog.debugLog(CLASSNAME + ": HistEntryEQR \u30b9\u30c6\u30c3\u30d7\u8a18\u9332")
    // Remainder results and K-state results are committed at once. A plain result is written as a
    // pending step and stays pending until a later moveTempHistory or ClearTempStep.
    if (bMod) {
        WriteRealStep(BigDecimal.ZERO, strHistOPE, false, false, 3, 0, nScreen or 8, calcResultQUO, calcResultREM)
    } else {
        if (calcStatK) {
            WriteRealStep(dTmp2, strHistOPE, bHistHMS, bHistDATE, 3, 0, nScreen)
        } else {
            WriteTempStep(dTmp2, strHistOPE, bHistHMS, bHistDATE, 3, 0, nScreen)
        }
    }
    DebugLog.debugLog(CLASSNAME + ": HistEntryEQR \u30b9\u30c6\u30c3\u30d7\u8a18\u9332\u5b8c\u4e86")
    // With bSharp2ND the result is committed and the flags of the two newest entries are
    // overwritten outright: the entry before becomes 18 (K and 2ND) and the result becomes 3 (R
    // and K), whatever they held before.
    if (bSharp2ND) {
        moveTempHistory()
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryEQR \uff12\u9805\u76ee\u5165\u529b\u7701\u7565\u306e\u62fe\u3044 SHARP \u30d5\u30e9\u30b0\u64cd\u4f5c"
        )
        val tmpHistN = GetHistoryBack(1)
        if (tmpHistN != null) {
            tmpHistN.nScreen = 18
        }
        val tmpHistN2 = GetHistoryBack(0)
        if (tmpHistN2 != null) {
            tmpHistN2.nScreen = 3
        }
    }

    DebugPrintHist()
}

/**
 * Commits a "G" step carrying numValA (colMemo1 3, colMemo2 0) after flushing pending steps, and
 * uses up one reference step in mode 3.
 */
fun CalcView.HistEntryGT(numValA: BigDecimal) {
    if (bLstHistClear) {
        if (nRevMode == 3) {
            if (lstHistA1 != null) lstHistA1!!.clear()
            if (lstHistB1 != null) lstHistB1!!.clear()
        } else {
            if (lstHistA != null) lstHistA!!.clear()
            if (lstHistB != null) lstHistB!!.clear()
        }
        bDIV0 = false
        bErrorREV = false
        nCountREV = 0
        bLstHistClear = false
    }

    if (nCountREV >= 999) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryGT nCountREV:[" + nCountREV + "] HIST_MAX:[999] \u4e0a\u9650\u306b\u3066\u8a18\u9332\u3057\u307e\u305b\u3093\u3002")
        return
    }

    if (nCountREV == 0 && nRevMode == 0) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryGT \u8a18\u9332 calcMemCorStart:[" + calcMemCorStart + "][" + calcMem + "]"
        )
        calcMemCorStart = calcMem

        DebugLog.debugLog(
            CLASSNAME + ": HistEntryGT \u8a18\u9332 calcGTCorStart:[" + calcGTCorStart + "][" + calcGT + "]"
        )
        calcGTCorStart = calcGT
    }

    DebugLog.debugLog(
        CLASSNAME + ": HistEntryGT \u8a18\u9332 [" + numValA + "] [ \u2192GT ]"
    )
    moveTempHistory()
    WriteRealStep(numValA, "G", false, false, 3, 0, 0)
    if (nRevMode == 3) AdvancePrevStep("")
    DebugPrintHist()
}

/**
 * Commits a valueless step for lastOperation, flagged 18 (K and 2ND) with colMemo codes 2 and 2.
 * Unlike the other entry points it checks only the 999 cap: there is no deferred clear, no start
 * snapshot and no reference advance.
 */
fun CalcView.HistEntryK() {
    DebugLog.debugLog(
        CLASSNAME + ": HistEntryK \u8a18\u9332 [" + calcStatK + "][" + calcK + "][" + lastOperation + "]"
    )

    if (nCountREV >= 999) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryK nCountREV:[" + nCountREV + "] HIST_MAX:[999] \u4e0a\u9650\u306b\u3066\u8a18\u9332\u3057\u307e\u305b\u3093\u3002")
        return
    }

    moveTempHistory()

    WriteRealStep(
        DebugLog.toDecimal(0),
        lastOperation,
        false,
        false,
        2,
        2,
        18
    )

    DebugPrintHist()
}

/**
 * Resets the pending operator and number, then commits a valueless "MC" step (colMemo1 3, colMemo2
 * 2) and uses up one reference step in mode 3.
 */
fun CalcView.HistEntryMC() {
    strHistOPE = ""
    strHistNUM = ""

    if (bLstHistClear) {
        if (nRevMode == 3) {
            if (lstHistA1 != null) lstHistA1!!.clear()
            if (lstHistB1 != null) lstHistB1!!.clear()
        } else {
            if (lstHistA != null) lstHistA!!.clear()
            if (lstHistB != null) lstHistB!!.clear()
        }
        bDIV0 = false
        bErrorREV = false
        nCountREV = 0
        bLstHistClear = false
    }

    if (nCountREV >= 999) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryMC nCountREV:[" + nCountREV + "] HIST_MAX:[999] \u4e0a\u9650\u306b\u3066\u8a18\u9332\u3057\u307e\u305b\u3093\u3002")
        return
    }

    DebugLog.debugLog(
        CLASSNAME + ": HistEntryMC"
    )
    moveTempHistory()
    WriteRealStep(DebugLog.toDecimal(0), "MC", false, false, 3, 2, 0)
    if (nRevMode == 3) AdvancePrevStep("")
    DebugPrintHist()
}

/**
 * Like HistEntryMC, but the "MR" step keeps the recalled value (colMemo2 0) and gets bit 2 in the
 * K state.
 */
fun CalcView.HistEntryMR(numValA: BigDecimal) {
    strHistOPE = ""
    strHistNUM = ""

    if (bLstHistClear) {
        if (nRevMode == 3) {
            if (lstHistA1 != null) lstHistA1!!.clear()
            if (lstHistB1 != null) lstHistB1!!.clear()
        } else {
            if (lstHistA != null) lstHistA!!.clear()
            if (lstHistB != null) lstHistB!!.clear()
        }
        bDIV0 = false
        bErrorREV = false
        nCountREV = 0
        bLstHistClear = false
    }

    if (nCountREV >= 999) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryMR nCountREV:[" + nCountREV + "] HIST_MAX:[999] \u4e0a\u9650\u306b\u3066\u8a18\u9332\u3057\u307e\u305b\u3093\u3002")
        return
    }

    DebugLog.debugLog(
        CLASSNAME + ": HistEntryMR \u8a18\u9332 [" + numValA + "] [ \u2192MR ]"
    )
    val nScreen = if (calcStatK) 2 else 0
    moveTempHistory()
    WriteRealStep(numValA, "MR", false, false, 3, 0, nScreen)
    if (nRevMode == 3) AdvancePrevStep("")
    DebugPrintHist()
}

/**
 * Commits a two-entry calculation: strValA with operation, then decValB with a blank operator
 * flagged 0x10 (2ND) and colMemo codes 2 and 1; both entries get bit 2 in the K state. The first
 * entry's colMemo1 takes the newest entry's code with its low bit set (0 becomes 1, 2 becomes 3),
 * or 1 when the history is empty. A newest result line (bit 1 without bit 2) is removed first, so
 * the calculation replaces it.
 */
fun CalcView.HistEntryCalc(strValA: String, decValB: BigDecimal, operation: String) {
    if (nCountREV >= 999) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryMx nCountREV:[" + nCountREV + "] HIST_MAX:[999] \u4e0a\u9650\u306b\u3066\u8a18\u9332\u3057\u307e\u305b\u3093\u3002")
        return
    }

    DebugLog.debugLog(
        CLASSNAME + ": HistEntryMx \u8a18\u9332 [" + strValA + "] [ \u2192" + operation + " ] calcMemCorStart:[" + calcMemCorStart + "] calcGTCorStart:[" + calcGTCorStart + "]"
    )
    val nScreen =
        if (calcStatK) 2 else 0

    // This is read before moveTempHistory, but GetHistoryBack(0) returns the same newest entry
    // before and after the flush.
    val historyPrev = GetHistoryBack(0)

    var intColmemo1COR: Int

    if (historyPrev != null) {
        intColmemo1COR = historyPrev.colMemo1
        if (intColmemo1COR == 0) {
            intColmemo1COR = 1
        }
        if (intColmemo1COR == 2) {
            intColmemo1COR = 3
        }
    } else {
        intColmemo1COR = 1
    }

    moveTempHistory()

    var bDeleted = false

    if (nRevMode == 3) {
        if (lstHistB1 != null && (lstHistB1?.size ?: 0) != 0) {
            if (lstHistB1 != null) lstHistB1!!.clear()
            bDeleted = true
        }
    } else {
        if (lstHistB != null && (lstHistB?.size ?: 0) != 0) {
            if (lstHistB != null) lstHistB!!.clear()
            bDeleted = true
        }
    }

    // The newest result line is removed only when no pending entries were cleared here.
    if (bDeleted) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryMx ClearTempStep\u00d7 \u51e6\u7406\u3057\u306a\u3044")
    } else {
        if (historyPrev != null) {
            if ((historyPrev.nScreen and 1) != 0) {
                if ((historyPrev.nScreen and 2) != 0) {
                    DebugLog.debugLog(CLASSNAME + ": HistEntryMx ClearLastStep \u3057\u306a\u3044\u3002HIST_FLAG_R + HIST_FLAG_K")
                } else {
                    DebugLog.debugLog(CLASSNAME + ": HistEntryMx ClearLastStep")
                    ClearLastStep()
                }
            }
        }
    }

    // Both entries are committed at once, and the pair uses up only one reference step in mode 3.
    WriteRealStep(CalcView.parseDecimal(strValA), operation, false, false, intColmemo1COR, 0, nScreen)
    WriteRealStep(decValB, "", false, false, 2, 1, nScreen or 0x10)

    if (nRevMode == 3) AdvancePrevStep("")
    DebugPrintHist()
}

/**
 * Records a percent key as a committed "%" step followed by a pending line holding numValB. In the
 * K state with pref_k_mode 1, the "%" step carries numValA with flags 18 and the pending line gets
 * 3 (R and K). Otherwise the "%" step carries numValA only when bSharp2ND is set, or value 0 with
 * colMemo2 2 when it is not, and the pending line gets 1 (R) when pref_k_mode is 1 or 16 (2ND)
 * when it is not.
 */
fun CalcView.HistEntryPercent(numValA: BigDecimal, numValB: BigDecimal, bSharp2ND: Boolean) {
    val operation = "%"
    DebugLog.debugLog(
        CLASSNAME + ": HistEntryPCT \u8a18\u9332 [" + numValA + "][" + numValB + "] [ \u2192[" + operation + "] ]"
    )

    // strHistNUM takes the current result before any early return.
    val dTmp = calcResultN.toString()
    strHistNUM = dTmp

    DebugLog.debugLog(
        CLASSNAME + ": HistEntryPCT \u8a18\u9332 [" + strHistNUM + "]"
    )

    if (bLstHistClear) {
        if (nRevMode == 3) {
            if (lstHistA1 != null) lstHistA1!!.clear()
            if (lstHistB1 != null) lstHistB1!!.clear()
        } else {
            if (lstHistA != null) lstHistA!!.clear()
            if (lstHistB != null) lstHistB!!.clear()
        }
        bDIV0 = false
        bErrorREV = false
        nCountREV = 0
        bLstHistClear = false
    }

    // Pending steps are flushed before the 999 check, so the flush happens even when nothing is
    // recorded.
    moveTempHistory()

    if (nCountREV >= 999) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryPCT nCountREV:[" + nCountREV + "] HIST_MAX:[999] \u4e0a\u9650\u306b\u3066\u8a18\u9332\u3057\u307e\u305b\u3093\u3002")
        return
    }

    if (nCountREV == 0 && nRevMode == 0) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryPCT \u8a18\u9332 calcMemCorStart:[" + calcMemCorStart + "][" + calcMem + "]"
        )
        calcMemCorStart = calcMem

        DebugLog.debugLog(
            CLASSNAME + ": HistEntryPCT \u8a18\u9332 calcGTCorStart:[" + calcGTCorStart + "][" + calcGT + "]"
        )
        calcGTCorStart = calcGT
    }

    if (pref.pref_k_mode == 1 && calcStatK) {
        moveTempHistory()
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryPCT SHARP\u5b9a\u6570 \u25c6\u672c\u30b9\u30c6\u30c3\u30d7\u306b\u76f4\u63a5\u767b\u9332PCT [" + numValA + "] bOperation:[" + bOperation + "]"
        )
        WriteRealStep(numValA, operation, false, false, 1, 0, 18)
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryPCT SHARP\u5b9a\u6570 \u25c6\u4eee\u30b9\u30c6\u30c3\u30d7\u306b\u767b\u9332PCT [" + numValA + "] bOperation:[" + bOperation + "]"
        )
        WriteTempStep(numValB, "", false, false, 2, 1, 3)
    } else {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryPCT \u25c6\u672c\u30b9\u30c6\u30c3\u30d7\u306b\u76f4\u63a5\u767b\u9332PCT [" + numValA + "] bOperation:[" + bOperation + "]"
        )
        if (bSharp2ND) {
            WriteRealStep(numValA, operation, false, false, 1, 0, 0)
        } else {
            WriteRealStep(DebugLog.toDecimal(0), operation, false, false, 1, 2, 0)
        }
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryPCT \u25c6\u4eee\u30b9\u30c6\u30c3\u30d7\u306b\u767b\u9332PCT [" + numValA + "] bOperation:[" + bOperation + "]"
        )
        if (pref.pref_k_mode == 1) {
            WriteTempStep(numValB, "", false, false, 2, 1, 1)
        } else {
            WriteTempStep(numValB, "", false, false, 2, 1, 16)
        }
    }

    if (nRevMode == 3) AdvancePrevStep("")
    DebugPrintHist()
}

fun CalcView.HistEntryPercentSimple(numValA: BigDecimal, numValB: BigDecimal) {
    HistEntryPercent(numValA, numValB, true)
}

/**
 * Adds numValA as a pending step with colMemo1 3 and also sets colMemo1 3 on the newest existing
 * entry. With pref_pct_mode 1 the step is an "=" line carrying bit 1 with colMemo2 0; otherwise it
 * has a blank operator and colMemo2 1. Bit 2 is added in the K state. nHistMODE and the reference
 * position are left unchanged.
 */
fun CalcView.HistEntryPercentOf(numValA: BigDecimal) {
    if (bLstHistClear) {
        if (nRevMode == 3) {
            if (lstHistA1 != null) lstHistA1!!.clear()
            if (lstHistB1 != null) lstHistB1!!.clear()
        } else {
            if (lstHistA != null) lstHistA!!.clear()
            if (lstHistB != null) lstHistB!!.clear()
        }
        bDIV0 = false
        bErrorREV = false
        nCountREV = 0
        bLstHistClear = false
    }

    if (nCountREV >= 999) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryPCT2 nCountREV:[" + nCountREV + "] HIST_MAX:[999] \u4e0a\u9650\u306b\u3066\u8a18\u9332\u3057\u307e\u305b\u3093\u3002")
        return
    }

    if (nCountREV == 0 && nRevMode == 0) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryPCT2 \u8a18\u9332 calcMemCorStart:[" + calcMemCorStart + "][" + calcMem + "]"
        )
        calcMemCorStart = calcMem

        DebugLog.debugLog(
            CLASSNAME + ": HistEntryPCT2 \u8a18\u9332 calcGTCorStart:[" + calcGTCorStart + "][" + calcGT + "]"
        )
        calcGTCorStart = calcGT
    }

    var tmpScreen2 = 0
    val operation: String
    val intColmemo2COR: Int

    if (calcStatK) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryPCT2 [K]")
        tmpScreen2 = 2
    }
    if (pref.pref_pct_mode == 1) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryPCT2 [R] SHARP")
        tmpScreen2 = tmpScreen2 or 1
        operation = "="
        intColmemo2COR = 0
    } else {
        operation = ""
        intColmemo2COR = 1
    }

    DebugLog.debugLog(
        CLASSNAME + ": HistEntryPCT2 \u8a18\u9332 [" + numValA + "]"
    )

    moveTempHistory()

    val tmpHistN = GetHistoryBack(0)
    if (tmpHistN != null) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryPCT2 \u8a18\u9332 \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u3092\u53d6\u5f97"
        )
        // The newest existing entry is set to colMemo1 3 (HIST_EDIT_XX) in place.
        tmpHistN.colMemo1 = 3
    }

    WriteTempStep(
        numValA,
        operation,
        false,
        false,
        3,
        intColmemo2COR,
        tmpScreen2
    )
    DebugPrintHist()
}

/**
 * Records a tax key as a committed step holding numValA and numValB under operation, followed by a
 * pending line with numValR flagged 0x10, plus 0x40 when the operator contains "|". With
 * bRecordMode set and a newest entry whose operator is blank or "=", that entry is removed and its
 * value, codes and flags move into the tax step. The committed step is built here rather than
 * through WriteRealStep, which has no decValB parameter.
 */
fun CalcView.HistEntryTax(numValA: BigDecimal, numValB: BigDecimal, numValR: BigDecimal, operation: String, bRecordMode: Boolean, bSharp2ND: Boolean) {
    var bSwapStep = bRecordMode
    var dTmp1 = numValA

    if (bLstHistClear) {
        if (nRevMode == 3) {
            if (lstHistA1 != null) lstHistA1!!.clear()
            if (lstHistB1 != null) lstHistB1!!.clear()
        } else {
            if (lstHistA != null) lstHistA!!.clear()
            if (lstHistB != null) lstHistB!!.clear()
        }
        bDIV0 = false
        bErrorREV = false
        nCountREV = 0
        bLstHistClear = false
    }

    if (nCountREV >= 999) {
        DebugLog.debugLog(CLASSNAME + ": HistEntryTAX nCountREV:[" + nCountREV + "] HIST_MAX:[999] \u4e0a\u9650\u306b\u3066\u8a18\u9332\u3057\u307e\u305b\u3093\u3002")
        return
    }

    val flgExch = operation.indexOf("|") != -1

    moveTempHistory()

    // colMemo1 starts as 3 without bSharp2ND and as 1 with it; the swap path below can replace it.
    var intColmemo1COR = if (!bSharp2ND) 3 else 1

    if (nCountREV == 0 && nRevMode == 0) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryTAX \u8a18\u9332 calcMemCorStart:[" + calcMemCorStart + "][" + calcMem + "]"
        )
        calcMemCorStart = calcMem

        DebugLog.debugLog(
            CLASSNAME + ": HistEntryTAX \u8a18\u9332 calcGTCorStart:[" + calcGTCorStart + "][" + calcGT + "]"
        )
        calcGTCorStart = calcGT
    }

    strHistOPE = operation

    DebugLog.debugLog(
        CLASSNAME + ": HistEntryTAX \u8a18\u9332 A:[" + numValA + "] B:[" + numValB + "] R:[" + numValR + "] [ \u2192[" + operation + "] ]"
    )

    val historyPrev = GetHistoryBack(0)
    val strOperator: String
    var tmpScreen2: Int
    var intColmemo2COR: Int
    // On the swap path the value, codes and flags come from the newest entry: colMemo1 gains its
    // low bit (0 becomes 1, 2 becomes 3), and colMemo2 becomes 0 when it was 1 or 3. A newest
    // entry with any other operator gives a fresh start with colMemo1 1 and flags 0.
    if (historyPrev != null) {
        strOperator = historyPrev.strOperator
        if (bSwapStep) {
            if (strOperator == "" || strOperator == "=") {
                dTmp1 = historyPrev.decValA
                intColmemo1COR = historyPrev.colMemo1
                intColmemo2COR = historyPrev.colMemo2
                tmpScreen2 = historyPrev.nScreen

                if (intColmemo1COR == 0) intColmemo1COR = 1
                if (intColmemo1COR == 2) intColmemo1COR = 3

                if (intColmemo2COR == 1) intColmemo2COR = 0
                if (intColmemo2COR == 3) intColmemo2COR = 0
                DebugLog.debugLog(
                    CLASSNAME + ": HistEntryTAX \u8a18\u9332 \u6700\u7d42\u30b9\u30c6\u30c3\u30d7\u3092\u53d6\u5f97 [" + strOperator + "]"
                )
            } else {
                intColmemo1COR = 1
                tmpScreen2 = 0
                intColmemo2COR = 0
            }
        } else {
            // Without a swap, the flags and colMemo2 start at 0 and colMemo1 keeps its initial
            // value.
            tmpScreen2 = 0
            intColmemo2COR = 0
        }
    } else {
        strOperator = ""
        tmpScreen2 = 0
        intColmemo2COR = 0
    }

    // nScreenWrite adds 0x40 (HIST_FLAG_EXCH) to the chosen flags when the operator contains "|".
    val nScreenWrite = if (flgExch) tmpScreen2 or 0x40 else tmpScreen2

    DebugLog.debugLog(
        CLASSNAME + ": HistEntryTAX \u25c6\u672c\u30b9\u30c6\u30c3\u30d7\u306b\u76f4\u63a5\u767b\u9332TAX [" + dTmp1 + "] bOperation:[" + bOperation + "]"
    )
    // The swap is cancelled when the newest operator is neither blank nor "=", and the tax step is
    // appended after that entry instead.
    if (bSwapStep && !(strOperator == "" || strOperator == "=")) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryTAX \u7f6e\u304d\u63db\u3048\u4e88\u5b9a\u3060\u3063\u305f\u304c\u3001\u7f6e\u304d\u63db\u3048\u3057\u306a\u3044\u3002\u65e7\u6f14\u7b97\u5b50[" + strOperator + "]"
        )
        moveTempHistory()
        bSwapStep = false
    }
    if (bSwapStep) {
        DebugLog.debugLog(
            CLASSNAME + ": HistEntryTAX \u30ec\u30b3\u30fc\u30c9\u5909\u66f4"
        )
        // The newest entry is removed; its value and codes were taken above, so the tax step
        // stands in its place.
        ClearLastStep()
    } else {
        DebugLog.debugLog(CLASSNAME + ": HistEntryTAX \u30ec\u30b3\u30fc\u30c9\u8ffd\u8a18")
    }

    if (DebugLog.isDebugLogEnabled()) {
        DebugLog.debugLog(CLASSNAME + ": \u25c7WriteRealStepTAX \u672c\u30b9\u30c6\u30c3\u30d7\u306b\u8a18\u9332")
    }

    // This uses the same guard as WriteRealStep: nothing is written while calcStatE is set, and
    // exceptions are logged and swallowed.
    if (!calcStatE) {
        if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(CLASSNAME + ": WriteRealStepTAX: in ")

        try {
            if (operation == "REM") {
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog(
                        CLASSNAME + ": WriteRealStepTAX: [" + dTmp1 + "][false][false] [" + operation + "] [" + intColmemo1COR + "][" + intColmemo2COR + "][" + nScreenWrite + "]"
                    )
                }
            } else {
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog(
                        CLASSNAME + ": WriteRealStepTAX: [" + dTmp1 + "][false][false] [" + operation + "] [" + intColmemo1COR + "][" + intColmemo2COR + "][" + nScreenWrite + "]"
                    )
                }
            }

            val wsbHistory = History()

            val now1 = Date()

            // This uses the same timestamp scheme as WriteRealStep.
            wsbHistory.tickDate = now1.time + 621355968000000000L
            wsbHistory.histDate = DebugLog.formatDateOptional(now1, "yyyy-MM-dd'T'HH:mm:ss", 2) ?: "0001-01-01T00:00:00"

            wsbHistory.strOperator = operation
            wsbHistory.decValA = dTmp1
            wsbHistory.bHMSA = false
            wsbHistory.bDATEA = false
            wsbHistory.decValB = numValB
            wsbHistory.strMemo1 = ""
            wsbHistory.strMemo2 = ""
            wsbHistory.colMemo1 = intColmemo1COR
            wsbHistory.colMemo2 = intColmemo2COR
            wsbHistory.nScreen = nScreenWrite
            val tempEntry = wsbHistory.copy()

            // The destination list follows nRevMode, as in WriteRealStep.
            if (nRevMode == 3) {
                if (lstHistA1 != null) lstHistA1!!.add(tempEntry!!)
            } else {
                if (lstHistA != null) lstHistA!!.add(tempEntry!!)
            }

        } catch (ex: Exception) {
            if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(CLASSNAME + ": WriteRealStepTAX: error [" + ex + "]")
        }

        UpdateCountREVStep()
    }

    DebugLog.debugLog(
        CLASSNAME + ": HistEntryTAX \u25c6\u4eee\u30b9\u30c6\u30c3\u30d7\u306b\u767b\u9332TAX [" + dTmp1 + "] bOperation:[" + bOperation + "]"
    )
    // 80 is 0x40 | 0x10 (EXCH and 2ND); 16 is 2ND alone.
    if (flgExch) {
        WriteTempStep(
            numValR,
            "",
            false,
            false,
            2,
            1,
            80
        )
    } else {
        WriteTempStep(numValR, "", false, false, 2, 1, 16)
    }
    // nHistMODE is set to 1, so HistEntry handles the next operator key as following an operator.
    nHistMODE = 1
    if (nRevMode == 3) AdvancePrevStep("")
    DebugPrintHist()
}

/**
 * Calls HistEntryTax with bSharp2ND true, so the tax step starts with colMemo1 1; bCorrect selects
 * the swap path.
 */
fun CalcView.HistEntryTaxSimple(numValA: BigDecimal, numValB: BigDecimal, numValR: BigDecimal, operation: String, bCorrect: Boolean) {
    HistEntryTax(numValA, numValB, numValR, operation, bCorrect, true)
}
