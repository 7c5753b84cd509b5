package jp.co.quadedex.calcbas.calcview

import android.graphics.Color
import android.widget.Toast
import androidx.emoji2.text.p_2
import app.ui.DebugLog
import app.ui.ResourceText
import calc.draw.checkRecheckStep
import calc.draw.histEntryTax
import calc.draw.refreshDisplay
import formatting.LogBuilder
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.History
import logging.LogText
import text.StringUtil
import java.math.BigDecimal
import java.util.Date

object CalcViewActions {

    @JvmStatic
    fun addHistoryMemo(view: CalcView, kind: Int) {
        if (view.calcStatE) return
        if (view.bRevCorrect) return
        if (view.histDisabled) return

        // Mode 3 is the recheck mode, in which nothing is recorded.
        if (view.histMode == 3) {
            p_2.e(view.logTag, ": Hist: 再チェックモードなので、記録しません。")
            return
        }

        if (DebugLog.isEnabled()) {
            p_2.e(view.logTag, ": HistMemo: in")
        }

        view.histMemoSaved = false

        // For a kind other than 1–3, targetList is null, so nothing is stored. The toast is still
        // shown, with an empty label.
        val targetList = when (kind) {
            1 -> view.historyList1
            2 -> view.historyList2
            3 -> view.historyList3
            else -> null
        }

        val memoLabel = when (kind) {
            1 -> ResourceText.getString(view, R.string.hist_memo1, "context.getString(R.string.hist_memo1)")
            2 -> ResourceText.getString(view, R.string.hist_memo2, "context.getString(R.string.hist_memo2)")
            3 -> ResourceText.getString(view, R.string.hist_memo3, "context.getString(R.string.hist_memo3)")
            else -> ""
        }

        // A pending currentHistory is reused. In that case histMemoSaved and histFlag stay false,
        // unlike in the new-entry path.
        if (view.currentHistory != null) {
            // Reuse pending calculation history as memo base.
            val old = view.currentHistory!!.copy()
            // If formatting fails, a fixed minimum timestamp is stored so histDate is never null.
            old.histDate = DebugLog.formatDate(Date(), "yyyy-MM-dd'T'HH:mm:ss", 2) ?: "0001-01-01T00:00:00"
            // The "#" suffix marks the entry as a memo. Changes are made on the copy, so
            // currentHistory keeps its own date and operator.
            old.strOperator += "#"
            targetList?.add(0, old)
            if (DebugLog.isEnabled()) {
                p_2.e(view.logTag, ": HistMemo: 既存 hist を転記")
            }
        } else {
            if (DebugLog.isEnabled()) {
                p_2.e(view.logTag, ": HistMemo: 既存2 hist ない")
            }

            val newHis = History()
            val now = Date()
            // tickDate is the current epoch milliseconds plus a fixed offset, so it is a plain
            // long and not a formatted string like histDate.
            newHis.tickDate = now.time.toLong() + 621355968000000000L
            newHis.histDate = DebugLog.formatDate(now, "yyyy-MM-dd'T'HH:mm:ss", 2) ?: "0001-01-01T00:00:00"
            newHis.strOperator = view.operatorPrefix + "#"
            newHis.nScreen = 0
            newHis.decValA = DebugLog.toDecimal(0)
            newHis.bHMSA = false
            newHis.bDATEA = false
            newHis.decValB = DebugLog.toDecimal(0)
            newHis.bHMSB = false
            newHis.bDATEB = false
            newHis.bHMSR = view.bHmsRequired
            newHis.bDATER = view.bDateRequired
            newHis.devValQUO = DebugLog.toDecimal(0)
            newHis.devValREM = DebugLog.toDecimal(0)
            newHis.decValR = CalcView.parseDecimal(view.currentValueText)

            // When both time and date are required, the date block runs last, so its value and
            // flag are the ones kept.
            if (view.bHmsRequired) {
                if (DebugLog.isEnabled()) p_2.e(view.logTag, ": HistMemo: 時刻値")
                view.setTimeValue()
                newHis.decValR = CalcView.parseDecimal(view.readValue(1, 0))
                newHis.bHMSR = true
            }
            if (view.bDateRequired) {
                if (DebugLog.isEnabled()) p_2.e(view.logTag, ": HistMemo: 日付値")
                view.setDateValue()
                newHis.decValR = CalcView.parseDecimal(view.readValue(1, 0))
                newHis.bDATER = true
            }
            // For a remainder calculation, the quotient and remainder fields carry the result and
            // decValR is zeroed.
            if (view.remainderCalc) {
                if (DebugLog.isEnabled()) p_2.e(view.logTag, ": HistMemo: 余り計算値")
                newHis.devValQUO = view.quotient
                newHis.devValREM = view.remainder
                newHis.decValR = DebugLog.toDecimal(0)
            } else {
                newHis.devValQUO = DebugLog.toDecimal(0)
                newHis.devValREM = DebugLog.toDecimal(0)
            }
            // An "=" prefix is stored as a bare "#", and the value comes from lastResult instead
            // of the display.
            if (newHis.strOperator == "=#") {
                newHis.strOperator = "#"
                newHis.decValR = view.lastResult
            }
            newHis.strMemo1 = ""
            newHis.strMemo2 = ""
            newHis.colMemo1 = Color.argb(255, 255, 255, 255)
            newHis.colMemo2 = Color.argb(255, 255, 255, 255)
            val memoed = newHis.copy()
            view.histMemoSaved = true
            view.histFlag = true
            targetList?.add(0, memoed)
            if (DebugLog.isEnabled()) p_2.e(view.logTag, ": HistMemo: 新規 hist")
        }

        Toast.makeText(view.ctx, memoLabel, Toast.LENGTH_LONG).show()
        if (DebugLog.isEnabled()) p_2.e(view.logTag, ": HistMemo: out")
    }

