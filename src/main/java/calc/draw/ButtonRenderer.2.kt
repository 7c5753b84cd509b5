package calc.draw

import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.History
import java.math.BigDecimal
import text.StringUtil
import util.MathStringUtils

// 表示部・インジケータ・ボタン点灯・計算結果プレビューの更新
object ButtonRenderer {

    @JvmStatic
    fun CalcView.RefreshDisplay() {

        if(DebugLog.isEnabled()) {
            MathStringUtils.throwAppended(
                MathStringUtils.buildStringWithDecimal(CLASSNAME, ": RefreshDisplay in: textInput:[", textInput, "] calcResult:[", calcResult)
                    .append("] calcResultN:[").append(calcResultN)
                    .append("] strDISP:[").append(strDISP)
                    .append("] strDISPw:[").append(strDISPw)
                    .append("] CalcViewMode:[").append(calcViewMode), "]")
        }

        // 演算子インジケータの前回状態（ボタン点灯の解除判定用）
        val divWasOn = indState[7]
        // The previous operator indicator states are saved before being cleared further down; the
        // button-lighting block uses them to turn off only the buttons that were lit on the last
        // refresh.
        val multiWasOn = indState[8]
        val subWasOn = indState[9]
        val addWasOn = indState[10]
        val remdWasOn = indState[14]

        indState[13] = false
        indState[12] = false
        indState[14] = false
        indState[46] = false
        indState[44] = false

        if(calcViewMode != 0) {

            if(calcViewMode == 2) { //計算結果モード

                if(bHMSr) {
                    strDISP = formatHms(calcResult)
                    if(pref.pref_k_mode == 1) {
                        if(calcResult == DebugLog.decimalOf(0)) {
                            strDISP = formatNumber(calcResult, true)
                        } else if(strDISP.indexOf("'") == -1 && strDISP.indexOf("|") == -1) {
                            calcResult = DebugLog.decimalOf(0)
                            calcResultN = DebugLog.decimalOf(0)
                            calcResultPCT = DebugLog.decimalOf(0)
                            com.bumptech.glide.d_2.q(this)
                            playKeySound(this, 6)
                            eValueStr = "0."
                            strDISP = "0"
                        }
                    } else if(strDISP.indexOf("'") == -1 && strDISP.indexOf("|") == -1) {
                        strDISP = formatNumber(calcResult, true)
                    }
                } else if(calcStatE) { //エラー発生時
                    strDISP = eValueStr
                } else if(bDATEr) {
                    strDISP = formatDateResult(calcResult)
                } else if(bMod) {
                    // Quotient and remainder are joined with "-". If the joined text is longer
                    // than nMax, the plain result is shown instead and mod display is turned off.
                    strDISP = formatNumber(calcResultQUO, true) + "-" + formatNumber(calcResultREM, true)
                    indState[12] = true
                    if(strDISP.length > nMax) {
                        com.bumptech.glide.d_2.q(this)
                        playKeySound(this, 6)
                        eValueStr = formatNumber(calcResult, false)
                        strDISP = eValueStr
                        indState[12] = false
                        bMod = false
                    }
                } else {
                    calcResultQUO = DebugLog.decimalOf(0)
                    calcResultREM = DebugLog.decimalOf(0)
                    val wasError = calcStatE
                    if(calcResultFix) {
                        strDISP = formatNumber(calcResult, true)
                    } else {
                        strDISP = formatNumber(calcResult, false)
                    }
                    // 整形でエラーになった場合は結果値を保持
                    if(calcStatE and !wasError) {
                        calcResultN = calcResult
                    }
                }
            }

        } else { //テキスト編集

            if(bHMSin) {

                if(bHMSinf) { //時分秒演算
                    strDISP = "" + formatHms(CalcView.toDecimal(textInput))
                } else if(pref.pref_k_mode == 1) {

                    if(nHMS == 0) { //時を表示
                        strDISP = strHMSh + "."
                    }
                    if(nHMS == 1) { //時.分を表示
                        // bHMSsign true means positive and adds no sign.
                        val sign = if (bHMSsign) "" else "-"
                        // The value is padded to at least two characters and the last two are
                        // kept, so "5" becomes "05". Seconds not yet entered are padded with "_"
                        // here and with "0" once nHMS is 2.
                        val minutes = DebugLog.mid(("00" + strHMSm).length - 2, 2, StringUtil.concat("00", strHMSm))
                        val seconds = DebugLog.mid(("__" + strHMSs).length - 2, 2, StringUtil.concat("__", strHMSs))
                        strDISP = MathStringUtils.buildFiveStrings(sign, strHMSh, "-", minutes, "'")
                            .append(seconds).append("|").toString()
                    }
                    if(nHMS == 2) { //時.分秒を表示
                        val sign = if (bHMSsign) "" else "-"
                        val minutes = DebugLog.mid(("00" + strHMSm).length - 2, 2, StringUtil.concat("00", strHMSm))
                        val seconds = DebugLog.mid(("00" + strHMSs).length - 2, 2, StringUtil.concat("00", strHMSs))
                        strDISP = MathStringUtils.buildFiveStrings(sign, strHMSh, "-", minutes, "'")
                            .append(seconds).append("|").toString()
                    }

                } else {
                    val sign = if (bHMSsign) "" else "-"
                    // Outside k mode the fields are padded with spaces instead of "0" or "_".
                    val minutes = DebugLog.mid(("  " + strHMSm).length - 2, 2, StringUtil.concat("  ", strHMSm))
                    val seconds = DebugLog.mid(("  " + strHMSs).length - 2, 2, StringUtil.concat("  ", strHMSs))
                    strDISP = MathStringUtils.buildFiveStrings(sign, strHMSh, "-", minutes, "'")
                        .append(seconds).append("|").toString()
                }

            } else if(bDATEin) {

                if(calcStatE) { //エラー発生時
                    strDISP = eValueStr
                } else if(bDATEinf) {
                    // textInput must hold an integer here; String.toInt() throws otherwise.
                    strDISP = "" + formatDateInput(textInput.toInt())
                } else if((strDATEd.trim() == "") and (nDATE == 0) and (pref.pref_k_mode == 1)) {
                    strDISP = formatNumber(CalcView.toDecimal(strDATEm))
                } else if((strDATEd.trim() != "") and (nDATE == 2) and (pref.pref_k_mode == 1)) {
                    strDISP = formatNumber(CalcView.toDecimal(strDATEd))
                } else {
                    val strDateProcParam: String = formatNumber(CalcView.toDecimal(strDATEm))
                    // The month is padded to two places with spaces and the day with zeros, joined
                    // by "-".
                    strDISP = DebugLog.mid(("  " + strDateProcParam).length - 2, 2, StringUtil.concat("  ", strDateProcParam)) +
                            "-" +
                            DebugLog.mid(("00" + strDATEd).length - 2, 2, StringUtil.concat("00", strDATEd))
                }

            } else { //数値表示
                strDISP = "" + textInput
            }

        }

        indState[3] = calcStatK

        // The K indicator is never shown in k mode.
        if (pref.pref_k_mode == 1) {
            indState[3] = false
        }

        // At most one GT indicator is lit: 53 in k mode, 11 otherwise.
        if(bUseGT) { //GT表示
            if(pref.pref_k_mode == 1) {
                indState[11] = false
                indState[53] = calcStatGT
            } else {
                indState[11] = calcStatGT
                indState[53] = false
            }
        } else {
            indState[11] = false
            indState[53] = false
        }

        DebugLog.log( CLASSNAME + ": " + "RefreshDisplay" + " "  + "bUseGT:[" + bUseGT + "]"  + " " + "CalcStatGT:[" + calcStatGT + "]"  + "" )

        if (bUseANS && (histANS != null)) { //ANS関数
            indState[44] = true //ANS表示
        }

        indState[2] = calcStatE

        if (DebugLog.normalize(calcMem) != DebugLog.decimalOf(0)) {
            indState[1] = true
        } else {
            indState[1] = false
        }

        //税込税抜表示
        indState[4] = false
        indState[5] = false
        indState[6] = false

        // 6 is lit only together with 5, for tax-out without bTaxOnly.
        if (bTaxIn || bTaxOut) {
            if (bTaxOnly) {
                indState[5] = true
            } else if (bTaxIn) {
                indState[4] = true
            } else {
                indState[5] = true
                indState[6] = indState[5]
            }
        }

        // All operator and exchange indicators are rebuilt from lastOperation, so stale ones never
        // remain.
        indState[9] = false
        indState[10] = false
        indState[7] = false
        indState[8] = false
        indState[17] = false
        indState[19] = false
        indState[20] = false
        indState[27] = false
        indState[28] = false
        indState[29] = false
        indState[30] = false
        indState[31] = false
        indState[32] = false

        when (lastOperation) {
            "÷" -> if(bDATEr) { //日付計算
                indState[27] = true
            } else {
                indState[7] = true
            }
            "×" -> indState[8] = true
            "-" -> indState[9] = true
            "+" -> indState[10] = true
            "P" -> indState[17] = true
            "D" -> indState[27] = true //日付計算
            "O" -> indState[20] = true
            "W" -> indState[19] = true
            "R" -> {
                // "R" lights both 12 and 14, and 14 drives the nidREMD buttons.
                indState[12] = true
                indState[14] = indState[12]
            }
        }

        if(bModModeDisp) {
            if(nModMode == 0) {
                indState[13] = true
            } else {
                indState[12] = true
            }
        }

        // Any operator, mod or tax indicator resets nCSMInd, which turns off all of 21 to 24
        // below.
        if ((indState[9] == true) || (indState[10] == true) || (indState[7] == true) || (indState[8] == true)
            || (indState[17] == true) || (indState[19] == true) || (indState[20] == true) || (indState[12] == true)
            || (indState[14] == true) || (indState[28] == true) || (indState[4] == true) || (indState[5] == true)
            || (indState[6] == true)) {
            nCSMInd = 0
        }

        indState[21] = false
        indState[22] = false
        indState[23] = false
        indState[24] = false
        indState[47] = false

        if(bCSM) {
            indState[21] = if(nCSMInd == 1) true else false
            indState[22] = if(nCSMInd == 2) true else false
            // nCSMInd 3 lights both 23 and 24, while 4 lights only 23.
            indState[23] = if(nCSMInd == 3 || nCSMInd == 4) true else false
            indState[24] = if(nCSMInd == 3) true else false
        }

        if (pref.pref_k_mode == 1) {

            // In k mode, indicator 23 is shown as 47 instead.
            if (indState[23] == true) {
                indState[23] = false
                indState[47] = true
            }

        } else if (lastOperation == "%") {
            indState[24] = true
        }

        indState[26] = false
        indState[50] = false
        indState[25] = false
        indState[48] = false
        indState[49] = false

        if (pref.pref_k_mode == 1) {

            if(bDAYmode) {
                indState[25] = true
            }

        } else if(bDATEin || bDATEr) {
            indState[25] = true
        }
        // 48 and 49 follow a date indicator with a "-" in the display, but nDATE 2 forces 48 off
        // and 49 on regardless of 25.
        if ((indState[25] == true) && (strDISP.indexOf("-") != -1)) {
            indState[48] = true
            indState[49] = true
        }
        if (nDATE == 2) {
            indState[48] = false
            indState[49] = true
        }
        if (bTIMEmode) {
            indState[26] = true
        }
        if (pref.pref_k_mode == 1 && (bHMSin || bHMSinf || bHMSr)) {
            indState[26] = true
        }
        // In k mode, the time indicator 26 is shown as 50 instead.
        if (pref.pref_k_mode == 1 && (indState[26] == true)) {
            indState[26] = false
            indState[50] = true
        }

        indState[28] = false
        indState[29] = false
        indState[30] = false
        indState[31] = false
        indState[32] = false
        if(bEXCH) {
            indState[28] = true
            // A nonzero nEXCH2 takes precedence over nEXCH1. nEXCHshow with bShowAC can light one
            // more, so two of 29 to 32 may be lit at once.
            if(nEXCH2 == 0) {
                if (nEXCH1 == 1) {
                    indState[29] = true
                }
                if (nEXCH1 == 2) {
                    indState[30] = true
                }
                if (nEXCH1 == 3) {
                    indState[31] = true
                }
                if (nEXCH1 == 4) {
                    indState[32] = true
                }
            } else {
                if (nEXCH2 == 1) {
                    indState[29] = true
                }
                if (nEXCH2 == 2) {
                    indState[30] = true
                }
                if (nEXCH2 == 3) {
                    indState[31] = true
                }
                if (nEXCH2 == 4) {
                    indState[32] = true
                }
            }
            if((nEXCHshow != 0) and bShowAC) {
                if (nEXCHshow == 1) {
                    indState[29] = true
                }
                if (nEXCHshow == 2) {
                    indState[30] = true
                }
                if (nEXCHshow == 3) {
                    indState[31] = true
                }
                if (nEXCHshow == 4) {
                    indState[32] = true
                }
            }
        }

        //演算子ボタン点灯
        if(pref.pref_button_mode == 20) {
            if(indState[7] == true) {
                for ( i in nidDIV ) {
                    buttonState[i] = 1 //点灯
                    buttonStateSub[i] = 10 //点灯
                }
            } else if(divWasOn == true) {
                for ( i in nidDIV ) {
                    changeButtonState(i, 0)
                }
            }
            if(indState[8] == true) {
                for ( i in nidMULTI ) {
                    buttonState[i] = 1 //点灯
                    buttonStateSub[i] = 10 //点灯
                }
            } else if(multiWasOn == true) {
                for ( i in nidMULTI ) {
                    changeButtonState(i, 0)
                }
            }
            if(indState[9] == true) {
                for ( i in nidDEC ) {
                    buttonState[i] = 1 //点灯
                    buttonStateSub[i] = 10 //点灯
                }
            } else if(subWasOn == true) {
                for ( i in nidDEC ) {
                    changeButtonState(i, 0)
                }
            }
            if(indState[10] == true) {
                for ( i in nidADD ) {
                    buttonState[i] = 1 //点灯
                    buttonStateSub[i] = 10 //点灯
                }
            } else if(addWasOn == true) {
                for ( i in nidADD ) {
                    changeButtonState(i, 0)
                }
            }
            if(indState[14] == true) {
                for ( i in nidREMD ) {
                    buttonState[i] = 1 //点灯
                    buttonStateSub[i] = 10 //点灯
                }
            } else if(remdWasOn == true) {
                for ( i in nidREMD ) {
                    changeButtonState(i, 0)
                }
            }
        }

        var histRes: History? = null

        if(pref.pref_k_mode == 1) {
            // History is read only in k mode. histRes stays null otherwise, and every later use
            // also requires k mode.
            histRes = getLastHistory(this)
        }

        if(pref.pref_k_mode == 1 && bOperation) {

            // `!!` throws if any of these entries is null.
            if (indState[10]!! || indState[9]!! || indState[7]!! || indState[8]!! || indState[12]!! || indState[27]!!) {
                indState[46] = true
            }

            // A last history entry of "MR" keeps 46 off.
            if (histRes != null && histRes.strOperator == "MR") {
                indState[46] = false
            }

        }

        indState[41] = false

        if (pref.pref_k_mode == 1 && pref.pref_k_mode == 1) {
            if ((calcViewMode == 0) and (lastOperation == "=") and (nRevMode == 0) and (nRevEdit == 0)) {
                indState[41] = true
            }
            if ((calcViewMode == 2) and (lastOperation == "=") and (nRevMode == 0) and (nRevEdit == 0)) {
                indState[41] = true
            }
        }

        if ((indState[46] == false) && pref.pref_k_mode == 1
            && ((calcViewMode == 2) and (nRevMode == 0) and (nRevEdit == 0)) && histRes != null) {
            // Bit 1 of nScreen, or bit 0x10 when the entry before it is M+ or M-, lights 41.
            if ((histRes.nScreen and 1) != 0) {
                indState[41] = true
            }
            if ((histRes.nScreen and 0x10) != 0) {
                val histBack: History? = getHistoryBack(this, 1)
                if (histBack != null) {
                    val isMemPlus = histBack.strOperator == "M+"
                    if ((histBack.strOperator == "M-") or isMemPlus) {
                        indState[41] = true
                    }
                }
            }
        }

        if (pref.pref_k_mode == 1) {
            // bCS is cleared on returning to text mode; while it is set, 41 stays off.
            if ((calcViewMode == 0) and bCS) {
                bCS = false
            }
            if (bCS) {
                indState[41] = false
            }
        } else if (bLstHistClear) {
            indState[41] = false
        }

        //計算結果プレビュー表示のリセット
        bCalcReulstP = false
        // The preview is reset on every call, so a failed condition below never leaves a stale
        // preview.
        calcResultP = DebugLog.decimalOf(0)
        bModP = false
        calcResultQUOP = DebugLog.decimalOf(0)
        calcResultREMP = DebugLog.decimalOf(0)

        // The preview runs only in text mode, outside review and review edit, and not right after
        // "%" or " ".
        if( pref.calc_prev and (nRevMode == 0) and (nRevEdit == 0) and !bErrorREV
            and !bLstHistClear
            and (calcViewMode == 0)
            and ((lastOperation != "%") and (lastOperation != " ")) ) {

            var work5: Int

            // The preview needs at least one A entry. The last B entry decides when B is
            // non-empty, otherwise the last A entry does.
            if((lstHistA?.size ?: 0) > 0) {
                if((lstHistB?.size ?: 0) > 0) {
                    if(((lstHistB?.last()?.nScreen ?: 0) and 1) != 0 && DebugLog.isEnabled()) {
                        androidx.emoji2.text.p_2.e(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 lstHistB 最終R")
                    }

                    //日付時刻チェック
                    work5 = run {
                        var workLoop = 0
                        if(((lstHistB?.last()?.bHMSA == true) or (lstHistB?.last()?.bHMSB == true) or
                                    (lstHistB?.last()?.bHMSR == true)) or
                            ((lstHistB?.last()?.bDATEA == true) or (lstHistB?.last()?.bDATEB == true) or
                                    (lstHistB?.last()?.bDATER == true)) ) {
                            if(DebugLog.isEnabled())  {
                                androidx.emoji2.text.p_2.e(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 lstHistB 日付・時刻含む")
                            }
                            workLoop = 1
                        }

                        workLoop
                    }

                } else {

                    if (((lstHistA?.last()?.nScreen ?: 0) and 1) != 0 && DebugLog.isEnabled()) {
                        androidx.emoji2.text.p_2.e(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 lstHistA 最終R")
                    }
                    //日付時刻チェック
                    work5 = run {
                        var workLoop = 0
                        if(((lstHistA?.last()?.bHMSA == true) or (lstHistA?.last()?.bHMSB == true) or
                                    (lstHistA?.last()?.bHMSR == true)) or
                            ((lstHistA?.last()?.bDATEA == true) or (lstHistA?.last()?.bDATEB == true) or
                                    (lstHistA?.last()?.bDATER == true)) ) {
                            if (DebugLog.isEnabled()) {
                                androidx.emoji2.text.p_2.e(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 lstHistA 日付・時刻含む")
                            }
                            workLoop = 1
                        }
                        workLoop
                    }
                }

                //÷0 の場合はプレビューしない
                if(((lastOperation == "÷") or (lastOperation == "R")) and (CalcView.toDecimal(textInput) == DebugLog.decimalOf(0)) )   {
                    if(DebugLog.isEnabled())  {
                        androidx.emoji2.text.p_2.e(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 ÷０")
                    }
                    work5 = 1
                }

                //計算結果プレビュー表示を作成（=を押されたことにする）
                if(work5 == 0) {

                    if(DebugLog.isEnabled())   {
                        MathStringUtils.throwConcatenated(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 必要 [", lastOperation, "]")
                    }

                    // The preview list is rebuilt from copies of the A entries, then the B
                    // entries, then two "=" rows.
                    lstHistP = ArrayList<History>()
                    if( (lstHistA?.size ?: 0) > 0) {
                        for(h in lstHistA ?: emptyList())
                            lstHistP?.add(h.copy())
                    }
                    if( (lstHistB?.size ?: 0) > 0) {
                        for(h in lstHistB ?: emptyList())
                            lstHistP?.add(h.copy())
                    }

                    val x1 = History()
                    x1.strOperator = "="
                    // x1 carries the pending input as its operand, with nScreen 2 when calcStatK
                    // is set.
                    x1.decValA = CalcView.toDecimal(textInput)
                    x1.bHMSA = false
                    x1.bDATEA = false
                    x1.strMemo1 = ""
                    x1.strMemo2 = ""
                    x1.colMemo1 = 1
                    x1.colMemo2 = 0
                    x1.nScreen = 0
                    if(calcStatK) {
                        x1.nScreen = 2
                    }
                    lstHistP?.add(x1.copy())

                    val x2 = History()
                    x2.strOperator = "="
                    x2.decValA = DebugLog.decimalOf(0)
                    x2.decValR = DebugLog.decimalOf(0)
                    x2.bHMSA = false
                    x2.bDATEA = false
                    x2.strMemo1 = ""
                    x2.strMemo2 = ""
                    x2.colMemo1 = 3
                    x2.colMemo2 = 0
                    // x2 is the result slot, with nScreen bit 1 and bit 8 added for "R".
                    x2.nScreen = 1
                    if(lastOperation == "R") {
                        x2.nScreen = x2.nScreen or 8
                    }
                    lstHistP?.add(x2.copy())

                    //計算結果プレビュー
                    val previewList = lstHistP!!
                    if (pref.pref_k_mode == 1) {
                        com.bumptech.glide.d_2.w(this, previewList, true)
                    } else {
                        com.bumptech.glide.c_2.b(this, previewList, true)
                    }
                    bCalcReulstP = true
                    bModP = false

                    // The preview result is read back from decValA of the last entry, the x2 row,
                    // after the list has been passed to the call above.
                    var d: BigDecimal = lstHistP?.last()!!.decValA ?: DebugLog.decimalOf(0)

                    // If checkDigits throws on overflow, the preview is withdrawn and the value
                    // shown as zero.
                    try {

                        checkDigits(d, adj = true, limitDsp = false, limitCheck = true, neg = true)

                    } catch(e: Exception) {

                        if(DebugLog.isEnabled())  {
                            androidx.emoji2.text.p_2.f(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 桁あふれ ERR:[", e, "]")
                        }

                        bCalcReulstP = false
                        d = DebugLog.decimalOf(0)

                    }

                    if(DebugLog.isEnabled())  {
                        DebugLog.log( CLASSNAME + ": " + "RefreshDisplay" + " " + "計算プレビュー更新" + " " + "★" + " [" + d + "]" + "" )
                    }

                    calcResultP = d
                    calcResultQUOP = DebugLog.decimalOf(0)
                    calcResultREMP = DebugLog.decimalOf(0)

                    // Bit 8 was set on x2 only for "R", so quotient and remainder are only filled
                    // in for a remainder operation.
                    if ((lstHistP?.last()!!.nScreen and 8) != 0) {
                        bModP = true
                        calcResultQUOP = DebugLog.decimalOf((lstHistP?.last()!!.devValQUO ?: 0).toInt())
                        calcResultREMP = DebugLog.decimalOf((lstHistP?.last()!!.devValREM ?: 0).toInt())
                        try {
                            checkDigits(calcResultQUOP, adj = true, limitDsp = false, limitCheck = true, neg = true)
                            checkDigits(calcResultREMP, adj = true, limitDsp = false, limitCheck = true, neg = true)
                        } catch(e: Exception) {
                            if(DebugLog.isEnabled())  {
                                androidx.emoji2.text.p_2.f(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 桁あふれ ERR:[", e, "]")
                            }
                            bCalcReulstP = false
                            d = DebugLog.decimalOf(0)
                            calcResultQUOP = DebugLog.decimalOf(0)
                            calcResultREMP = DebugLog.decimalOf(0)
                        }
                        if(DebugLog.isEnabled())  {
                            MathStringUtils.throwAppended(
                                MathStringUtils.buildTwoDecimals(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 ★ [",
                                    calcResultQUOP, "-", calcResultREMP), "]")
                        }
                    }

                }

            }

        } else {

            // When preview conditions fail, any previous preview list is emptied.
            if((lstHistP?.size != null)) {
                lstHistP?.clear()
            }

        }

        // This runs after the display text and all indicators are final.
        CalcView.ErrorMessage(this)

        if(DebugLog.isEnabled()) {

            var explain:String = ""
            if(calcViewMode == 2) {
                explain = "CALCMODE_RESULT"
            }
            if(calcViewMode == 0) {
                explain = "CALCMODE_TEXT"
            }

            DebugLog.log(MathStringUtils.buildFiveStrings(CLASSNAME, ": RefreshDisplay Out: lastOperation:[", lastOperation, "] CalcViewMode:[", explain)
                .append("] textInput:[").append(textInput)
                .append("] calcResult:[").append(calcResult)
                .append("] ").toString())

            val builder = MathStringUtils.buildTwoDecimals(CLASSNAME, ": RefreshDisplay Out:  calcResultPCT:[", calcResultPCT,
                "] calcResultN:[", calcResultN)
            MathStringUtils.appendFour(builder, "] strDISP:[", strDISP, "] strDISPw:[", strDISPw)
            DebugLog.log(builder.append("] ").toString())

            MathStringUtils.throwAppended(StringBuilder().append(CLASSNAME).append(": RefreshDisplay Out:  CalcStatE:[")
                .append(calcStatE).append("] calcGT:[").append(calcGT).append(" (").append(cntGT)
                .append(")]  bDATEin:[").append(bDATEin).append("] bDATEinf:[").append(bDATEinf)
                .append("] bDATEr:[").append(bDATEr), "]")

        }
    }

}
