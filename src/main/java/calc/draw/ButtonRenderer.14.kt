package calc.draw

import android.graphics.Canvas
import android.graphics.Color
import app.history.CommonUtils
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import util.MathStringUtils

object ButtonRenderer {
    /**
     * Draws a button label centred in its rectangle. A label of the form "upper|lower" is drawn
     * on two lines, or on one line when both parts fit side by side.
     */
    fun drawStackedText(
        view: CalcView, canvas: Canvas, orgx: Int, orgy: Int, width: Int, height: Int,
        strButton: String, colorA: Int, colorB: Int, colorC: Int, btnClassCat: Int
    ) {
        view.textPaint?.getFontMetrics(null)
        var strButton1 = strButton
        var strButton2 = ""
        if (strButton1.indexOf("|") == -1) {
            strButton2 = ""
        } else {
            // 折り返しあり
            strButton2 = strButton1.substring(strButton1.indexOf("|") + 1)
            // strButton2 is cut from the label before this line shortens strButton1; swapping the
            // two would lose the lower part. Only the first "|" splits, so any later "|" stays in
            // the lower part.
            strButton1 = strButton1.substring(0, strButton1.indexOf("|"))
            strButton1 = strButton1.replace("[S]", "")
        }
        // An unknown font key falls back to Zekton.
        when (view.pref.pref_fonts_key) {
            "ZEKTON" -> view.textPaint!!.setTypeface(view.zektonTypeFace)
            "VAGR" -> view.textPaint!!.setTypeface(view.vAGrTypeFace)
            "ESBEX" -> view.textPaint!!.setTypeface(view.esBexTypeFace)
            "POPPINS" -> view.textPaint!!.setTypeface(view.poppinsTypeFace)
            else -> view.textPaint!!.setTypeface(view.zektonTypeFace)
        }

        // Val_fFontSize1 scales the height, Val_fFontSize2 the width
        var Val_fFontSize1 = if (view.bLand) 1.2f else 0.95f
        var Val_fFontSize2 = 0.95f

        // Other class values keep the defaults above. Class 1 with size 2 gives 0.95 × 1.2 = 1.14.
        when (btnClassCat) {
            -2 -> {
                Val_fFontSize1 = 0.6f
                Val_fFontSize2 = 0.6f
            }

            -1 -> {
                Val_fFontSize1 = 0.7f
                Val_fFontSize2 = 0.7f
            }

            0 -> {
                Val_fFontSize1 = 0.8f
                Val_fFontSize2 = 0.8f
            }

            1 -> {
                Val_fFontSize1 = 0.95f
                Val_fFontSize2 = 0.95f
            }

            2 -> {
                Val_fFontSize1 = 1.10f
                Val_fFontSize2 = 1.10f
            }
        }

        when (view.pref.pref_fonts_key_size) {
            -2 -> {
                Val_fFontSize1 *= 0.80f
                Val_fFontSize2 *= 0.80f
            }

            -1 -> {
                Val_fFontSize1 *= 0.90f
                Val_fFontSize2 *= 0.90f
            }

            0 -> {
                Val_fFontSize1 *= 1.00f
                Val_fFontSize2 *= 1.00f
            }

            1 -> {
                Val_fFontSize1 *= 1.10f
                Val_fFontSize2 *= 1.10f
            }

            2 -> {
                Val_fFontSize1 *= 1.20f
                Val_fFontSize2 *= 1.20f
            }
        }

        var blnStackedSign =
            ((strButton1 == "÷") && (strButton2 == "〜")) ||
                    ((strButton1 == "%") && (strButton2 == "〜")) ||
                    ((strButton1 == "√") && (strButton2 != "")) ||
                    ((strButton1 == "M+") && (strButton2 != ""))

        // In landscape only a stacked sign reaches the inner branch, since "[S]" needs portrait;
        // it resets the height factor to 1.2, dropping the class and size scaling.
        if ((strButton.contains("[S]") && !view.bLand) || blnStackedSign) {
            if (view.bLand) {
                Val_fFontSize1 = 1.2f
            }
        } else if (strButton2 != "") {
            // Put both parts on one line when they fit without shrinking
            view.textPaint!!.textScaleX = 1.0f
            val fitWidth = width * Val_fFontSize2
            val textSize = DebugLog.fitTextSize("T", fitWidth, height * Val_fFontSize1, view.textPaint)
            view.textPaint!!.textSize = textSize
            view.textPaint!!.textScaleX =
                DebugLog.fitTextScaleX(MathStringUtils.concat(strButton1, "  ", strButton2), fitWidth, view.textPaint, false)
            // A scale of exactly 1.0 means the joined text needs no squeeze, so the label is drawn
            // on one line with two spaces between the parts.
            if (view.textPaint!!.textScaleX == 1.0f) {
                strButton1 = MathStringUtils.concat(strButton1, "  ", strButton2)
                strButton2 = ""
            }
        }

        if (strButton2 == "") {
            // 1段表示
            if (view.pref.pref_italic) {
                view.textPaint!!.textSkewX = -0.15f
            }
            // textPaint is shared view state, so scale and size left by the merge attempt are
            // reset before fitting.
            view.textPaint!!.textScaleX = 1.0f
            val fitWidth = width * Val_fFontSize2
            val textSize = DebugLog.fitTextSize("T", fitWidth, height * Val_fFontSize1, view.textPaint)
            view.textPaint!!.textSize = textSize
            view.textPaint!!.textScaleX = DebugLog.fitTextScaleX(strButton1, fitWidth, view.textPaint, false)
            if (view.textPaint!!.textScaleX != 1.0f) {
                view.textPaint!!.textScaleX = 1.0f
                view.textPaint!!.textScaleX = DebugLog.fitTextScaleX(strButton1, fitWidth, view.textPaint, false)
            }
            val halfWidth = width / 2
            val halfHeight = height / 2
            val descent = view.textPaint!!.descent()
            drawButtonText(
                view, canvas, (orgx + halfWidth).toFloat(),
                orgy + halfHeight - (view.textPaint!!.ascent() + descent) / 2,
                strButton1, colorA, colorB, colorC
            )
            // Skew is undone so later drawing with the shared paint is not slanted.
            if (view.pref.pref_italic) {
                view.textPaint!!.textSkewX = 0.0f
            }
        } else {
            // 2段表示
            if (view.pref.pref_italic) {
                view.textPaint!!.textSkewX = -0.15f
            }
            // Share of the height given to the upper line
            var upperRatio =
                if (((strButton1 == "÷") && (strButton2 == "〜")) || ((strButton1 == "%") && (strButton2 == "〜"))) 0.8f else 0.5f
            if (((strButton1 == "√") && (strButton2 != "")) || ((strButton1 == "M+") && (strButton2 != ""))) {
                upperRatio = 0.7f
            }
            // These checks run after the "√" and "M+" rule, so a lower part of ">" or "→" always
            // ends at 0.4.
            if (strButton2 == ">") {
                upperRatio = 0.4f
            }
            if (strButton2 == "→") {
                upperRatio = 0.4f
            }
            // Only literal constants are assigned to upperRatio, so this exact float comparison
            // holds.
            if (upperRatio == 0.5f) {
                // Both lines share one text size, fitted to the longer part
                view.textPaint!!.textScaleX = 1.0f
                val fitWidth = width * Val_fFontSize2
                // Each line gets half the scaled height times 1.2; height 100 at factor 0.95 gives
                // 57.
                val textSize = DebugLog.fitTextSize("T", fitWidth, height * Val_fFontSize1 / 2.0f * 1.2f, view.textPaint)
                view.textPaint!!.textSize = textSize
                // Both lines share one textScaleX, fitted to the part with more characters; on
                // equal length the lower part is used.
                if (strButton1.length > strButton2.length) {
                    view.textPaint!!.textScaleX = DebugLog.fitTextScaleX(strButton1, fitWidth, view.textPaint, false)
                    if (view.textPaint!!.textScaleX != 1.0f) {
                        view.textPaint!!.textScaleX = 1.0f
                        view.textPaint!!.textScaleX = DebugLog.fitTextScaleX(strButton1, fitWidth, view.textPaint, false)
                    }
                } else {
                    view.textPaint!!.textScaleX = DebugLog.fitTextScaleX(strButton2, fitWidth, view.textPaint, false)
                    if (view.textPaint!!.textScaleX != 1.0f) {
                        view.textPaint!!.textScaleX = 1.0f
                        view.textPaint!!.textScaleX = DebugLog.fitTextScaleX(strButton2, fitWidth, view.textPaint, false)
                    }
                }
                // 上下段の位置指定
                val halfHeight = height / 2
                // Lines sit half a text size above and below the centre, so their baselines are
                // one text size apart.
                val halfSize = textSize / 2
                val centerX = (width / 2 + orgx).toFloat()
                val centerY = (orgy + halfHeight).toFloat()
                val descent = view.textPaint!!.descent()
                drawButtonText(
                    view, canvas, centerX,
                    centerY - halfSize - (view.textPaint!!.ascent() + descent) / 2,
                    strButton1, colorA, colorB, colorC
                )
                val descent1 = view.textPaint!!.descent()
                drawButtonText(
                    view, canvas, centerX,
                    centerY + halfSize - (view.textPaint!!.ascent() + descent1) / 2,
                    strButton2, colorA, colorB, colorC
                )
            } else {
                // Each line gets its own text size from its share of the height
                val heightF = height.toFloat()
                // The split uses the raw height, not the scaled one; with height 100 and ratio 0.7
                // the split is at orgy + 70, the upper line centred above it and the lower one
                // below.
                val upperHeight = heightF * upperRatio
                val boxHeight = heightF * Val_fFontSize1
                view.textPaint!!.textScaleX = 1.0f
                val fitWidth = width * Val_fFontSize2
                // With height 100, factor 1.2 and ratio 0.8 the upper line is fitted to 115.2 and
                // the lower to 0.2 × 120 × 1.2 = 28.8.
                val upperSize = DebugLog.fitTextSize("T", fitWidth, boxHeight * upperRatio * 1.2f, view.textPaint)
                view.textPaint!!.textSize = upperSize
                view.textPaint!!.textScaleX = DebugLog.fitTextScaleX(strButton1, fitWidth, view.textPaint, false)
                if (view.textPaint!!.textScaleX != 1.0f) {
                    view.textPaint!!.textScaleX = 1.0f
                    view.textPaint!!.textScaleX = DebugLog.fitTextScaleX(strButton1, fitWidth, view.textPaint, false)
                }
                // 上下段の位置指定
                val centerX = (width / 2 + orgx).toFloat()
                val splitY = orgy + upperHeight
                val descent = view.textPaint!!.descent()
                drawButtonText(
                    view, canvas, centerX,
                    splitY - upperSize / 2 - (view.textPaint!!.ascent() + descent) / 2,
                    strButton1, colorA, colorB, colorC
                )
                // Reset so the upper line's squeeze does not carry into the lower line's size fit.
                view.textPaint!!.textScaleX = 1.0f
                val lowerSize = DebugLog.fitTextSize("T", fitWidth, (1.0f - upperRatio) * boxHeight * 1.2f, view.textPaint)
                view.textPaint!!.textSize = lowerSize
                view.textPaint!!.textScaleX = DebugLog.fitTextScaleX(strButton2, fitWidth, view.textPaint, false)
                if (view.textPaint!!.textScaleX != 1.0f) {
                    view.textPaint!!.textScaleX = 1.0f
                    view.textPaint!!.textScaleX = DebugLog.fitTextScaleX(strButton2, fitWidth, view.textPaint, false)
                }
                val lowerCenterY = lowerSize / 2 + splitY
                val descent1 = view.textPaint!!.descent()
                drawButtonText(
                    view, canvas, centerX,
                    lowerCenterY - (view.textPaint!!.ascent() + descent1) / 2,
                    strButton2, colorA, colorB, colorC
                )
            }
            if (view.pref.pref_italic) {
                view.textPaint!!.textSkewX = 0.0f
            }
        }
    }

