package jp.co.quadedex.calcbas.calcview

import android.widget.Toast
import androidx.emoji2.text.p_2
import app.ui.DebugLog
import calc.draw.ButtonRenderer
import calc.draw.checkRecheckStep
import calc.draw.histEntryMC
import calc.draw.playKeySound
import com.bumptech.glide.d_2
import java.math.BigDecimal
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import kotlin.math.abs
import kotlin.math.pow
import strings.StringUtil
import util.MathStringUtils

/**
 * Key handlers operating on a [CalcView].
 */
object CalcViewActions {

    fun evaluateCalc(view: CalcView) {
        // Any of the main view, the first slot or the second slot in the error state stops
        // evaluation. si1 and si2 must be non-null here, because the !! operator throws otherwise.
        if (view.calcStatE) return
        if (view.si1!!.calcStatE) return
        if (view.si2!!.calcStatE) return

        DebugLog.toDecimal(0)

        if (view.pref.pref_dual_mode == 1) {
            // Dual mode: the value of the second slot becomes the main input.
            val calcResult: BigDecimal
            var bCalcStatE = false
            var BDATEin  = false
            var BHMSin   = false

            if (view.si2 != null && view.si2!!.calcViewMode == 2) {
                BHMSin   = view.si2!!.BHMSr
                BDATEin  = view.si2!!.BDATEr
                // HMS and date results are taken as they are. A modulo result gives the quotient
                // when pref_nModMode is 0 and the remainder for any other value.
                calcResult = if (view.si2!!.BHMSr || view.si2!!.BDATEr) {
                    view.si2!!.calcResult
                } else if (view.si2!!.BMod) {
                    if (view.pref.pref_nModMode == 0) view.si2!!.calcResultQUO
                    else view.si2!!.calcResultREM
                } else {
                    view.si2!!.calcResult
                }
            } else if (view.si2!!.BHMSin) {
                BHMSin = true
                // An unfinished HMS entry is completed first, so textInput holds the full value
                // before it is parsed.
                if (!view.si2!!.BHMSinf) {
                    val si = view.si2!!
                    view.completeHmsOf(si)
                    view.si2 = si
                }
                calcResult = CalcView.parseDecimal(view.si2!!.textInput)
            } else if (view.si2!!.BDATEin) {
                // A finished date entry is parsed directly. An unfinished one is completed first,
                // and its error flag decides below whether the value is carried over.
                if (view.si2!!.BDATEinf) {
                    BDATEin = true
                    calcResult = CalcView.parseDecimal(view.si2!!.textInput)
                } else {
                    val si = view.si2!!
                    CalcView.completeDateOf(si)
                    view.si2 = si
                    calcResult = CalcView.parseDecimal(view.si2!!.textInput)
                    if (view.si2 != null) {
                        BDATEin    = view.si2!!.BDATEinf
                        bCalcStatE = view.si2!!.calcStatE
                    }
                    val updated = view.si2!!
                    ButtonRenderer.updateIndicators(view, updated, view.indState2)
                    view.si2 = updated
                }
            } else {
                calcResult = CalcView.parseDecimal(view.si2!!.textInput)
            }

            // If the date could not be completed, the main display keeps its state and nothing is
            // copied into it.
            if (!bCalcStatE) {
                view.calcViewMode = 0
                view.textInput    = view.formatResult(calcResult)
                view.BHMSr        = false
                view.BHMSin       = BHMSin
                if (BHMSin) view.BHMSinf = true
                view.BDATEr       = false
                view.BDATEin      = BDATEin
                if (BDATEin) view.BDATEinf = true
                // The copied value acts as a fresh operand. An operator or a digit may follow, and
                // the memory recall and modulo display flags are cleared.
                view.BOperation   = true
                view.BNumber      = true
                view.BMRC         = false
                view.BMod         = false
                view.BModModeDisp = false
                ButtonRenderer.refreshDisplay(view)
            }
        } else {
            // Single mode: the main value is carried into the first slot.
            val calcResult: BigDecimal
            var bCalcStatE = false
            var BDATEin  = false
            var BHMSin   = false

            if (view.calcViewMode == 2) {
                BHMSin   = view.BHMSr
                BDATEin  = view.BDATEr
                calcResult = if (view.BHMSr || view.BDATEr) {
                    view.calcResult
                } else if (view.BMod) {
                    if (view.pref.pref_nModMode == 0) view.calcResultQUO
                    else view.calcResultREM
                } else {
                    view.calcResult
                }
            } else if (view.BHMSin) {
                BHMSin = true
                if (!view.BHMSinf) view.completeHms()
                calcResult = CalcView.parseDecimal(view.textInput)
            } else if (view.BDATEin) {
                if (!view.BDATEinf) {
                    // If the date cannot be completed, the values are zeroed, sound 6 plays, and
                    // the view shows "0" as a result (mode 2). The parse below then yields 0.
                    try { view.completeDate() }
                    catch (e: Exception) {
                        view.calcResultN   = DebugLog.toDecimal(0)
                        view.calcResult    = DebugLog.toDecimal(0)
                        view.calcResultPCT = DebugLog.toDecimal(0)
                        d_2.q(view)
                        playKeySound(view, 6)
                        view.calcViewMode = 2
                        view.textInput = "0"
                    }
                    calcResult = CalcView.parseDecimal(view.textInput)
                    BDATEin    = view.BDATEinf
                    bCalcStatE = view.calcStatE
                } else {
                    calcResult = CalcView.parseDecimal(view.textInput)
                    BDATEin    = true
                }
            } else {
                calcResult = CalcView.parseDecimal(view.textInput)
            }

            if (!bCalcStatE) {
                view.si1!!.calcViewMode  = 0
                view.si1!!.textInput    = view.formatResult(calcResult)
                view.si1!!.BHMSr        = false
                view.si1!!.BHMSin       = BHMSin
                if (BHMSin) view.si1!!.BHMSinf = true
                view.si1!!.BDATEr       = false
                view.si1!!.BDATEin      = BDATEin
                if (BDATEin) view.si1!!.BDATEinf = true
                view.si1!!.BOperation   = true
                view.si1!!.BNumber      = true
                view.si1!!.BMRC         = false
                view.si1!!.BMod         = false
                view.si1!!.BModModeDisp = false
                val si = view.si1!!
                ButtonRenderer.updateIndicators(view, si, view.indState1)
                view.si1 = si
            } else {
                ButtonRenderer.refreshDisplay(view)
            }
        }
    }

