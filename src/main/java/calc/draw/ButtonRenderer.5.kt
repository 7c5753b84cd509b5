package calc.draw

import android.graphics.Canvas
import android.graphics.Color
import app.history.CommonUtils
import java.math.BigDecimal
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import strings.StringUtil
import app.ui.DebugLog

/**
 * Draws single calculator keys onto a Canvas. It keeps no state of its own: layout, label,
 * colours, paint and preferences all come from the CalcView passed in, and drawing changes that
 * view's textPaint.
 */
object ButtonRenderer {

    /**
     * Draws the button at [nIndex]: builds its label from the button key and the view's settings,
     * picks its colours, scales the label text and draws it in the style the preferences select.
     */
    @JvmStatic
    fun drawButton(
        view: CalcView,
        c: Canvas,
        nIndex: Int,
        intCnst: Int,
        mode: Int?
    ) {
        // An explicit mode always wins. Without one, intCnst 1 gives visual mode 10 and any other
        // intCnst gives 0. Mode 5 passes intCnst and never receives this value.
        val nVisualMode = mode ?: (if (intCnst == 1) 10 else 0)

        // Calculate grid position from index
        val nPosX = nIndex % 7
        // Keys sit in a 7-column grid. The column is 0-based and the row is 1-based, so index 15
        // gives column 1, row 3.
        val nPosY = (nIndex / 7 + 1)

        // Retrieve pre-calculated button information
        val bi = view.lstBI[nIndex]!!
        // lstBI, gridViewInfo and btnViewInfo must all hold an entry for nIndex. A missing entry
        // throws here, before the BLANK check can skip the key.
        val gridInfo = view.gridViewInfo[nIndex]!!
        val btnInfo = view.btnViewInfo[nIndex]!!

        // The absolute position is the cell offset plus the button's offset inside the cell. Each
        // part is truncated on its own, so 10.6 + 5.6 gives 15, not 16.
        val bPosX = gridInfo.lpos.toInt() + btnInfo.lpos.toInt()
        val bPosY = gridInfo.tpos.toInt() + btnInfo.tpos.toInt()
        val bWidth = btnInfo.vwidth.toInt()
        val bHeight = btnInfo.vheight.toInt()

        // key_name must be non-null and long enough for nIndex. BLANK keys are only detected after
        // this lookup.
        val key_name = view.key_name!![nIndex]
        val nShape = bi.nShape
        val nSizeType = bi.nSizeType

        // Skip rendering for BLANK keys early
        if (key_name == "BLANK") return

        // Constant text and font size settings per button type
        if (nShape != 3 && nShape != 4) {
            // Shapes 3 and 4 draw nothing at all; every other shape is labelled, coloured and
            // drawn below.
            var nBtnHeight = view.BTN_H_M
            // The base text size scales with MAG. MAG 0.5 gives 50 for normal rows and 30 for the
            // small rows selected below.
            var nTextSize = (view.MAG * 100).toFloat()
            view.textPaint?.textSize = nTextSize
            // Rows 1 to btn_minrows use the small height and 60% text size. Because rows are
            // 1-based, btn_minrows 0 leaves every row at normal size.
            if (nPosY <= view.pref.btn_minrows) {
                nBtnHeight = view.BTN_H_S
                nTextSize = (view.MAG * 60).toFloat()
                view.textPaint?.textSize = nTextSize
            }
            // Use 1.5 times the button height in landscape orientation.
            if (view.bLand) nBtnHeight = (nBtnHeight * 1.5f).toInt()
            // From here on, bi supplies the defaults. Several keys below replace the literal
            // "[PRESET]" label with one built from the view's current state. Any other stored text
            // is kept, except on the memory keys.
            var nColorType = bi.nColorType
            var fStrText = bi.strText
            // Use pre-calculated recommended font size
            var fontSize = bi.intTextSize
            // Use pre-calculated recommended text coordinates
            var textPos = bi.intTextPos
            var strDisp = ""

            // Set the label text for each button key
            when (key_name) {
                "MMINUS" -> {
                    // Memory keys switch to an exchange-memo label only when both bUseMEX and
                    // bEXCH are true. In that case the label is replaced whatever bi.strText
                    // holds, custom text included; otherwise it is left as it is. MMINUS uses memo
                    // 2, the recall keys memo 3, the clear keys memo 4, and MPLUS and MPDAY memo
                    // 1.
                    if (view.bUseMEX && view.bEXCH) {
                        // Every formatExchange call in this method passes the same table string
                        // and repeats the memo preference as both remaining arguments. An edit to
                        // one call should be made to all of them.
                        fStrText = "C 2|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo2, view.pref.pref_exch_memo2
                        )
                    }
                }
                "MR", "RM", "MRC" -> {
                    if (view.bUseMEX && view.bEXCH) {
                        fStrText = "C 3|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo3, view.pref.pref_exch_memo3
                        )
                    }
                }
                "MC", "CM" -> {
                    if (view.bUseMEX && view.bEXCH) {
                        fStrText = "C 4|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo4, view.pref.pref_exch_memo4
                        )
                    }
                }
                "MPDAY" -> {
                    // The preset day label is set first so that, when the exchange flags are on,
                    // the exchange label below can overwrite it. Reversing the two steps would
                    // always show the day label instead.
                    if (fStrText == "[PRESET]") {
                        fStrText = "M+|" + view.resources.getString(R.string.button_day)
                    }
                    if (view.bUseMEX && view.bEXCH) {
                        fStrText = "C 1|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo1, view.pref.pref_exch_memo1
                        )
                    }
                }
                "MPLUS" -> {
                    if (view.bUseMEX && view.bEXCH) {
                        fStrText = "C 1|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo1, view.pref.pref_exch_memo1
                        )
                    }
                }
                "PCT" -> {
                    if (fStrText == "[PRESET]") {
                        // PCT gets the second part only with pref_k_mode 1, and DIV only with
                        // pref_k_mode 0. So for a given mode at most one of the two keys shows it,
                        // and both also need bUseDAY and pref_fonts_key_btw.
                        if (view.bUseDAY && view.pref.pref_fonts_key_btw and (view.pref.pref_k_mode === 1)) {
                            fStrText = "%|〜"
                        } else {
                            fStrText = "%"
                        }
                    }
                }
                "DIV" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = "÷"
                        if (view.bUseDAY && (view.pref.pref_fonts_key_btw and (view.pref.pref_k_mode === 0))) {
                            fStrText = "÷|〜"
                        }
                    }
                }
                "CHECKPREV" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = view.resources.getString(R.string.button_chkprev)
                    }
                }
                "CHECKNEXT" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = view.resources.getString(R.string.button_chknext)
                    }
                }
                "BSS" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = view.resources.getString(R.string.button_bss)
                    }
                }
                "CAC" -> {
                    if (fStrText == "[PRESET]") {
                        // The label is chosen on every draw, so it follows the view's clear state:
                        // "AC" when isAllClear() is true, otherwise "C".
                        if (view.isAllClear()) {
                            fStrText = "AC"
                        } else {
                            fStrText = "C"
                        }
                    }
                }
                "DCOPY" -> {
                    if (fStrText == "[PRESET]") {
                        // Only pref_dual_mode 2 shows "} A". Every other value, including 0 and 1,
                        // shows "{ B".
                        if (view.pref.pref_dual_mode === 2) {
                            fStrText = "} A"
                        } else {
                            fStrText = "{ B"
                        }
                    }
                }
                "RTHMS" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = "√|" + view.resources.getString(R.string.button_hms)
                    }
                }
                "RATE1" -> {
                    // The tax keys append their rate only when pref_tax_disp is on. RATEn,
                    // TAXMINUSn and TAXPLUSn all read pref_tax_raten, and the unnumbered keys read
                    // pref_tax_rate. A null rate is shown as zero.
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
                2, taxRate
                            ), "%"
                        )
                        // A stored rate equal to decimalOf(99) shows no figure, and the label then
                        // ends in a bare "|". The check reads the preference itself, so a null
                        // rate never matches. BigDecimal equality also compares scale.
                        if (view.pref.pref_tax_rate == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "RATE2" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate2
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
                2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate2 == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "RATE3" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate3
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate3 == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "RATE4" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate4
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate4 == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "RATE5" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate5
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate5 == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXMINUS" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXMINUS2" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate2
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate2 == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXMINUS3" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate3
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate3 == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXMINUS4" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate4
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate4 == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXMINUS5" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate5
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate5 == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXPLUS" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXPLUS2" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate2
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate2 == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXPLUS3" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate3
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate3 == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXPLUS4" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate4
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate4 == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXPLUS5" -> {
                    if (view.pref.pref_tax_disp) {
                        var taxRate = view.pref.pref_tax_rate5
                        if (taxRate == null) {
                            taxRate = BigDecimal.valueOf(
                                0.toLong()
                            )
                        }
                        strDisp = StringUtil.withSuffix(
                            DebugLog.formatDecimal(
2, taxRate
                            ), "%"
                        )
                        if (view.pref.pref_tax_rate5 == DebugLog.decimalOf(99)) strDisp = ""
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXMINUSA" -> {
                    if (view.pref.pref_tax_disp) {
                        // nTaxRate 1 to 5 selects pref_tax_rate through pref_tax_rate5. Any other
                        // value, including 0, falls back to pref_tax_rate, the same as 1.
                        when (view.nTaxRate) {
                            1 -> {
                                var taxRate = view.pref.pref_tax_rate
                                if (taxRate == null) {
                                    taxRate = BigDecimal.valueOf(
                                        0.toLong()
                                    )
                                }
                                strDisp = StringUtil.withSuffix(
                                    DebugLog.formatDecimal(
2, taxRate
                                    ), "%"
                                )
                                if (view.pref.pref_tax_rate == DebugLog.decimalOf(99)) strDisp = ""
                            }
                            2 -> {
                                var taxRate = view.pref.pref_tax_rate2
                                if (taxRate == null) {
                                    taxRate = BigDecimal.valueOf(
                                        0.toLong()
                                    )
                                }
                                strDisp = StringUtil.withSuffix(
                                    DebugLog.formatDecimal(
2, taxRate
                                    ), "%"
                                )
                                if (view.pref.pref_tax_rate2 == DebugLog.decimalOf(99)) strDisp = ""
                            }
                            3 -> {
                                var taxRate = view.pref.pref_tax_rate3
                                if (taxRate == null) {
                                    taxRate = BigDecimal.valueOf(
                                        0.toLong()
                                    )
                                }
                                strDisp = StringUtil.withSuffix(
                                    DebugLog.formatDecimal(
2, taxRate
                                    ), "%"
                                )
                                if (view.pref.pref_tax_rate3 == DebugLog.decimalOf(99)) strDisp = ""
                            }
                            4 -> {
                                var taxRate = view.pref.pref_tax_rate4
                                if (taxRate == null) {
                                    taxRate = BigDecimal.valueOf(
                                        0.toLong()
                                    )
                                }
                                strDisp = StringUtil.withSuffix(
                                    DebugLog.formatDecimal(
2, taxRate
                                    ), "%"
                                )
                                if (view.pref.pref_tax_rate4 == DebugLog.decimalOf(99)) strDisp = ""
                            }
                            5 -> {
                                var taxRate = view.pref.pref_tax_rate5
                                if (taxRate == null) {
                                    taxRate = BigDecimal.valueOf(
                                        0.toLong()
                                    )
                                }
                                strDisp = StringUtil.withSuffix(
                                    DebugLog.formatDecimal(
2, taxRate
                                    ), "%"
                                )
                                if (view.pref.pref_tax_rate5 == DebugLog.decimalOf(99)) strDisp = ""
                            }
                            else -> {
                                var taxRate = view.pref.pref_tax_rate
                                if (taxRate == null) {
                                    taxRate = BigDecimal.valueOf(
                                        0.toLong()
                                    )
                                }
                                strDisp = StringUtil.withSuffix(
                                    DebugLog.formatDecimal(
                                        2,
                                        taxRate
                                    ), "%"
                                )
                                if (view.pref.pref_tax_rate == DebugLog.decimalOf(99)) strDisp = ""
                            }
                        }
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXPLUSA" -> {
                    // This key follows the same rate selection as TAXMINUSA, so both always show
                    // the same figure.
                    if (view.pref.pref_tax_disp) {
                        when (view.nTaxRate) {
                            1 -> {
                                var taxRate = view.pref.pref_tax_rate
                                if (taxRate == null) {
                                    taxRate = BigDecimal.valueOf(
                                        0.toLong()
                                    )
                                }
                                strDisp = StringUtil.withSuffix(
                                    DebugLog.formatDecimal(
2, taxRate
                                    ), "%"
                                )
                                if (view.pref.pref_tax_rate == DebugLog.decimalOf(99)) strDisp = ""
                            }
                            2 -> {
                                var taxRate = view.pref.pref_tax_rate2
                                if (taxRate == null) {
                                    taxRate = BigDecimal.valueOf(
                                        0.toLong()
                                    )
                                }
                                strDisp = StringUtil.withSuffix(
                                    DebugLog.formatDecimal(
2, taxRate
                                    ), "%"
                                )
                                if (view.pref.pref_tax_rate2 == DebugLog.decimalOf(99)) strDisp = ""
                            }
                            3 -> {
                                var taxRate = view.pref.pref_tax_rate3
                                if (taxRate == null) {
                                    taxRate = BigDecimal.valueOf(
                                        0.toLong()
                                    )
                                }
                                strDisp = StringUtil.withSuffix(
                                    DebugLog.formatDecimal(
2, taxRate
                                    ), "%"
                                )
                                if (view.pref.pref_tax_rate3 == DebugLog.decimalOf(99)) strDisp = ""
                            }
                            4 -> {
                                var taxRate = view.pref.pref_tax_rate4
                                if (taxRate == null) {
                                    taxRate = BigDecimal.valueOf(
                                        0.toLong()
                                    )
                                }
                                strDisp = StringUtil.withSuffix(
                                    DebugLog.formatDecimal(
2, taxRate
                                    ), "%"
                                )
                                if (view.pref.pref_tax_rate4 == DebugLog.decimalOf(99)) strDisp = ""
                            }
                            5 -> {
                                var taxRate = view.pref.pref_tax_rate5
                                if (taxRate == null) {
                                    taxRate = BigDecimal.valueOf(
                                        0.toLong()
                                    )
                                }
                                strDisp = StringUtil.withSuffix(
                                    DebugLog.formatDecimal(
2, taxRate
                                    ), "%"
                                )
                                if (view.pref.pref_tax_rate5 == DebugLog.decimalOf(99)) strDisp = ""
                            }
                            else -> {
                                var taxRate = view.pref.pref_tax_rate
                                if (taxRate == null) {
                                    taxRate = BigDecimal.valueOf(
                                        0.toLong()
                                    )
                                }
                                strDisp = StringUtil.withSuffix(
                                    DebugLog.formatDecimal(
                                        2,
                                        taxRate
                                    ), "%"
                                )
                                if (view.pref.pref_tax_rate == DebugLog.decimalOf(99)) strDisp = ""
                            }
                        }
                        fStrText = CommonUtils.concat3(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "DELCOR" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = view.resources.getString(R.string.button_delcor)
                    }
                }
                "C1C2" -> {
                    if (fStrText == "[PRESET]") {
                        // A pair label is the first memo's exchange label, then ">|", then the
                        // second memo's. C1C2 puts memo 1 first, while C2C1 puts memo 2 first.
                        fStrText = CommonUtils.concat3(
                            DebugLog.formatExchange(
"CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                                view.pref.pref_exch_memo1, view.pref.pref_exch_memo1
                            ), ">|", DebugLog.formatExchange(
                                "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                                view.pref.pref_exch_memo2, view.pref.pref_exch_memo2
                            )
                        )
                    }
                }
                "C1C3" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = CommonUtils.concat3(
                            DebugLog.formatExchange(
"CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                                view.pref.pref_exch_memo1, view.pref.pref_exch_memo1
                            ), ">|", DebugLog.formatExchange(
                                "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                                view.pref.pref_exch_memo3, view.pref.pref_exch_memo3
                            )
                        )
                    }
                }
                "C1C4" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = CommonUtils.concat3(
                            DebugLog.formatExchange(
"CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                                view.pref.pref_exch_memo1, view.pref.pref_exch_memo1
                            ), ">|", DebugLog.formatExchange(
                                "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                                view.pref.pref_exch_memo4, view.pref.pref_exch_memo4
                            )
                        )
                    }
                }
                "C1" -> {
                    if (fStrText == "[PRESET]") {
                        // Cn keys show "C n|" before memo n's exchange label, and TCn keys show
                        // ">Cn|". These change only a "[PRESET]" label, unlike the memory keys
                        // above.
                        fStrText = "C 1|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo1, view.pref.pref_exch_memo1
                        )
                    }
                }
                "C2" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = "C 2|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo2, view.pref.pref_exch_memo2
                        )
                    }
                }
                "C3" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = "C 3|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo3, view.pref.pref_exch_memo3
                        )
                    }
                }
                "C4" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = "C 4|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo4, view.pref.pref_exch_memo4
                        )
                    }
                }
                "C2C1" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = CommonUtils.concat3(
                            DebugLog.formatExchange(
"CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                                view.pref.pref_exch_memo2, view.pref.pref_exch_memo2
                            ), ">|", DebugLog.formatExchange(
                                "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                                view.pref.pref_exch_memo1, view.pref.pref_exch_memo1
                            )
                        )
                    }
                }
                "C3C1" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = CommonUtils.concat3(
                            DebugLog.formatExchange(
"CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                                view.pref.pref_exch_memo3, view.pref.pref_exch_memo3
                            ), ">|", DebugLog.formatExchange(
                                "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                                view.pref.pref_exch_memo1, view.pref.pref_exch_memo1
                            )
                        )
                    }
                }
                "C4C1" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = CommonUtils.concat3(
                            DebugLog.formatExchange(
"CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                                view.pref.pref_exch_memo4, view.pref.pref_exch_memo4
                            ), ">|", DebugLog.formatExchange(
                                "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                                view.pref.pref_exch_memo1, view.pref.pref_exch_memo1
                            )
                        )
                    }
                }
                "TC1" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = ">C1|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo1, view.pref.pref_exch_memo1
                        )
                    }
                }
                "TC2" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = ">C2|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo2, view.pref.pref_exch_memo2
                        )
                    }
                }
                "TC3" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = ">C3|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo3, view.pref.pref_exch_memo3
                        )
                    }
                }
                "TC4" -> {
                    if (fStrText == "[PRESET]") {
                        fStrText = ">C4|" + DebugLog.formatExchange(
                            "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                            view.pref.pref_exch_memo4, view.pref.pref_exch_memo4
                        )
                    }
                }
                "SELS", "SELB", "SELC" -> {
                    if (fStrText == "[PRESET]") {
                        var strDispS = ""
                        var strDispM = ""
                        // nRoundSelect 0 to 3 maps to F, CUT, UP and 5/4; any other value leaves
                        // the rounding part empty. The padding spaces are part of the label and
                        // count towards its fitted width.
                        if (view.nRoundSelect === 0) {
                            strDispS = "  F  "
                        } else {
                            strDispS = ""
                        }
                        if (view.nRoundSelect === 1) strDispS = "  CUT  "
                        if (view.nRoundSelect === 2) strDispS = "  UP  "
                        if (view.nRoundSelect === 3) strDispS = "  5/4  "

                        // nMinSelect 5 down to 1 shows .00001 to .1, and 0 shows "0". Values 11 to
                        // 14 show 10 to 10000. For -1 the text depends on pref_k_mode: 0 shows
                        // ADD2, 1 shows A, and any other mode shows nothing. Unlisted values leave
                        // this part empty.
                        if (view.nMinSelect === 5) strDispM = "  .00001  "
                        if (view.nMinSelect === 4) strDispM = "  .0001  "
                        if (view.nMinSelect === 3) strDispM = "  .001  "
                        if (view.nMinSelect === 2) strDispM = "  .01  "
                        if (view.nMinSelect === 1) strDispM = "  .1  "
                        if (view.nMinSelect === 0) strDispM = "  0  "
                        if ((view.nMinSelect === -1) and (view.pref.pref_k_mode === 0)) strDispM =
                            "  ADD2  "
                        if ((view.nMinSelect === -1) and (view.pref.pref_k_mode === 1)) strDispM =
                            "  A  "
                        if (view.nMinSelect === 11) strDispM = "  10  "
                        if (view.nMinSelect === 12) strDispM = "  100  "
                        if (view.nMinSelect === 13) strDispM = "  1000  "
                        if (view.nMinSelect === 14) strDispM = "  10000  "
                        // With nRoundSelect 0 on SELS, or on SELB when pref_k_mode is 1, both
                        // parts are forced to "5/4" and "F" whatever nMinSelect holds.
                        if ((view.nRoundSelect === 0) and ((key_name == "SELS") or ((key_name == "SELB") and (view.pref.pref_k_mode === 1)))
                        ) {
                            strDispS = "  5/4  "
                            strDispM = "  F  "
                        }
                        // Example: SELC with nRoundSelect 1 and nMinSelect 2 gives "[S]  CUT  |
                        // .01  ".
                        fStrText = "[S]" + strDispS + "|" + strDispM
                        // The same keys that get the override above put the minimum part first.
                        // SELS with nRoundSelect 0 therefore gives "[S]  F  |  5/4  ".
                        if ((key_name == "SELS") or ((key_name == "SELB") and (view.pref.pref_k_mode === 1))
                        ) {
                            fStrText = "[S]" + strDispM + "|" + strDispS
                        }
                    }
                }
            }

            // Button colors for the color type
            var nColorBtn11 = 0
            // All six colours default to 0 and are always reassigned by the when below.
            var nColorBtn12 = 0
            var nColorBtn13 = 0
            var nColorBtn14 = 0
            var borderColor = 0
            var blurColor = 0
            // btn_color_type
            when (nColorType) {
                // Colour type n (0 to 7) takes set n+1 from the view: four fill colours, plus that
                // set's border and blur colours, which come from its fourth slot.
                0 -> {
                    nColorBtn11 = view.colorBtn11
                    nColorBtn12 = view.colorBtn12
                    nColorBtn13 = view.colorBtn13
                    nColorBtn14 = view.colorBtn14
                    borderColor = view.borderBtn14
                    blurColor = view.blurBtn14
                }

                1 -> {
                    nColorBtn11 = view.colorBtn21
                    nColorBtn12 = view.colorBtn22
                    nColorBtn13 = view.colorBtn23
                    nColorBtn14 = view.colorBtn24
                    borderColor = view.borderBtn24
                    blurColor = view.blurBtn24
                }

                2 -> {
                    nColorBtn11 = view.colorBtn31
                    nColorBtn12 = view.colorBtn32
                    nColorBtn13 = view.colorBtn33
                    nColorBtn14 = view.colorBtn34
                    borderColor = view.borderBtn34
                    blurColor = view.blurBtn34
                }

                3 -> {
                    nColorBtn11 = view.colorBtn41
                    nColorBtn12 = view.colorBtn42
                    nColorBtn13 = view.colorBtn43
                    nColorBtn14 = view.colorBtn44
                    borderColor = view.borderBtn44
                    blurColor = view.blurBtn44
                }

                4 -> {
                    nColorBtn11 = view.colorBtn51
                    nColorBtn12 = view.colorBtn52
                    nColorBtn13 = view.colorBtn53
                    nColorBtn14 = view.colorBtn54
                    borderColor = view.borderBtn54
                    blurColor = view.blurBtn54
                }

                5 -> {
                    nColorBtn11 = view.colorBtn61
                    nColorBtn12 = view.colorBtn62
                    nColorBtn13 = view.colorBtn63
                    nColorBtn14 = view.colorBtn64
                    borderColor = view.borderBtn64
                    blurColor = view.blurBtn64
                }

                6 -> {
                    nColorBtn11 = view.colorBtn71
                    nColorBtn12 = view.colorBtn72
                    nColorBtn13 = view.colorBtn73
                    nColorBtn14 = view.colorBtn74
                    borderColor = view.borderBtn74
                    blurColor = view.blurBtn74
                }

                7 -> {
                    nColorBtn11 = view.colorBtn81
                    nColorBtn12 = view.colorBtn82
                    nColorBtn13 = view.colorBtn83
                    nColorBtn14 = view.colorBtn84
                    borderColor = view.borderBtn84
                    blurColor = view.blurBtn84
                }

                else -> {
                    // An unknown colour type gets fixed opaque black and grey fills. Border and
                    // blur are 0, which as an ARGB int is fully transparent.
                    nColorBtn11 = Color.argb(255, 0, 0, 0)
                    nColorBtn12 = Color.argb(255, 189, 192, 199)
                    nColorBtn13 = Color.argb(255, 0, 0, 0)
                    nColorBtn14 = Color.argb(255, 0, 0, 0)
                    borderColor = 0
                    blurColor = 0
                }
            }

            // Font size and zoom configuration
            if (view.bJA && (key_name == "HMS" || key_name == "MAR" || key_name == "RESET" || key_name == "DAYH")
            ) {
                // Scale the text width to fit the button
                view.textPaint?.textScaleX =
                    DebugLog.fitScaleX(fStrText, bWidth * 0.8f, nBtnHeight * 0.8f, view.textPaint)
            } else {
                // Reset the text width scale
                view.textPaint?.textScaleX = 1.0f
                // Main text size configuration
                if (key_name in arrayOf(
                        "SELS",
                        "SELB",
                        "SELC",
                        "TAXMINUS", "TAXMINUS2", "TAXMINUS3", "TAXMINUS4", "TAXMINUS5", "TAXMINUSA", "TAXPLUS", "TAXPLUS2", "TAXPLUS3", "TAXPLUS4", "TAXPLUS5", "TAXPLUSA",
                        "RATE1", "RATE2", "RATE3", "RATE4", "RATE5"
                    )
                ) {
                    // These keys keep the text size set above
                } else {
                    // Text size auto-fit
                    view.textPaint?.textSize =
                        DebugLog.fitTextSize(fStrText, bWidth * 0.8f, nBtnHeight * 0.8f, view.textPaint)
                }
            }

            // Call the specific drawing process: Button Design Style
            val nButtonMode = view.pref.pref_button_mode
            // Corner radii come from the shorter side: 20% for most styles and 30% for the round
            // style. A 120x80 button gives 16 and 24.
            var nRadius = 0.0f
            var nRadius2 = 0.0f

            if (bWidth > bHeight) {
                nRadius = bHeight.toFloat() * 0.2f
                nRadius2 = bHeight.toFloat() * 0.3f
            } else {
                nRadius = bWidth.toFloat() * 0.2f
                nRadius2 = bWidth.toFloat() * 0.3f
            }
            // Modes not listed here, such as 6, 8 and 13, draw nothing for the key, since this
            // when has no else branch.
            when (nButtonMode) {
                0 -> drawShadedButton(
                    view,
                    c,
                    bPosX,
                    bPosY,
                    bWidth,
                    bHeight,
                    fStrText,
                    intCnst,
                    nVisualMode,
                    nColorBtn11,
                    nColorBtn12,
                    DebugLog.shadeColor(0.4f, nColorBtn12),
                    DebugLog.tintColor(0.4f, nColorBtn12),
                    nColorBtn12,
                    nColorBtn13,
                    nColorBtn14,
                    borderColor,
                    blurColor,
                    nRadius,
                    fontSize,
                    textPos
                )

                // This mode matches mode 0 except for square corners (radius 0) and the shaded
                // colour in the fourth fill slot instead of nColorBtn12.
                1 -> drawShadedButton(
                    view,
                    c,
                    bPosX,
                    bPosY,
                    bWidth,
                    bHeight,
                    fStrText,
                    intCnst,
                    nVisualMode,
                    nColorBtn11,
                    nColorBtn12,
                    DebugLog.shadeColor(0.4f, nColorBtn12),
                    DebugLog.tintColor(0.4f, nColorBtn12),
                    DebugLog.shadeColor(0.4f, nColorBtn12),
                    nColorBtn13,
                    nColorBtn14,
                    borderColor,
                    blurColor,
                    0F,
                    fontSize,
                    textPos
                )

                // Modes 2, 3 and 4 differ only in faceMode 1, 2 and 3.
                2 -> {
                    DebugLog.shadeColor(0.4f, nColorBtn12)
                    drawButtonFace(
                        view, c, bPosX, bPosY, bWidth, bHeight,
                        fStrText, nVisualMode,
                        nColorBtn11, nColorBtn12,
                        DebugLog.tintColor(0.4f, nColorBtn12),
                        nColorBtn13, nColorBtn14,
                        borderColor, blurColor,
                        faceMode = 1,
                        fontSize, textPos
                    )
                }

                3 -> {
                    DebugLog.shadeColor(0.4f, nColorBtn12)
                    drawButtonFace(
                        view, c, bPosX, bPosY, bWidth, bHeight,
                        fStrText, nVisualMode,
                        nColorBtn11, nColorBtn12,
                        DebugLog.tintColor(0.4f, nColorBtn12),
                        nColorBtn13, nColorBtn14,
                        borderColor, blurColor,
                        faceMode = 2,
                        fontSize, textPos
                    )
                }

                4 -> {
                    DebugLog.shadeColor(0.4f, nColorBtn12)
                    drawButtonFace(
                        view, c, bPosX, bPosY, bWidth, bHeight,
                        fStrText, nVisualMode,
                        nColorBtn11, nColorBtn12,
                        DebugLog.tintColor(0.4f, nColorBtn12),
                        nColorBtn13, nColorBtn14,
                        borderColor, blurColor,
                        faceMode = 3,
                        fontSize, textPos
                    )
                }

                5 -> {
                    DebugLog.shadeColor(0.4f, nColorBtn12)
                    DebugLog.tintColor(0.4f, nColorBtn12)
                    // The blurred style receives only the text and edge colours plus intCnst; the
                    // fill colours and nVisualMode are not passed.
                    drawBlurredButton(
                        view,
                        c,
                        bPosX,
                        bPosY,
                        bWidth,
                        bHeight,
                        fStrText,
                        intCnst,
                        nColorBtn13,
                        nColorBtn14,
                        borderColor,
                        blurColor,
                        fontSize,
                        textPos
                    )
                }

                7 -> { // Key image
                    // The key bitmap is loaded on first use. If it is still null afterwards, the
                    // key falls back to the style-0 styled button, so a failed load still draws a
                    // labelled key.
                    if (view.bmpKY == null) view.loadKeyBitmap()
                    if (view.bmpKY != null) {
                        // Only this style uses nColorType and nSizeType, so both must stay valid
                        // for bitmap keys.
                        drawButtonBitmap(
                            view,
                            c,
                            bPosX,
                            bPosY,
                            bWidth,
                            bHeight,
                            fStrText,
                            intCnst,
                            nVisualMode,
                            nColorType,
                            nColorBtn13,
                            nColorBtn14,
                            borderColor,
                            blurColor,
                            nSizeType,
                            fontSize,
                            textPos
                        )
                    } else {
                        drawStyledButton(
                            view,
                            c,
                            bPosX,
                            bPosY,
                            bWidth,
                            bHeight,
                            fStrText,
                            nVisualMode,
                            nColorBtn11,
                            nColorBtn12,
                            DebugLog.shadeColor(0.4f, nColorBtn12),
                            DebugLog.tintColor(0.4f, nColorBtn12),
                            nColorBtn12,
                            nColorBtn13,
                            nColorBtn14,
                            borderColor,
                            blurColor,
                            nRadius,
                            0,
                            fontSize,
                            textPos
                        )
                    }
                }

                9 -> {
                    DebugLog.shadeColor(0.4f, nColorBtn12)
                    // The round style is the only one given nRadius2, the 30% radius.
                    drawRoundButton(
                        view, c, bPosX, bPosY, bWidth, bHeight,
                        fStrText, nVisualMode,
                        nColorBtn11, nColorBtn12,
                        DebugLog.shadeColor(0.4f, nColorBtn12),
                        DebugLog.tintColor(0.4f, nColorBtn12),
                        nColorBtn13, nColorBtn14,
                        borderColor, blurColor,
                        nRadius2,
                        fontSize, textPos
                    )
                }

                10 -> {
                    DebugLog.shadeColor(0.4f, nColorBtn12)
                    drawSquareButton(
                        view, c, bPosX, bPosY, bWidth, bHeight,
                        fStrText, nVisualMode,
                        nColorBtn11, nColorBtn12,
                        DebugLog.shadeColor(0.4f, nColorBtn12),
                        DebugLog.tintColor(0.4f, nColorBtn12),
                        nColorBtn13, nColorBtn14,
                        borderColor, blurColor,
                        fontSize, textPos
                    )
                }

                // Styles 11, 14 and 16 use drawStyledButton with style argument 0, 2 and 1. Styles
                // 12, 15 and 17 use drawBeveledButton with the same three values.
                11 -> drawStyledButton(
                    view, c, bPosX, bPosY, bWidth, bHeight,
                    fStrText, nVisualMode,
                    nColorBtn11, nColorBtn12,
                    DebugLog.shadeColor(0.4f, nColorBtn12),
                    DebugLog.tintColor(0.4f, nColorBtn12),
                    nColorBtn12,
                    nColorBtn13, nColorBtn14,
                    borderColor, blurColor,
                    nRadius, 0, fontSize, textPos
                )

                12 -> drawBeveledButton(view, c, bPosX, bPosY, bWidth, bHeight,
                    fStrText, nVisualMode,
                    nColorBtn11, nColorBtn12,
                    DebugLog.shadeColor(0.4f, nColorBtn12),
                    DebugLog.tintColor(0.4f, nColorBtn12),
                    nColorBtn12,
                    nColorBtn13, nColorBtn14,
                    borderColor, blurColor,
                    nRadius,
                    0,
                    fontSize, textPos
                )

                14 -> drawStyledButton(
                    view, c, bPosX, bPosY, bWidth, bHeight,
                    fStrText, nVisualMode,
                    nColorBtn11, nColorBtn12,
                    DebugLog.shadeColor(0.4f, nColorBtn12),
                    DebugLog.tintColor(0.4f, nColorBtn12),
                    nColorBtn12,
                    nColorBtn13, nColorBtn14,
                    borderColor, blurColor,
                    nRadius, 2,
                    fontSize, textPos
                )

                15 -> drawBeveledButton(view, c, bPosX, bPosY, bWidth, bHeight,
                    fStrText, nVisualMode,
                    nColorBtn11, nColorBtn12,
                    DebugLog.shadeColor(0.4f, nColorBtn12),
                    DebugLog.tintColor(0.4f, nColorBtn12),
                    nColorBtn12,
                    nColorBtn13, nColorBtn14,
                    borderColor, blurColor,
                    nRadius,
                    2,
                    fontSize, textPos
                )

                16 -> drawStyledButton(
                    view, c, bPosX, bPosY, bWidth, bHeight,
                    fStrText, nVisualMode,
                    nColorBtn11, nColorBtn12,
                    DebugLog.shadeColor(0.4f, nColorBtn12),
                    DebugLog.tintColor(0.4f, nColorBtn12),
                    nColorBtn12,
                    nColorBtn13, nColorBtn14,
                    borderColor, blurColor,
                    nRadius,
                    1,
                    fontSize, textPos
                )

                17 -> drawBeveledButton(view, c, bPosX, bPosY, bWidth, bHeight,
                    fStrText, nVisualMode,
                    nColorBtn11, nColorBtn12,
                    DebugLog.shadeColor(0.4f, nColorBtn12),
                    DebugLog.tintColor(0.4f, nColorBtn12),
                    nColorBtn12,
                    nColorBtn13, nColorBtn14,
                    borderColor, blurColor,
                    nRadius,
                    1,
                    fontSize, textPos
                )

                18 -> drawPlainButton(
                    view, c, bPosX, bPosY, bWidth, bHeight,
                    fStrText, nVisualMode,
                    nColorBtn11, nColorBtn12,
                    nColorBtn13,
                    nColorBtn14,
                    borderColor, blurColor,
                    nRadius,
                    fontSize, textPos
                )

                19 -> drawButton2(
                    view, c, bPosX, bPosY, bWidth, bHeight,
                    fStrText, nVisualMode,
                    nColorBtn11, nColorBtn12,
                    nColorBtn13,
                    nColorBtn14,
                    borderColor, blurColor,
                    nRadius,
                    fontSize, textPos
                )

                // This style uses a 0.8 shade factor where the others use 0.4.
                20 -> drawButtonBody(
                    view, c, bPosX, bPosY, bWidth, bHeight,
                    fStrText, nVisualMode,
                    nColorBtn11, nColorBtn12,
                    DebugLog.shadeColor(0.8f, nColorBtn12),
                    nColorBtn13,
                    nColorBtn14,
                    borderColor, blurColor,
                    fontSize, textPos
                )
            }
        }
    }

}
