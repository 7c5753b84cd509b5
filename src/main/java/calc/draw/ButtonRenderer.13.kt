package calc.draw

import android.graphics.Canvas
import app.history.CommonUtils
import app.ui.BuilderUtils
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import strings.TextBuilders

// Button label drawing: fits and places a button's label, choosing a single or two-line layout
// from the alignment and the text size.
// Members used here and declared elsewhere in this file:
// drawButtonLabel(view: CalcView, canvas: Canvas, x: Float, y: Float, text: String, colorA: Int, colorB: Int, colorC: Int)
// drawStackedText(view: CalcView, canvas: Canvas, x: Int, y: Int, width: Int, height: Int, text: String, colorA: Int, colorB: Int, colorC: Int, sizeLevel: Int)

fun drawButtonText(
    view: CalcView, canvas: Canvas, x: Int, y: Int, width: Int, height: Int, text: String,
    extra: Int, colorA: Int, colorB: Int, colorC: Int, sizeLevel: Int, alignment: Int
) {
    // Holds only where sizeLevel is outside -2..2; those five values overwrite margineH below.
    var margineH = if (view.bLand) 1.2f else 1.0f
    val l_Height = height.toFloat()
    val l_Width = width.toFloat()
    // A zero width gives Infinity, which counts as tall; zero for both sizes gives NaN, which does
    // not.
    val ratio = l_Height / l_Width
    // Tall buttons get half the text height
    val tallFactor = when {
        ratio > 1.8f -> {
            TextBuilders.appendAndBuild(
                StringBuilder().append(view.CLASSNAME).append(": DrawButtonText [").append(text)
                    .append("] 縦長ボタン [").append(ratio), "]"
            )
            0.5f
        }
        else -> 1.0f
    }
    // A non-zero alignment argument overrides the user's position preference.
    val type = when {
        alignment != 0 -> alignment
        else -> view.pref.pref_fonts_key_pos
    }

    // -1 and 0 use the stacked layout and return before any size or font setup here.
    if (type == -1 || type == 0) {
        drawStackedText(view, canvas, x, y, width, height, text, colorA, colorB, colorC, sizeLevel)
        return
    }
    val pref_fonts_key_size = view.pref.pref_fonts_key_size
    var margineW = 1.0f
    when (sizeLevel) {
        2 -> run {
            margineW = 1.1f
            margineH = margineW
        }
        1 -> run {
            margineW = 0.95f
            margineH = margineW
        }
        0 -> run {
            margineW = 0.8f
            margineH = margineW
        }
        -1 -> run {
            margineW = 0.7f
            margineH = margineW
        }
        -2 -> run {
            margineW = 0.6f
            margineH = margineW
        }
        else -> margineW = 1.0f
    }

    // Scales the sizeLevel margins; for example, sizeLevel 1 (0.95) with key size 2 gives 0.95 ×
    // 1.2 = 1.14. Values outside -2..2 leave the margins unchanged.
    when (pref_fonts_key_size) {
        2 ->  run { margineW *= 1.2f; margineH *= 1.2f }
        1 ->  run { margineW *= 1.1f; margineH *= 1.1f }
        0 ->  run { margineW *= 1.0f; margineH *= 1.0f }
        -1 -> run { margineW *= 0.9f; margineH *= 0.9f }
        -2 -> run { margineW *= 0.8f; margineH *= 0.8f }
    }
    var t1 = text
    var t2 = ""
    // Splits at the first "|" only, so t2 may still contain "|". "[S]" is removed from t1 only
    // when a "|" is present.
    val off = t1.indexOf("|")
    if (off != -1) {
        t2 = t1.substring(off + 1)
        t1 = t1.substring(0, off).replace("[S]", "")
    }

    // Two spaces separate the halves when they are joined into one line.
    val spacing = "  "
    // The typeface is set before any measuring so sizes match the drawn font; an unknown key falls
    // back to Zekton.
    when (view.pref.pref_fonts_key) {
        "ZEKTON" -> view.textPaint!!.typeface = view.zektonTypeFace
        "VAGR"   -> view.textPaint!!.typeface = view.vAGrTypeFace
        "ESBEX"  -> view.textPaint!!.typeface = view.esBexTypeFace
        "POPPINS"-> view.textPaint!!.typeface = view.poppinsTypeFace
        else     -> view.textPaint!!.typeface = view.zektonTypeFace
    }
    // These labels stay on two lines and use the fixed layouts below; "[S]" counts only in
    // portrait.
    val flg_string_width = (
            ((t1 == "÷") and (t2 == "〜"))
                    or ((t1 == "%") and (t2 == "〜"))
                    or ((t1 == "√") and (t2 != ""))
                    or ((t1 == "M+") and (t2 != ""))
                    or (text.contains("[S]") and !view.bLand)
            )
    // In landscape these labels reset margineH to 1.2, which drops the sizeLevel and key-size
    // scaling for height; they never reach the join check below, so they keep two lines.
    if (flg_string_width) {
        if (view.bLand) margineH = 1.2f
    } else if (t2 != "") {
        // Join both lines into one when they fit without horizontal squeezing
        view.textPaint!!.textScaleX = 1.0f
        val lWidth1 = l_Width * margineW
        val lHeight1 = l_Height * margineH * tallFactor
        // The size comes from "T" and the box alone, so labels of any length in the same box start
        // from one size; only the horizontal scale depends on the text.
        val textSize1 = DebugLog.computeTextSize("T", lWidth1, lHeight1, view.textPaint)
        view.textPaint!!.textSize = textSize1
        view.textPaint!!.textScaleX = DebugLog.computeTextScaleX(
            CommonUtils.concat3(t1, spacing, t2),
            lWidth1, view.textPaint, false
        )
        if (view.textPaint!!.textScaleX == 1.0f) {
            t1 = CommonUtils.concat3(t1, spacing, t2)
            TextBuilders.concat4(view.CLASSNAME, ": DrawButtonText [", text, "] ２行→１行にまとめた")
            t2 = ""
        }
    }
    if (t2 == "") {
        view.textPaint!!.textScaleX = 1.0f
        val lHeight = l_Height * margineH * tallFactor
        val lWidth = l_Width * margineW
        val textSize = DebugLog.computeTextSize("T", lWidth, lHeight, view.textPaint)
        view.textPaint!!.textSize = textSize
        val textScaleX = DebugLog.computeTextScaleX(t1, lWidth, view.textPaint, false)
        view.textPaint!!.textScaleX = textScaleX
        // Ascent is negative, so subtracting this average moves the baseline down and centres the
        // glyphs on y. Example: ascent -30 and descent 8 give -11, so the baseline sits at y + 11.
        val fontBase = (view.textPaint!!.descent() + view.textPaint!!.ascent()) / 2
        var xPos = x.toFloat()
        var yPos = y - fontBase
        val txWidth = view.textPaint!!.measureText(t1, 0, t1.length)
        // With a null argument getFontMetrics only returns the font's recommended line spacing, so
        // every txHeight here is a line height, not the measured height of the glyphs.
        val txHeight = view.textPaint!!.getFontMetrics(null)
        val fontMetrics = view.textPaint!!.fontMetrics
        if ((t1 == "1") or (t1 == "MRC") or (t1 == "-")) {
            DebugLog.log(
                TextBuilders.builderOf(view.CLASSNAME, ": DrawButtonText [", t1, "] intTextSize:", sizeLevel)
                    .append(" pref_fonts_key_size:").append(pref_fonts_key_size).append(" margineW:").append(margineW)
                    .append(" margineH:").append(margineH).toString()
            )
            DebugLog.log(view.CLASSNAME + ": DrawButtonText [" + t1 + "] textSize:" + view.textPaint!!.textSize + " textScaleX:" + view.textPaint!!.textScaleX + " fontBase:" + fontBase)
            DebugLog.log(
                TextBuilders.builderOf(view.CLASSNAME, ": DrawButtonText [", t1, "] width:", width)
                    .append(" height:").append(height).append(" areaWt:").append(txWidth).append(" areaHt:").append(txHeight)
                    .toString()
            )
            val builder = StringBuilder()
            builder.append(view.CLASSNAME)
            builder.append(": DrawButtonText [")
            builder.append(t1)
            builder.append("] top:")
            builder.append(fontMetrics.top)
            BuilderUtils.appendTwoValues(builder, " ascent:", fontMetrics.ascent, " descent:", fontMetrics.descent)
            BuilderUtils.appendTwoValues(builder, " bottom:", fontMetrics.bottom, " leading:", fontMetrics.leading)
            DebugLog.log(builder.append(" baseline:").append((fontMetrics.ascent + fontMetrics.descent) / 2).toString())
        }
        // Positions follow the numeric keypad: 7-9 top, 4-6 middle, 1-3 bottom
        when (type) {
            // A type outside 1..9 keeps x and the centred y unchanged.
            1 -> {
                // 左下
                xPos += (txWidth / 1.8f).toInt()
                // Example: height 100 with line height 46 puts the baseline offset at 100 - 20 =
                // 80.
                yPos = yPos + l_Height - (txHeight / 2.3f).toInt()
            }
            2 -> {
                // 中下
                xPos += l_Width / 2.0f
                yPos = yPos + l_Height - (txHeight / 2.3f).toInt()
            }
            3 -> {
                // 右下
                xPos = xPos + l_Width - (txWidth / 1.8f).toInt()
                yPos = yPos + l_Height - (txHeight / 2.3f).toInt()
            }
            4 -> {
                // 左中
                xPos += (txWidth / 1.8f).toInt()
                yPos += l_Height / 2.0f
            }
            5 -> {
                // 中中
                xPos += l_Width / 2.0f
                yPos += l_Height / 2.0f
            }
            6 -> {
                // 右中
                xPos = xPos + l_Width - (txWidth / 1.8f).toInt()
                yPos += l_Height / 2.0f
            }
            7 -> {
                // 左上
                xPos += (txWidth / 1.8f).toInt()
                yPos += (txHeight / 2.3f).toInt()
            }
            8 -> {
                // 中上
                xPos += l_Width / 2.0f
                yPos += (txHeight / 2.3f).toInt()
            }
            9 -> {
                // 右上
                xPos = xPos + l_Width - (txWidth / 1.8f).toInt()
                yPos += (txHeight / 2.3f).toInt()
            }
        }
        // The paint is shared, so the skew is undone right after drawing to keep later text
        // upright.
        run {
            if (view.pref.pref_italic) view.textPaint!!.textSkewX = -0.15f
            drawButtonLabel(view, canvas, xPos, yPos, t1, colorA, colorB, colorC)
            if (view.pref.pref_italic) view.textPaint!!.textSkewX = 0.0f
        }
    }
    else {
        // Share of the button height for the first and the second line
        var HeightY_1 = 0.7f
        var HeightY_2 = 0.6f
        val baseY_1: Float
        var baseY_2: Float
        if (((t1 == "÷") and (t2 == "〜")) or ((t2 == "〜") and (t1 == "%"))) {
            baseY_2 = 0.3f
            baseY_1 = 0.7f
        } else {
            baseY_2 = 0.5f
            baseY_1 = 0.5f
        }
        if (((t2 != "") and (t1 == "M+")) or ((t1 == "√") and (t2 != ""))) {
            baseY_2 = 0.3f
        } else {
            HeightY_1 = baseY_1
        }
        if (t2 == ">") {
            HeightY_1 = 0.4f
            baseY_2 = 0.6f
        }
        if (t2 == "→") {
            HeightY_1 = 0.4f
        } else {
            HeightY_2 = baseY_2
        }

        // Exact float comparison: 0.5 is only ever assigned, never computed, so this holds just
        // for labels without a special case.
        if (HeightY_1 == 0.5f) {
            // Both lines share one text size and scale
            val lWidth1 = margineW * l_Width
            view.textPaint!!.textScaleX = 1.0f
            // The size box is 0.6 of the height; a 100-pixel button with both margins at 1.0 fits
            // "T" into 60 pixels.
            val textSize1 = DebugLog.computeTextSize("T", lWidth1, l_Height * margineH * tallFactor * HeightY_1 * 1.2f, view.textPaint)
            view.textPaint!!.textSize = textSize1
            // One horizontal scale serves both lines, fitted to the string with more characters;
            // on a tie t1 is used.
            val longer = if (t2.length > t1.length) t2 else t1
            view.textPaint!!.textScaleX = DebugLog.computeTextScaleX(longer, lWidth1, view.textPaint, false)
            val txWidth1 = view.textPaint!!.measureText(t1, 0, t1.length)
            val txHeight1 = view.textPaint!!.getFontMetrics(null)
            val txWidth2 = view.textPaint!!.measureText(t2, 0, t2.length)
            val txHeight2 = view.textPaint!!.getFontMetrics(null)
            var F_S_X1 = l_Width / 2.0f
            val halfHeight = l_Height / 2.0f
            val F_S_Y1: Float
            val F_S_X2: Float
            val F_S_Y2: Float
            when (type) {
                1 -> {
                    F_S_X1 = txWidth1 / 1.8f
                    F_S_Y1 = txHeight1 * 0.2f + (l_Height - txHeight1 / 2.3f - txHeight2)
                    F_S_X2 = txWidth2 / 1.8f
                    F_S_Y2 = l_Height - txHeight2 / 2.3f
                }
                2 -> {
                    F_S_Y1 = l_Height - txHeight1 / 2.3f - txHeight2 + txHeight1 * 0.2f
                    F_S_Y2 = l_Height - txHeight2 / 2.3f
                    F_S_X2 = F_S_X1
                }
                3 -> {
                    F_S_X1 = l_Width - txWidth1 / 1.8f
                    F_S_Y1 = txHeight1 * 0.2f + (l_Height - txHeight1 / 2.3f - txHeight2)
                    F_S_X2 = l_Width - txWidth2 / 1.8f
                    F_S_Y2 = l_Height - txHeight2 / 2.3f
                }
                4 -> {
                    F_S_X1 = txWidth1 / 1.8f
                    F_S_Y1 = halfHeight - txHeight1 / 2.3f
                    F_S_X2 = txWidth2 / 1.8f
                    F_S_Y2 = txHeight2 / 2.3f + halfHeight
                }
                5 -> {
                    F_S_Y1 = halfHeight - txHeight1 / 2.3f
                    F_S_Y2 = txHeight2 / 2.3f + halfHeight
                    F_S_X2 = F_S_X1
                }
                6 -> {
                    F_S_X1 = l_Width - txWidth1 / 1.8f
                    F_S_Y1 = halfHeight - txHeight1 / 2.3f
                    F_S_X2 = l_Width - txWidth2 / 1.8f
                    F_S_Y2 = txHeight2 / 2.3f + halfHeight
                }
                7 -> {
                    F_S_X1 = txWidth1 / 1.8f
                    F_S_Y1 = txHeight1 / 2.3f
                    F_S_X2 = txWidth2 / 1.8f
                    F_S_Y2 = txHeight2 / 2.3f + txHeight1 - txHeight1 * 0.2f
                }
                8 -> {
                    F_S_Y1 = txHeight1 / 2.3f
                    F_S_Y2 = txHeight2 / 2.3f + txHeight1
                    F_S_X2 = F_S_X1
                }
                9 -> {
                    F_S_X1 = l_Width - txWidth1 / 1.8f
                    F_S_Y1 = txHeight1 / 2.3f
                    F_S_X2 = l_Width - txWidth2 / 1.8f
                    F_S_Y2 = txHeight2 / 2.3f + txHeight1 - txHeight1 * 0.2f
                }
                else -> {
                    F_S_Y1 = 0.0f
                    F_S_X1 = 0.0f
                    F_S_Y2 = 0.0f
                    F_S_X2 = 0.0f
                }
            }
            // One fontBase serves both lines because they share the same size here.
            val fontBase = (view.textPaint!!.descent() + view.textPaint!!.ascent()) / 2
            val xBase = x.toFloat()
            val yBase = y - fontBase
            if (view.pref.pref_italic) {
                view.textPaint!!.textSkewX = -0.15f
            }
            drawButtonLabel(view, canvas, F_S_X1 + xBase, yBase + F_S_Y1, t1, colorA, colorB, colorC)
            drawButtonLabel(view, canvas, xBase + F_S_X2, yBase + F_S_Y2, t2, colorA, colorB, colorC)
            if (view.pref.pref_italic) {
                view.textPaint!!.textSkewX = 0.0f
            }
        } else {
            // Each line gets its own text size and scale
            val lineHeight = l_Height * margineH * tallFactor
            val lHeight1 = lineHeight * HeightY_1 * 1.2f
            val lWidth1 = l_Width * margineW
            val lHeight2 = 1.2f * (lineHeight * HeightY_2)
            view.textPaint!!.textScaleX = 1.0f
            // The size is set straight from the height share, with no width fit; width is handled
            // only by the scale. Example: 100 pixels, margins 1.0, share 0.7 gives 84; share 0.3
            // gives 36.
            view.textPaint!!.textSize = lHeight1
            val textScaleX1 = DebugLog.computeTextScaleX(t1, lWidth1, view.textPaint, false)
            view.textPaint!!.textScaleX = textScaleX1
            val txWidth1 = view.textPaint!!.measureText(t1, 0, t1.length)
            val txHeight1 = view.textPaint!!.getFontMetrics(null)
            val fontBase1 = (view.textPaint!!.descent() + view.textPaint!!.ascent()) / 2
            val fontMetrics1 = view.textPaint!!.fontMetrics
            DebugLog.log(view.CLASSNAME + ": DrawButtonText L1 [" + t1 + "] margineH:" + margineH + " margineW:" + margineW)
            DebugLog.log(view.CLASSNAME + ": DrawButtonText L1 [" + t1 + "] lHeight1:" + lHeight1 + " lWidth1:" + lWidth1)
            DebugLog.log(view.CLASSNAME + ": DrawButtonText L1 [" + t1 + "] textHeight1:" + lHeight1 + " textScaleX1:" + textScaleX1 + " fontBase1:" + fontBase1)
            DebugLog.log(
                TextBuilders.builderOf(view.CLASSNAME, ": DrawButtonText L1 [", t1, "] width:", width)
                    .append(" height:").append(height).append(" txWidth1:").append(txWidth1).append(" txHeight1:").append(txHeight1)
                    .toString()
            )
            val builder = StringBuilder()
            builder.append(view.CLASSNAME)
            builder.append(": DrawButtonText L1 [")
            builder.append(t1)
            builder.append("] top:")
            builder.append(fontMetrics1.top)
            BuilderUtils.appendTwoValues(builder, " ascent:", fontMetrics1.ascent, " descent:", fontMetrics1.descent)
            BuilderUtils.appendTwoValues(builder, " bottom:", fontMetrics1.bottom, " leading:", fontMetrics1.leading)
            DebugLog.log(builder.append(" baseline:").append((fontMetrics1.ascent + fontMetrics1.descent) / 2).toString())

            view.textPaint!!.textScaleX = 1.0f
            view.textPaint!!.textSize = lHeight2
            val textScaleX2 = DebugLog.computeTextScaleX(t2, lWidth1, view.textPaint, false)
            view.textPaint!!.textScaleX = textScaleX2
            val txWidth2 = view.textPaint!!.measureText(t2, 0, t2.length)
            val txHeight2 = view.textPaint!!.getFontMetrics(null)
            val fontBase2 = (view.textPaint!!.descent() + view.textPaint!!.ascent()) / 2
            val fontMetrics2 = view.textPaint!!.fontMetrics
            DebugLog.log(view.CLASSNAME + ": DrawButtonText L2 [" + t2 + "] lHeight2:" + lHeight2 + " lWidth2:" + lWidth1)
            DebugLog.log(view.CLASSNAME + ": DrawButtonText L2 [" + t2 + "] textHeight2:" + lHeight2 + " textScaleX2:" + textScaleX2 + " fontBase2:" + fontBase2)
            DebugLog.log(
                TextBuilders.builderOf(view.CLASSNAME, ": DrawButtonText L2 [", t2, "] width:", width)
                    .append(" height:").append(height).append(" txWidth1:").append(txWidth2).append(" txHeight1:").append(txHeight2)
                    .toString()
            )
            val builder2 = StringBuilder()
            builder2.append(view.CLASSNAME)
            builder2.append(": DrawButtonText L2 [")
            builder2.append(t2)
            builder2.append("] top:")
            builder2.append(fontMetrics2.top)
            BuilderUtils.appendTwoValues(builder2, " ascent:", fontMetrics2.ascent, " descent:", fontMetrics2.descent)
            BuilderUtils.appendTwoValues(builder2, " bottom:", fontMetrics2.bottom, " leading:", fontMetrics2.leading)
            DebugLog.log(builder2.append(" baseline:").append((fontMetrics2.ascent + fontMetrics2.descent) / 2).toString())

            var F_S_X1 = l_Width / 2.0f
            // Boundary between the two lines for the middle row; it uses the raw height, without
            // margins. Example: 100 × 0.7 = 70.
            val lineSplit = l_Height * HeightY_1
            val F_S_Y1: Float
            val F_S_X2: Float
            val F_S_Y2: Float
            when (type) {
                1 -> {
                    F_S_X1 = txWidth1 / 1.8f
                    F_S_Y1 = l_Height - txHeight1 / 2.3f - txHeight2
                    F_S_X2 = txWidth2 / 1.8f
                    F_S_Y2 = l_Height - txHeight2 / 2.3f
                }
                2 -> {
                    F_S_Y1 = l_Height - txHeight1 / 2.3f - txHeight2
                    F_S_Y2 = l_Height - txHeight2 / 2.3f
                    F_S_X2 = F_S_X1
                }
                3 -> {
                    F_S_X1 = l_Width - txWidth1 / 1.8f
                    F_S_Y1 = l_Height - txHeight1 / 2.3f - txHeight2
                    F_S_X2 = l_Width - txWidth2 / 1.8f
                    F_S_Y2 = l_Height - txHeight2 / 2.3f
                }
                4 -> {
                    F_S_X2 = txWidth2 / 1.8f
                    F_S_Y1 = lineSplit - txHeight1 / 2.3f
                    F_S_X1 = txWidth1 / 1.8f
                    F_S_Y2 = txHeight2 / 2.3f + lineSplit
                }
                5 -> {
                    F_S_Y2 = txHeight2 / 2.3f + lineSplit
                    F_S_Y1 = lineSplit - txHeight1 / 2.3f
                    F_S_X2 = F_S_X1
                }
                6 -> {
                    F_S_X1 = l_Width - txWidth1 / 1.8f
                    F_S_X2 = l_Width - txWidth2 / 1.8f
                    F_S_Y1 = lineSplit - txHeight1 / 2.3f
                    F_S_Y2 = txHeight2 / 2.3f + lineSplit
                }
                7 -> {
                    F_S_X1 = txWidth1 / 1.8f
                    F_S_Y1 = txHeight1 / 2.3f
                    F_S_X2 = txWidth2 / 1.8f
                    F_S_Y2 = txHeight2 / 2.3f + txHeight1
                }
                8 -> {
                    F_S_Y1 = txHeight1 / 2.3f
                    F_S_Y2 = txHeight2 / 2.3f + txHeight1
                    F_S_X2 = F_S_X1
                }
                9 -> {
                    F_S_X1 = l_Width - txWidth1 / 1.8f
                    F_S_Y1 = txHeight1 / 2.3f
                    F_S_X2 = l_Width - txWidth2 / 1.8f
                    F_S_Y2 = txHeight2 / 2.3f + txHeight1
                }
                else -> {
                    F_S_Y1 = 0.0f
                    F_S_X1 = 0.0f
                    F_S_Y2 = 0.0f
                    F_S_X2 = 0.0f
                }
            }
            // yBase leaves out the font centring because the two lines have different sizes; each
            // draw subtracts its own fontBase1 or fontBase2.
            val xBase = x.toFloat()
            val yBase = y.toFloat()
            if (view.pref.pref_italic) {
                view.textPaint!!.textSkewX = -0.15f
            }
            view.textPaint!!.textSize = lHeight1
            view.textPaint!!.textScaleX = textScaleX1
            drawButtonLabel(view, canvas, xBase + F_S_X1, F_S_Y1 + (yBase - fontBase1), t1, colorA, colorB, colorC)
            view.textPaint!!.textSize = lHeight2
            view.textPaint!!.textScaleX = textScaleX2
            drawButtonLabel(view, canvas, xBase + F_S_X2, yBase - fontBase2 + F_S_Y2, t2, colorA, colorB, colorC)
            if (view.pref.pref_italic) {
                view.textPaint!!.textSkewX = 0.0f
            }
        }
    }
}
