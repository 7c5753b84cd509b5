package jp.co.quadedex.calcbas.calcview

import calc.draw.CalcViewTask
import calc.draw.UpdateCountREVStep
import calc.draw.checkRecheckStep
import calc.draw.moveTempHistory
import calc.draw.playKeySound
import jp.co.quadedex.calcbas.models.History
import java.math.BigDecimal
import java.util.Timer

// Recheck keys: the recorded steps (lstHistA, then the temp steps lstHistB) are stepped through
// (nViewREV, 0-based), corrected (textInputCOR/operationCor while bRevCorrect), inserted and
// deleted, and the results recomputed from the memory and GT held at the start of recording.

private fun CalcView.stepCount() = lstHistA.size + lstHistB.size
private fun CalcView.step(i: Int): History? = if (i < lstHistA.size) lstHistA.getOrNull(i) else lstHistB.getOrNull(i - lstHistA.size)
/** A step that holds a result (R or 2ND bit, value not editable) rather than an entry. */
private fun History.isResult() = (nScreen and 0x11) != 0 && colMemo1 >= 2

fun CalcView.reviewKey(name: String) {
    val n = stepCount()
    when (name) {
        "CHECKBACK", "CHECKPREV" -> if (!bRevCorrect && n > 0) { if (!bViewPrev) startReview(n - 1) else if (nViewREV > 0) nViewREV-- }
        "CHECKFWD", "CHECKNEXT" -> if (bViewPrev && !bRevCorrect) { if (nViewREV < n - 1) nViewREV++ else endReview() }
        "CORRECT" -> if (bRevCorrect) commitCorrection() else if (bViewPrev) startCorrection()
        "INSERT" -> if (bViewPrev && !bRevCorrect) {
            val h = History().apply { strOperator = "+"; decValA = BigDecimal.ZERO }
            if (nViewREV < lstHistA.size) lstHistA.add(nViewREV, h) else lstHistB.add(nViewREV - lstHistA.size, h)
            UpdateCountREVStep()
            startCorrection()
        }
        "DELETE" -> { val h = step(nViewREV)
            if (bViewPrev && !bRevCorrect && h != null && !h.isResult()) {
                if (nViewREV < lstHistA.size) lstHistA.removeAt(nViewREV) else lstHistB.removeAt(nViewREV - lstHistA.size)
                UpdateCountREVStep()
                recalcSteps()
                if (stepCount() == 0) endReview() else nViewREV = minOf(nViewREV, stepCount() - 1)
            } }
        "GOTO" -> if (bRevGoto) { bRevGoto = false; if (nStepJump in 1..n) startReview(nStepJump - 1) }
            else if (n > 0 && !bRevCorrect) { bRevGoto = true; nStepJump = 0 }
        "AUTOREV" -> if (isAutoReviewMode) stopAutoReview() else if (n > 0 && !bRevCorrect) {
            startReview(0)
            isAutoReviewMode = true; autoReviewState = 2; autoReviewStep = 0; autoReviewStepCount = n
            reviewTimer = Timer(true).apply { schedule(CalcViewTask(this@reviewKey, 0), 1000L, 1000L) }
        }
        "RECHECK" -> if (nRevMode == 3) { nRevMode = 0; lstHistA1.clear(); lstHistB1.clear() } else if (n > 0) startRecheck()
    }
    playKeySound(1)
    refreshDisplay()
}

fun CalcView.startReview(i: Int) {
    bViewPrev = true
    if (nRevMode == 0) nRevMode = 1
    nViewREV = i
}

fun CalcView.endReview() {
    stopAutoReview()
    bViewPrev = false; bRevCorrect = false; bRevGoto = false
    if (nRevMode == 1) nRevMode = 0
}

private fun CalcView.stopAutoReview() {
    reviewTimer?.cancel(); reviewTimer = null
    isAutoReviewMode = false; autoReviewState = 0
}

/** Correction of the shown step; a step whose value and operator are both fixed (colMemo1 3) is not corrected. */
fun CalcView.startCorrection() {
    val h = step(nViewREV) ?: return
    if (h.colMemo1 == 3) return
    bRevCorrect = true; bCorrectDirty = false
    textInputCOR = trimDec(h.decValA); operationCor = h.strOperator
    colMemo1Cor = h.colMemo1; colMemo2Cor = h.colMemo2; nScreenCor = h.nScreen
}