    fun showWidgetKeyToast(view: CalcView) {
        if (view.calcStatE) return
        if (view.bRevCorrect) return
        if (view.bWidget) {
            // Outside a widget, the context must be a MainActivity, or the cast throws.
            Toast.makeText(view.ctx, view.context.getString(R.string.widget_key), Toast.LENGTH_SHORT).show()
        } else {
            (view.context as MainActivity).configLauncher(0)
        }
    }

    fun onHmsClick(view: CalcView) {
        if (DebugLog.isDebug()) p_2.e(view.CLASSNAME, ": btnHMS_Click in")

        if (view.calcStatE)  return
        if (view.bRevCorrect) return
        if (!view.canHandleHms())      return

        view.BMRC        = false
        view.BDAYmode    = false
        view.BTIMEmode   = true
        resetTax(view)

        // The two branches differ. With pref_k_mode 1, too large a value resets the entry with
        // sound 6, and finishing the seconds leaves HMS entry. In the other branch such a value is
        // ignored, and entry stays open after completion.
        if (view.pref.pref_k_mode == 1) {
            if (DebugLog.isDebug()) p_2.e(view.CLASSNAME, ": btnHMS_S_Click in")
            if (view.calcViewMode == 2) {
                // Toggling the HMS view of a result first folds a pending modulo result into
                // calcResult. This uses the quotient when nModMode is 0, otherwise the remainder,
                // after rounding it through formatResult.
                view.BHMSr = !view.BHMSr
                if (view.BMod) {
                    if (view.nModMode == 0) {
                        view.calcResult  = CalcView.parseDecimal(view.formatResult(view.calcResultQUO))
                        view.calcResultN = view.calcResult
                        view.BMod        = false
                    } else {
                        view.calcResult  = CalcView.parseDecimal(view.formatResult(view.calcResultREM))
                        view.calcResultN = view.calcResult
                        view.BMod        = false
                    }
                }
            } else if (view.BHMSinf) {
                view.BHMSin = !view.BHMSin
            } else {
                if (!view.BHMSin) {
                    if (view.textInput.indexOf('.') != -1) {
                        if (abs(view.textInput.toDouble()) >= 10.0.pow(view.nHnum.toDouble())) {
                            view.calcResult    = DebugLog.toDecimal(0)
                            view.calcResultN   = DebugLog.toDecimal(0)
                            view.calcResultPCT = DebugLog.toDecimal(0)
                            d_2.q(view)
                            playKeySound(view, 6)
                            view.eValueStr = "0."
                            view.strDISP   = "0"
                            view.textInput = "0"
                        } else {
                            view.BHMSinf = true
                            view.BHMSin  = true
                        }
                    } else {
                        if (abs(view.textInput.toDouble()) >= 10.0.pow(view.nHnum.toDouble())) {
                            d_2.q(view)
                            playKeySound(view, 6)
                            view.eValueStr = view.strDISP
                        } else {
                            // A whole number starts field-by-field entry. The hours take the
                            // magnitude, the sign is kept separately in BHMSsign, and nHMS = 1
                            // means minutes come next.
                            view.BHMSinf    = false
                            view.BHMSin     = true
                            view.strHMSh    = ""
                            view.strHMSm    = ""
                            view.strHMSs    = ""
                            view.strHMSh    = DebugLog.formatNumber("0", abs(view.textInput.toDouble()))
                            view.BHMSsign   = view.textInput.toDouble() >= 0.0
                            view.nHMS       = 1
                        }
                    }
                } else if (view.nHMS == 1) {
                    // Minutes are left-padded to two characters by keeping the last two of "00" +
                    // input. "7" gives "007", which becomes "07", and an empty input gives "00".
                    val min1 = "00"
                    val mTemp = StringUtil.concat(min1, view.strHMSm.trim())
                    view.strHMSm = DebugLog.mid((min1 + view.strHMSm.trim()).length - 2, 2, mTemp)
                    view.nHMS = 2
                } else if (view.nHMS == 2) {
                    // Seconds are padded the same way, then the whole HMS value is completed.
                    val sec = "00"
                    val mTemp = StringUtil.concat(sec, view.strHMSs.trim())
                    view.strHMSs = DebugLog.mid((sec + view.strHMSs.trim()).length - 2, 2, mTemp)
                    view.completeHms()
                    view.BHMSin = !view.BHMSin
                }
            }
        } else {
            if (DebugLog.isDebug()) p_2.e(view.CLASSNAME,": btnHMS_C_Click in")
            if (view.calcViewMode == 2) {
                view.BHMSr = !view.BHMSr
                if (view.BMod) {
                    if (view.nModMode == 0) {
                        view.calcResult  = CalcView.parseDecimal(view.formatResult(view.calcResultQUO))
                        view.calcResultN = view.calcResult
                        view.BMod        = false
                    } else {
                        view.calcResult  = CalcView.parseDecimal(view.formatResult(view.calcResultREM))
                        view.calcResultN = view.calcResult
                        view.BMod        = false
                    }
                }
            } else if (view.BHMSinf) {
                view.BHMSin = !view.BHMSin
            } else {
                if (!view.BHMSin) {
                    if (view.textInput.indexOf('.') != -1) {
                        // In this branch an out-of-range value leaves every field unchanged.
                        if (abs(view.textInput.toDouble()) >= 10.0.pow(view.nHnum.toDouble())) {
                            // ignore
                        } else {
                            view.BHMSinf = true
                            view.BHMSin  = true
                        }
                    } else {
                        if (abs(view.textInput.toDouble()) >= 10.0.pow(view.nHnum.toDouble())) {
                            // ignore
                        } else {
                            view.BHMSinf    = false
                            view.BHMSin     = true
                            view.strHMSh    = ""
                            view.strHMSm    = ""
                            view.strHMSs    = ""
                            view.strHMSh    = DebugLog.formatNumber("0", abs(view.textInput.toDouble()))
                            view.BHMSsign   = view.textInput.toDouble() >= 0.0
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
                    view.completeHms()
                }
            }
        }

        if (DebugLog.isDebug()) MathStringUtils.throwWithBoolean(view.CLASSNAME,": btnHMS_Click out [", view.BTIMEmode, "]")
        ButtonRenderer.refreshDisplay(view)
    }

    fun toggleDispFormat2(view: CalcView) {
        if (!view.canToggleFormat()) return
        if (view.bRevCorrect) return
        // The format alternates between 5 and 0. Any value other than 5 switches to 5. The new
        // value is saved as a string.
        view.pref.pref_disp_format = if (view.pref.pref_disp_format == 5) 0 else 5
        view.savePref("pref_disp_format", view.pref.pref_disp_format.toString())
        ButtonRenderer.refreshDisplay(view)
    }

    fun clearMemory(view: CalcView, bCheck: Boolean) {
        if (view.calcStatE) return
        if (view.bRevCorrect) return
        // The step stops here unless checkRecheckStep accepts "MC" with this bCheck.
        if (!checkRecheckStep(view, "MC", bCheck)) return
        // When memory is already zero, no flag changes and no MC history entry is added.
        if (view.calcMem == DebugLog.toDecimal(0)) return
        view.cntM       = 0
        view.calcMem    = DebugLog.toDecimal(0)
        view.BHMSMem  = false
        view.BDATEMem = false
        view.BNumber  = true
        view.BMRC       = false
        histEntryMC(view)
        ButtonRenderer.refreshDisplay(view)
    }

    fun clearMemoryNoConfirm(view: CalcView) {
        // This path calls the same clear with bCheck set to false.
        clearMemory(view, false)
    }
}