    /**
     * Draws the model name on the LCD. When the background alpha is set, the unlit digits
     * are drawn underneath first.
     */
    fun drawLcdDisplay(view: CalcView, canvas: Canvas, orgx: Float, orgy: Float) {
        var KMode = "CA510"
        var KModeA = ""
        if (view.pref.pref_fonts == "7SEG") KMode = "$#510"

        // Digit counts other than 8, 10, 12, 14 and 16 leave KModeA empty, and no background is
        // drawn.
        if ((view.pref.pref_fonts == "7SEG") and (view.pref.led_bg_alpha != 0)) {
            when (view.pref.pref_nums) {
                8 -> KModeA = "88888888"
                10 -> KModeA = "8888888888"
                12 -> KModeA = "888888888888"
                14 -> KModeA = "88888888888888"
                16 -> KModeA = "8888888888888888"
            }
        }
        // Every digit 0–9 is drawn over the same cells, so each unlit cell shows all the glyph
        // shapes.
        if ((view.pref.pref_fonts == "NIXIE") and (view.pref.led_bg_alpha != 0)) {
            when (view.pref.pref_nums) {
                8 -> KModeA =
                    "00000000|11111111|22222222|33333333|44444444|55555555|66666666|77777777|88888888|99999999"
                10 -> KModeA =
                    "0000000000|1111111111|2222222222|3333333333|4444444444|5555555555|6666666666|7777777777|8888888888|9999999999"
                12 -> KModeA =
                    "000000000000|111111111111|222222222222|333333333333|444444444444|555555555555|666666666666|777777777777|888888888888|999999999999"
                14 -> KModeA =
                    "00000000000000|11111111111111|22222222222222|33333333333333|44444444444444|55555555555555|66666666666666|77777777777777|88888888888888|99999999999999"
                16 -> KModeA =
                    "0000000000000000|1111111111111111|2222222222222222|3333333333333333|4444444444444444|5555555555555555|6666666666666666|7777777777777777|8888888888888888|9999999999999999"
            }
        }

        // 影をなくす
        var shadow_colorLCDText = 0
        var shadow_colorLCDTextB = 0
        var shadow_borderLCDTextB = 0
        var shadow_blurLCDTextB = 0

        // Saved so the lit text after the background pass keeps its own colour, border and blur.
        shadow_colorLCDText = view.colorLCDText
        shadow_colorLCDTextB = view.colorLCDTextB
        shadow_borderLCDTextB = view.borderLCDTextB
        shadow_blurLCDTextB = view.blurLCDTextB

        if (KModeA != "") {
            val arrKLCD = KModeA.split("|")

            // led_bg_alpha is read as a percent of the text's own alpha: 255 at 20 gives 51. The
            // colour channels are kept.
            view.colorLCDText =
                Color.argb((((view.colorLCDText shr 24) and 0xff) / 100.0f * view.pref.led_bg_alpha).toInt(), (view.colorLCDText shr 16) and 0xff, (view.colorLCDText shr 8) and 0xff, view.colorLCDText and 0xff)
            //LCDの影の色
            view.colorLCDTextB = 0
            view.borderLCDTextB = 0
            view.blurLCDTextB = 0

            // Draw each background digit row over the same place
            for (indK in arrKLCD) {
                // Same origin as the lit text, so the unlit cells sit exactly under it.
                drawLcdTextDefault(view, canvas, indK, orgx, orgy + 0.0f, view.segPaint!!)
            }

            // Restore before the main draw; without it the lit text would come out faded and
            // unshadowed.
            view.colorLCDText = shadow_colorLCDText
            view.colorLCDTextB = shadow_colorLCDTextB
            view.borderLCDTextB = shadow_borderLCDTextB
            view.blurLCDTextB = shadow_blurLCDTextB
        }

        // 液晶の表示
        val strDISPw = DebugLog.applyKMode(view.pref.pref_k_mode, KMode)

        drawLcdTextDefault(view, canvas, strDISPw, orgx, orgy + 0.0f, view.segPaint!!)

        // applyKMode is called again only for the debug log.
        if (DebugLog.isDebug()) CommonUtils.debugLog(view.CLASSNAME, ": DrawCA510CalcDisp strDISPw[", DebugLog.applyKMode(view.pref.pref_k_mode, KMode), "]")
    }
}