/** Writes the corrected value (colMemo1 0/1, a value present) and operator (colMemo1 0/2) into the step, then recomputes. */
fun CalcView.commitCorrection() {
    val h = step(nViewREV)
    if (h != null) {
        if (bCorrectDirty && colMemo1Cor < 2 && colMemo2Cor < 2) h.decValA = CalcView.parseDecimal(textInputCOR)
        if ((colMemo1Cor == 0 || colMemo1Cor == 2) && operationCor != "") h.strOperator = operationCor
    }
    bRevCorrect = false; bCorrectDirty = false
    recalcSteps()
}

/**
 * Replays the steps: an entry (value cur) applies the pending operator to the running value acc, a result step takes acc,
 * MR and G recall memory and GT as they stand then; a result after a key not replayed here keeps its recorded value.
 */
fun CalcView.recalcSteps() {
    var acc = BigDecimal.ZERO; var cur = acc; var pend = ""; var mem = calcMemCorStart; var gt = calcGTCorStart; var known = true
    calcStatE = false
    for (h in lstHistA + lstHistB) {
        val op = h.strOperator
        if ((h.nScreen and 8) != 0) continue
        if (h.isResult()) {
            if (known) h.decValA = acc else acc = h.decValA
            cur = acc; known = true; pend = if (isOperator(op)) op else ""; continue
        }
        if (h.colMemo2 < 2) cur = h.decValA
        when (op) {
            "MR" -> { h.decValA = mem; cur = mem }
            "G" -> { h.decValA = gt; cur = gt }
            "MC" -> mem = BigDecimal.ZERO
            "C" -> { acc = BigDecimal.ZERO; cur = acc; pend = "" }
            "%" -> { acc = percentOf(acc, pend, cur) ?: return; pend = "" }
            else -> {
                if (op.startsWith("TAX") && op.length <= 5) { acc = taxOf(cur, h.decValB, op.endsWith("+")); pend = ""; continue }
                val r = (if (isOperator(pend)) operate(acc, pend, cur) else cur) ?: return
                when {
                    isOperator(op) -> { acc = r; pend = op }
                    op == "=" -> { acc = r; gt = gt.add(r); pend = "" }
                    op == "M+" || op == "M-" -> { mem = if (op == "M+") mem.add(r) else mem.subtract(r); acc = r; pend = "" }
                    else -> { acc = cur; pend = ""; known = false }
                }
            }
        }
    }
    calcMem = mem; calcGT = gt
    if (isOperator(pend)) { calcResult = acc; lastOperation = pend } else setResult(acc)
}

/** Recheck: the calculation is typed again from its start memory and GT, each key compared with the recorded step at nCountREVprev. */
fun CalcView.startRecheck() {
    endReview()
    moveTempHistory()
    nRevMode = 3
    lstHistA1.clear(); lstHistB1.clear()
    nCountREVprev = 0; nReCheckErr = 0; nReCheckErrDesc = 0; strNGStep = ""
    calcMem = calcMemCorStart; calcGT = calcGTCorStart
    textInput = "0"; calcResult = BigDecimal.ZERO; lastOperation = " "; calcViewMode = 0
    bOperation = false; nHistMODE = 0; strHistOPE = ""; strHistNUM = ""
    UpdateCountREVStep()
}

/** In recheck, the key must match the recorded step; past the last recorded step nothing is compared. */
fun CalcView.recheckStep(op: String) = nRevMode != 3 || nCountREVprev >= lstHistA.size || checkRecheckStep(op, false)

/** The display while reviewing: the step number typed for GOTO, the value being corrected, or the shown step's value. */
fun CalcView.reviewDisplay(): String {
    if (isAutoReviewMode) nViewREV = autoReviewStep
    val h = step(nViewREV)
    return when {
        bRevGoto -> nStepJump.toString()
        bRevCorrect -> textInputCOR
        h == null -> "0"
        (h.nScreen and 8) != 0 -> trimDec(h.devValQUO) + "-" + trimDec(h.devValREM)
        else -> trimDec(h.decValA)
    }
}
