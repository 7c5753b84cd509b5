package jp.co.quadedex.calcbas.calcview

import androidx.emoji2.text.p_2
import com.bumptech.glide.d_2
import ui.playKeySound
import ui.refreshDisplay
import ui.refreshStatusDisplay
import util.DebugLog
import java.math.BigDecimal

abstract class CalcViewActions {

    // ── Button actions ────────────────────────────────────────────────────────

    // ── DAYH キー：日付/時間モード切替 ──────
    // - TIME ON        ：btnHMS と同じ
    // - 未入力状態      ：btnHMS（TIME ON にする）
    // - HMS 以外       ：btnDAY と同じ
    // - HMS 入力/入力済 ：btnHMS と同じ
    companion object {

        @JvmStatic
        fun onDayHClick(view: CalcView) {
            @Suppress("MagicNumber")
            if (DebugLog.isEnabled()) p_2.e(view.CLASSNAME, ": btnDAYH_Click in")
            // An error state or an active bRevCorrect makes the DAYH key do nothing, before any
            // mode is chosen.
            if (view.calcStatE) return
            if (view.bRevCorrect) return

            if (view.bUseDAYH && view.bTIMEmode) {
                // TIME ON: btnHMS として扱う
                onHmsClick(view)
                return
            }

            // With nothing entered on a result screen (mode 2), this key starts time entry rather
            // than date entry.
            @Suppress("MagicNumber")
            if (view.nCountState == 0 && view.calcViewMode == 2) {
                // 未入力状態の場合
                if (DebugLog.isEnabled()) p_2.e(view.CLASSNAME, ": btnDAYH_Click [AC]")
                // Setting bTIMEmode first makes the next DAYH press take the TIME ON branch above.
                // Without bUseDAYH, only the HMS handler runs.
                if (view.bUseDAYH) view.bTIMEmode = true
                onHmsClick(view)
            } else if (!view.bHMSin && !view.bHMSr) {
                // HMSモード以外の場合
                if (DebugLog.isEnabled()) p_2.e(view.CLASSNAME, ": btnDAYH_Click [DAY]")
                onDayClick(view)
            } else {
                // HMSモードの場合
                if (DebugLog.isEnabled()) p_2.e(view.CLASSNAME, ": btnDAYH_Click [HMS]")
                onHmsClick(view)
            }
        }

        // ── btnDAY ────────────────────────────────────────────────────────────────
        @Suppress("MagicNumber")
        @JvmStatic
        fun onDayClick(view: CalcView) {
            if (view.calcStatE) return
            if (view.bRevCorrect) return

            // While HMS input is in progress outside result mode, DAY is ignored and the typed
            // time is left as it is.
            if (view.calcViewMode != 2 && view.bHMSin) {
                return
            }
            if (DebugLog.isEnabled()) p_2.e(view.CLASSNAME, ": btnDAY_Click")

            // With pref_k_mode 1, enterDayMode handles the whole key. Any other value uses the
            // inline flow below, which acts only on a result screen, a date or time result or
            // entry flag, or a zero result.
            if (view.pref.pref_k_mode == 1) {
                enterDayMode(view)
            } else {
                if (
                    view.calcViewMode == 2
                    || (view.bDATEr || view.bHMSr || view.bHMSk || view.bDATEk || view.calcResult == BigDecimal(0))
                ) {
                    view.bMRC = false
                    resetTax(view)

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

                                    view.strDATEm = ""
                                    view.strDATEd = ""
                                    //日数を変換
                                    view.strDATEm = "0" + Math.abs(view.textInput.toDouble())
                                    view.nDATE = 1
                                }
                            } else {
                                // 既に入力中の場合
                                if (view.nDATE == 0) {
                                    view.strDATEm = "0" + Math.abs(view.strDATEm.toDouble())
                                    view.nDATE = 1
                                } else if (view.nDATE == 1) {    // 月を入力済み
                                    val dFL_MDP = 2  // 日の桁数
                                    // The day is prefixed with "00" and cut at [length-2, 2). An
                                    // empty day becomes "00". With three or more characters the
                                    // start passes the end, substring throws, and the catch resets
                                    // the display.
                                    view.strDATEd =
                                        ("00" + view.strDATEd.trim()).substring(
                                            ("00" + view.strDATEd.trim()).length - dFL_MDP,
                                            dFL_MDP
                                        )
                                    view.convertDateInput()
                                    view.nDATE = 0
                                }
                            }
                        } catch (ex2: Exception) {
                            view.calcResult = BigDecimal(0)
                            view.calcResultN = view.calcResult
                            d_2.q(view)
                            playKeySound(view, 6)   //Brr
                            view.eValueStr = "0."

                            view.textInput = "0"
                            refreshDisplay(view)
                        }
                    }
                }
            }
            // This runs on every path that gets past the guards, including after the catch has
            // already refreshed.
            refreshDisplay(view)
        }

        // ── Input actions ─────────────────────────────────────────────────────────
        @JvmStatic
        fun enterDayMode(view: CalcView) {
            // These flags change before any guard below, so even an early return leaves DAY mode
            // on and every HMS flag off.
            view.bMRC = false
            view.bDAYmode = true
            view.bTIMEmode = false
            view.bHMSin = false
            view.bHMSinf = false
            view.bHMSr = false
            resetTax(view)
            @Suppress("MagicNumber")
            if (view.calcViewMode == 2) {
                // On a result screen, only a zero result starts a fresh date entry: month text "0"
                // and nDATE 0, meaning the month is not entered yet.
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
                        // Fractional or negative input is refused silently, without the error
                        // sound used for out-of-range values.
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
                            // After + or -, the number counts as days. It goes into the day field,
                            // is capped at 365, and nDATE becomes 2.
                            if (view.lastOperation == "+" || view.lastOperation == "-") {   // +/-モードの場合
                                // For example, 400 after + is refused with the error sound and
                                // shown as "400.". bDATEin stays set from above.
                                if (CalcView.parseDecimal(view.textInput).compareTo(BigDecimal(365)) > 0) {
                                    d_2.q(view)
                                    playKeySound(view, 6)   //Brr
                                    view.eValueStr = view.formatValue(
                                        CalcView.parseDecimal(view.textInput)
                                    ) + "."
                                    refreshDisplay(view)
                                    return
                                }
                                //日数を変換
                                view.strDATEd = "0" + Math.abs(view.textInput.toDouble())
                                view.nDATE = 2
                            } else {
                                //日数を変換
                                view.strDATEm = "0" + Math.abs(view.textInput.toDouble())
                                view.nDATE = 1

                                // The month text carries a leading "0" and a ".0" fraction, so 13
                                // becomes "013.0", parses to 13 and is refused. 12 passes.
                                if (CalcView.parseDecimal(view.strDATEm).compareTo(BigDecimal(12)) > 0) {
                                    d_2.q(view)
                                    playKeySound(view, 6)   //Brr
                                    if (view.strDATEd.trim() == "") {
                                        view.eValueStr = view.formatValue(
                                            CalcView.parseDecimal(view.strDATEm)
                                        ) + "."
                                    } else {
                                        view.eValueStr = view.strDATEm + "-00."
                                    }
                                    refreshDisplay(view)
                                    return
                                }
                            }
                        }
                    } else {    // 既に入力中の場合
                        // nDATE 1 means the month is in, so the day is padded and the pair
                        // converted. nDATE 0 means the month is still open, so it is range-checked
                        // and then marked as entered.
                        if (view.nDATE == 1) {    // 月を入力済み
                            val dFL_MDP = 2        // 日の桁数
                            view.strDATEd = ("00" + view.strDATEd.trim()).substring(
                                ("00" + view.strDATEd.trim()).length - dFL_MDP,
                                dFL_MDP
                            )
                            view.convertDateInput()
                        }

                        if (view.nDATE == 0) {    // 月を未入力場合
                            if (CalcView.parseDecimal(view.strDATEm).compareTo(BigDecimal(12)) > 0) {
                                d_2.q(view)
                                playKeySound(view, 6)   //Brr
                                if (view.strDATEd.trim() == "") {
                                    view.eValueStr = view.formatValue(
                                        CalcView.parseDecimal(view.strDATEm)
                                    ) + "."
                                } else {
                                    view.eValueStr = view.strDATEm + "-00."
                                }
                                refreshDisplay(view)
                                return
                            }
                            view.nDATE = 1
                            refreshDisplay(view)
                        }
                    }
                } catch (ex: Exception) {
                    view.calcResult = BigDecimal(0)
                    view.calcResultN = view.calcResult
                    d_2.q(view)
                    playKeySound(view, 6)   //Brr
                    view.eValueStr = "0."

                    view.textInput = "0"
                    refreshDisplay(view)
                    return
                }
            }

            return
        }

        /**
         * This moves the value of screen 1 into screen 2. With pref_dual_mode 2 the shown view is
         * screen 2 and si1 holds screen 1. Otherwise the shown view is screen 1 and si2 holds
         * screen 2, as set up by toggleDualMode.
         */
        @JvmStatic
        fun commitDualResult(view: CalcView) {
            // si1 and si2 must both exist, because !! throws on null. Nothing moves while either
            // side is in error.
            if (view.calcStatE) return
            if (view.si1!!.calcStatE) return
            if (view.si2!!.calcStatE) return

            var cr = BigDecimal(0)

            if (view.pref.pref_dual_mode == 2) {
                // si1 の結果を表示中の画面へ移す
                var isError = false
                var isHMSin = false
                var isDATEin = false
                // On a result screen the value is the plain result. After a mod operation,
                // pref_nModMode 0 picks the quotient and any other value picks the remainder.
                if (view.si1 != null && view.si1!!.calcViewMode == 2) {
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

                    // Unfinished HMS input is converted first, so textInput holds the converted
                    // value before it is parsed.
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
                            isError = view.si1!!.calcStatE
                        }
                        else {
                            isError = false
                            isDATEin = false
                        }

                        // 変換後の si1 を表示に反映する
                        val si1Shown = view.si1!!
                        refreshStatusDisplay(view, si1Shown, view.indState1)
                        view.si1 = si1Shown
                        isHMSin = false
                    }
                }
                else {
                    cr = CalcView.parseDecimal(view.si1!!.textInput)
                    isHMSin = false
                    isDATEin = false
                }

                // On an error the target keeps its previous state.
                if (!isError) {
                    // The target receives the value as fresh entry (mode 0) with result and mod
                    // flags cleared. A moved time or date is flagged as finished input
                    // (bHMSinf/bDATEinf), so the branches above do not convert it again.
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
                    refreshDisplay(view)
                }
            } else {
                // 表示中の結果を si2 へ移す
                var isError = false
                var isHMSin = false
                var isDATEin = false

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
                        // A failed date conversion zeroes all three results, plays the error sound
                        // and switches to result mode showing "0". Whether the move then happens
                        // depends on calcStatE.
                        try {
                            view.convertDateInput()
                        } catch (ex: Exception) {
                            view.calcResultN = BigDecimal(0)
                            view.calcResult = BigDecimal(0)
                            view.calcResultPCT = BigDecimal(0)
                            d_2.q(view)
                            playKeySound(view, 6)   //Brr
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

                if (!isError) {
                    view.si2!!.calcViewMode = 0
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
                    refreshStatusDisplay(view, si2, view.indState2)
                    view.si2 = si2
                }
                else {
                    // On an error only the shown view is refreshed, and si2 is left untouched.
                    refreshDisplay(view)
                }
            }
        }

        // 表示形式を順に切り替える
        @JvmStatic
        fun cycleDispFormat(view: CalcView) {
            if (!view.canChangeDispFormat()) return
            if (view.bRevCorrect) return

            // The cycle order is 0, 1, 5, 7, 8, 3, then back to 0. For example, format 5 is at
            // index 2 and moves to 7.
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
            // A format not in the list leaves idx at 6, which wraps to 0, so an unknown value
            // restarts the cycle at format 0.
            for (item in arrayListFmt) {
                if (item == view.pref.pref_disp_format) break
                idx++
            }

            if (++idx > arrayListFmt.count() - 1) idx = 0

            view.pref.pref_disp_format = arrayListFmt[idx]
            view.savePref("pref_disp_format", view.pref.pref_disp_format.toString())

            refreshDisplay(view)
        }

        // ── Mode & format ─────────────────────────────────────────────────────────

        // デュアル表示の切替
        @JvmStatic
        fun toggleDualMode(view: CalcView) {
            // The shown state is saved before the other side is loaded into the view, and indState
            // is swapped alongside it. Mode 2 means screen 2 is shown, and after the switch mode 1
            // means screen 1 is shown.
            if (view.pref.pref_dual_mode == 2) {
                // 現在の表示状態を si2 に保存し si1 の状態を表示する
                view.si2 = view.saveStatus()
                // si1 must exist here, because !! throws if screen 1 was never saved.
                view.loadStatus(view.si1!!, false)
                // インジケータ状態を保存
                view.indState2 = view.indState
                // インジケータ状態を復元
                view.indState = view.indState1
                view.pref.pref_dual_mode = 1
            } else {
                // 現在の表示状態を si1 に保存し si2 の状態を表示する
                view.si1 = view.saveStatus()
                // si2 must exist here for the same reason.
                view.loadStatus(view.si2!!, false)
                // インジケータ状態を保存
                view.indState1 = view.indState
                // インジケータ状態を復元
                view.indState = view.indState2
                view.pref.pref_dual_mode = 2
            }
            view.savePref("pref_dual_mode", view.pref.pref_dual_mode.toString())
            refreshDisplay(view)
        }

    }   // end of companion object
}   // end of CalcViewActions
