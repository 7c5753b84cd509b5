package jp.co.quadedex.calcbas.calcview

import androidx.emoji2.text.p_2
import calc.CalcDisplay
import calc.draw.CalcHistory
import com.applovin.exoplayer2.common.base.e_2
import common.DebugLog
import format.LogFormat
import logging.LogHelper
import java.math.BigDecimal
import java.math.RoundingMode

abstract class CalcViewActions {
    companion object {

        /**
         * 為替ボタン（1〜4）の押下処理。
         *
         *  1) 最初に押されたボタンを基準ボタン (nEXCH1) とし、その時点の入力値を decEXCH_in に保持する。
         *     AC 表示中の場合は押されたボタンのレートを表示する。
         *  2) 2 つ目のボタン (nEXCH2) では、decEXCH_in を基準ボタンのレートから押されたボタンのレートへ換算する。
         *  3) 2 つ目に基準ボタンと同じボタンが押された場合は基準ボタンの表示に戻す。
         */
        fun handleMexcButton(view: CalcView, nNo: Int) {
            handleMexcClick(view, nNo, false)
        }

        /**
         * ignoreCalcState forces exchange mode on before the check below, so this path always runs
         * the exchange logic. handleMexcButton passes false and leaves bEXCH as it is.
         */
        fun handleMexcClick(view: CalcView, nNo: Int, ignoreCalcState: Boolean) {
            if (DebugLog.isDebugOn()) e_2.t(view.CLASSNAME, ": btnMEXC_Click in [", nNo, "]")

            // These early returns skip the display refresh at the end, so the screen stays exactly
            // as it was.
            if (view.calcStatE) {
                return
            }
            if (view.bRevCorrect) {
                return
            }

            // This sets bEXCH permanently, not just for this call, so later presses also take the
            // exchange path.
            if (ignoreCalcState) view.bEXCH = true
            if (view.bEXCH) {
                // 基準ボタンがまだ設定されていない（＝最初の為替ボタン押下）
                if (view.nEXCH1 == 0) {
                    if (DebugLog.isDebugOn()) p_2.e(view.CLASSNAME, ": btnMEXC_Click C1 未設定")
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
                                // A button number outside 1–4 falls back to a rate of 1.
                                nRate = DebugLog.decimalOf(1)
                            }
                        }
                        // Only NEXCHshow is set here and nEXCH1 stays 0, so the next exchange
                        // press still takes this first-button path.
                        view.NEXCHshow = nNo
                        view.textInput = CalcView.formatValue(view, nRate, false, false, false, 30)
                        view.calcViewMode = 0
                        view.bOperation = true
                        view.bNumber = true
                        view.bMRC = false
                        // 画面再表示
                        CalcDisplay.refreshDisplay(view)
                    } else {
                        view.NEXCHshow = 0
                        // 基準ボタンに設定
                        view.nEXCH1 = nNo
                        // 時刻・日付の入力があった場合は後で入力をクリアする
                        val bResetTime: Boolean
                        // Mode 2 means a result is displayed. The result, not the typed text,
                        // becomes the amount to convert.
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

                        // If the recheck step refuses, this returns before the mode reset and
                        // refresh below. nEXCH1 and decEXCH_in are already set by then.
                        if (!CalcHistory.checkRecheckStep(
                                view,
                                view.lastOperation,
                                false
                            )
                        ) {
                            return
                        }
                        // A time or date input cannot be converted, so the kept amount becomes 0
                        // and the input is cleared. The base button stays selected.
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
                    // Pressing the base button again is always handled, even after a second button
                    // was used, so the display can return to the base amount.
                    if (nNo == view.nEXCH1) {
                        // 基準ボタンと同じボタンの押下は処理対象
                        if (DebugLog.isDebugOn()) p_2.e(
                            view.CLASSNAME,
                            ": btnMEXC_Click C2 押下 C1 と一緒：処理対象"
                        )
                        bCommonRule = true
                    } else if (view.nEXCH2 != 0) {
                        // 2つ目の為替ボタンが設定済みの場合は処理しない
                        if (nNo == view.nEXCH2 && DebugLog.isDebugOn()) p_2.e(
                            view.CLASSNAME,
                            ": btnMEXC_Click C2 押下 nEXCH2 と同じコードを押下：処理しない"
                        )
                        // After a conversion, any other button is ignored until the base button is
                        // pressed again. The return below also skips the refresh.
                        bCommonRule = false
                    } else {
                        if (DebugLog.isDebugOn()) p_2.e(
                            view.CLASSNAME,
                            ": btnMEXC_Click C2 押下 nEXCH2 設定されていない：処理対象"
                        )
                        bCommonRule = true
                    }
                    if (!bCommonRule) {
                        return
                    }
                    // nEXCH2 is stored before the branch. It goes back to 0 only when it equals
                    // nEXCH1, which frees the second slot.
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
                        if (DebugLog.isDebugOn()) p_2.e(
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

                        // If the recheck step refuses, the converted value stays shown but no
                        // history entry is written and the state is not reset.
                        if (!CalcHistory.checkRecheckStep(
                                view,
                                view.lastOperation,
                                false
                            )
                        ) {
                            return
                        }

                        // 換算結果を履歴に登録
                        view.lastOperation2 = view.curOperation
                        CalcView.registerHistory(
                            view,
                            view.decEXCH_in!!,
                            DebugLog.decimalOf(0),
                            CalcView.parseValue(view.textInput),
                            view.lastOperation,
                            false, false, false, false, false, false,
                            3072
                        )
                        // The rate passed here is nRate1 / nRate2 at nRate1's scale, computed
                        // before scaleDecimal runs. Example: 1 / 150 at scale 0 gives 0.
                        CalcHistory.histEntryTax(
                            view,
                            view.decEXCH_in!!,
                            DebugLog.scaleDecimal(nRate1.divide(nRate2, RoundingMode.HALF_EVEN)),
                            CalcView.parseValue(view.textInput),
                            view.lastOperation,
                            false,
                            true
                        )
                    }
                }

                // After a handled press, the next digit starts a new input and memory recall is
                // cleared.
                view.calcViewMode = 0
                view.bOperation = true
                view.bNumber = true
                view.bMRC = false
                // Any pending tax state is dropped, so tax keys do not act on the converted value.
                CalcViewTax.resetTax(view)
            }
            // The refresh also runs when bEXCH is false, even though no exchange state changed.
            CalcDisplay.refreshDisplay(view)
        }
    }
}