    @JvmStatic
    fun openMainScreen(view: CalcView, which: Int) {
        if (view.calcStatE) return
        (view.context as MainActivity).openScreen(which)
    }

    @JvmStatic
    fun onExchangeClick(view: CalcView, btnNum: Int, exchMode: Int) {
        if (DebugLog.isEnabled()) {
            LogText.appendAndLog(LogBuilder.builderOf(view.CLASSNAME, ": btnMEXC2_Click in [", btnNum, "]->[", exchMode), "]")
        }
        if (view.calcStatE) return
        if (view.bRevCorrect) return

        view.nEXCH1 = btnNum
        var stopCalc = false
        // In result mode, the last result is converted instead of the typed text. A time or date
        // value on either side is never converted; the input is cleared instead.
        if (view.calcViewMode == 2) {
            view.textInput = view.formatDecimal(view.calcResult)
            view.decEXCH_in = view.calcResult
            if (view.bHMSr || view.bDATEr) stopCalc = true
        } else {
            view.decEXCH_in = CalcView.parseDecimal(view.textInput)
            if (view.bHMSin || view.bDATEin) stopCalc = true
        }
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
                // An unknown source slot uses a rate of 1 and an empty label.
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

            // Converting a slot into itself changes no value; it only redisplays the input with
            // that slot's label.
            if (view.nEXCH1 == view.nEXCH2) {
                view.textInput = view.formatDecimal(view.decEXCH_in!!)
                view.lastOperation = fromMemo + "|"
                view.hist = null
            } else {
                // All three branches apply the same formula, decEXCH_in × rte1 / rte2. They cover
                // slot 2–4 to slot 1, slot 1 to slot 2–4, and slot 2–4 to slot 2–4. A pair
                // involving any other slot number matches none of them, so textInput keeps the
                // unconverted value.
                if ((view.nEXCH1 == 2 || view.nEXCH1 == 3 || view.nEXCH1 == 4) &&
                    view.nEXCH2 == 1
                ) {
                    // Kotlin's BigDecimal "/" divides with HALF_EVEN rounding at the scale of the
                    // left operand. For example, 100 × 2 / 3 gives 67, not 66.67. A zero rte2
                    // throws ArithmeticException.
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
                // When checkRecheckStep refuses, the method returns before applyCalculation, the
                // mode reset and refreshDisplay.
                if (!checkRecheckStep(view, view.lastOperation + "_C1C2", false)) return
                view.lastOperation2 = view.curOperation

                val beforeDec = view.decEXCH_in!!
                val afterDec = CalcView.parseDecimal(view.textInput)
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
                // This ratio is recorded as the rate and follows the same division rule. For
                // example, rte1 = 2 and rte2 = 4 gives 1 at scale 0, not 0.5.
                val decQuo = rte1 / rte2
                histEntryTax(
                    view,
                    histDec,
                    DebugLog.toDisplayDecimal(decQuo),
                    CalcView.parseDecimal(view.textInput),
                    StringUtil.concat(view.lastOperation, "_C1C2"),
                    false,
                    true
                )
            }

            // After a conversion, the view leaves result mode and tax state is reset, so the next
            // key starts a new entry.
            view.calcViewMode = 0
            view.bOperation = true
            view.bNumber = true
            view.bMRC = false
            resetTax(view)
        }

        view.refreshDisplay()
    }
}
