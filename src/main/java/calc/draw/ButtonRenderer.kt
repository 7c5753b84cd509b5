/*
 * Turns calculator state into what the screen shows. refreshDisplay and updateIndicators choose
 * the display string and fill the indicator flag arrays, and formatDisplayText, drawDisplay and
 * drawFormattedDisplay group the digits and swap separators before drawing the LCD text. For each
 * key, ButtonRenderer.drawButton builds the label and colours from lstBI (filled by updateKeyTop)
 * and passes them to one of many style-specific key drawers; every label ends in
 * ButtonRenderer.drawButtonText, which can add a stroke or a glow. All drawers share the view's
 * Paint objects, so each sets colours, shaders and mask filters just before use and saves and
 * restores the fields it changes for a moment. prepareButtonBG builds the off-state key sheet: it
 * loads BGoff.jpg from the cache or, failing that, uses prepareBG and drawWallWork to paint the
 * wallpaper and keys 0-55, then saves the result in the background.
 */
package calc.draw

import android.content.res.Resources
import jp.co.quadedex.calcbas.calcview.reviewDisplay
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.emoji2.text.DebugLogger
import logging.LogBuilder
import app.history.CommonUtils
import app.ui.AppState
import logging.LogBuilder as BuilderUtils
import app.ui.CalcUtils
import app.ui.DebugLog
import com.applovin.exoplayer2.common.base.e_2
import app.ui.DebugLog as AppUtil
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.math.BigDecimal
import java.util.Locale
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.History
import jp.co.quadedex.calcbas.models.StatusInfo
import jp.co.quadedex.calcbas.models.SubTexture
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.LogBuilder as JoinLog
import logging.LogBuilder as LogOutput
import logging.LogBuilder as LogUtil
import logging.LogBuilder as ErrorReporter
import util.StringUtil
import logging.LogBuilder as TextBuilders
import logging.LogBuilder as ConcatLog
import util.MathStringUtils
import app.ui.DebugLog.darkenColor as colorWithAlpha
import app.ui.DebugLog.intToBigDecimalNum as numberOf
import app.ui.DebugLog.tintBitmap
import app.ui.DebugLog.scaleBigDecimal as toNumber

// 表示部・インジケータ・ボタン点灯・計算結果プレビューの更新

// Indicator state update, display text formatting, key outline paths,
// and the bitmap and cache helpers for the calculator view.

fun CalcView.updateIndicators(si: StatusInfo, indStat: Array<Boolean?>) {
    // Slots 12, 13 and 14 are cleared first because the branches below only ever set them to true;
    // without the reset, a slot lit on an earlier refresh would stay on. CalcViewMode 0 builds
    // strDISP from the text being entered and 2 from the stored result. Any other mode leaves
    // strDISP as it was, and only the indicator slots are recomputed.
    indStat[13] = false
    indStat[12] = false
    indStat[14] = false

    when (si.CalcViewMode) {
        0 -> {
            if (si.bHMSin) {
                if (si.bHMSinf) {
                    // Finished h-m-s entry: textInput is parsed into a number and shown through
                    // toHmsString, so the raw digit string never reaches the display in this
                    // state.
                    si.strDISP = "" + toHmsString(parseNumber(si.textInput))
                } else {
                    // bHMSsign true gives an empty sign prefix; false prefixes "-".
                    val hh = if (si.bHMSsign) "" else "-"
                    val strHMSh = si.strHMSh
                    // Minutes and seconds are right-aligned in two characters: two spaces are
                    // prefixed and the last two characters kept. "5" becomes " 5", "45" stays
                    // "45", and an empty field becomes two spaces, so the digits keep their places
                    // while input is still being typed.
                    val mm = ("  " + si.strHMSm).substring(("  " + si.strHMSm).length - 2, ("  " + si.strHMSm).length)
                    val ss = ("  " + si.strHMSs).substring(("  " + si.strHMSs).length - 2, ("  " + si.strHMSs).length)
                    // For strHMSh "12", strHMSm "5" and strHMSs "30" this gives "12- 5'30|".
                    // formatDisplayText and drawDisplay later test for the ' and | markers to
                    // recognise a time value and to keep its last 7 characters out of separator
                    // replacement.
                    si.strDISP = "${hh}${strHMSh}-${mm}'${ss}|"
                }
            } else if (si.bDATEin) {
                // During date entry the error flag comes first and shows the stored error text.
                if (si.CalcStatE) {
                    si.strDISP = si.EValueStr
                } else {
                    if (si.bDATEinf) {
                        // The finished date input is turned into an Int with toInt, which throws
                        // NumberFormatException for text that is not a plain integer, and rendered
                        // through intToDateString.
                        si.strDISP = intToDateString(si.textInput.toInt()).toString()
                    } else {
                        val mm = si.strDATEm
                        // The day is zero-padded to two digits ("7" → "007" → "07"), while the
                        // month is shown as typed, giving strings like "3-07".
                        val dd = ("00" + si.strDATEd).substring(("00" + si.strDATEd).length - 2, ("00" + si.strDATEd).length)
                        si.strDISP = "${mm}-${dd}"
                    }
                }
            } else {
                // Ordinary entry shows textInput unchanged; grouping and the decimal point are
                // added later when drawing.
                si.strDISP = "" + si.textInput
            }
        }
        2 -> {
            // Result mode checks in a fixed order: h-m-s result first (even before the error
            // flag), then error, date result, quotient/remainder pair, and finally the plain
            // number.
            if (si.bHMSr) {
                si.strDISP = toHmsString(si.calcResult)
            } else if (si.CalcStatE) {
                si.strDISP = si.EValueStr
            } else if (si.bDATEr) {
                si.strDISP = toDateString(si.calcResult)
            } else if (si.bMod) {
                // Quotient and remainder are formatted separately, joined with "-", and slot 12 is
                // lit to mark the pair.
                si.strDISP = formatNumber(si.calcResultQUO, true) + "-" + formatNumber(si.calcResultREM, true)
                indStat[12] = true
                // If the joined text is longer than nMax characters it cannot fit. The view then
                // switches to the error state, plays sound 6 and shows the plain result instead;
                // for example, with nMax 10, quotient text "123456" and remainder "7890" make 11
                // characters and trigger this. Slot 12 is cleared again so the error display is
                // not marked as a pair.
                if (si.strDISP.length > nMax) {
                    si.CalcStatE = true
                    playKeySound(6)
                    si.EValueStr = formatNumber(si.calcResult, false)
                    si.strDISP = si.EValueStr
                    indStat[12] = false
                }
            } else {
                // A plain result resets the stored quotient and remainder, so a later pair display
                // cannot pick up values from an earlier division.
                si.calcResultQUO = numberOf(0)
                si.calcResultREM = numberOf(0)
                if (si.calcResultFix) {
                    si.strDISP = formatNumber(si.calcResult, true)
                } else {
                    si.strDISP = formatNumber(si.calcResult, false)
                }
            }
        }
    }

    // Slot 3 mirrors CalcStatK directly.
    indStat[3] = si.CalcStatK
    // The GT flag goes to slot 53 in k-mode 1 and to slot 11 otherwise; the other slot is forced
    // false, so at most one of the two is lit.
    if (pref.pref_k_mode == 1) {
        indStat[11] = false
        indStat[53] = si.CalcStatGT
    } else {
        indStat[11] = si.CalcStatGT
        indStat[53] = false
    }

    indStat[2] = si.CalcStatE
    // Slot 1 shows whether memory is non-zero. calcMem is passed through toNumber and then
    // compared with != against numberOf(0); for BigDecimal that is equals, which also compares
    // scale.
    if (toNumber(si.calcMem) != numberOf(0)) {
        indStat[1] = true
    } else {
        indStat[1] = false
    }

    // Tax slots 4-6 are cleared and relit: tax-only lights 5, tax-in lights 4, tax-out lights 5
    // and 6. With neither tax flag set, all three stay off.
    indStat[4] = false; indStat[5] = false; indStat[6] = false
    if (si.bTaxIn || si.bTaxOut) {
        if (si.bTaxOnly) {
            indStat[5] = true
        } else {
            if (si.bTaxIn) {
                indStat[4] = true
            } else {
                indStat[6] = true
                indStat[5] = true
            }
        }
    }

    // Operator and function slots 7-10, 17, 19, 20 and 27-32 are cleared so that the when below
    // leaves only the slots of the current lastOperation lit.
    indStat[9] = false; indStat[10] = false; indStat[7] = false; indStat[8] = false
    indStat[17] = false; indStat[19] = false; indStat[20] = false
    indStat[27] = false; indStat[28] = false; indStat[29] = false; indStat[30] = false; indStat[31] = false; indStat[32] = false

    // Each recognised lastOperation lights its slot. "÷" during a date result lights 27, the same
    // slot as "D", instead of 7; operations not listed light nothing.
    when (si.lastOperation) {
        "W" -> indStat[19] = true
        "P" -> indStat[17] = true
        "O" -> indStat[20] = true
        "R" -> {
            // The remainder operation "R" lights both 14 and 12.
            indStat[14] = true
            indStat[12] = true
        }
        "+" -> indStat[10] = true
        "-" -> indStat[9] = true
        "×" -> indStat[8] = true
        "÷" -> if (si.bDATEr) indStat[27] = true else indStat[7] = true
        "D" -> indStat[27] = true
    }

    // bModModeDisp adds a mode mark: nModMode 0 lights 13, any other value lights 12, possibly on
    // top of a 12 already set above.
    if (si.bModModeDisp) {
        if (si.nModMode == 0) indStat[13] = true else indStat[12] = true
    }

    indStat[21] = false; indStat[22] = false; indStat[23] = false; indStat[24] = false
    indStat[47] = false
    // CSM mapping: nCSMInd 1 → slot 21, 2 → 22, 3 → 23 and 24, 4 → 23 only; any other value lights
    // none of them.
    if (si.bCSM) {
        indStat[21] = (si.nCSMInd == 1)
        indStat[22] = (si.nCSMInd == 2)
        indStat[23] = (si.nCSMInd == 3) || (si.nCSMInd == 4)
        indStat[24] = (si.nCSMInd == 3)
    }

    // In k-mode 1 a lit slot 23 is moved to 47; in the other mode a "%" operation lights 24 even
    // without CSM.
    if (pref.pref_k_mode == 1) {
        if (indStat[23] == true) {
            indStat[23] = false
            indStat[47] = true
        }
    } else {
        if (si.lastOperation == "%") indStat[24] = true
    }

    // Date and time slots 25, 26 and 48-50 are rebuilt from scratch on every call.
    indStat[26] = false; indStat[50] = false; indStat[25] = false
    indStat[48] = false; indStat[49] = false

    val kmode1 = (pref.pref_k_mode == 1)
    // Slot 25 follows bDAYmode in k-mode 1 and the date-input or date-result flags otherwise.
    if (kmode1) {
        if (si.bDAYmode) indStat[25] = true
    } else {
        if (si.bDATEin || si.bDATEr) indStat[25] = true
    }

    if (indStat[25] == true) {
        // While slot 25 is on, any "-" in the display text, whether the month-day separator or a
        // minus sign, lights 48 and 49 together.
        if (si.strDISP.indexOf("-") != -1) {
            indStat[48] = true
            indStat[49] = true
        }
    }
    // nDATE 2 overrides that: 48 is forced off and 49 on, whether or not slot 25 is lit.
    if (si.nDATE == 2) {
        indStat[48] = false
        indStat[49] = true
    }

    // Slot 26 starts from bTIMEmode.
    if (si.bTIMEmode) indStat[26] = true

    // In k-mode 1 any h-m-s flag also lights 26, and a lit 26 is then moved to 50, so in that mode
    // slot 26 is never left on when this function returns.
    if (kmode1 && (si.bHMSin || si.bHMSinf || si.bHMSr)) indStat[26] = true
    if (kmode1 && indStat[26] == true) {
        indStat[26] = false
        indStat[50] = true
    }
}

/**
 * Writes a bitmap to the cache under strFN without blocking the caller; nothing happens when
 * pref_use_cache is off.
 */
fun CalcView.saveBitmapToCache(bmp: Bitmap, strFN: String) {
    if (!pref.pref_use_cache) return
    // An immutable copy is made on the calling thread, so the caller may keep drawing into the
    // original, or recycle it, while the save runs. A bitmap whose config is null is copied as
    // ARGB_8888. Memory use doubles until the save finishes.
    val bmpCopy = bmp.copy(bmp.config ?: Bitmap.Config.ARGB_8888, false)
    // GlobalScope is not tied to the view's lifetime: the call returns before the file exists, and
    // the save may finish after the view is gone.
    GlobalScope.launch {
        saveBitmapCoroutine(this@saveBitmapToCache, strFN, bmpCopy)
    }
}

/**
 * Cuts the named sub-texture out of an atlas bitmap, scaling its atlas coordinates to the current
 * magnification. Returns null when no entry in list has that name; with duplicate names the first
 * match wins.
 */
fun CalcView.cropTextureBitmap(bmp: Bitmap, name: String, list: ArrayList<SubTexture>): Bitmap? {
    val subTex = list.firstOrNull { it.name == name } ?: return null

    // The scale is MAG, except in the extended landscape layout. There it becomes max(0.7, htSizeL
    // / 600 × MAG) × speedscale: htSizeL 450 with MAG 1 gives 0.75, htSizeL 300 gives 0.5, which
    // is raised to 0.7, and speedscale 0.5 then halves either value.
    var sc = MAG
    if (bEXT && bLand) {
        sc = pref.htSizeL.toFloat() / 600f * MAG
        if (sc < 0.7f) sc = 0.7f
        sc *= pref.speedscale
    }
    // Scaled coordinates are truncated toward zero, e.g. x 35 at scale 0.75 becomes 26.
    val x2 = (subTex.x * sc).toInt()
    val y2 = (subTex.y * sc).toInt()
    val w2 = (subTex.width * sc).toInt()
    val h2 = (subTex.height * sc).toInt()

    // Each value is raised to at least 1, since createBitmap rejects a zero width or height. The
    // rectangle must still lie inside bmp, or createBitmap throws IllegalArgumentException.
    var bmp2 = Bitmap.createBitmap(
        bmp,
        if (x2 < 1) 1 else x2,
        if (y2 < 1) 1 else y2,
        if (w2 < 1) 1 else w2,
        if (h2 < 1) 1 else h2
    )

    // Three indicator pieces are recoloured with the LCD text colour passed through
    // colorWithAlpha(0.8f, …) at the same scale, so they follow the current display colour; every
    // other piece keeps the atlas colours.
    when (name) {
        "ind_33", "ind_16", "ind_15" -> {
            bmp2 = tintBitmap(bmp2, colorWithAlpha(0.8f, colorLCDText), sc, false)
        }
    }
    return bmp2
}

/**
 * Prepares a display string for drawing: digit grouping chosen by pref_disp_format, a trailing
 * decimal point, and the chosen decimal and group separators. A blank input is shown as "0".
 */
fun CalcView.formatDisplayText(strDISP: String): String {
    var strDISP = strDISP
    if (strDISP.trim() == "") strDISP = "0"

    // A display holding both ' and | is an h-mm'ss| time value
    val hh: Boolean = (strDISP.indexOf("'") != -1 && strDISP.indexOf("|") != -1)

    // The grouping call depends on the format: 5 and 7 pass (3, 2, false), 6 passes (4, 4, true),
    // 4 passes (4, 4, false) and every other format passes (3, 3, false). The replacements further
    // down act on the "'" characters in its result.
    var strDISP1: String
    when (pref.pref_disp_format) {
        7, 5 -> strDISP1 = CalcView.formatDisplay(strDISP, 3, 2, false)
        6 -> strDISP1 = CalcView.formatDisplay(strDISP, 4, 4, true)
        4 -> strDISP1 = CalcView.formatDisplay(strDISP, 4, 4, false)
        else -> strDISP1 = CalcView.formatDisplay(strDISP, 3, 3, false)
    }
    // A number without a decimal point gets one appended, so "1234" is drawn with a trailing ".";
    // time values are skipped. The test looks at the ungrouped input.
    if (!strDISP.contains(".") && !hh) strDISP1 += "."
    // Formats 2, 3 and 8 use a decimal comma. It is swapped in before the group marks are
    // replaced, so the two cannot be mixed up.
    if ((pref.pref_disp_format == 2 || pref.pref_disp_format == 3 || pref.pref_disp_format == 8) && !hh) {
        strDISP1 = strDISP1.replace(".", ",")
    }

    // The group mark "'" is then replaced: formats 1 and 7 use ",", 2 removes it, 3 uses ".", and
    // all others keep "'". For example, "1'234.5" in format 3 becomes "1'234,5" and then
    // "1.234,5"; in format 2 it ends as "1234,5"; in format 1 as "1,234.5".
    when (pref.pref_disp_format) {
        1, 7 -> {
            // For a time value the last 7 characters, such as "-05'30|", stay untouched, because
            // their "'" separates minutes from seconds; only the part before them is rewritten.
            // The text must then be at least 7 characters long.
            strDISP = if (hh) {
                strDISP1.substring(0, strDISP1.length - 7).replace("'", ",") + strDISP1.substring(strDISP1.length - 7, strDISP1.length)
            } else {
                strDISP1.replace("'", ",")
            }
        }
        2 -> {
            strDISP = if (hh) {
                strDISP1.substring(0, strDISP1.length - 7).replace("'", "") + strDISP1.substring(strDISP1.length - 7, strDISP1.length)
            } else {
                strDISP1.replace("'", "")
            }
        }
        3 -> {
            strDISP = if (hh) {
                strDISP1.substring(0, strDISP1.length - 7).replace("'", ".") + strDISP1.substring(strDISP1.length - 7, strDISP1.length)
            } else {
                strDISP1.replace("'", ".")
            }
        }
        else -> strDISP = strDISP1
    }
    return strDISP
}

/**
 * Builds a pill outline inside rect. The width/height comparison uses exact float equality, so
 * only a perfectly square rect becomes a circle.
 */
fun CalcView.capsulePath(rect: RectF): Path {
    val cx = rect.left + (rect.right - rect.left) / 2f
    val cy = rect.top + (rect.bottom - rect.top) / 2f
    val path = Path()
    // rBottom, half the height, serves only as the circle radius.
    val rBottom = (rect.bottom - rect.top) / 2f
    if ((rect.right - rect.left) == (rect.bottom - rect.top)) {
        path.addCircle(cx, cy, rBottom, Path.Direction.CW)
    } else if ((rect.right - rect.left) > (rect.bottom - rect.top)) {
        // For a wide rect each end cap is a half ellipse whose bounding box is rr = 0.6 × height
        // wide and the full height tall; a 100 × 40 rect gets caps 24 px wide, with straight top
        // and bottom edges between them.
        val rr = (rect.bottom - rect.top) / 2f * 1.2f
        // The left cap sweeps 180° starting at 90° (the bottom point), so it runs round the left
        // side to the top. arcTo then joins with a straight line to the right cap, which runs from
        // the top (-90°) down to the bottom, and the path closes back along the bottom edge.
        path.addArc(RectF(rect.left, rect.top, rect.left + rr, rect.bottom), 90f, 180f)
        path.lineTo(rect.right - rr, rect.top)
        path.arcTo(RectF(rect.right - rr, rect.top, rect.right, rect.bottom), -90f, 180f)
        path.lineTo(rect.left + rr, rect.bottom)
        path.close()
    } else {
        // A tall rect mirrors the same construction vertically, with caps rr = 0.6 × width high at
        // the top and the bottom.
        val rr = (rect.right - rect.left) / 2f * 1.2f
        path.addArc(RectF(rect.left, rect.top, rect.right, rect.top + rr), 180f, 180f)
        path.lineTo(rect.right, rect.bottom - rr)
        path.arcTo(RectF(rect.left, rect.bottom - rr, rect.right, rect.bottom), 0f, 180f)
        path.lineTo(rect.left, rect.top + rr)
        path.close()
    }
    return path
}

/**
 * Builds a rounded rectangle whose corners are quadratic curves with the rect corner as control
 * point. Each radius is halved before use: radius 20 on a 100 × 50 rect makes the top edge run
 * from x 10 to x 90, and each corner curve spans 10 px along both edges. Zero radii give a plain
 * rectangle. The outline runs clockwise on screen, starting at the top-left.
 */
fun CalcView.roundedRectPath(rect: RectF, radiusTL: Float, radiusTR: Float, radiusBR: Float, radiusBL: Float): Path {
    val path = Path()
    path.moveTo(rect.left + radiusTL / 2f, rect.top)
    path.lineTo(rect.right - radiusTR / 2f, rect.top)
    path.quadTo(rect.right, rect.top, rect.right, rect.top + radiusTR / 2f)
    path.lineTo(rect.right, rect.bottom - radiusBR / 2f)
    path.quadTo(rect.right, rect.bottom, rect.right - radiusBR / 2f, rect.bottom)
    path.lineTo(rect.left + radiusBL / 2f, rect.bottom)
    path.quadTo(rect.left, rect.bottom, rect.left, rect.bottom - radiusBL / 2f)
    path.lineTo(rect.left, rect.top + radiusTL / 2f)
    path.quadTo(rect.left, rect.top, rect.left + radiusTL / 2f, rect.top)
    path.close()
    return path
}

/**
 * Builds an L-shaped band along the left and top edges of rect. It traces the outer outline from
 * the bottom-left, up the left edge, across the top and round the top-right corner, then returns
 * along an inner line set in by the fifth parameter, bl, which is the band thickness. tl and tr
 * size the top-left and top-right corners, and br is used at the bottom-left corner, each halved.
 */
fun CalcView.notchedKeyPath(rect: RectF, tl: Float, tr: Float, br: Float, bl: Float): Path {
    val x0 = rect.left; val y0 = rect.top; val x1 = rect.right; val y1 = rect.bottom
    val path = Path()
    path.moveTo(x0 + br / 2f, y1)
    path.quadTo(x0, y1, x0, y1 - br / 2f)
    path.lineTo(x0, y1 - br / 2f)
    path.lineTo(x0, y0 + tl / 2f)
    path.quadTo(x0, y0, x0 + tl / 2f, y0)
    path.lineTo(x1 - tr / 2f, y0)
    path.quadTo(x1, y0, x1, y0 + tr / 2f)
    // From here the path steps inward by bl and runs back along the inside, so the filled band has
    // constant width; thickness 4 on a rect at 0, 0 puts the inner top edge at y 4.
    path.lineTo(x1 - bl, y0 + tr / 2f)
    path.quadTo(x1 - bl, y0 + bl, x1 - tr / 2f, y0 + bl)
    path.lineTo(x0 + tr / 2f, y0 + bl)
    path.quadTo(x0 + bl, y0 + bl, x0 + bl, y0 + tr / 2f)
    path.lineTo(x0 + bl, y1 - tr / 2f)
    path.quadTo(x0 + bl, y1 - bl, x0 + br / 2f, y1 - bl)
    // The path is not closed; filling it joins the last point to the start.
    return path
}

/**
 * Builds the closed counterpart band along the right and bottom edges, with thickness given by the
 * fifth parameter; every caller fills it with the dark paint to shade those edges.
 */
fun CalcView.tabKeyPath(rect: RectF, tl: Float, tr: Float, br: Float, bl: Float): Path {
    val x0 = rect.left; val y0 = rect.top; val x1 = rect.right; val y1 = rect.bottom
    val path = Path()
    path.moveTo(x1, y0 + tl / 2f)        // 右端・上
    path.lineTo(x1, y1 - tr / 2f)    // 右端・下
    path.quadTo(x1, y1, x1 - tr / 2f, y1)   // 右下
    path.lineTo(x0 + br / 2f, y1)   // 左下
    // The inner edge is set in by bl, so the band is bl wide along both the bottom and the right
    // side.
    path.lineTo(x0 + br / 2f, y1 - bl)
    path.lineTo(x1 - tr / 2f, y1 - bl)
    // The inner corner curve turns from the inner bottom edge up into the inner right edge.
    path.quadTo(x1 - bl, y1 - bl, x1 - bl, y1 - tl / 2f)
    path.lineTo(x1 - bl, y0 + tr / 2f)
    path.close()
    return path
}

/**
 * Builds a frame piece lying between the outer rect and the inner rect2. topStyle true traces the
 * upper part, from the outer top edge down to rect2's top corners; false traces the lower part,
 * from rect2's bottom corners out to the outer bottom edge. Radii ending in v shape the outer
 * corners and those ending in s the inner ones, each halved.
 */
fun CalcView.keyBorderPath(topStyle: Boolean, rect: RectF, tlv: Float, trv: Float, brv: Float, blv: Float, rect2: RectF, tls: Float, trs: Float, brs: Float, bls: Float): Path {
    val path = Path()
    if (topStyle) {
        val x0 = rect.left; val y0 = rect.top; val x1 = rect.right
        val xt0 = rect2.left; val yt0 = rect2.top; val xt1 = rect2.right; val yt1 = rect2.bottom
        // Starts on the outer left edge at the height where rect2's top-left corner curve ends, so
        // the piece closes flush with the inner outline.
        path.moveTo(x0, yt0 + tls / 2f)
        path.quadTo(x0, y0, x0 + tlv / 2f, y0)
        path.lineTo(x1 - trv / 2f, y0)
        path.quadTo(x1, y0, x1, y0 + trv / 2f)
        path.lineTo(x1, yt1 - brs / 2f)
        path.lineTo(xt1, yt1 - brs / 2f)
        path.lineTo(xt1, yt0 + trs / 2f)
        path.quadTo(xt1, yt0, xt1 - trs / 2f, yt0)
        path.lineTo(xt0 + tls / 2f, yt0)
        path.quadTo(xt0, yt0, xt0, yt0 + tls / 2f)
        path.lineTo(x0, yt0 + tls / 2f)
        path.close()
    } else {
        // The lower piece takes only left, right and bottom from rect; its top follows rect2.
        val x0 = rect.left; val x1 = rect.right; val y1 = rect.bottom
        val xt0 = rect2.left; val yt0 = rect2.top; val xt1 = rect2.right; val yt1 = rect2.bottom
        path.moveTo(x0, yt0 + tls / 2f)
        path.lineTo(xt0, yt0 + tls / 2f)
        path.lineTo(xt0, yt1 - bls / 2f)
        path.quadTo(xt0, yt1, xt0 + bls / 2f, yt1)
        path.lineTo(xt1 - brs / 2f, yt1)
        path.quadTo(xt1, yt1, xt1, yt1 - brs / 2f)
        path.lineTo(x1, yt1 - brs / 2f)
        path.quadTo(x1, y1, x1 - brv / 2f, y1)
        path.lineTo(x0 + bls / 2f, y1)

        path.quadTo(x0, y1, x0, y1 - blv / 2f)
        path.lineTo(x0, yt0 + tls / 2f)

        path.close()
    }
    return path
}

// Path builders for button outlines, LCD and button text drawing,
// and the removal of cached button bitmaps of a CalcView.




// Draws a button's body, its bevelled highlight, dark edge, curve and face,
// then its label, for each button shape.
fun CalcView.drawButton(
    c: Canvas, x: Int, y: Int, w: Int, h: Int,
    strButton: String, mode: Int, mKeyType: Int,
    colorBorder: Int, colorFace: Int, colorHighlight: Int, colorDark: Int, colorShadow: Int, colorText: Int,
    textSize: Int, textStyle: Int, textX: Int,
    cornerRadius: Float, textY: Int, textAlign: Int
) {
    if (DebugLog.isEnabled()) {
        DebugLog.log("$CLASSNAME: DrawButtonOrg [$strButton] [$mode/$mKeyType]")
    }

    // All sizes come from the shorter view side divided by 160: a 320 × 480 view gives density 2,
    // radius 1 and margin 2, so the bevels scale with the screen rather than with the key.
    val metrics = vwidth.let { vw -> if (vw > vheight) vheight else vw }
    val density = metrics / 160f
    val radius = density * 0.5f
    val margin = density * 1.0f
    val widthSquare = w.toDouble()
    val heightSquare = h.toDouble()
    // width here is the key's diagonal, and length is half of it.
    val width = sqrt(heightSquare.pow(2.0) + widthSquare.pow(2.0))
    val length = width / 2.0
    val sum = widthSquare + heightSquare
    // The angle grows with the width's share, w / (w + h) × 90°. With w = h = 100: angle 45°, half
    // diagonal 70.7, 70.7 / cos 45° = 100, so offset 0. With w = 200, h = 100: angle 60°, half
    // diagonal 111.8, 111.8 / 0.5 = 223.6, so offset 123.6.
    val radian = widthSquare / sum * 90.0 * Math.PI / 180.0
    // How far the gradient extends beyond the button's top and bottom edges
    val offset = abs(length / cos(radian)) - heightSquare

    // The view's paints are shared by every key drawer, so each colour and stroke is set here
    // before use, and whatever stays set carries over to the next caller.
    paintBorder?.color = colorBorder
    paintBorder?.strokeWidth = 2f
    paintHighlight?.color = colorHighlight
    paintDark?.color = colorDark
    paintCurve?.color = blackColor

    val yStart = y.toFloat()
    val yHeight = (y + h).toDouble()

    // Diagonal gradient from the top-left corner, moved up by offset, to the bottom-right, moved
    // down by offset, running from highlight to dark. paintCurve uses it for the corner pieces,
    // and CLAMP holds the end colours beyond that line.
    val shader = LinearGradient(
        x.toFloat(),
        (y.toDouble() - offset).toFloat(),
        (x + w).toFloat(),
        (yHeight + offset).toFloat(),
        colorHighlight,
        colorDark,
        Shader.TileMode.CLAMP
    )

    // Once a shader is set, paintCurve's own colour contributes only its alpha.
    paintCurve?.shader = shader
    paintFace?.color = colorFace
    paintShine?.color = colorShadow

    // The shine stroke is one margin wide, e.g. 2 px at density 2.
    val strokeWidth = margin
    paintShine?.strokeWidth = strokeWidth

    textPaint?.color = colorText
    // FILL_AND_STROKE lets the face cover its outline as well as its interior.
    paintFace?.style = Paint.Style.FILL_AND_STROKE
    val rFrame = RectF(x.toFloat(), yStart, (x + w).toFloat(), (y + h).toFloat())
    // Three nested rects: rFrame is the whole key, rBasePlate is inset by 2 + radius, and
    // rOuterEdge by a further margin, so density 2 gives insets of 3 and 5. rSurface repeats
    // rFrame.
    val rBasePlate = RectF(x.toFloat() + (2f + radius), yStart + (2f + radius), (x + w).toFloat() - (2f + radius), (y + h).toFloat() - (2f + radius))
    val rOuterEdge = RectF(x.toFloat() + (2f + radius + margin), yStart + (2f + radius + margin), (x + w).toFloat() - (2f + radius + margin), (y + h).toFloat() - (2f + radius + margin))
    val rSurface = RectF(x.toFloat(), yStart, (x + w).toFloat(), (y + h).toFloat())

    // The visual mode passed in by ButtonRenderer.drawButton arrives as mKeyType; values 0, 1 and
    // 2 take the else branch below.
    if (mKeyType != 0 && mKeyType != 1 && mKeyType != 2) {
        // Only key type 10 is drawn here; other types draw nothing
        if (mKeyType == 10) {
            val basePath = roundedRectPath(
                rSurface,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
            // The whole key is filled with the LCD frame colour and outlined. This base shows
            // wherever the later layers leave gaps.
            paintHighlight?.color = colorLCDFrame
            c.drawPath(basePath, paintHighlight!!)
            c.drawPath(basePath, paintBorder!!)

            // Type 10 fills the top-left band with colorDark instead of colorHighlight, which
            // reverses that edge's lighting compared with types 0-2.
            paintHighlight?.color = colorDark
            // Each blur mask is set just before its band and cleared right after. The paints are
            // shared, and a leftover mask filter would blur every later fill that uses them.
            paintHighlight!!.maskFilter = BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL)
            // Here the band is one margin thick.
            val inner = notchedKeyPath(
                rBasePlate,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                margin
            )
            c.drawPath(inner, paintHighlight!!)
            paintHighlight!!.maskFilter = null

            paintDark!!.maskFilter = BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL)
            val tabPath = tabKeyPath(
                rBasePlate,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                margin
            )
            c.drawPath(tabPath, paintDark!!)
            paintDark!!.maskFilter = null

            paintCurve!!.maskFilter = BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL)
            // Blurred corner pieces at the top-right and bottom-left, filled with the diagonal
            // gradient, blend the light band into the dark one where they meet.
            val diag = ButtonRenderer.createDiagonalCornerPath(
                this, rBasePlate,
                cornerRadius,
                cornerRadius,
                margin
            )
            c.drawPath(diag, paintCurve!!)
            paintCurve!!.maskFilter = null

            // The face is filled over the bands, and then the whole frame is outlined again on
            // top.
            val surf = roundedRectPath(rOuterEdge, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            c.drawPath(surf, paintFace!!)
            val outer = roundedRectPath(
                rFrame,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
            c.drawPath(outer, paintBorder!!)

            // The label box is the face rect moved right and down by one margin; its size stays
            // the face size.
            drawButtonText(
                this, c,
                rOuterEdge.left.toInt() + margin.toInt(),
                rOuterEdge.top.toInt() + margin.toInt(),
                rOuterEdge.width().toInt(),
                rOuterEdge.height().toInt(),
                strButton,
                colorText,
                textSize,
                textStyle,
                textX,
                textY,
                textAlign
            )
        }
    } else {
        // Types 0, 1 and 2 share the frame fill and outline with type 10 but light the top-left
        // band with colorHighlight.
        val topBase = roundedRectPath(rFrame, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        paintHighlight?.color = colorLCDFrame
        c.drawPath(topBase, paintHighlight!!)
        c.drawPath(topBase, paintBorder!!)

        paintHighlight?.color = colorHighlight
        paintHighlight!!.maskFilter = BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL)

        // This band is thicker, radius + 2 + margin (5 px at density 2), while the dark band and
        // the corner pieces below use a fixed 10 px whatever the screen size.
        val nPath = notchedKeyPath(
            rBasePlate,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            radius + 2f + margin
        )
        c.drawPath(nPath, paintHighlight!!)
        paintHighlight!!.maskFilter = null

        paintDark!!.maskFilter = BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL)
        val notch = tabKeyPath(
            rBasePlate,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            10f
        )
        c.drawPath(notch, paintDark!!)
        paintDark!!.maskFilter = null

        paintCurve!!.maskFilter = BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL)
        val diag = ButtonRenderer.createDiagonalCornerPath(
            this, rBasePlate,
            cornerRadius,
            cornerRadius,
            10f
        )
        c.drawPath(diag, paintCurve!!)
        paintCurve!!.maskFilter = null

        // Unlike type 10, the outline goes around the base plate and is drawn before the face is
        // filled, instead of around the whole key afterwards.
        val pred = roundedRectPath(rBasePlate, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        c.drawPath(pred, paintBorder!!)
        val final = roundedRectPath(rOuterEdge, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        c.drawPath(final, paintFace!!)

        // Key types 1 and 2 shift the label by half the margin; type 0 does not
        val textOffset = if (mKeyType == 0) 0 else (margin / 2).toInt()
        drawButtonText(
            this, c,
            rOuterEdge.left.toInt() + textOffset,
            rOuterEdge.top.toInt() + textOffset,
            rOuterEdge.width().toInt(),
            rOuterEdge.height().toInt(),
            strButton,
            colorText,
            textSize,
            textStyle,
            textX,
            textY,
            textAlign
        )
    }
}

/**
 * ボタンの描画
 */
fun drawRoundButton(view: CalcView, canvas: Canvas, x: Int, y: Int, w: Int, h: Int, s: String, SType: Int, acolorBorder: Int, acolorFace: Int, acolorHighlight: Int, acolorShadow: Int, acolorLetter: Int, acolorLetterEdge: Int, ax_get_vw: Int, ay_get_vw: Int, aj: Float, aysize: Int, SSType: Int) {
    // Lays out a rounded key whose corner size is aj. Sizes come from the shorter view side: 320
    // px gives aif 1 and an inset bx of 3, so the key shape sits 3 px inside the x, y, w, h box.
    val bw_get_vw = if (view.vwidth > view.vheight) view.vheight else view.vwidth
    val aif = bw_get_vw / 160f * 0.5f
    var acolorL: Int
    var acolorLE: Int
    var bx = 2f
    bx += aif
    view.paintBorder?.setColor(acolorBorder)
    view.paintBorder?.setStrokeWidth(2f)
    view.textPaint?.setColor(acolorLetter)
    view.paintFace?.setStyle(Paint.Style.FILL_AND_STROKE)
    val ax = x.toFloat()
    val ay = y.toFloat()
    val aw = (x + w).toFloat()
    val ah = (y + h).toFloat()
    // rectFGet is the key body, rectDGet the same box used for the blurred shadow, and rectFText
    // the body inset by a further aif for the label.
    var rectFGet = RectF(ax + bx, ay + bx, aw - bx, ah - bx)
    var rectFText = RectF(rectFGet.left + aif, rectFGet.top + aif, rectFGet.right - aif, rectFGet.bottom - aif)
    val rectDGet = RectF(ax + bx, ay + bx, aw - bx, ah - bx)
    // acolorL and acolorLE start as the given label and edge colours and are replaced below for
    // the pressed and blended states.
    acolorL = acolorLetter
    acolorLE = acolorLetterEdge
    // SType 0 draws the raised button, 10 the fully pressed one; values in between blend face and shadow colors
    if (SType == 0) {
        view.paintFace?.setColor(acolorFace)
    } else if (SType == 10) {
        view.paintFace?.setColor(acolorShadow)
        // SType 10 inverts the key: the face takes the shadow colour, the label the face colour,
        // and the label edge the colour halfway between the two.
        acolorLE = DebugLog.blendColor(0.5f, acolorFace, acolorShadow)
        view.textPaint?.setColor(acolorFace)
        acolorL = acolorFace
    } else {
        // Intermediate SType values mix face and shadow with weight 0.1 × SType, e.g. 0.3 for
        // SType 3. The label colour uses the same weight with the two colours swapped, and its
        // edge is the midpoint between the label and the face.
        view.paintFace?.setColor(DebugLog.blendColor(0.1f * SType, acolorFace, acolorShadow))
        acolorL = DebugLog.blendColor(0.1f * SType, acolorShadow, acolorFace)
        acolorLE = DebugLog.blendColor(0.5f, acolorL, acolorFace)
        view.textPaint?.setColor(acolorL)
    }
    // SType 0 draws a soft shadow first: paintShadow, blurred by aif, fills rectDGet, and then the
    // face and the border are drawn over the same rect.
    if (SType == 0) {
        view.paintShadow?.setColor(acolorShadow)
        view.paintShadow?.setStrokeWidth(1f)
        view.paintShadow!!.setAntiAlias(true)
        view.paintShadow!!.setMaskFilter(BlurMaskFilter(aif, BlurMaskFilter.Blur.NORMAL))
        view.paintShadow!!.setStyle(Paint.Style.FILL_AND_STROKE)
        val pathShadowRound = view.roundedRectPath(rectDGet, aj, aj, aj, aj)
        canvas.drawPath(pathShadowRound, view.paintShadow!!)
        view.paintFace?.setColor(acolorFace)
        view.paintHighlight?.setColor(acolorHighlight)
        var pathRound = view.roundedRectPath(rectFGet, aj, aj, aj, aj)
        canvas.drawPath(pathRound, view.paintFace!!)
        pathRound = view.roundedRectPath(rectFGet, aj, aj, aj, aj)
        canvas.drawPath(pathRound, view.paintBorder!!)
        // This call maps by position onto drawButtonText(view, canvas, x, y, width, height, text,
        // extra, colorA, colorB, colorC, sizeLevel, alignment). The edge colour becomes colorA,
        // and ax_get_vw and ay_get_vw become colorB and colorC, which are passed on as outline
        // colour, outline width and blur flag. The fill colour comes from textPaint, set above.
        drawButtonText(view, canvas, rectFText.left.toInt(), rectFText.top.toInt(), rectFText.width().toInt(), rectFText.height().toInt(),
            s, acolorL, acolorLE, ax_get_vw, ay_get_vw, aysize, SSType)
    } else if (SType == 10) {
        // pressed: the button is shifted down and right, without a shadow
        val aif2= 0f
        // aif2 is 0, so the pressed body moves right and down by aif and keeps its size; aif 1
        // shifts it by one pixel.
        rectFGet = RectF(rectFGet.left + aif - aif2, rectFGet.top + aif - aif2, rectFGet.right + aif - aif2, rectFGet.bottom + aif - aif2)
        // The label box also moves by aif: its left and top grow by aif, and its right and bottom,
        // rebuilt from aw - bx and ah - bx, equal the old edges plus aif.
        rectFText = RectF(rectFText.left + aif - aif2, rectFText.top + aif - aif2, aw - bx, ah - bx)
        // The pressed body is filled in the shadow colour and outlined, with no drop shadow.
        view.paintFace?.setColor(acolorShadow)
        var pathRound = view.roundedRectPath(rectFGet, aj, aj, aj, aj)
        canvas.drawPath(pathRound, view.paintFace!!)
        pathRound = view.roundedRectPath(rectFGet, aj, aj, aj, aj)
        canvas.drawPath(pathRound, view.paintBorder!!)
        drawButtonText(view, canvas, rectFText.left.toInt(), rectFText.top.toInt(), rectFText.width().toInt(), rectFText.height().toInt(),
            s, acolorL, acolorLE, ax_get_vw, ay_get_vw, aysize, SSType)
    } else {
        view.paintShadow?.setColor(acolorShadow)
        view.paintShadow?.setStrokeWidth(1f)
        view.paintShadow!!.setAntiAlias(true)
        view.paintShadow!!.setMaskFilter(BlurMaskFilter(aif, BlurMaskFilter.Blur.NORMAL))
        view.paintShadow!!.setStyle(Paint.Style.FILL_AND_STROKE)
        val pathShadowRound = view.roundedRectPath(rectDGet, aj, aj, aj, aj)
        canvas.drawPath(pathShadowRound, view.paintShadow!!)

        // For intermediate states the face is painted with acolorFace here, replacing the blended
        // face colour chosen above, so in this shape only the label colours keep the blend.
        view.paintFace?.setColor(acolorFace)
        view.paintHighlight?.setColor(acolorHighlight)
        var pathRound = view.roundedRectPath(rectFGet, aj, aj, aj, aj)
        canvas.drawPath(pathRound, view.paintFace!!)
        pathRound = view.roundedRectPath(rectFGet, aj, aj, aj, aj)
        canvas.drawPath(pathRound, view.paintBorder!!)
        drawButtonText(view, canvas, rectFText.left.toInt(), rectFText.top.toInt(), rectFText.width().toInt(), rectFText.height().toInt(),
            s, acolorL, acolorLE, ax_get_vw, ay_get_vw, aysize, SSType)
    }
}


/**
 * Follows the same layering and colour rules as drawRoundButton, but every outline is a
 * capsulePath of the rect instead of a rounded rectangle, so there is no corner-size parameter.
 */
fun drawSquareButton(view: CalcView, canvas: Canvas, x: Int, y: Int, w: Int, h: Int, s: String, SType: Int, acolorBorder: Int, acolorFace: Int, acolorHighlight: Int, acolorShadow: Int, acolorLetter: Int, acolorLetterEdge: Int, ax_get_vw: Int, ay_get_vw: Int, aysize: Int, SSType: Int) {
    val bw_get_vw = if (view.vwidth > view.vheight) view.vheight else view.vwidth
    // aif is half a density unit of the shorter view side, and bx = 2 + aif sets the capsule in
    // from the cell.
    val aif = bw_get_vw / 160f * 0.5f
    var acolorL: Int
    var acolorLE: Int
    var bx = 2f
    bx += aif
    view.paintBorder?.setColor(acolorBorder)
    view.paintBorder?.setStrokeWidth(2f)
    view.textPaint?.setColor(acolorLetter)
    view.paintFace?.setStyle(Paint.Style.FILL_AND_STROKE)
    val ax = x.toFloat()
    val ay = y.toFloat()
    val aw = (x + w).toFloat()
    val ah = (y + h).toFloat()
    var rectFGet = RectF(ax + bx, ay + bx, aw - bx, ah - bx)
    var rectFText = RectF(rectFGet.left + aif, rectFGet.top + aif, rectFGet.right - aif, rectFGet.bottom - aif)
    val rectDGet = RectF(ax + bx, ay + bx, aw - bx, ah - bx)
    acolorL = acolorLetter
    acolorLE = acolorLetterEdge
    // SType 0 draws the raised button, 10 the fully pressed one; values in between blend face and shadow colors
    if (SType == 0) {
        view.paintFace?.setColor(acolorFace)
    } else if (SType == 10) {
        view.paintFace?.setColor(acolorShadow)
        acolorLE = DebugLog.blendColor(0.5f, acolorFace, acolorShadow)
        view.textPaint?.setColor(acolorFace)
        acolorL = acolorFace
    } else {
        view.paintFace?.setColor(DebugLog.blendColor(0.1f * SType, acolorFace, acolorShadow))
        acolorL = DebugLog.blendColor(0.1f * SType, acolorShadow, acolorFace)
        acolorLE = DebugLog.blendColor(0.5f, acolorL, acolorFace)
        view.textPaint?.setColor(acolorL)
    }
    if (SType == 0) {
        view.paintShadow?.setColor(acolorShadow)
        view.paintShadow?.setStrokeWidth(1f)
        view.paintShadow!!.setAntiAlias(true)
        view.paintShadow!!.setMaskFilter(BlurMaskFilter(aif, BlurMaskFilter.Blur.NORMAL))
        view.paintShadow!!.setStyle(Paint.Style.FILL_AND_STROKE)
        // The shadow and the face use the same capsule; the blur spreads the shadow beyond its
        // edge.
        val pathShadowRound = view.capsulePath(  rectDGet)
        canvas.drawPath(pathShadowRound, view.paintShadow!!)
        view.paintFace?.setColor(acolorFace)
        view.paintHighlight?.setColor(acolorHighlight)
        var pathRound = view.capsulePath(rectFGet)
        canvas.drawPath(pathRound, view.paintFace!!)
        pathRound = view.capsulePath(rectFGet)
        canvas.drawPath(pathRound, view.paintBorder!!)
        drawButtonText(view, canvas, rectFText.left.toInt(), rectFText.top.toInt(), rectFText.width().toInt(), rectFText.height().toInt(),
            s, acolorL, acolorLE, ax_get_vw, ay_get_vw, aysize, SSType)
    } else if (SType == 10) {
        // pressed: the button is shifted down and right, without a shadow
        val aif2 = 0f
        // Pressed state: moved by aif, no shadow, face in the shadow colour, as in
        // drawRoundButton.
        rectFGet = RectF(rectFGet.left + aif - aif2, rectFGet.top + aif - aif2, rectFGet.right + aif - aif2, rectFGet.bottom + aif - aif2)
        rectFText = RectF(rectFText.left + aif - aif2, rectFText.top + aif - aif2, aw - bx, ah - bx)
        view.paintFace?.setColor(acolorShadow)
        var pathRound = view.capsulePath(rectFGet)
        canvas.drawPath(pathRound, view.paintFace!!)
        pathRound = view.capsulePath(rectFGet)
        canvas.drawPath(pathRound, view.paintBorder!!)
        drawButtonText(view, canvas, rectFText.left.toInt(), rectFText.top.toInt(), rectFText.width().toInt(), rectFText.height().toInt(),
            s, acolorL, acolorLE, ax_get_vw, ay_get_vw, aysize, SSType)
    } else {
        view.paintShadow?.setColor(acolorShadow)
        view.paintShadow?.setStrokeWidth(1f)
        view.paintShadow!!.setAntiAlias(true)
        view.paintShadow!!.setMaskFilter(BlurMaskFilter(aif, BlurMaskFilter.Blur.NORMAL))
        view.paintShadow!!.setStyle(Paint.Style.FILL_AND_STROKE)
        val pathShadowRound = view.capsulePath(rectDGet)
        canvas.drawPath(pathShadowRound, view.paintShadow!!)
        view.paintFace?.setColor(acolorFace)
        view.paintHighlight?.setColor(acolorHighlight)
        var pathRound = view.capsulePath(rectFGet)
        canvas.drawPath(pathRound, view.paintFace!!)
        pathRound = view.capsulePath(rectFGet)
        canvas.drawPath(pathRound, view.paintBorder!!)
        drawButtonText(view, canvas, rectFText.left.toInt(), rectFText.top.toInt(), rectFText.width().toInt(), rectFText.height().toInt(),
            s, acolorL, acolorLE, ax_get_vw, ay_get_vw, aysize, SSType)
    }
}

// Button label drawing: fits and places a button's label, choosing a single or two-line layout
// from the alignment and the text size.
// Members used here and declared elsewhere in this file:
// drawButtonText(view: CalcView, canvas: Canvas, x: Float, y: Float, text: String, colorA: Int, colorB: Int, colorC: Int)
// drawStackedText(view: CalcView, canvas: Canvas, x: Int, y: Int, width: Int, height: Int, text: String, colorA: Int, colorB: Int, colorC: Int, sizeLevel: Int)

fun drawButtonText(
    view: CalcView, canvas: Canvas, x: Int, y: Int, width: Int, height: Int, text: String,
    extra: Int, colorA: Int, colorB: Int, colorC: Int, sizeLevel: Int, alignment: Int
) {
    // Fits a label into the box x, y, width, height and places it there. margineW and margineH
    // scale the box used for fitting. The landscape height default of 1.2 survives only when
    // sizeLevel is outside -2..2, because every listed level sets both margins.
    var margineH = if (view.bLand) 1.2f else 1.0f
    val l_Height = height.toFloat()
    val l_Width = width.toFloat()
    // Keys more than 1.8 times taller than wide get tallFactor 0.5, which halves the height used
    // for fitting; a 40 × 90 key has ratio 2.25 and is affected.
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
    // A non-zero alignment from the caller wins; 0 falls back to pref_fonts_key_pos.
    val type = when {
        alignment != 0 -> alignment
        else -> view.pref.pref_fonts_key_pos
    }

    // Positions -1 and 0 mean centred text, which drawStackedText handles entirely.
    if (type == -1 || type == 0) {
        ButtonRenderer.drawStackedText(view, canvas, x, y, width, height, text, colorA, colorB, colorC, sizeLevel)
        return
    }
    val pref_fonts_key_size = view.pref.pref_fonts_key_size
    var margineW = 1.0f
    // sizeLevel sets both margins: 2 → 1.1, 1 → 0.95, 0 → 0.8, -1 → 0.7, -2 → 0.6. Any other level
    // keeps width 1.0 and the orientation default for height.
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

    // The user's key-font size multiplies on top: sizeLevel 1 (0.95) with preference 2 (× 1.2)
    // gives 1.14 for both margins. Values outside -2..2 leave the margins unchanged.
    when (pref_fonts_key_size) {
        2 ->  run { margineW *= 1.2f; margineH *= 1.2f }
        1 ->  run { margineW *= 1.1f; margineH *= 1.1f }
        0 ->  run { margineW *= 1.0f; margineH *= 1.0f }
        -1 -> run { margineW *= 0.9f; margineH *= 0.9f }
        -2 -> run { margineW *= 0.8f; margineH *= 0.8f }
    }
    var t1 = text
    var t2 = ""
    val off = t1.indexOf("|")
    if (off != -1) {
        t2 = t1.substring(off + 1)
        t1 = t1.substring(0, off).replace("[S]", "")
    }

    // Two spaces separate the parts when both lines are merged into one.
    val spacing = "  "
    // Typeface by preference; names not listed use the Zekton face.
    when (view.pref.pref_fonts_key) {
        "ZEKTON" -> view.textPaint!!.typeface = view.zektonTypeFace
        "VAGR"   -> view.textPaint!!.typeface = view.vAGrTypeFace
        "ESBEX"  -> view.textPaint!!.typeface = view.esBexTypeFace
        "POPPINS"-> view.textPaint!!.typeface = view.poppinsTypeFace
        else     -> view.textPaint!!.typeface = view.zektonTypeFace
    }
    // Some labels always stay on two lines: ÷ or % over 〜, √ or M+ with any second line, and any
    // "[S]" label in portrait. In landscape these get height margin 1.2.
    val flg_string_width = (
            ((t1 == "÷") and (t2 == "〜"))
                    or ((t1 == "%") and (t2 == "〜"))
                    or ((t1 == "√") and (t2 != ""))
                    or ((t1 == "M+") and (t2 != ""))
                    or (text.contains("[S]") and !view.bLand)
            )
    if (flg_string_width) {
        if (view.bLand) margineH = 1.2f
    } else if (t2 != "") {
        // Join both lines into one when they fit without horizontal squeezing
        view.textPaint!!.textScaleX = 1.0f
        val lWidth1 = l_Width * margineW
        val lHeight1 = l_Height * margineH * tallFactor
        // The text size is fitted to the letter "T" in the scaled box, and then the X scale the
        // merged text would need is computed. A scale of exactly 1.0 means it fits without
        // squeezing, so the two parts become one line; "MU|MD" is then drawn as "MU  MD".
        val textSize1 = DebugLog.computeTextSize("T", lWidth1, lHeight1, view.textPaint)
        view.textPaint!!.textSize = textSize1
        view.textPaint!!.textScaleX = DebugLog.computeTextScaleX(
            CommonUtils.concat(t1, spacing, t2),
            lWidth1, view.textPaint, false
        )
        if (view.textPaint!!.textScaleX == 1.0f) {
            t1 = CommonUtils.concat(t1, spacing, t2)
            TextBuilders.concat4(view.CLASSNAME, ": DrawButtonText [", text, "] ２行→１行にまとめた")
            t2 = ""
        }
    }
    // Single-line path: the size is fitted to "T" in a box of width × margineW by height ×
    // margineH × tallFactor, and the X scale to the actual text, so long labels are narrowed
    // rather than shrunk.
    if (t2 == "") {
        view.textPaint!!.textScaleX = 1.0f
        val lHeight = l_Height * margineH * tallFactor
        val lWidth = l_Width * margineW
        val textSize = DebugLog.computeTextSize("T", lWidth, lHeight, view.textPaint)
        view.textPaint!!.textSize = textSize
        val textScaleX = DebugLog.computeTextScaleX(t1, lWidth, view.textPaint, false)
        view.textPaint!!.textScaleX = textScaleX
        // fontBase is the midpoint between ascent and descent and is negative. Subtracting it
        // lowers the baseline so that the middle of the text sits on the target y: ascent -30 and
        // descent 8 give -11, so text aimed at y 50 gets its baseline at 61.
        val fontBase = (view.textPaint!!.descent() + view.textPaint!!.ascent()) / 2
        var xPos = x.toFloat()
        var yPos = y - fontBase
        val txWidth = view.textPaint!!.measureText(t1, 0, t1.length)
        // Paint.getFontMetrics(null) returns the recommended line spacing, which is used below as
        // the text height.
        val txHeight = view.textPaint!!.getFontMetrics(null)
        val fontMetrics = view.textPaint!!.fontMetrics
        // Extra metrics are logged only for the labels "1", "MRC" and "-".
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
            // Rows: bottom positions put the baseline offset at height - lineSpacing / 2.3, middle
            // ones at half height, top ones at lineSpacing / 2.3. Columns: left at txWidth / 1.8,
            // centre at half the width, right at width - txWidth / 1.8. Width 100 with text 36
            // wide gives x 20, 50 or 80. Offsets built from / 1.8 and / 2.3 are truncated to whole
            // pixels.
            1 -> {
                // 左下
                xPos += (txWidth / 1.8f).toInt()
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
        run {
            // Italic is a skew of -0.15 applied only around this draw and reset to 0 after it,
            // since textPaint is shared with every other label.
            if (view.pref.pref_italic) view.textPaint!!.textSkewX = -0.15f
            ButtonRenderer.drawButtonText(view, canvas, xPos, yPos, t1, colorA, colorB, colorC)
            if (view.pref.pref_italic) view.textPaint!!.textSkewX = 0.0f
        }
    }
    else {
        // Share of the button height for the first and the second line
        var HeightY_1 = 0.7f
        // HeightY_1 and HeightY_2, the line shares, start at 0.7 and 0.6 and are adjusted below
        // through the baseY values.
        var HeightY_2 = 0.6f
        val baseY_1: Float
        var baseY_2: Float
        // Resulting shares: ÷ or % over 〜 → 0.7 and 0.3; √ or M+ with a second line → 0.7 and 0.3;
        // a second line of ">" → 0.4 and 0.6; "→" → 0.4 and 0.6; any other pair → 0.5 and 0.5,
        // which selects the shared-size branch.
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

        // Equal shares: one text size is fitted to "T" in 0.6 of the scaled height (0.5 × 1.2),
        // and one X scale to whichever line has more characters, so both lines match.
        if (HeightY_1 == 0.5f) {
            // Both lines share one text size and scale
            val lWidth1 = margineW * l_Width
            view.textPaint!!.textScaleX = 1.0f
            val textSize1 = DebugLog.computeTextSize("T", lWidth1, l_Height * margineH * tallFactor * HeightY_1 * 1.2f, view.textPaint)
            view.textPaint!!.textSize = textSize1
            val longer = if (t2.length > t1.length) t2 else t1
            view.textPaint!!.textScaleX = DebugLog.computeTextScaleX(longer, lWidth1, view.textPaint, false)
            // Both line heights equal the same line-spacing value because size and scale are
            // shared.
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
                    // An unknown position draws both lines at the box origin.
                    F_S_Y1 = 0.0f
                    F_S_X1 = 0.0f
                    F_S_Y2 = 0.0f
                    F_S_X2 = 0.0f
                }
            }
            // One fontBase serves both lines, since they share a size.
            val fontBase = (view.textPaint!!.descent() + view.textPaint!!.ascent()) / 2
            val xBase = x.toFloat()
            val yBase = y - fontBase
            if (view.pref.pref_italic) {
                view.textPaint!!.textSkewX = -0.15f
            }
            // Both lines are drawn with the same paint state; only the position differs.
            ButtonRenderer.drawButtonText(view, canvas, F_S_X1 + xBase, yBase + F_S_Y1, t1, colorA, colorB, colorC)
            ButtonRenderer.drawButtonText(view, canvas, xBase + F_S_X2, yBase + F_S_Y2, t2, colorA, colorB, colorC)
            if (view.pref.pref_italic) {
                view.textPaint!!.textSkewX = 0.0f
            }
        } else {
            // Each line gets its own text size and scale
            val lineHeight = l_Height * margineH * tallFactor
            // Unequal shares: each line's text size is set directly to its share × 1.2 of the
            // scaled height, without fitting, and only the X scale is fitted. Height 100 with
            // margins 1 and shares 0.7 and 0.3 gives sizes 84 and 36.
            val lHeight1 = lineHeight * HeightY_1 * 1.2f
            val lWidth1 = l_Width * margineW
            val lHeight2 = 1.2f * (lineHeight * HeightY_2)
            view.textPaint!!.textScaleX = 1.0f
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
            val xBase = x.toFloat()
            val yBase = y.toFloat()
            if (view.pref.pref_italic) {
                view.textPaint!!.textSkewX = -0.15f
            }
            view.textPaint!!.textSize = lHeight1
            view.textPaint!!.textScaleX = textScaleX1
            ButtonRenderer.drawButtonText(view, canvas, xBase + F_S_X1, F_S_Y1 + (yBase - fontBase1), t1, colorA, colorB, colorC)
            view.textPaint!!.textSize = lHeight2
            view.textPaint!!.textScaleX = textScaleX2
            ButtonRenderer.drawButtonText(view, canvas, xBase + F_S_X2, yBase - fontBase2 + F_S_Y2, t2, colorA, colorB, colorC)
            if (view.pref.pref_italic) {
                view.textPaint!!.textSkewX = 0.0f
            }
        }
    }
}

fun CalcView.drawDisplay(
    canvas: Canvas,
    x: Float,
    y: Float
) {
    if (strDISP == null || strDISP.trim() == "") {
        strDISP = "0"
    }
    strDISPw = strDISP
    // A date value carries both the "'" and the "|" markers
    var strDATE = 0
    if ((strDISP.indexOf("'") != -1) && (strDISP.indexOf("|") != -1)) {
        strDATE = 1
    }
    var strDATEin: Boolean = bDATEin
    if (bDATEinf) {
        strDATEin = true
    }
    if (bDATEr) {
        strDATEin = true
    }

    var strSepa1 = ""
    var strSepa2 = ""
    if (bMod) {
        // Quotient and remainder are grouped separately and joined again with "-"
        val nSepa = strDISPw.indexOf("-", 1)
        val strDISPms = if (nSepa == -1) listOf(strDISPw) else listOf(strDISPw.substring(0, nSepa), strDISPw.substring(nSepa + 1))
        if (strDISPms.size == 2) {
            strSepa1 = strDISPms[0]
            strSepa2 = strDISPms[1]
        }
        if (pref.pref_disp_format == 4) {
            strSepa1 = CalcView.groupDigits(strSepa1, 4, 4, false)
            strSepa2 = CalcView.groupDigits(strSepa2, 4, 4, false)
        } else if (pref.pref_disp_format == 5) {
            strSepa1 = CalcView.groupDigits(strSepa1, 3, 2, false)
            strSepa2 = CalcView.groupDigits(strSepa2, 3, 2, false)
        } else if (pref.pref_disp_format == 6) {
            strSepa1 = CalcView.groupDigits(strSepa1, 4, 4, true)
            strSepa2 = CalcView.groupDigits(strSepa2, 4, 4, true)
        } else if (pref.pref_disp_format == 7) {
            strSepa1 = CalcView.groupDigits(strSepa1, 3, 2, false)
            strSepa2 = CalcView.groupDigits(strSepa2, 3, 2, false)
        } else {
            strSepa1 = CalcView.groupDigits(strSepa1, 3, 3, false)
            strSepa2 = CalcView.groupDigits(strSepa2, 3, 3, false)
        }
        strDISPw = strSepa1 + "-" + strSepa2
    } else {
        if (pref.pref_disp_format == 4) {
            strDISPw = CalcView.groupDigits(strDISPw, 4, 4, false)
        } else if (pref.pref_disp_format == 5) {
            strDISPw = CalcView.groupDigits(strDISPw, 3, 2, false)
        } else if (pref.pref_disp_format == 6) {
            strDISPw = CalcView.groupDigits(strDISPw, 4, 4, true)
        } else if (pref.pref_disp_format == 7) {
            strDISPw = CalcView.groupDigits(strDISPw, 3, 2, false)
        } else {
            strDISPw = CalcView.groupDigits(strDISPw, 3, 3, false)
        }
    }

    if (strDISP.indexOf(".") == -1 && strDATE == 0 && !strDATEin && !bMod) {
        strDISPw += "."
    }

    // A full-width negative number drops its sign and shows it with the indicator instead
    indState[0] = false
    if (strDISP.replace("-", "").replace(".", "").length >= nMax) {
        if (strDISP.get(0) == '-') {
            strDISPw = strDISPw.substring(1)
            indState[0] = true
        }
    }
    val formatVal = pref.pref_disp_format
    if ((formatVal == 2 || formatVal == 3 || formatVal == 8) && strDATE == 0) {
        strDISPw = strDISPw.replace(".", ",")
    }

    // Replace the group separator; for dates the last 7 characters are kept as they are
    if (pref.pref_disp_format == 1) {
        if (strDATE == 1) {
            strDISPw = MathStringUtils.mid(
                0,
                strDISPw.length - 7,
                strDISPw
            ).replace("'", ",") + MathStringUtils.mid(strDISPw.length - 7, 7, strDISPw)
        } else {
            strDISPw = strDISPw.replace("'", ",")
        }
    } else if (pref.pref_disp_format == 2) {
        if (strDATE == 1) {
            strDISPw =
                MathStringUtils.mid(0, strDISPw.length - 7, strDISPw).replace(
                    "'",
                    ""
                ) + MathStringUtils.mid(strDISPw.length - 7, 7, strDISPw)
        } else {
            strDISPw = strDISPw.replace("'", "")
        }
    } else if (pref.pref_disp_format == 3) {
        if (strDATE == 1) {
            strDISPw = MathStringUtils.mid(
                0,
                strDISPw.length - 7,
                strDISPw
            ).replace("'", ".") + MathStringUtils.mid(strDISPw.length - 7, 7, strDISPw)
        } else {
            strDISPw = strDISPw.replace("'", ".")
        }
    } else if (pref.pref_disp_format == 7) {
        if (strDATE == 1) {
            strDISPw = MathStringUtils.mid(
                0,
                strDISPw.length - 7,
                strDISPw
            ).replace("'", ",") + MathStringUtils.mid(strDISPw.length - 7, 7, strDISPw)
        } else {
            strDISPw = strDISPw.replace("'", ",")
        }
    }

    // Unlit segment patterns drawn faintly behind the digits
    var strNumsFontbg = ""
    if ((pref.pref_fonts == "7SEG") and (pref.led_bg_alpha != 0)) {
        if (pref.pref_nums == 8) {
            strNumsFontbg = "88888888"
        } else if (pref.pref_nums == 10) {
            strNumsFontbg = "8888888888"
        } else if (pref.pref_nums == 12) {
            strNumsFontbg = "888888888888"
        } else if (pref.pref_nums == 14) {
            strNumsFontbg = "88888888888888"
        } else if (pref.pref_nums == 16) {
            strNumsFontbg = "8888888888888888"
        }
    }
    if ((pref.pref_fonts == "NIXIE") and (pref.led_bg_alpha != 0)) {
        if (pref.pref_nums == 8) {
            strNumsFontbg =
                    "00000000|11111111|22222222|33333333|44444444|55555555|66666666|77777777|88888888|99999999"
        } else if (pref.pref_nums == 10) {
            strNumsFontbg =
                    "0000000000|1111111111|2222222222|3333333333|4444444444|5555555555|6666666666|7777777777|8888888888|9999999999"
        } else if (pref.pref_nums == 12) {
            strNumsFontbg =
                    "000000000000|111111111111|222222222222|333333333333|444444444444|555555555555|666666666666|777777777777|888888888888|999999999999"
        } else if (pref.pref_nums == 14) {
            strNumsFontbg =
                    "00000000000000|11111111111111|22222222222222|33333333333333|44444444444444|55555555555555|66666666666666|77777777777777|88888888888888|99999999999999"
        } else if (pref.pref_nums == 16) {
            strNumsFontbg =
                    "0000000000000000|1111111111111111|2222222222222222|3333333333333333|4444444444444444|5555555555555555|6666666666666666|7777777777777777|8888888888888888|9999999999999999"
        }
    }

    val trCol = colorLCDText
    val trColBz = colorLCDTextB
    val trColBo = borderLCDTextB
    val trColBp = blurLCDTextB

    if ((nRevMode == 3) and (nReCheckErr == 2) and !bRevCorrect) {
        if (strNumsFontbg != "") {
            val strNumsFontbgs = strNumsFontbg.split("|")
            colorLCDText = Color.argb(
                (((colorLCDText shr 24) and 0xff) / 100f * pref.led_bg_alpha).toInt(),
                (colorLCDText shr 16) and 0xff,
                (colorLCDText shr 8) and 0xff,
                (colorLCDText) and 0xff
            )
            colorLCDTextB = 0
            borderLCDTextB = 0
            blurLCDTextB = 0
            for (strNumsFontbgs1 in strNumsFontbgs) {
                ButtonRenderer.drawLcdText(
                    this, canvas,
                    strNumsFontbgs1,
                    x,
                    y + 0f,
                    segPaint!!
                )
            }
            colorLCDText = trCol
            colorLCDTextB = trColBz
            borderLCDTextB = trColBo
            blurLCDTextB = trColBp
        }
        if ((nReCheckErrDesc and 1) != 0) {
            ButtonRenderer.drawLcdText(
                this, canvas, MathStringUtils.applyKeyMode(
                    pref.pref_k_mode,
                    strDISPw
                ),
                x,
                y + 0f,
                segPaint!!,
                2
            )
        } else {
            ButtonRenderer.drawLcdText(
                this, canvas, MathStringUtils.applyKeyMode(
                    pref.pref_k_mode,
                    strDISPw
                ),
                x,
                y + 0f,
                segPaint!!,
                0
            )
        }
    } else {
        if (strNumsFontbg != "") {
            val strNumsFontbgs2 = strNumsFontbg.split("|")
            colorLCDText = Color.argb(
                (((colorLCDText shr 24) and 0xff) / 100f * pref.led_bg_alpha).toInt(),
                (colorLCDText shr 16) and 0xff,
                (colorLCDText shr 8) and 0xff,
                (colorLCDText) and 0xff
            )
            colorLCDTextB = 0
            borderLCDTextB = 0
            blurLCDTextB = 0
            for (strNumsFontbg1 in strNumsFontbgs2) {
                ButtonRenderer.drawLcdText(
                    this, canvas,
                    strNumsFontbg1,
                    x,
                    y + 0f,
                    segPaint!!
                )
            }
            colorLCDText = trCol
            colorLCDTextB = trColBz
            borderLCDTextB = trColBo
            blurLCDTextB = trColBp
        }
        ButtonRenderer.drawLcdText(
            this, canvas, MathStringUtils.applyKeyMode(
                pref.pref_k_mode,
                strDISPw
            ),
            x,
            y + 0f,
            segPaint!!
        )
    }

    if (MathStringUtils.isDebug()) {
        DebugLog.appendAndLog(
            CLASSNAME,
            ": DrawPrivateCalcDisp strDISPw[",
            MathStringUtils.applyKeyMode(
                pref.pref_k_mode,
                strDISPw
            ),
            "]"
        )
    }
}

fun CalcView.drawFormattedDisplay(
    canvas: Canvas,
    x: Float,
    y: Float,
    strDISP: String,
    flags: Int = 0
) {
    var strDISP = strDISP
    if (strDISP.trim() == "") {
        strDISP = "0"
    }
    // A date value carries both the "'" and the "|" markers
    var strDATE = 0
    if ((strDISP.indexOf("'") != -1) && (strDISP.indexOf("|") != -1)) {
        strDATE = 1
    }
    var strDATEin: Boolean = bDATEin
    if (bDATEinf) {
        strDATEin = true
    }
    if (bDATEr) {
        strDATEin = true
    }

    if (strDISP.indexOf(".") == -1 && strDATE == 0 && !strDATEin && !bMod) {
        strDISP = strDISP + "."
    }

    // A full-width negative number drops its sign and shows it with the indicator instead
    indState[0] = false
    if (strDISP.replace("-", "").replace(".", "").length >= nMax) {
        if (strDISP.get(0) == '-') {
            strDISP = strDISP.substring(1)
            indState[0] = true
        }
    }

    val formatVal = pref.pref_disp_format
    if ((formatVal == 2 || formatVal == 3 || formatVal == 8) && strDATE == 0) {
        strDISP = strDISP.replace(".", ",")
    }

    // Replace the group separator; for dates the last 7 characters are kept as they are
    if (pref.pref_disp_format == 1) {
        if (strDATE == 1) {
            strDISP =
                MathStringUtils.mid(0, strDISP.length - 7, strDISP).replace(
                    "'",
                    ","
                ) + MathStringUtils.mid(strDISP.length - 7, 7, strDISP)
        } else {
            strDISP = strDISP.replace("'", ",")
        }
    } else if (pref.pref_disp_format == 2) {
        if (strDATE == 1) {
            strDISP =
                MathStringUtils.mid(0, strDISP.length - 7, strDISP).replace("'", "") +
                    MathStringUtils.mid(strDISP.length - 7, 7, strDISP)
        } else {
            strDISP = strDISP.replace("'", "")
        }
    } else if (pref.pref_disp_format == 3) {
        if (strDATE == 1) {
            strDISP =
                MathStringUtils.mid(0, strDISP.length - 7, strDISP).replace("'", ".") +
                    MathStringUtils.mid(strDISP.length - 7, 7, strDISP)
        } else {
            strDISP = strDISP.replace("'", ".")
        }
    } else if (pref.pref_disp_format == 7) {
        if (strDATE == 1) {
            strDISP =
                MathStringUtils.mid(0, strDISP.length - 7, strDISP).replace(
                    "'",
                    ","
                ) + MathStringUtils.mid(strDISP.length - 7, 7, strDISP)
        } else {
            strDISP = strDISP.replace("'", ",")
        }
    }

    // Unlit segment patterns drawn faintly behind the digits
    var strNumsFontbg = ""
    if ((pref.pref_fonts == "7SEG") and (pref.led_bg_alpha != 0)) {
        if (pref.pref_nums == 8) {
            strNumsFontbg = "88888888"
        } else if (pref.pref_nums == 10) {
            strNumsFontbg = "8888888888"
        } else if (pref.pref_nums == 12) {
            strNumsFontbg = "888888888888"
        } else if (pref.pref_nums == 14) {
            strNumsFontbg = "88888888888888"
        } else if (pref.pref_nums == 16) {
            strNumsFontbg = "8888888888888888"
        }
    }
    if ((pref.pref_fonts == "NIXIE") and (pref.led_bg_alpha != 0)) {
        if (pref.pref_nums == 8) {
            strNumsFontbg =
                    "00000000|11111111|22222222|33333333|44444444|55555555|66666666|77777777|88888888|99999999"
        } else if (pref.pref_nums == 10) {
            strNumsFontbg =
                    "0000000000|1111111111|2222222222|3333333333|4444444444|5555555555|6666666666|7777777777|8888888888|9999999999"
        } else if (pref.pref_nums == 12) {
            strNumsFontbg =
                    "000000000000|111111111111|222222222222|333333333333|444444444444|555555555555|666666666666|777777777777|888888888888|999999999999"
        } else if (pref.pref_nums == 14) {
            strNumsFontbg =
                    "00000000000000|11111111111111|22222222222222|33333333333333|44444444444444|55555555555555|66666666666666|77777777777777|88888888888888|99999999999999"
        } else if (pref.pref_nums == 16) {
            strNumsFontbg =
                    "0000000000000000|1111111111111111|2222222222222222|3333333333333333|4444444444444444|5555555555555555|6666666666666666|7777777777777777|8888888888888888|9999999999999999"
        }
    }

    val trCol = colorLCDText
    val trColBz = colorLCDTextB
    val trColBo = borderLCDTextB
    val trColBp = blurLCDTextB

    if (strNumsFontbg != "") {
        val strNumsFontbgs2 = strNumsFontbg.split("|")
        colorLCDText = Color.argb(
            (((colorLCDText shr 24) and 0xff) / 100f * pref.led_bg_alpha).toInt(),
            (colorLCDText shr 16) and 0xff,
            (colorLCDText shr 8) and 0xff,
            (colorLCDText) and 0xff
        )
        colorLCDTextB = 0
        borderLCDTextB = 0
        blurLCDTextB = 0
        for (strNumsFontbg1 in strNumsFontbgs2) {
            ButtonRenderer.drawLcdText(this, canvas, strNumsFontbg1, x, y + 0f, segPaint!!)
        }
        colorLCDText = trCol
        colorLCDTextB = trColBz
        borderLCDTextB = trColBo
        blurLCDTextB = trColBp
    }

    ButtonRenderer.drawLcdText(
        this, canvas, MathStringUtils.applyKeyMode(
            pref.pref_k_mode,
            strDISP
        ),
        x,
        y + 0f,
        segPaint!!,
        flags
    )
}

// Works out the key-top text, colour type, text size and text position for a single button
// of the calculator view.

// Prepares the background bitmap and the off-state button bitmap for a calculator view.

object ButtonRenderer {
        /**
         * キャッシュからビットマップを読み込む。
         */
        @JvmStatic
        fun readBitmapFromCache(view: CalcView, strFN: String): Bitmap? {
            val bFileExist = view.context.getFileStreamPath(strFN).exists()
            if (view.pref.pref_use_cache && view.pref.pref_use_fcache && bFileExist) {
                if (DebugLog.isDebugEnabled()) {
                    MathStringUtils.throwConcatenated(view.CLASSNAME, ": ReadBitmapFromCache: [", strFN, "]")
                }
                val opt = BitmapFactory.Options()
                opt.inPreferredConfig = Bitmap.Config.RGB_565
                try {
                    val defaultFile = File(view.strPathCache, strFN)
                    val fileInput: InputStream = FileInputStream(defaultFile)
                    val icon: Bitmap? = BitmapFactory.decodeStream(fileInput, null, opt)
                    fileInput.close()
                    // デコードに失敗したら使用禁止
                    if (icon != null) {
                        return icon
                    }
                } catch (e: Exception) {
                    if (DebugLog.isDebugEnabled()) {
                        MathStringUtils.throwConcatenated(view.CLASSNAME, ": onPageSelected: [", e.toString(), "]")
                    }
                }
            }
            return null
        }

        /**
         * リソースからビットマップを読み込み色変換して返す。bext時はMAG自動補正。
         */
        @JvmStatic
        fun readBitmapFromResWithColor(view: CalcView, resources: Resources, strFN: String, bitmapOptions: BitmapFactory.Options, bitmap: Bitmap?):Bitmap? {

                // Getting a mag
                var mag = view.MAG

                // Forcedly modify the mag
                if (view.bEXT) {
                    if (DebugLog.isDebugEnabled()) {
                        MathStringUtils.throwAppendedWithInt(
                            StringBuilder().append(view.CLASSNAME).append(": ReadBitmapFromResWithColor: MAG[").append(mag)
                                .append("] htSize[").append(view.pref.htSize), "] htSizeL[", view.pref.htSizeL,
                            "] STD_LCDHEIGHT[600]"
                        )
                    }
                    if (view.bLand) {
                        mag = view.pref.speedscale * maxOf(0.7f,(view.pref.htSizeL.toFloat() / 600.0f) * mag)
                    }
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.log(view.CLASSNAME + ": ReadBitmapFromResWithColor: MAG[" + mag + "]")
                    }
                }

                // 指定IDのビットマップがないとき
                var bitmap = bitmap
                if (bitmap == null) {
                    if (DebugLog.isDebugEnabled()) {
                        MathStringUtils.throwAppendedWithInt(
                            StringBuilder().append(view.CLASSNAME)
                                .append(": ReadBitmapFromResWithColor: [nId:2131231338][strFN:").append(strFN)
                                .append("] MAG[").append(mag), "] colorLCDText:[", view.colorLCDText, "]"
                        )
                    }
                    // データの供給
                    bitmap = BitmapFactory.decodeResource(resources, R.drawable.ind_00, bitmapOptions)

                    if (DebugLog.isDebugEnabled()) {
                        MathStringUtils.logAppended(logging.LogBuilder.buildMessage(view.CLASSNAME,
                            ": ReadBitmapFromResWithColor: [", bitmap!!.getWidth(), "x", bitmap.getHeight()
                        ), "]")
                    }

                    // 一時データを保持する
                    var bitmap2 = bitmap

                    // リサイズする
                    if (DebugLog.isDebugEnabled()) {
                        val sbLog = logging.LogBuilder.buildMessage(view.CLASSNAME,
                            ": ReadBitmapFromResWithColor: Before [", bitmap2!!.getWidth(), "][", bitmap2.getHeight()
                        ).toString() + "] MAG:[" + mag + "]"
                        DebugLog.log(sbLog)
                    }
                    bitmap2 = DebugLog.tintBitmap(bitmap2!!, view.colorLCDText, mag, true)
                    if (DebugLog.isDebugEnabled()) {
                        MathStringUtils.logAppended(logging.LogBuilder.buildMessage(view.CLASSNAME,
                            ": ReadBitmapFromResWithColor: After [", bitmap2!!.getWidth(), "][", bitmap2.getHeight()
                        ), "]")
                    }

                    // May get null, please process before here
                    // 設定が有効ならばキャッシュに保存する
                    if (view.pref.pref_use_cache) {
                        if(bitmap2 != null) {
                            view.saveBitmapToCache(bitmap2, strFN)
                        }
                    }

                    // データの割り当てをする
                    bitmap = bitmap2
                }
                return bitmap
        }


    @JvmStatic
    fun refreshDisplay(view: CalcView): Unit = with(view) {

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
                            this.playKeySound(6)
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
                    strDISP = formatNumber(calcResultQUO, true) + "-" + formatNumber(calcResultREM, true)
                    indState[12] = true
                    if(strDISP.length > nMax) {
                        com.bumptech.glide.d_2.q(this)
                        this.playKeySound(6)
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
                        val sign = if (bHMSsign) "" else "-"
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
                    val minutes = DebugLog.mid(("  " + strHMSm).length - 2, 2, StringUtil.concat("  ", strHMSm))
                    val seconds = DebugLog.mid(("  " + strHMSs).length - 2, 2, StringUtil.concat("  ", strHMSs))
                    strDISP = MathStringUtils.buildFiveStrings(sign, strHMSh, "-", minutes, "'")
                        .append(seconds).append("|").toString()
                }

            } else if(bDATEin) {

                if(calcStatE) { //エラー発生時
                    strDISP = eValueStr
                } else if(bDATEinf) {
                    strDISP = "" + formatDateInput(textInput.toInt())
                } else if((strDATEd.trim() == "") and (nDATE == 0) and (pref.pref_k_mode == 1)) {
                    strDISP = formatNumber(CalcView.toDecimal(strDATEm))
                } else if((strDATEd.trim() != "") and (nDATE == 2) and (pref.pref_k_mode == 1)) {
                    strDISP = formatNumber(CalcView.toDecimal(strDATEd))
                } else {
                    val strDateProcParam: String = formatNumber(CalcView.toDecimal(strDATEm))
                    strDISP = DebugLog.mid(("  " + strDateProcParam).length - 2, 2, StringUtil.concat("  ", strDateProcParam)) +
                            "-" +
                            DebugLog.mid(("00" + strDATEd).length - 2, 2, StringUtil.concat("00", strDATEd))
                }

            } else { //数値表示
                strDISP = "" + textInput
            }

        }

        if (bViewPrev || bRevGoto) strDISP = reviewDisplay()

        indState[3] = calcStatK

        if (pref.pref_k_mode == 1) {
            indState[3] = false
        }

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

        if (calcMem.stripTrailingZeros() != DebugLog.decimalOf(0)) {
            indState[1] = true
        } else {
            indState[1] = false
        }

        //税込税抜表示
        indState[4] = false
        indState[5] = false
        indState[6] = false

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
            indState[23] = if(nCSMInd == 3 || nCSMInd == 4) true else false
            indState[24] = if(nCSMInd == 3) true else false
        }

        if (pref.pref_k_mode == 1) {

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
            histRes = GetLastHistory()
        }

        if(pref.pref_k_mode == 1 && bOperation) {

            if (indState[10]!! || indState[9]!! || indState[7]!! || indState[8]!! || indState[12]!! || indState[27]!!) {
                indState[46] = true
            }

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
            if ((histRes.nScreen and 1) != 0) {
                indState[41] = true
            }
            if ((histRes.nScreen and 0x10) != 0) {
                val histBack: History? = this.GetHistoryBack(1)
                if (histBack != null) {
                    val isMemPlus = histBack.strOperator == "M+"
                    if ((histBack.strOperator == "M-") or isMemPlus) {
                        indState[41] = true
                    }
                }
            }
        }

        if (pref.pref_k_mode == 1) {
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
        calcResultP = DebugLog.decimalOf(0)
        bModP = false
        calcResultQUOP = DebugLog.decimalOf(0)
        calcResultREMP = DebugLog.decimalOf(0)

        if( pref.calc_prev and (nRevMode == 0) and (nRevEdit == 0) and !bErrorREV
            and !bLstHistClear
            and (calcViewMode == 0)
            and ((lastOperation != "%") and (lastOperation != " ")) ) {

            var work5: Int

            if((lstHistA?.size ?: 0) > 0) {
                if((lstHistB?.size ?: 0) > 0) {
                    if(((lstHistB?.last()?.nScreen ?: 0) and 1) != 0 && DebugLog.isEnabled()) {
                        androidx.emoji2.text.DebugLogger.e(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 lstHistB 最終R")
                    }

                    //日付時刻チェック
                    work5 = run {
                        var workLoop = 0
                        if(((lstHistB?.last()?.bHMSA == true) or (lstHistB?.last()?.bHMSB == true) or
                                    (lstHistB?.last()?.bHMSR == true)) or
                            ((lstHistB?.last()?.bDATEA == true) or (lstHistB?.last()?.bDATEB == true) or
                                    (lstHistB?.last()?.bDATER == true)) ) {
                            if(DebugLog.isEnabled())  {
                                androidx.emoji2.text.DebugLogger.e(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 lstHistB 日付・時刻含む")
                            }
                            workLoop = 1
                        }

                        workLoop
                    }

                } else {

                    if (((lstHistA?.last()?.nScreen ?: 0) and 1) != 0 && DebugLog.isEnabled()) {
                        androidx.emoji2.text.DebugLogger.e(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 lstHistA 最終R")
                    }
                    //日付時刻チェック
                    work5 = run {
                        var workLoop = 0
                        if(((lstHistA?.last()?.bHMSA == true) or (lstHistA?.last()?.bHMSB == true) or
                                    (lstHistA?.last()?.bHMSR == true)) or
                            ((lstHistA?.last()?.bDATEA == true) or (lstHistA?.last()?.bDATEB == true) or
                                    (lstHistA?.last()?.bDATER == true)) ) {
                            if (DebugLog.isEnabled()) {
                                androidx.emoji2.text.DebugLogger.e(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 lstHistA 日付・時刻含む")
                            }
                            workLoop = 1
                        }
                        workLoop
                    }
                }

                //÷0 の場合はプレビューしない
                if(((lastOperation == "÷") or (lastOperation == "R")) and (CalcView.toDecimal(textInput) == DebugLog.decimalOf(0)) )   {
                    if(DebugLog.isEnabled())  {
                        androidx.emoji2.text.DebugLogger.e(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 ÷０")
                    }
                    work5 = 1
                }

                //計算結果プレビュー表示を作成（=を押されたことにする）
                if(work5 == 0) {

                    if(DebugLog.isEnabled())   {
                        MathStringUtils.throwConcatenated(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 必要 [", lastOperation, "]")
                    }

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
                    x2.nScreen = 1
                    if(lastOperation == "R") {
                        x2.nScreen = x2.nScreen or 8
                    }
                    lstHistP?.add(x2.copy())

                    //計算結果プレビュー
                    val previewList = lstHistP!!
                    if (pref.pref_k_mode == 1) {
                        previewResult(previewList)
                    } else {
                        previewResult(previewList)
                    }
                    bCalcReulstP = true
                    bModP = false

                    var d: BigDecimal = lstHistP?.last()!!.decValA ?: DebugLog.decimalOf(0)

                    try {

                        checkDigits(d, adj = true, limitDsp = false, limitCheck = true, neg = true)

                    } catch(e: Exception) {

                        if(DebugLog.isEnabled())  {
                            androidx.emoji2.text.DebugLogger.f(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 桁あふれ ERR:[", e, "]")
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

                    if ((lstHistP?.last()!!.nScreen and 8) != 0) {
                        bModP = true
                        calcResultQUOP = lstHistP?.last()!!.devValQUO ?: DebugLog.decimalOf(0)
                        calcResultREMP = lstHistP?.last()!!.devValREM ?: DebugLog.decimalOf(0)
                        try {
                            checkDigits(calcResultQUOP, adj = true, limitDsp = false, limitCheck = true, neg = true)
                            checkDigits(calcResultREMP, adj = true, limitDsp = false, limitCheck = true, neg = true)
                        } catch(e: Exception) {
                            if(DebugLog.isEnabled())  {
                                androidx.emoji2.text.DebugLogger.f(CLASSNAME, ": RefreshDisplay 計算プレビュー更新 桁あふれ ERR:[", e, "]")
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

            if((lstHistP?.size != null)) {
                lstHistP?.clear()
            }

        }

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



    /**
     * Builds two rounded corner pieces: one at the top right and one at the bottom left of the rect.
     */
    fun createDiagonalCornerPath(
        view: CalcView,
        rect: RectF,
        cornerWidth: Float,
        cornerHeight: Float,
        inset: Float
    ): Path {
        val left = rect.left
        val right = rect.right
        val top = rect.top
        val bottom = rect.bottom

        val p1 = Path()

        p1.moveTo(right - cornerWidth / 2f, top)
        p1.quadTo(right, top, right, top + cornerWidth / 2f)
        p1.lineTo(right - inset, top + cornerWidth / 2f)
        p1.quadTo(right - inset, top + inset, right - cornerWidth / 2f, top + inset)
        p1.lineTo(right - cornerWidth / 2f, top)
        p1.close()

        val p2 = Path()
        p2.moveTo(left + cornerHeight / 2f, bottom - inset)
        p2.lineTo(left + cornerHeight / 2f, bottom)
        p2.quadTo(left, bottom,left,  bottom - cornerHeight / 2f)
        p2.lineTo(left + inset, bottom - cornerWidth / 2f)
        p2.quadTo(left + inset,  bottom - inset, left + cornerHeight / 2f,  bottom - inset)
        p2.close()

        p1.addPath(p2)

        return p1
    }


    /**
     * Builds an oval-like path inside the rect from four cubic curves.
     */
    fun createOvalPath(view: CalcView, rect: RectF): Path {

        val p = Path()

        val left = rect.left
        val right = rect.right
        val top = rect.top
        val bottom = rect.bottom
        val x = left + (right - left) / 2
        val y = top + (bottom - top) / 2

        p.moveTo(x.toFloat(), top)
        p.cubicTo(right.toFloat(), top.toFloat(), right.toFloat(), top.toFloat(), right.toFloat(), y.toFloat())
        p.cubicTo(right.toFloat(), bottom.toFloat(), right.toFloat(), bottom.toFloat(), x.toFloat(), bottom.toFloat())
        p.cubicTo(left.toFloat(), bottom.toFloat(), left.toFloat(), bottom.toFloat(), left.toFloat(), y.toFloat())
        p.cubicTo(left.toFloat(), top.toFloat(), left.toFloat(), top.toFloat(), x.toFloat(), top.toFloat())
        p.close()

        return p
    }


    /**
     * Bezier outline of a half-rounded shape; upper selects the top half, otherwise the bottom half.
     */
    fun createBulgePath(view: CalcView, cWk: Canvas, rect: RectF, upper: Boolean): Path {
        val p = Path()
        val left = rect.left
        val right = rect.right
        val top = rect.top
        val bottom = rect.bottom
        val x = rect.width()
        val y = rect.height()

        val mind_x = (x * 0.1f).toInt()
        val mind_y = (0.1f * y).toInt()

        val nijibez1 = x / 2 + left
        val nijibez2 = y / 2 + top
        val bezz3 = (y / 4)
        val bezz2 = (y / 6)
        val bezz4 = (y / 10)
        val hez1 = (x / 20)
        val hez2 = (x / 8)
        val hez3 = (x / 6)

        if (upper) {
            p.moveTo(nijibez1.toFloat(), top)
            p.cubicTo(right, top, right, top, right, nijibez2.toFloat())
            p.cubicTo(right - hez1, nijibez2 - bezz2, right - hez2, nijibez2 + bezz3, nijibez1 + hez3, nijibez2 + bezz4)
            p.cubicTo(nijibez1 + hez3 - mind_x, nijibez2 + bezz4 - mind_y, nijibez1 - hez3 + mind_x, nijibez2 + bezz4 - mind_y, nijibez1 - hez3, nijibez2 + bezz4)
            p.cubicTo(left + hez2, nijibez2 + bezz3, left + hez1, nijibez2 - bezz2, left, nijibez2)
            p.cubicTo(left, top, left, top, nijibez1, top)
            p.close()
        } else {
            p.moveTo(nijibez1.toFloat(), bottom)
            p.cubicTo(left, bottom, left, bottom, left, nijibez2.toFloat())
            p.cubicTo(left + hez1, nijibez2 - bezz2, left + hez2, nijibez2 + bezz3, nijibez1 - hez3, nijibez2 + bezz4)
            p.cubicTo(nijibez1 - hez3 + mind_x, nijibez2 + bezz4 - mind_y, nijibez1 + hez3 - mind_x, nijibez2 + bezz4 - mind_y, nijibez1 + hez3, nijibez2 + bezz4)
            p.cubicTo(right - hez2, nijibez2 + bezz3, right - hez1, nijibez2 - bezz2, right, nijibez2.toFloat())
            p.cubicTo(right, bottom, right, bottom, nijibez1.toFloat(), bottom)
            p.close()
        }
        return p
    }

    /**
     * Draws LCD text with an optional border (stroke) or blurred glow.
     *
     * @param mode 1 = ED colours, 2 = NG colours, 3 = PR colours, anything else = normal colours
     */
    fun drawLcdText(view: CalcView, canvas: Canvas, text: String, x: Float, y: Float, origPaint: Paint, mode: Int = 0) {

        val calColorLCDText: Int
        val calColorLCDTextB: Int
        val calBorderLCDTextB: Int
        val calBlurLCDTextB: Int

        when (mode) {
            1 -> {
                calColorLCDText = view.EDcolorLCDText
                calColorLCDTextB = view.EDcolorLCDTextB
                calBorderLCDTextB = view.EDborderLCDTextB
                calBlurLCDTextB = view.EDblurLCDTextB
            }
            2 -> {
                calColorLCDText = view.NGcolorLCDText
                calColorLCDTextB = view.NGcolorLCDTextB
                calBorderLCDTextB = view.NGborderLCDTextB
                calBlurLCDTextB = view.NGblurLCDTextB
            }
            3 -> {
                calColorLCDText = view.PRcolorLCDText
                calColorLCDTextB = view.PRcolorLCDTextB
                calBorderLCDTextB = view.PRborderLCDTextB
                calBlurLCDTextB = view.PRblurLCDTextB
            }
            else -> {
                calColorLCDText = view.colorLCDText
                calColorLCDTextB = view.colorLCDTextB
                calBorderLCDTextB = view.borderLCDTextB
                calBlurLCDTextB = view.blurLCDTextB
            }
        }

        if (calBorderLCDTextB == 0) { // borderwidth=0
            val sv_col = origPaint!!.color
            origPaint.color = calColorLCDText
            canvas!!.drawText(text, x, y, origPaint)
            origPaint.color = sv_col
        } else { // bdr>0
            if (calBlurLCDTextB == 1) {
                val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
                mPaint.setColor(calColorLCDTextB)
                mPaint.setMaskFilter(BlurMaskFilter((calBorderLCDTextB * view.MAG).toFloat(), BlurMaskFilter.Blur.SOLID))
                mPaint.setAntiAlias(true)
                mPaint.setTypeface(origPaint!!.getTypeface())
                mPaint.setStyle(Paint.Style.FILL)
                mPaint.setTextSize(origPaint!!.getTextSize())
                mPaint.setTextAlign(origPaint!!.getTextAlign())
                mPaint.setTextScaleX(origPaint!!.getTextScaleX())
                canvas!!.drawText(text, x, y, mPaint)
                val sv_col = origPaint!!.color
                origPaint.color = calColorLCDText
                canvas!!.drawText(text, x, y, origPaint)
                origPaint.color = sv_col
            } else {
                val sv_col = origPaint!!.color
                val svv_col = origPaint!!.style
                val sv_wwidth = origPaint!!.strokeWidth
                origPaint.color = calColorLCDTextB
                origPaint.style = Paint.Style.STROKE
                origPaint.strokeWidth = (calBorderLCDTextB * view.MAG).toFloat()
                canvas!!.drawText(text, x, y, origPaint)
                origPaint.color = calColorLCDText
                origPaint.style = svv_col
                origPaint.strokeWidth = sv_wwidth
                canvas!!.drawText(text, x, y, origPaint)
                origPaint.color = sv_col
            }
        }
    }

    /**
     * Draws LCD text with the normal colours.
     */
    fun drawLcdTextDefault(view: CalcView, canvas: Canvas, text: String, x: Float, y: Float, origPaint: Paint) {
        drawLcdText(view, canvas, text, x, y, origPaint, 0)
    }

    /**
     * Deletes the cached indicator files and background bitmaps; a "W" prefix is used for the widget copies.
     */
    fun deleteCachedBitmaps(view: CalcView, widget: Boolean) {
        val prefix: String
        if (widget) {
            prefix = "W"
        } else {
            prefix = ""
        }
        if (AppUtil.isDebug()) {
            LogUtil.log(view.CLASSNAME, ": DeleteCachedBitmap in [", prefix, "]")
        }
        try {
            val tagFile = view.context.getFileStreamPath(prefix + "IND_TAG.TXT")
            if (tagFile.exists()) {
                tagFile.delete()
            }
            for (i in 0 until 55) {
                view.context.getFileStreamPath(prefix + "ind_" + AppUtil.zeroPad(i, 2)).delete()
            }
            if (view.bitmapBGd != null) {
                view.bitmapBGd!!.recycle()
            }
            view.bitmapBGd = null
            if (view.bmpBTNOff != null) {
                view.bmpBTNOff!!.recycle()
            }
            view.bmpBTNOff = null
            if (view.bitmapBG != null) {
                view.bitmapBG!!.recycle()
            }
            view.bitmapBG = null
            if (AppUtil.isDebug()) {
                AppUtil.log(view.CLASSNAME + ": DeleteCachedBitmap [" + prefix + " BGd.jpg]")
            }
            if (AppUtil.isDebug()) {
                AppUtil.log(view.CLASSNAME + ": DeleteCachedBitmap [" + prefix + " BGd.jpg] DoDelete")
            }
            val bgdFile = view.context.getFileStreamPath(prefix + "BGd.jpg")
            if (bgdFile.exists()) {
                bgdFile.delete()
            }
            if (AppUtil.isDebug()) {
                AppUtil.log(view.CLASSNAME + ": DeleteCachedBitmap [" + prefix + " BGoff.jpg]")
            }
            if (view.pref.pref_use_cache || view.bWidgetAPP) {
                val bgOffFile = view.context.getFileStreamPath(prefix + "BGoff.jpg")
                if (bgOffFile.exists()) {
                    bgOffFile.delete()
                }
            }
            view.bInitBIPosition = false
        } catch (e: Exception) {
            if (AppUtil.isDebug()) {
                LogUtil.log(view.CLASSNAME, ": DeleteCachedBitmap: [", e.toString(), "]")
            }
        }
        if (AppUtil.isDebug()) {
            DebugLogger.e(view.CLASSNAME, ": DeleteCachedBitmap out")
        }
    }

    /**
     * Draws button text with the view's text paint, optionally with a border (stroke) or blurred glow.
     */
    fun drawButtonText(view: CalcView, canvas: Canvas, x: Float, y: Float, strButton: String, borderColor: Int, border: Int, blur: Int) {
        view.textPaint?.getFontMetrics(null)
        if (border == 0) {
            canvas.drawText(strButton, x, y, view.textPaint!!)
        } else if (blur == 1) {
            val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
            mPaint.setColor(borderColor)
            mPaint.setMaskFilter(BlurMaskFilter(view.MAG * border, BlurMaskFilter.Blur.SOLID))
            mPaint.setAntiAlias(true)
            mPaint.setTypeface(view.textPaint?.typeface)
            mPaint.setStyle(Paint.Style.FILL)
            mPaint.setTextSize(view.textPaint?.textSize!!)
            mPaint.setTextAlign(view.textPaint?.textAlign)
            mPaint.setTextScaleX(view.textPaint?.textScaleX!!)
            canvas.drawText(strButton, x, y, mPaint)
            canvas.drawText(strButton, x, y, view.textPaint!!)
        } else {
            val sv_col = view.textPaint?.color
            val sv_style = view.textPaint?.style
            val sv_width = view.textPaint?.strokeWidth
            view.textPaint?.color = borderColor
            view.textPaint?.style = Paint.Style.STROKE
            view.textPaint?.strokeWidth = view.MAG * border
            canvas.drawText(strButton, x, y, view.textPaint!!)
            view.textPaint?.color = sv_col!!
            view.textPaint?.style = sv_style!!
            view.textPaint?.strokeWidth = sv_width!!
            canvas.drawText(strButton, x, y, view.textPaint!!)
        }
    }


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
        val nVisualMode = mode ?: (if (intCnst == 1) 10 else 0)

        // Calculate grid position from index
        val nPosX = nIndex % 7
        val nPosY = (nIndex / 7 + 1)

        // Retrieve pre-calculated button information
        val bi = view.lstBI[nIndex]!!
        val gridInfo = view.gridViewInfo[nIndex]!!
        val btnInfo = view.btnViewInfo[nIndex]!!

        val bPosX = gridInfo.lpos.toInt() + btnInfo.lpos.toInt()
        val bPosY = gridInfo.tpos.toInt() + btnInfo.tpos.toInt()
        val bWidth = btnInfo.vwidth.toInt()
        val bHeight = btnInfo.vheight.toInt()

        val key_name = view.key_name!![nIndex]
        val nShape = bi.nShape
        val nSizeType = bi.nSizeType

        // Skip rendering for BLANK keys early
        if (key_name == "BLANK") return

        // Constant text and font size settings per button type
        if (nShape != 3 && nShape != 4) {
            var nBtnHeight = view.BTN_H_M
            var nTextSize = (view.MAG * 100).toFloat()
            view.textPaint?.textSize = nTextSize
            if (nPosY <= view.pref.btn_minrows) {
                nBtnHeight = view.BTN_H_S
                nTextSize = (view.MAG * 60).toFloat()
                view.textPaint?.textSize = nTextSize
            }
            // Use 1.5 times the button height in landscape orientation.
            if (view.bLand) nBtnHeight = (nBtnHeight * 1.5f).toInt()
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
                    if (view.bUseMEX && view.bEXCH) {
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
                        if (view.isAllClear()) {
                            fStrText = "AC"
                        } else {
                            fStrText = "C"
                        }
                    }
                }
                "DCOPY" -> {
                    if (fStrText == "[PRESET]") {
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXMINUSA" -> {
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
                        fStrText = CommonUtils.concat(
                            fStrText, "|", strDisp
                        ) // Shows the tax rate on the button
                    }
                }
                "TAXPLUSA" -> {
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        fStrText = CommonUtils.concat(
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
                        if (view.nRoundSelect === 0) {
                            strDispS = "  F  "
                        } else {
                            strDispS = ""
                        }
                        if (view.nRoundSelect === 1) strDispS = "  CUT  "
                        if (view.nRoundSelect === 2) strDispS = "  UP  "
                        if (view.nRoundSelect === 3) strDispS = "  5/4  "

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
                        if ((view.nRoundSelect === 0) and ((key_name == "SELS") or ((key_name == "SELB") and (view.pref.pref_k_mode === 1)))
                        ) {
                            strDispS = "  5/4  "
                            strDispM = "  F  "
                        }
                        fStrText = "[S]" + strDispS + "|" + strDispM
                        if ((key_name == "SELS") or ((key_name == "SELB") and (view.pref.pref_k_mode === 1))
                        ) {
                            fStrText = "[S]" + strDispM + "|" + strDispS
                        }
                    }
                }
            }

            // Button colors for the color type
            var nColorBtn11 = 0
            var nColorBtn12 = 0
            var nColorBtn13 = 0
            var nColorBtn14 = 0
            var borderColor = 0
            var blurColor = 0
            // btn_color_type
            when (nColorType) {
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
                    DebugLog.fitTextScale(fStrText, bWidth * 0.8f, view.textPaint)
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
            var nRadius = 0.0f
            var nRadius2 = 0.0f

            if (bWidth > bHeight) {
                nRadius = bHeight.toFloat() * 0.2f
                nRadius2 = bHeight.toFloat() * 0.3f
            } else {
                nRadius = bWidth.toFloat() * 0.2f
                nRadius2 = bWidth.toFloat() * 0.3f
            }
            when (nButtonMode) {
                0 -> view.drawButton(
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

                1 -> view.drawButton(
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

                2 -> {
                    DebugLog.shadeColor(0.4f, nColorBtn12)
                    drawButtonFace(
                        view, c, bPosX, bPosY, bWidth, bHeight,
                        fStrText, nVisualMode,
                        nColorBtn11, nColorBtn12,
                        DebugLog.tintColor(0.4f, nColorBtn12),
                        nColorBtn13, nColorBtn14,
                        borderColor, blurColor,
                        1,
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
                        2,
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
                        3,
                        fontSize, textPos
                    )
                }

                5 -> {
                    DebugLog.shadeColor(0.4f, nColorBtn12)
                    DebugLog.tintColor(0.4f, nColorBtn12)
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
                    if (view.bmpKY == null) view.loadKeyBitmap()
                    if (view.bmpKY != null) {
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
                        drawButton(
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

                11 -> drawButton(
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

                12 -> view.drawBeveledButton(c, bPosX, bPosY, bWidth, bHeight,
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

                14 -> drawButton(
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

                15 -> view.drawBeveledButton(c, bPosX, bPosY, bWidth, bHeight,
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

                16 -> drawButton(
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

                17 -> view.drawBeveledButton(c, bPosX, bPosY, bWidth, bHeight,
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

                18 -> drawButton(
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

                20 -> view.drawButtonBody(
                    c, bPosX, bPosY, bWidth, bHeight,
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



    fun drawAltButton(index: Int, mode: Int, canvas: Canvas, view: CalcView) {
        if (view.bmpBTNOff == null) {
            if (DebugLog.isDebug()) {
                DebugLogger.e(view.CLASSNAME, ": DrawButtonAlt bmpBTNOff is null")
            }
        } else {
            if (mode == 1) {
                val buttonInfo = view.lstBI[index]!!
                val parentView = view.gridViewInfo[index]!!
                val buttonView = view.btnViewInfo[index]!!
                val left = parentView.lpos.toInt() + buttonView.lpos.toInt()
                val top = parentView.tpos.toInt() + buttonView.tpos.toInt()
                val width = buttonView.vwidth.toInt()
                val height = buttonView.vheight.toInt()
                if (mode == 1) {
                    if (DebugLog.isDebug()) {
                        DebugLogger.e(view.CLASSNAME, ": DrawButtonAlt 転記描画")
                    }
                    val rect = Rect(left, top, left + width, top + height)
                    canvas.drawBitmap(view.bmpBTNOff!!, rect, rect, view.filterPaint)
                }
            }
        }
    }

    fun drawButtonBitmap(
        view: CalcView, canvas: Canvas,
        left: Int, top: Int, width: Int, height: Int,
        strButton: String, align: Int, frame: Int, picIndex: Int,
        usBtnColor: Int, usBtnColorPush: Int, rectColor: Int,
        fontSize: Int, sheet: Int, text: Int, flipV: Int
    ) {
        var strPicName = view.pref.pref_pic_btn1
        strPicName = when (picIndex) {
            0 -> view.pref.pref_pic_btn1
            1 -> view.pref.pref_pic_btn2
            2 -> view.pref.pref_pic_btn3
            3 -> view.pref.pref_pic_btn4
            4 -> view.pref.pref_pic_btn5
            5 -> view.pref.pref_pic_btn6
            6 -> view.pref.pref_pic_btn7
            7 -> view.pref.pref_pic_btn8
            else -> view.pref.pref_pic_btn1
        }
        val numberBGPic = DebugLog.midString(4, 1, if (strPicName == "") "KEY_00" else strPicName).toInt()

        // --- BMP取得 ---
        val strKeyPic = MathStringUtils.concatFive(
            "KEY_",
            // KEYが9まで
            DebugLog.zeroPad(sheet, 1), DebugLog.zeroPad(numberBGPic, 1),
            DebugLog.zeroPad(align, 1), ".png"
        )
        if (DebugLog.isDebug()) {
            MathStringUtils.throwConcatenated(
                view.CLASSNAME,
                ": DrawButtonBitmap2 [",
                strKeyPic,
                "]"
            )
        }

        val theBmpSheet: Bitmap
        if (view.bmpKY == null) {
            view.initKeyBitmaps()
        }
        theBmpSheet = when (sheet) {
            1 -> view.bmpKY1
            2 -> view.bmpKY2
            3 -> view.bmpKY3
            else -> view.bmpKY
        }!!
        val sheetW = theBmpSheet.width
        val sheetH = theBmpSheet.height
        val sheetUnit = sheetW / 8
        val sheetY = sheetH / sheetUnit

        var frameY = 0
        // The column is the background picture index. If the cell would reach past the sheet
        // width, the top-left cell is used instead.
        var picBitX = sheetUnit * numberBGPic
        if (picBitX + sheetUnit > sheetW) {
            // 安全のため、画像があふれる場合は０、０
            picBitX = 0
            frameY = 0
        } else {
            if (frame == 0) {
                frameY = 0
            } else {
                if (frame == 10) {
                    frameY = (sheetY - 1) * sheetUnit
                } else {
                    frameY = sheetUnit * frame
                }
            }
        }

        val noPressBmp = Bitmap.createBitmap(theBmpSheet, picBitX, frameY, sheetUnit, sheetUnit)
        val noPressBmpWE = Bitmap.createScaledBitmap(noPressBmp, width, height, true)
        canvas.drawBitmap(noPressBmpWE, left.toFloat(), top.toFloat(), view.filterPaint)
        noPressBmp.recycle()
        noPressBmpWE.recycle()

        val rect = RectF(
            left.toFloat(),
            top.toFloat(),
            (left + width).toFloat(),
            (top + height).toFloat()
        )

        view.textPaint?.setColor(usBtnColor)
        val viewWidth = if (view.vwidth > view.vheight) view.vheight else view.vwidth
        val scale = 0.5f * viewWidth / 160
        if (align == 0) {
            drawButtonText(
                view,
                canvas,
                rect.left.toInt(),
                rect.top.toInt(),
                rect.width().toInt(),
                rect.height().toInt(),
                strButton,
                usBtnColor,
                usBtnColorPush,
                rectColor,
                fontSize,
                text,
                flipV
            )
        } else if (align == 1) {
            drawButtonText(
                view,
                canvas,
                rect.left.toInt() + scale.toInt(),
                rect.top.toInt() + scale.toInt(),
                rect.width().toInt(),
                rect.height().toInt(),
                strButton,
                usBtnColor,
                usBtnColorPush,
                rectColor,
                fontSize,
                text,
                flipV
            )
        }
        if (DebugLog.isDebug()) DebugLogger.e(view.CLASSNAME, ": DrawButtonBitmap2 out")
    }

    fun drawButtonFace(
        view: CalcView, canvas: Canvas,
        left: Int, top: Int, width: Int, height: Int, strButton: String,
        flipH: Int, usBtnColor: Int, usBtnColorPush: Int,
        c5DownColor: Int, c6BtnText: Int, c7Editing: Int,
        c5UpColor: Int, fontSize: Int, text: Int, flipV: Int, rectColor: Int
    ) {
        val viewWidth = if (view.vwidth > view.vheight) view.vheight else view.vwidth
        val scale = 1.0f * viewWidth / 160
        view.paintBorder?.setColor(usBtnColor)
        view.paintBorder?.setStrokeWidth(2f)
        view.paintFace?.setColor(usBtnColorPush)
        view.textPaint?.setColor(c6BtnText)

        view.paintDark?.setColor(c5DownColor)

        when (text) {
            1 -> view.paintFace?.setStyle(Paint.Style.FILL_AND_STROKE)
            2 -> view.paintFace?.setStyle(Paint.Style.FILL_AND_STROKE)
            3 -> view.paintFace?.setStyle(Paint.Style.STROKE)
            else -> {}
        }

        // 初期値
        if (flipH == 0) {
            view.paintFace?.setColor(usBtnColorPush)
        } else if (flipH == 10) {
            view.paintFace?.setColor(c5DownColor)
        } else {
            // 押下の度合いに応じて面の色を混ぜる
            view.paintFace?.setColor(DebugLog.blendColor(flipH * 0.1f, usBtnColorPush, c5DownColor))
        }

        val rect = RectF(
            left.toFloat(),
            top.toFloat(),
            (left + width).toFloat(),
            (top + height).toFloat()
        )

        var leftFix = 0
        var topFix = 0

        view.textPaint?.getFontMetrics(null)
        when (flipH) {
            1, 2 -> {
                topFix = (scale / 2).toInt()
                leftFix = topFix
            }

            0 -> {
                leftFix = 0
                topFix = leftFix
            }

            10 -> {
                topFix = (scale).toInt()
                leftFix = topFix
            }
        }

        when (flipH) {
            0 -> {
                val path = view.roundedRectPath(rect, 0.0f, 0.0f, 0.0f, 0.0f)
                canvas.drawPath(
                    path,
                    view.paintFace!!
                )
                canvas.drawPath(
                    path,
                    view.paintBorder!!
                )
                drawButtonText(
                    view,
                    canvas,
                    left + leftFix,
                    top + topFix,
                    width,
                    height,
                    strButton,
                    c6BtnText,
                    c7Editing,
                    c5UpColor,
                    fontSize,
                    flipV,
                    rectColor
                )
            }

            10 -> {
                val path = view.roundedRectPath(rect, 0.0f, 0.0f, 0.0f, 0.0f)
                canvas.drawPath(
                    path,
                    view.paintDark!!
                )
                drawButtonText(
                    view,
                    canvas,
                    left + leftFix,
                    top + topFix,
                    width,
                    height,
                    strButton,
                    c6BtnText,
                    c7Editing,
                    c5UpColor,
                    fontSize,
                    flipV,
                    rectColor
                )
            }

            else -> {
                val path = view.roundedRectPath(rect, 0.0f, 0.0f, 0.0f, 0.0f)
                canvas.drawPath(
                    path,
                    view.paintFace!!
                )
                canvas.drawPath(
                    path,
                    view.paintBorder!!
                )
                drawButtonText(
                    view,
                    canvas,
                    left + leftFix,
                    top + topFix,
                    width,
                    height,
                    strButton,
                    c6BtnText,
                    c7Editing,
                    c5UpColor,
                    fontSize,
                    flipV,
                    rectColor
                )
            }
        }
    }

    fun drawBlurredButton(
        view: CalcView, canvas: Canvas, left: Int, top: Int, width: Int, height: Int,
        strButton: String, flipH: Int, usBtnColor: Int, usBtnColorPlus: Int,
        rectColor: Int, fontSize: Int, text: Int, sheet: Int
    ) {
        // BMPを利用してブラーを取る
        val strText = strButton
        val aFix = 0f
        val cFix = 0f

        val rect = RectF(
            (left + aFix).toFloat(),
            (top + cFix).toFloat(),
            (left + width + aFix).toFloat(),
            (top + height + cFix).toFloat()
        )

        // 背景から切り取った画像にブラー描画
        var blurBitmap: Bitmap

        // The crop is taken from bitmapBGd at the button's rect. If that fails (no bitmapBGd, or
        // the rect lies outside it), a blank bitmap of the button's size is blurred instead.
        try {
            blurBitmap = Bitmap.createBitmap(
                view.bitmapBGd!!,
                rect.left.toInt(),
                rect.top.toInt(),
                rect.width().toInt(),
                rect.height().toInt()
            )
        } catch (e: Exception) {
            blurBitmap = Bitmap.createBitmap(
                rect.width().toInt(),
                rect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
        }
        val rst = RenderScript.create(view.context)
        val allocationBg = Allocation.createFromBitmap(
            rst,
            blurBitmap,
            Allocation.MipmapControl.MIPMAP_FULL,
            Allocation.USAGE_SCRIPT
        )
        val allocationDst = Allocation.createTyped(rst, allocationBg.type)
        val sibBlur = ScriptIntrinsicBlur.create(rst, Element.U8_4(rst))
        sibBlur.setInput(allocationBg)
        sibBlur.setRadius(3f)
        sibBlur.forEach(allocationDst)
        allocationDst.copyTo(blurBitmap)
        sibBlur.destroy()
        allocationBg.destroy()
        allocationDst.destroy()
        rst.destroy()
        canvas.drawBitmap(blurBitmap, rect.left, rect.top, view.filterPaint)
        view.textPaint?.setColor(usBtnColor)
        blurBitmap.recycle()
        view.paintFace?.setStyle(Paint.Style.FILL_AND_STROKE)


        when (flipH) {
            1 -> drawButtonText(
                view,
                canvas,
                left,
                top,
                width,
                height,
                strText,
                usBtnColor,
                usBtnColorPlus,
                rectColor,
                fontSize,
                text,
                sheet
            )

            0 -> drawButtonText(
                view,
                canvas,
                left,
                top,
                width,
                height,
                strText,
                usBtnColor,
                usBtnColorPlus,
                rectColor,
                fontSize,
                text,
                sheet
            )
        }
    }




    // Draws a button's frame, bevel, shading and face for the given style, then its text.
    fun drawButton(view: CalcView, c: Canvas, x: Int, y: Int, width: Int, height: Int, strButton: String, style: Int, borderColor: Int, faceColor: Int, highlightColor: Int, darkColor: Int, shineColor: Int, textColor: Int, fontSize: Int, fontStyle: Int, fontFlags: Int, radius: Float, gradient: Int, textAlign: Int, textFlags: Int) {
        val cornerRadius     = 1.5f * ((if (view.vwidth > view.vheight) view.vheight else view.vwidth) / 160.0f)
        val primaryOffset    = 0.7f * ((if (view.vwidth > view.vheight) view.vheight else view.vwidth) / 160.0f)
        val secondaryOffset   = 1.0f + primaryOffset
        val tertiaryOffset    = secondaryOffset + cornerRadius
        // How far the bevel gradient reaches beyond the top and bottom edges
        val angle = width.toDouble() / (width.toDouble() + height.toDouble()) * 90.0 * 3.141592653589793 / 180.0
        val curveRadius = Math.abs(
            (Math.sqrt(
                Math.pow(height.toDouble(), 2.0) + Math.pow(width.toDouble(), 2.0)
            ) / 2.0) / Math.cos(angle)
        ) - height.toDouble()
        view.paintBorder?.color = borderColor
        view.paintBorder?.strokeWidth = 1f
        view.paintHighlight?.color = highlightColor
        view.paintDark?.color = darkColor
        view.paintCurve?.color = view.blackColor
        val bevelTop = (y - curveRadius).toFloat()
        val bevelBottom = (y + height + curveRadius).toFloat()
        val gradBevel = LinearGradient(x.toFloat(), bevelTop, (x + width).toFloat(), bevelBottom, highlightColor, darkColor, Shader.TileMode.CLAMP)
        view.paintCurve?.shader = gradBevel

        view.paintFace?.color = faceColor
        view.paintShine?.color = shineColor
        view.paintShine?.strokeWidth = cornerRadius
        view.textPaint?.color = textColor



        view.paintFace?.style = Paint.Style.FILL_AND_STROKE

        val faceHalfStroke = when (style) {
            1, 2 -> cornerRadius / 2
            10   -> cornerRadius
            else -> 0.0f
        }

        // Set the shader (gradient) for painting the face
        val gradFace = when (gradient) {
            1    -> LinearGradient((x + faceHalfStroke), (y + height / 2 + faceHalfStroke), faceHalfStroke + (width / 2 + x), (y + height / 2 + faceHalfStroke), darkColor, highlightColor, Shader.TileMode.MIRROR)
            2    -> LinearGradient(width / 2 + x + faceHalfStroke, bevelTop + faceHalfStroke, width / 2 + x + faceHalfStroke, faceHalfStroke + bevelBottom, darkColor, highlightColor, Shader.TileMode.CLAMP)
            else -> LinearGradient((x + faceHalfStroke), bevelTop + faceHalfStroke, (x + width) + faceHalfStroke, faceHalfStroke + bevelBottom, darkColor, highlightColor, Shader.TileMode.CLAMP)
        }

        view.paintFace?.setShader(gradFace)


        val drawButtonRect = RectF(x.toFloat(),y.toFloat(),
            (x + width).toFloat(),
            (y + height).toFloat())

        val highlightRect  = RectF(
            x.toFloat() + secondaryOffset, y.toFloat() + secondaryOffset,
            (x + width).toFloat() - secondaryOffset,
            (y + height).toFloat() - secondaryOffset)

        val innerHighlightRect = RectF(
            x.toFloat() + tertiaryOffset, y.toFloat() + tertiaryOffset,
            (x + width).toFloat() - tertiaryOffset,
            (y + height).toFloat() - tertiaryOffset)

        val drawLCDRect = RectF(x.toFloat(),y.toFloat(),
            (x + width).toFloat(),
            (y + height).toFloat())

        view.textPaint?.getFontMetrics(null)

        // Styles other than 0, 1, 2 and 10 draw nothing
        when (style) {
            10   -> {
                val clippedChannelPath = view.roundedRectPath(drawButtonRect, radius, radius, radius, radius)
                view.paintHighlight?.color = view.colorLCDFrame
                c.drawPath(clippedChannelPath, view.paintHighlight!!)
                c.drawPath(clippedChannelPath, view.paintBorder!!)

                view.paintHighlight?.color = darkColor
                val innerMask = view.notchedKeyPath(highlightRect, radius, radius, radius, cornerRadius)
                c.drawPath(innerMask, view.paintHighlight!!)

                // Apply the inner shadow
                view.paintDark!!.maskFilter = BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL)

                val innerButtonPath = view.tabKeyPath(highlightRect, radius, radius, radius, cornerRadius)
                c.drawPath(innerButtonPath, view.paintDark!!)
                view.paintDark!!.maskFilter = null

                view.paintCurve!!.maskFilter = BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL)
                val curvePath = createDiagonalCornerPath(view, highlightRect, radius, radius, cornerRadius)
                c.drawPath(curvePath, view.paintCurve!!)
                view.paintCurve!!.maskFilter = null

                val finalShape = view.roundedRectPath(innerHighlightRect, radius, radius, radius, radius)
                c.drawPath(finalShape, view.paintFace!!)

                val buttonEdge = view.roundedRectPath(drawButtonRect, radius, radius, radius, radius)
                c.drawPath(buttonEdge, view.paintBorder!!)

                drawButtonText(
                    view, c,
                    innerHighlightRect.left.toInt() + cornerRadius.toInt(),
                    innerHighlightRect.top.toInt() + cornerRadius.toInt(),
                    innerHighlightRect.width().toInt(),
                    innerHighlightRect.height().toInt(),
                    strButton, textColor, fontSize, fontStyle, fontFlags, textAlign, textFlags
                )
            }
            1,2 -> {
                val clippedChannelPath = view.roundedRectPath(drawLCDRect, radius, radius, radius, radius)
                view.paintHighlight?.color = view.colorLCDFrame
                c.drawPath(clippedChannelPath, view.paintHighlight!!)
                c.drawPath(clippedChannelPath, view.paintBorder!!)

                view.paintHighlight?.color = highlightColor
                val innerMask = view.notchedKeyPath(highlightRect, radius, radius, radius, cornerRadius)
                c.drawPath(innerMask, view.paintHighlight!!)

                // Apply the inner shadow
                view.paintDark!!.maskFilter = BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL)

                val innerButtonPath = view.tabKeyPath(highlightRect, radius, radius, radius, cornerRadius)
                c.drawPath(innerButtonPath, view.paintDark!!)
                view.paintDark!!.maskFilter = null

                view.paintCurve!!.maskFilter = BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL)
                val curvePath = createDiagonalCornerPath(view, highlightRect, radius, radius, cornerRadius)
                c.drawPath(curvePath, view.paintCurve!!)
                view.paintCurve!!.maskFilter = null

                val finalShape = view.roundedRectPath(highlightRect, radius, radius, radius, radius)
                c.drawPath(finalShape, view.paintBorder!!)

                val innerFace = view.roundedRectPath(innerHighlightRect, radius, radius, radius, radius)

                c.drawPath(innerFace, view.paintFace!!)

                drawButtonText(
                    view, c,
                    innerHighlightRect.left.toInt() + (cornerRadius / 2).toInt(),
                    innerHighlightRect.top.toInt() + (cornerRadius / 2).toInt(),

                        innerHighlightRect.width().toInt(),
                    innerHighlightRect.height().toInt(),
                    strButton, textColor, fontSize, fontStyle, fontFlags, textAlign, textFlags
                )
            }

            0    -> {
                val clippedChannelPath = view.roundedRectPath(drawLCDRect, radius, radius, radius, radius)
                view.paintHighlight?.color = view.colorLCDFrame
                c.drawPath(clippedChannelPath, view.paintHighlight!!)
                c.drawPath(clippedChannelPath, view.paintBorder!!)

                view.paintHighlight?.color = highlightColor
                val innerMask = view.notchedKeyPath(highlightRect, radius, radius, radius, cornerRadius)
                c.drawPath(innerMask, view.paintHighlight!!)

                // Apply the inner shadow
                view.paintDark!!.maskFilter = BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL)

                val innerButtonPath = view.tabKeyPath(highlightRect, radius, radius, radius, cornerRadius)
                c.drawPath(innerButtonPath, view.paintDark!!)
                view.paintDark!!.maskFilter = null

                view.paintCurve!!.maskFilter = BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL)
                val curvePath = createDiagonalCornerPath(view, highlightRect, radius, radius, cornerRadius)
                c.drawPath(curvePath, view.paintCurve!!)
                view.paintCurve!!.maskFilter = null

                val finalShape = view.roundedRectPath(highlightRect, radius, radius, radius, radius)
                c.drawPath(finalShape, view.paintBorder!!)

                val innerFace = view.roundedRectPath(innerHighlightRect, radius, radius, radius, radius)

                c.drawPath(innerFace, view.paintFace!!)

                drawButtonText(
                    view, c,
                    innerHighlightRect.left.toInt(),
                    innerHighlightRect.top.toInt(),
                    innerHighlightRect.width().toInt(),
                    innerHighlightRect.height().toInt(),
                    strButton, textColor, fontSize, fontStyle, fontFlags, textAlign, textFlags)
                }
        }

    }


    @JvmStatic
    fun CalcView.drawBeveledButton(
        c: Canvas,
        x: Int,
        y: Int,
        w: Int,
        h: Int,
        strButton: String,
        bezelType: Int,
        colorLead: Int,
        colorBody: Int,
        colorLightBevel: Int,
        colorDarkBevel: Int,
        colorLight: Int,
        colorFont: Int,
        fontSize: Int,
        fontStyle: Int,
        fontOffset: Int,
        keyRound: Float,
        keyShape: Int,
        fontOpacity: Int,
        fontShadow: Int
    ) {
        val baseSize = if (vwidth > vheight) vheight else vwidth
        val bz = baseSize / 160f * 1.5f

        // Amount by which the bevel gradient extends above and below the key, derived from half the diagonal
        val halfDiagonal = Math.sqrt(Math.pow(h.toDouble(), 2.0) + Math.pow(w.toDouble(), 2.0)) / 2
        val len1 = Math.abs(halfDiagonal / Math.cos(w.toDouble() / (w.toDouble() + h.toDouble()) * 90.0 * Math.PI / 180.0)) - h.toDouble()
        val gradientTop = (y.toDouble() - len1).toFloat()
        val gradientBottom = ((y + h).toDouble() + len1).toFloat()

        paintBorder?.also {
            it.color = colorLead
            it.strokeWidth = 1f
        }
        paintHighlight?.setColor(colorLightBevel)
        paintDark?.setColor(colorDarkBevel)
        paintCurve?.setColor(blackColor)
        paintCurve?.shader = LinearGradient(x.toFloat(), gradientTop, (x + w).toFloat(), gradientBottom, colorLightBevel, colorDarkBevel, Shader.TileMode.CLAMP)
        paintFace?.setColor(colorBody)
        paintShine?.setColor(colorLight)
        paintShine?.strokeWidth = bz
        textPaint?.color = colorFont
        paintFace?.style = Paint.Style.FILL_AND_STROKE

        val bzOffset = when (bezelType) {
            0 -> 0f
            in 1..2 -> bz / 2
            10 -> bz
            else -> 0f
        }

        paintFace?.shader = when (keyShape) {
            1 -> {
                val centerY = y + h / 2 + bzOffset
                LinearGradient(x.toFloat() + bzOffset, centerY, (x + w / 2).toFloat() + bzOffset, centerY, colorDarkBevel, colorLightBevel, Shader.TileMode.MIRROR)
            }
            2 -> {
                val centerX = x + w / 2 + bzOffset
                LinearGradient(centerX, gradientTop + bzOffset, centerX, gradientBottom + bzOffset, colorDarkBevel, colorLightBevel, Shader.TileMode.CLAMP)
            }
            else -> LinearGradient(x.toFloat() + bzOffset, gradientTop + bzOffset, (x + w).toFloat() + bzOffset, gradientBottom + bzOffset, colorDarkBevel, colorLightBevel, Shader.TileMode.CLAMP)
        }

        val rect1 = RectF(x.toFloat(), y.toFloat(), (x + w).toFloat(), (y + h).toFloat())
        val rect2 = RectF(x.toFloat() + 1f, y.toFloat() + 1f, (x + w).toFloat() - 1f, (y + h).toFloat() - 1f)
        val inset = 1f + bz - bzOffset
        val rect3 = RectF(x.toFloat() + inset, y.toFloat() + inset, (x + w).toFloat() - inset, (y + h).toFloat() - inset)
        val rect4 = RectF(x.toFloat(), y.toFloat(), (x + w).toFloat(), (y + h).toFloat())

        textPaint?.getFontMetrics(null)
        when (bezelType) {
            0 -> {
                val path0 = roundedRectPath(rect4, keyRound, keyRound, keyRound, keyRound)
                paintHighlight?.color = colorLCDFrame
                c.drawPath(path0, paintHighlight!!)
                c.drawPath(path0, paintBorder!!)
                paintHighlight?.color = colorLightBevel
                c.drawPath(notchedKeyPath(rect2, keyRound, keyRound, keyRound, bz), paintHighlight!!)
                paintDark!!.maskFilter = BlurMaskFilter(bz, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(tabKeyPath(rect2, keyRound, keyRound, keyRound, bz), paintDark!!)
                paintDark!!.maskFilter = null
                paintCurve!!.maskFilter = BlurMaskFilter(bz, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(createDiagonalCornerPath(this, rect2, keyRound, keyRound, bz), paintCurve!!)
                paintCurve!!.maskFilter = null
                c.drawPath(roundedRectPath(rect2, keyRound, keyRound, keyRound, keyRound), paintBorder!!)
                val pathFace = roundedRectPath(rect3, keyRound, keyRound, keyRound, keyRound)
                c.drawPath(pathFace, paintFace!!)
                drawButtonText(this, c, rect3.left.toInt(), rect3.top.toInt(), rect3.width().toInt(), rect3.height().toInt(), strButton, colorFont, fontSize, fontStyle, fontOffset, fontOpacity, fontShadow)
            }
            1, 2 -> {
                val pathLead = roundedRectPath(rect4, keyRound, keyRound, keyRound, keyRound)
                paintHighlight?.setColor(colorLCDFrame)
                c.drawPath(pathLead, paintHighlight!!)
                c.drawPath(pathLead, paintBorder!!)
                paintHighlight?.setColor(colorLightBevel)
                c.drawPath(notchedKeyPath(rect2, keyRound, keyRound, keyRound, bz), paintHighlight!!)
                paintDark!!.maskFilter = BlurMaskFilter(bz, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(tabKeyPath(rect2, keyRound, keyRound, keyRound, bz), paintDark!!)
                paintDark!!.maskFilter = null
                paintCurve!!.maskFilter = BlurMaskFilter(bz, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(createDiagonalCornerPath(this, rect2, keyRound, keyRound, bz), paintCurve!!)
                paintCurve!!.maskFilter = null
                val pathDarkRim = roundedRectPath(rect2, keyRound, keyRound, keyRound, keyRound)
                c.drawPath(pathDarkRim, paintBorder!!)
                val pathFace = roundedRectPath(rect3, keyRound, keyRound, keyRound, keyRound)
                c.drawPath(pathFace, paintFace!!)
                val textShift = (bz / 2).toInt()
                drawButtonText(this, c, rect3.left.toInt() + textShift, rect3.top.toInt() + textShift, rect3.width().toInt(), rect3.height().toInt(), strButton, colorFont, fontSize, fontStyle, fontOffset, fontOpacity, fontShadow)
            }
            10 -> {
                val path0 = roundedRectPath(rect1, keyRound, keyRound, keyRound, keyRound)
                paintHighlight?.color = colorLCDFrame
                c.drawPath(path0, paintHighlight!!)
                c.drawPath(path0, paintBorder!!)
                paintHighlight?.color = colorDarkBevel
                c.drawPath(notchedKeyPath(rect2, keyRound, keyRound, keyRound, bz), paintHighlight!!)
                paintDark!!.maskFilter = BlurMaskFilter(bz, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(tabKeyPath(rect2, keyRound, keyRound, keyRound, bz), paintDark!!)
                paintDark!!.maskFilter = null
                paintCurve!!.maskFilter = BlurMaskFilter(bz, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(createDiagonalCornerPath(this, rect2, keyRound, keyRound, bz), paintCurve!!)
                paintCurve!!.maskFilter = null
                val pathFace = roundedRectPath(rect3, keyRound, keyRound, keyRound, keyRound)
                c.drawPath(pathFace, paintFace!!)
                c.drawPath(roundedRectPath(rect1, keyRound, keyRound, keyRound, keyRound), paintBorder!!)
                drawButtonText(this, c, rect3.left.toInt() + bz.toInt(), rect3.top.toInt() + bz.toInt(), rect3.width().toInt(), rect3.height().toInt(), strButton, colorFont, fontSize, fontStyle, fontOffset, fontOpacity, fontShadow)
            }
        }
    }

    /**
     * 汎用のボタン本体を描画
     */
    @JvmStatic
    fun CalcView.drawButtonBody(
        c: Canvas,
        bx: Int, by: Int,
        bw: Int, bh: Int,
        strButton: String,
        bezelType: Int,
        colorLead: Int,
        colorPrimary: Int,
        colorSecondary: Int,
        colorLight: Int,
        colorDark: Int,
        fontSize: Int,
        fontStyle: Int,
        fontOffset: Int,
        fontOpacity: Int
    ) {
        // 縦横比から角丸の半径と形状を決める
        val aspectRatio = bw.toFloat() / bh.toFloat()
        val r: Float
        val keyShape: Int

        if (aspectRatio > 1.2f) {
            // 横長の場合は角丸
            keyShape = 1
            r = bh.toFloat()
        } else if (aspectRatio > 0.8f) {
            // 正方形に近い場合は円
            keyShape = 0
            r = bw.toFloat()
        } else {
            // 縦長の場合は高さの半分を半径とする角丸
            r = bh.toFloat() / 2f
            keyShape = 2
        }

        paintBorder?.apply {
            color = colorLead
            strokeWidth = 2.0f
        }
        paintFace?.setColor(colorPrimary)
        textPaint?.setColor(colorLight)
        paintDark?.setColor(colorSecondary)
        paintFace?.style = Paint.Style.FILL_AND_STROKE

        val rect = RectF(bx.toFloat(), by.toFloat(), (bx + bw).toFloat(), (by + bh).toFloat())

        textPaint?.getFontMetrics(null)
        var actualFontColor = colorLight
        var actualShadowColor = colorDark

        when (bezelType) {
            0 -> {
                paintFace?.setColor(colorPrimary)
            }
            10 -> {
                paintFace?.setColor(colorSecondary)
                actualShadowColor = DebugLog.blendColor(0.5f, colorPrimary, colorSecondary)
                textPaint?.setColor(colorPrimary)
                actualFontColor = colorPrimary
            }
            else -> {
                paintFace?.setColor(DebugLog.blendColor(bezelType * 0.1f, colorPrimary, colorSecondary))
                actualFontColor = DebugLog.blendColor(bezelType * 0.1f, colorSecondary, colorPrimary)
                actualShadowColor = DebugLog.blendColor(0.5f, actualFontColor, colorPrimary)
                textPaint?.setColor(actualFontColor)
            }
        }

        // ボタンの形状を作成
        var shapePath = Path()
        when (keyShape) {
            0 -> shapePath.addArc(rect, 0f, 360f)
            else -> {
                shapePath = roundedRectPath(rect, r, r, r, r)
            }
        }

        // 面を塗りつぶす
        c.drawPath(shapePath, paintFace!!)
        // 枠線を描画
        c.drawPath(shapePath, paintBorder!!)

        // テキストを描画
        drawButtonText(this, c, bx, by, bw, bh, strButton, actualFontColor, actualShadowColor, fontSize, fontStyle, fontOffset, fontOpacity)
    }

    /**
     * ボタンの枠、ベゼル、表面、テキストを描画します。
     * 
     * @param view CalcViewインスタンス
     * @param c 描画用Canvas
     * @param x ボタンのX座標
     * @param y ボタンのY座標
     * @param sx ボタンの幅
     * @param sy ボタンの高さ
     * @param strButton ボタンの文字列
     * @param shape ボタンの形状（0 / 1, 2, 10）
     * @param frameColor 枠の色
     * @param backColor 背景色
     * @param textColor 文字色
     * @param rnd 角丸の半径
     */
    fun drawButton(
        view: CalcView,
        c: Canvas,
        x: Int,
        y: Int,
        sx: Int,
        sy: Int,
        strButton: String,
        shape: Int,
        frameColor: Int,
        backColor: Int,
        textColor: Int,
        textSize: Int,
        textStyle: Int,
        gravi: Int,
        rnd: Float,
        tx: Int,
        ty: Int
    ) {
        // 背景色から求めるグラデーション用の色
        val c0: Int = DebugLog.lightenColor(0.3f, backColor)
        val c1: Int = DebugLog.darkenColor(0.7f, backColor)
        
        val ss: Float = if(view.vwidth > view.vheight) view.vheight.toFloat()  else view.vwidth.toFloat()
        val scaleRatio = ss / 160f
        val floatSiz = (1f * scaleRatio)
        val highlightWidth = (3f * scaleRatio)
        
        val ax = (sx / 2 + x).toFloat()
        val hy = sy / 2
        val ay = Math.pow(sx.toDouble(), 2.0) +  Math.pow(sy.toDouble(), 2.0)
        val ay2 = Math.abs((Math.sqrt(ay) / 2) / Math.cos(sx.toDouble() / (sx + sy) * 90 * Math.PI / 180))
        // 放射状グラデーションの中心をボタン上端から上へずらす量
        val bulgeStrength = ay2 - sy
        
        // 再利用可能なPaintオブジェクト
        val paint = Paint().apply {
            isAntiAlias = true
            isDither = true
        }
        
        // 再利用可能な矩形オブジェクト
        val borderRect = RectF(x.toFloat(), y.toFloat(), (x + sx).toFloat(), (y + sy).toFloat())
        val innerRect = RectF(
            borderRect.left + 1.0f,
            borderRect.top + 1.0f,
            borderRect.right - 1.0f,
            borderRect.bottom - 1.0f
        )

        val bezeInset = 2f + floatSiz
        val bezelRect = RectF(
            borderRect.left + bezeInset,
            borderRect.top + bezeInset,
            borderRect.right - bezeInset,
            borderRect.bottom - bezeInset
        )

        val cVar = bezeInset + highlightWidth
        var diamondInset = cVar * 0.7f
        var faceInset = highlightWidth
        when (shape) {
            1, 2 -> { diamondInset *= 1.2f; faceInset = highlightWidth * 1.2f }
            10 -> { diamondInset *= 1.4f; faceInset = highlightWidth * 1.4f }
        }
        if (view.bLand) {
            diamondInset *= 0.7f
        }
        var faceRect = RectF(
            borderRect.left + faceInset,
            borderRect.top + diamondInset,
            borderRect.right - faceInset,
            borderRect.bottom - diamondInset
        )

        val dVar = cVar * 1.2f
        val shadowInset = highlightWidth * 1.2f
        val shadowRect = RectF(
            borderRect.left + shadowInset,
            borderRect.top + dVar,
            borderRect.right - shadowInset,
            borderRect.bottom - dVar
        )

        // テキスト描画準備
        view.textPaint?.getFontMetrics(null)
        view.textPaint?.color = textColor

        // 形状による分岐処理
        when (shape) {
            0 -> {
                c.save()
                c.clipPath(view.roundedRectPath(borderRect, rnd, rnd, rnd, rnd))
                
                // 内部ボーダー
                val borderPath = view.roundedRectPath(innerRect, rnd, rnd, rnd, rnd)
                paint.color = view.colorLCDFrame
                paint.strokeWidth = 1f
                paint.style = Paint.Style.FILL_AND_STROKE
                c.drawPath(borderPath, paint)
                
                // 外枠
                paint.color = frameColor
                paint.strokeWidth = 2f
                paint.style = Paint.Style.STROKE
                c.drawPath(borderPath, paint)
                
                // ベゼル
                val bezelPath = view.roundedRectPath(bezelRect, rnd, rnd, rnd, rnd)

                paint.shader = LinearGradient(
                    ax,y.toFloat(),ax,(y + sy ).toFloat(),  c0, c1,
                    Shader.TileMode.CLAMP
                )// LinearGradientを使用
                paint.color = backColor
                paint.strokeWidth = 1f  
                paint.style = Paint.Style.FILL_AND_STROKE
                c.drawPath(bezelPath, paint)

                // Clip to the button shape (roundRect)
                c.clipPath(bezelPath)

                val y3 = y.toDouble()
                
                val radius = (sx /3).toFloat()
                
                paint.shader = RadialGradient(
                    ax, (y3 - bulgeStrength).toFloat() ,radius ,   c1 ,backColor, 
                    Shader.TileMode.CLAMP
                )
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.setMaskFilter(android.graphics.BlurMaskFilter(radius, android.graphics.BlurMaskFilter.Blur.NORMAL))
                
                // ボタン上端を中心に放射状グラデーションの円を描画
                c.drawCircle(ax, y.toFloat(),  radius, paint)
                
                // ブラーのクリーンアップ
                paint.setMaskFilter(null)
                paint.shader = null

                // Inner Bezel (Highlight)
                paint.color = -1 // White
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = highlightWidth
                paint.setMaskFilter(android.graphics.BlurMaskFilter(highlightWidth, android.graphics.BlurMaskFilter.Blur.NORMAL))
                
                c.drawLine(bezelRect.left, bezelRect.top, shadowRect.left, shadowRect.top, paint)
                c.drawLine(bezelRect.right, bezelRect.top, shadowRect.right, shadowRect.top, paint)
                paint.setMaskFilter(null)

                // Inner Bezel (Shadow/Depth)
                paint.color = -16777216 // Black
                paint.strokeWidth = 2f
                paint.setMaskFilter(android.graphics.BlurMaskFilter(highlightWidth, android.graphics.BlurMaskFilter.Blur.NORMAL))
                
                // Draw Left Bezel
                c.drawLine(bezelRect.left, bezelRect.bottom, shadowRect.left, shadowRect.bottom, paint)
                // Draw Right Bezel
                c.drawLine(bezelRect.right, bezelRect.bottom, shadowRect.right, shadowRect.bottom, paint)
                paint.setMaskFilter(null)

                val ovalPath = createOvalPath(view, faceRect)
                
                // 楕円のボーダーを描画
                paint.strokeWidth = 8f  
                paint.shader = LinearGradient(
                     ax, y.toFloat() ,ax , (y + sy ).toFloat(), c0, backColor, 
                    Shader.TileMode.CLAMP
                )// LinearGradientを使用
                
                paint.style = Paint.Style.FILL_AND_STROKE

                c.drawPath(ovalPath, paint) 

                paint.shader = LinearGradient(
                    ax, y.toFloat() ,ax , (y + sy ).toFloat(),   backColor, c0, 
                    Shader.TileMode.CLAMP
                )// LinearGradientを使用
                paint.style = Paint.Style.FILL // ボーダーを描画しない

                c.drawPath(ovalPath, paint)

                // 湾曲パスを作成
                val topCurvePath = createBulgePath(view, c, faceRect,  false)

                // LinearGradientを使用
                val bulgeSize = (sy / 3 * 2) // ボタンの高さの3分の2
                val shader = LinearGradient(
                    ax, (y + sy - bulgeSize).toFloat() ,ax , (y + sy ).toFloat(),  backColor, c0, 
                    Shader.TileMode.CLAMP
                )
                
                view.paintFace?.shader = shader
                view.paintFace?.style = Paint.Style.FILL
                
                // ブラーで縁をぼかす
                view.paintFace?.setMaskFilter(
                    android.graphics.BlurMaskFilter(
                        2f, 
                        android.graphics.BlurMaskFilter.Blur.NORMAL
                    )
                )
                
                c.drawPath(topCurvePath, view.paintFace!!)

                // 反転した湾曲パスを作成
                val bottomCurvePath = createBulgePath(view, c, faceRect,  true)
                
                // LinearGradientを使用
                val shader2 = LinearGradient(
                     ax, y.toFloat() , ax, (y +  bulgeSize).toFloat(),  c1, backColor, 
                    Shader.TileMode.MIRROR
                )
             
                view.paintFace?.shader = shader2
                view.paintFace?.style = Paint.Style.FILL
                
                // ブラーで縁をぼかす
                view.paintFace?.setMaskFilter(
                    android.graphics.BlurMaskFilter(
                        2f,
                        android.graphics.BlurMaskFilter.Blur.NORMAL
                    )
                )
                
                c.drawPath(bottomCurvePath, view.paintFace!!)

                paint.color = frameColor
                paint.strokeWidth = 2f
                paint.style = Paint.Style.STROKE
                paint.setMaskFilter(null)  
                c.drawPath(bezelPath, paint)
                if(view.bLand==true){
                    faceRect = RectF(
                    borderRect.left + highlightWidth,
                    borderRect.top + bezeInset  ,
                    borderRect.right - highlightWidth,
                    borderRect.bottom - bezeInset  )} 
                c.restore()
                // テキストを描画
                drawButtonText(view, c, faceRect.left.toInt(), faceRect.top.toInt() , faceRect.width().toInt(), faceRect.height().toInt(), strButton, textColor, textSize, textStyle, gravi, tx, ty)
            }
            1, 2, 10 -> {
                c.save()
                c.clipPath(view.roundedRectPath(borderRect, rnd, rnd, rnd, rnd))
                
                // 内部ボーダー
                val borderPath = view.roundedRectPath(innerRect, rnd, rnd, rnd, rnd)
                paint.color = view.colorLCDFrame
                paint.strokeWidth = 1.0f
                paint.style = Paint.Style.FILL_AND_STROKE
                c.drawPath(borderPath, paint)
                
                // 外枠
                paint.color = frameColor
                paint.strokeWidth = 2.0f
                paint.style = Paint.Style.STROKE
                c.drawPath(borderPath, paint)

                // ベゼル
                val bezelPath = view.roundedRectPath(bezelRect, rnd, rnd, rnd, rnd)
                
                // ベゼルの色塗り（上から下への縦方向グラデーション）
                paint.shader = LinearGradient(
                    ax, y.toFloat(),
                    ax, (y + sy).toFloat(),
                    c0 ,c1, Shader.TileMode.CLAMP
                )
                // ベゼルの描画
                paint.color = backColor
                paint.strokeWidth = 1f
                paint.style = Paint.Style.FILL_AND_STROKE
                c.drawPath(bezelPath, paint)

                // Clip to the button shape (roundRect)
                c.clipPath(bezelPath)

                val y3 = y.toDouble()
                
                val radius = (sx / 3).toFloat()
                
                paint.shader = RadialGradient(
                    ax, (y3 - bulgeStrength).toFloat(),  radius,
                    backColor,  c0,  
                    Shader.TileMode.CLAMP
                )
                
                paint.style = Paint.Style.FILL_AND_STROKE
                
                paint.setMaskFilter(android.graphics.BlurMaskFilter(
                    radius,
                    android.graphics.BlurMaskFilter.Blur.NORMAL
                ))
                
                // ボタン上端を中心に放射状グラデーションの円を描画
                c.drawCircle(ax, y.toFloat(),  radius, paint)
                
                // ブラーのクリーンアップ
                paint.setMaskFilter(null)
                paint.shader = null
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                paint.color = -16777216
                // ベゼル下側の斜めの影を描画
                paint.setMaskFilter(android.graphics.BlurMaskFilter(
                    highlightWidth, 
                    android.graphics.BlurMaskFilter.Blur.NORMAL
                ))
                c.drawLine(
                    bezelRect.left,
                    bezelRect.bottom,
                    shadowRect.left,
                    shadowRect.bottom,
                    paint
                )
                c.drawLine(
                    bezelRect.right,
                    bezelRect.bottom,
                    shadowRect.right,
                    shadowRect.bottom,
                    paint
                )

                paint.setMaskFilter(null)  
                val ovalPath = createOvalPath(view, faceRect)
                
                // 楕円のボーダーを描画
                paint.strokeWidth = 5f  
                paint.shader  = LinearGradient(
                     ax, y.toFloat() ,ax , (y + sy ).toFloat(), c0, backColor, 
                    Shader.TileMode.CLAMP
                )// LinearGradientを使用
                paint.style = Paint.Style.FILL_AND_STROKE

                c.drawPath(ovalPath, paint) 

                paint.shader  = LinearGradient(
                        ax, y.toFloat() ,ax , (y + sy ).toFloat(),  backColor, c0, 
                    Shader.TileMode.CLAMP
                )// LinearGradientを使用
                paint.style = Paint.Style.FILL // ボーダーを描画しない

                c.drawPath(ovalPath, paint)

                // 湾曲パスを作成
                val topCurvePath = createBulgePath(view, c, faceRect,  false)

                // LinearGradientを使用
                val bulgeSize = (sy / 3 * 2) // ボタンの高さの3分の2
                val shader = LinearGradient(
                    ax, (y + sy - bulgeSize).toFloat() ,ax , (y + sy ).toFloat(),  backColor, c0, 
                    Shader.TileMode.CLAMP
                )
                
                view.paintFace?.shader = shader
                view.paintFace?.style = Paint.Style.FILL
                
                // ブラーで縁をぼかす
                view.paintFace?.setMaskFilter(
                    android.graphics.BlurMaskFilter(
                        2f,
                        android.graphics.BlurMaskFilter.Blur.NORMAL
                    )
                )
                
                c.drawPath(topCurvePath, view.paintFace!!)

                // 反転した湾曲パスを作成
                val bottomCurvePath = createBulgePath(view, c, faceRect,  true)
                
                // LinearGradientを使用
                val shader2 = LinearGradient(
                     ax, y.toFloat() , ax, (y +  bulgeSize).toFloat(),  c1, backColor, 
                    Shader.TileMode.MIRROR
                )
             
                view.paintFace?.shader = shader2
                view.paintFace?.style = Paint.Style.FILL
                
                // ブラーで縁をぼかす
                view.paintFace?.setMaskFilter(
                    android.graphics.BlurMaskFilter(
                        2f,
                        android.graphics.BlurMaskFilter.Blur.NORMAL
                    )
                )
                
                c.drawPath(bottomCurvePath, view.paintFace!!)

                // 内側ボーダーに沿った影
                val borderRect3 = RectF(
                    innerRect.left,
                    innerRect.top,
                    innerRect.right,
                    innerRect.bottom
                )
                
                val borderPath3 = view.roundedRectPath(borderRect3, rnd, rnd, rnd, rnd)
                paint.shader = null
                paint.color =  view.blackColor
                paint.strokeWidth = highlightWidth
                paint.style = Paint.Style.STROKE
                paint.setMaskFilter(android.graphics.BlurMaskFilter(
                    highlightWidth,
                    android.graphics.BlurMaskFilter.Blur.NORMAL
                ))
                c.drawPath(borderPath3, paint)

                paint.color = frameColor
                paint.strokeWidth = 2f
                paint.style = Paint.Style.STROKE
                paint.setMaskFilter(null)  
                c.drawPath(bezelPath, paint)
      
                c.restore()
                // テキストを描画
                drawButtonText(view, c, faceRect.left.toInt() + floatSiz.toInt(), faceRect.top.toInt() + floatSiz.toInt(), faceRect.width().toInt(), faceRect.height().toInt(), strButton, textColor, textSize, textStyle, gravi, tx, ty)
            }
        }

    }


    // Draws a key of kind 0, 1, 2 or 10: frame, bevel, gradients, face and label.
    fun drawButton2(
        view: CalcView,
        canvas: Canvas,
        x: Int,
        y: Int,
        w: Int,
        h: Int,
        label: String,
        kind: Int,
        borderColor: Int,
        baseColor: Int,
        textColor: Int,
        fontSize: Int,
        gravity: Int,
        spacing: Int,
        radius: Float,
        shadowColor: Int,
        shadowRadius: Int
    ) {
        val highlightColor = DebugLog.lightenColor(0.3f, baseColor)
        val darkColor = DebugLog.darkenColor(0.7f, baseColor)
        val num1 = if (view.vwidth > view.vheight) view.vheight else view.vwidth
        val scale = num1.toFloat() / 160f
        val num2 = scale * 0.01f
        val ff = scale * 3.0f
        val cx = (x + w / 2).toFloat()
        val cy = (y + h / 2).toFloat()
        // Distance above the key's top at which the radial highlight is centred
        val maxRadius =
            abs(
                sqrt(w.toDouble().pow(2.0) + h.toDouble().pow(2.0)) / 2.0 /
                    cos(w.toDouble() / (w.toDouble() + h.toDouble()) * 90.0 * Math.PI / 180.0)
            ) - h.toDouble()
        val paint = Paint()
        paint.isAntiAlias = true

        val outerRect = RectF(x.toFloat() - 1f, y.toFloat() - 1f, (x + w + 1).toFloat(), (y + h + 1).toFloat())
        val rectOuter = RectF(x.toFloat(), y.toFloat(), (x + w).toFloat(), (y + h).toFloat())
        val rect0 =
            RectF(
                x.toFloat() + (2.0f / 2),
                y.toFloat() + (2.0f / 2),
                (x + w).toFloat() - (2.0f / 2),
                (y + h).toFloat() - (2.0f / 2)
            )
        val rectInner = RectF(x.toFloat() + 2.0f, y.toFloat() + 2.0f, (x + w).toFloat() - 2.0f, (y + h).toFloat() - 2.0f)
        val mf2 = ff + 2.0f
        var insetY = mf2 * 0.7f
        val insetX: Float
        when (kind) {
            1,
            2 -> {
                insetY *= 1.2f
                insetX = ff * 1.2f
            }
            10 -> {
                insetY *= 1.4f
                insetX = 1.4f * ff
            }
            else -> insetX = ff
        }
        if (view.bLand) {
            insetY *= 0.7f
        }
        var rect2 =
            RectF(
                x.toFloat() + insetX,
                y.toFloat() + insetY,
                (x + w).toFloat() - insetX,
                (y + h).toFloat() - insetY
            )
        val rect3 =
            RectF(
                x.toFloat() + ff * 1.2f,
                y.toFloat() + mf2 * 1.2f,
                (x + w).toFloat() - ff * 1.2f,
                (y + h).toFloat() - mf2 * 1.2f
            )
        view.textPaint?.getFontMetrics(null)
        view.textPaint?.setColor(textColor)
        when (kind) {
            1,
            2,
            10,
            -> {
                canvas.save()
                canvas.clipPath(view.roundedRectPath(rectOuter, radius, radius, radius, radius))
                val RoundedRectPath =
                    view.roundedRectPath(rect0, radius, radius, radius, radius)
                val RoundedRectPath2 =
                    view.roundedRectPath(rectOuter, radius, radius, radius, radius)
                paint.setShader(
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (y + h).toFloat(),
                        highlightColor,
                        darkColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setColor(baseColor)
                paint.setStrokeWidth(1f)
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                canvas.drawPath(RoundedRectPath2, paint)
                val f11 = ((w / 3).toFloat())
                paint.setShader(
                    RadialGradient(
                        cx,
                        (y.toDouble() - maxRadius).toFloat(),
                        f11,
                        baseColor,
                        highlightColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        f11,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawCircle(cx, y.toFloat(), f11, paint)
                paint.setMaskFilter(null)
                paint.setShader(null)
                paint.setStyle(Paint.Style.STROKE)
                paint.setStrokeWidth(2f)
                paint.setColor(-0x1000000)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        ff,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawLine(rectInner.left, rectInner.bottom, rect3.left, rect3.bottom, paint)
                canvas.drawLine(
                    rectInner.right,
                    rectInner.bottom,
                    rect3.right,
                    rect3.bottom,
                    paint
                )
                paint.setMaskFilter(null)
                val createOvalPath = createOvalPath(view, rect2)
                paint.setStrokeWidth(5f)
                paint.setShader(
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (y + h).toFloat(),
                        highlightColor,
                        baseColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                canvas.drawPath(createOvalPath, paint)
                paint.setShader(
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (y + h).toFloat(),
                        baseColor,
                        highlightColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL)
                canvas.drawPath(createOvalPath, paint)
                val createBulgePath = createBulgePath(view, canvas, rect2, false)
                paint.setShader(
                    LinearGradient(
                        cx,
                        cy,
                        cx,
                        (y + h).toFloat(),
                        highlightColor,
                        darkColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        2.0f,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawPath(createBulgePath, paint)
                val createBulgePath2 = createBulgePath(view, canvas, rect2, false)
                val i3 = h / 3 * 2
                paint.setShader(
                    LinearGradient(
                        cx,
                        (y + h - i3).toFloat(),
                        cx,
                        (y + h).toFloat(),
                        baseColor,
                        highlightColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        2.0f,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawPath(createBulgePath2, paint)
                val createBulgePath3 = createBulgePath(view, canvas, rect2, true)
                val gradient =
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (i3 + y).toFloat(),
                        darkColor,
                        baseColor,
                        Shader.TileMode.MIRROR
                    )
                view.paintFace?.setShader(gradient)
                view.paintFace?.setStyle(Paint.Style.FILL)
                view.paintFace?.setMaskFilter(
                    BlurMaskFilter(
                        2.0f,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawPath(createBulgePath3, view.paintFace!!)
                val RectF = RectF(
                    x.toFloat() - 0f,
                    y.toFloat() - 0f,
                    (x + w).toFloat() + 0f,
                    (y + h).toFloat() + 0f
                )
                val RoundedRectPath3 = view.roundedRectPath(
                    RectF, radius, radius, radius, radius)
                paint.setShader(null)
                paint.setColor(view.blackColor)
                paint.setStrokeWidth(ff)
                paint.setStyle(Paint.Style.STROKE)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        ff,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawPath(RoundedRectPath3, paint)
                paint.setColor(borderColor)
                paint.setStrokeWidth(2f)
                paint.setStyle(Paint.Style.STROKE)
                paint.setMaskFilter(null)
                canvas.drawPath(RoundedRectPath2, paint)
                canvas.restore()
                drawButtonText(
                    view,
                    canvas,
                    rect2.left.toInt() + num2.toInt(),
                    rect2.top.toInt() + num2.toInt(),
                    rect2.width().toInt(),
                    rect2.height().toInt(),
                    label,
                    textColor,
                    fontSize,
                    gravity,
                    spacing,
                    shadowColor,
                    shadowRadius
                )
            }
            0 -> {
                canvas.save()
                canvas.clipPath(view.roundedRectPath(rectOuter, radius, radius, radius, radius))
                val RoundedRectPath4 = view.roundedRectPath(rect0, radius, radius, radius, radius)
                paint.setColor(view.colorLCDFrame)
                paint.setStrokeWidth(1f)
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                canvas.drawPath(RoundedRectPath4, paint)
                paint.setColor(borderColor)
                paint.setStrokeWidth(2f)
                paint.setStyle(Paint.Style.STROKE)
                canvas.drawPath(RoundedRectPath4, paint)
                val RoundedRectPath5 = view.roundedRectPath(rectInner, radius, radius, radius, radius)
                paint.setShader(
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (y + h).toFloat(),
                        highlightColor,
                        darkColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setColor(baseColor)
                paint.setStrokeWidth(1f)
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                canvas.drawPath(RoundedRectPath5, paint)
                canvas.clipPath(RoundedRectPath5)
                val f12 = ((w / 3).toFloat())
                paint.setShader(
                    RadialGradient(
                        cx,
                        (y.toDouble() - maxRadius).toFloat(),
                        f12,
                        darkColor,
                        baseColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        f12,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawCircle(cx, y.toFloat(), f12, paint)
                paint.setMaskFilter(null)
                paint.setShader(null)
                paint.setColor(-1)
                paint.setStyle(Paint.Style.STROKE)
                paint.setStrokeWidth(ff)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        ff,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawLine(rectInner.left, rectInner.top, rect3.left, rect3.top, paint)
                canvas.drawLine(rectInner.right, rectInner.top, rect3.right, rect3.top, paint)
                paint.setMaskFilter(null)
                paint.setColor(-0x1000000)
                paint.setStrokeWidth(2f)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        ff,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawLine(rectInner.left, rectInner.bottom, rect3.left, rect3.bottom, paint)
                canvas.drawLine(rectInner.right, rectInner.bottom, rect3.right, rect3.bottom, paint)
                paint.setMaskFilter(null)
                val createOvalPath2 = createOvalPath(view, rect2)
                paint.setStrokeWidth(8f)
                paint.setShader(
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (y + h).toFloat(),
                        highlightColor,
                        baseColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                canvas.drawPath(createOvalPath2, paint)
                paint.setShader(
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (y + h).toFloat(),
                        baseColor,
                        highlightColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL)
                canvas.drawPath(createOvalPath2, paint)
                val createBulgePath4 = createBulgePath(view, canvas, rect2, false)
                val i4 = h / 3 * 2
                paint.setShader(
                    LinearGradient(
                        cx,
                        (y + h - i4).toFloat(),
                        cx,
                        (y + h).toFloat(),
                        baseColor,
                        highlightColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        2.0f,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawPath(createBulgePath4, paint)
                val createBulgePath5 = createBulgePath(view, canvas, rect2, true)
                val gradient2 =
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (i4 + y).toFloat(),
                        darkColor,
                        baseColor,
                        Shader.TileMode.MIRROR
                    )
                view.paintFace?.setShader(gradient2)
                view.paintFace?.setStyle(Paint.Style.FILL)
                view.paintFace?.setMaskFilter(
                    BlurMaskFilter(
                        2.0f,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawPath(createBulgePath5, view.paintFace!!)
                paint.setColor(borderColor)
                paint.setStrokeWidth(2f)
                paint.setStyle(Paint.Style.STROKE)
                paint.setMaskFilter(null)
                canvas.drawPath(RoundedRectPath5, paint)
                if (view.bLand) {
                    rect2 = RectF(
                        x.toFloat() + ff,
                        y.toFloat() + (num2 + 2.0f),
                        (x + w).toFloat() - ff,
                        (y + h).toFloat() - (num2 + 2.0f)
                    )
                }
                canvas.restore()
                drawButtonText(
                    view,
                    canvas,
                    rect2.left.toInt(),
                    rect2.top.toInt(),
                    rect2.width().toInt(),
                    rect2.height().toInt(),
                    label,
                    textColor,
                    fontSize,
                    gravity,
                    spacing,
                    shadowColor,
                    shadowRadius
                )
            }
        }
    }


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
            strButton1 = strButton1.substring(0, strButton1.indexOf("|"))
            strButton1 = strButton1.replace("[S]", "")
        }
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
            if (strButton2 == ">") {
                upperRatio = 0.4f
            }
            if (strButton2 == "→") {
                upperRatio = 0.4f
            }
            if (upperRatio == 0.5f) {
                // Both lines share one text size, fitted to the longer part
                view.textPaint!!.textScaleX = 1.0f
                val fitWidth = width * Val_fFontSize2
                val textSize = DebugLog.fitTextSize("T", fitWidth, height * Val_fFontSize1 / 2.0f * 1.2f, view.textPaint)
                view.textPaint!!.textSize = textSize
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
                val upperHeight = heightF * upperRatio
                val boxHeight = heightF * Val_fFontSize1
                view.textPaint!!.textScaleX = 1.0f
                val fitWidth = width * Val_fFontSize2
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

        if ((view.pref.pref_fonts == "7SEG") and (view.pref.led_bg_alpha != 0)) {
            when (view.pref.pref_nums) {
                8 -> KModeA = "88888888"
                10 -> KModeA = "8888888888"
                12 -> KModeA = "888888888888"
                14 -> KModeA = "88888888888888"
                16 -> KModeA = "8888888888888888"
            }
        }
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

        shadow_colorLCDText = view.colorLCDText
        shadow_colorLCDTextB = view.colorLCDTextB
        shadow_borderLCDTextB = view.borderLCDTextB
        shadow_blurLCDTextB = view.blurLCDTextB

        if (KModeA != "") {
            val arrKLCD = KModeA.split("|")

            view.colorLCDText =
                Color.argb((((view.colorLCDText shr 24) and 0xff) / 100.0f * view.pref.led_bg_alpha).toInt(), (view.colorLCDText shr 16) and 0xff, (view.colorLCDText shr 8) and 0xff, view.colorLCDText and 0xff)
            //LCDの影の色
            view.colorLCDTextB = 0
            view.borderLCDTextB = 0
            view.blurLCDTextB = 0

            // Draw each background digit row over the same place
            for (indK in arrKLCD) {
                drawLcdTextDefault(view, canvas, indK, orgx, orgy + 0.0f, view.segPaint!!)
            }

            view.colorLCDText = shadow_colorLCDText
            view.colorLCDTextB = shadow_colorLCDTextB
            view.borderLCDTextB = shadow_borderLCDTextB
            view.blurLCDTextB = shadow_blurLCDTextB
        }

        // 液晶の表示
        val strDISPw = MathStringUtils.applyKeyMode(view.pref.pref_k_mode, KMode)

        drawLcdTextDefault(view, canvas, strDISPw, orgx, orgy + 0.0f, view.segPaint!!)

        if (DebugLog.isDebug()) LogUtil.log(view.CLASSNAME, ": DrawCA510CalcDisp strDISPw[", MathStringUtils.applyKeyMode(view.pref.pref_k_mode, KMode), "]")
    }

    fun drawStatus(view: CalcView, c: Canvas) {
        var fFoldLineY = 0f
        if (DebugLog.isEnabled) {
            DebugLogger.e(view.CLASSNAME, ": DrawStatus in")
        }

        if (view.bSNAP) {
            return
        }

        if (view.bWidget) {
            return
        }

        if (!AppState.activity?.adsEnabled!!) {
            return
        }

        if (view.bUseDUAL or view.bUseCheck) {
            var i = 0
            while (i < 55) {
                if (view.indState[i] ?: false) {
                    return
                }

                i++
            }
        }
        val threadRate = AppState.activity?.menuIndex ?: 0

        if (threadRate == 0) {
            return
        }

        val keepColor: Int? = view.segPaint?.color
        val keepTextSize = view.segPaint?.textSize
        val keepTextAlign = view.segPaint?.textAlign
        val keepTextScaleX = view.segPaint?.textScaleX

        // LCD値フォント設定
        if (view.segPaint != null) {
            CalcUtils.setTextSizeByHeight(view, 10f, view.segPaint!!)
            view.segPaint!!.textAlign = Paint.Align.RIGHT
        }

        // フォント設定
        if (view.pref.pref_fonts == "CONSOLA" || view.pref.pref_fonts == "OCRB2") {
            fFoldLineY = -30f * view.vh * 0.28f
        }

        // LCDの色を文字色にする
        if (view.segPaint != null) {
            view.segPaint!!.color = (view.paintLCD!!.color)
        }

        if (view.bEXT) {
            ButtonRenderer.drawLcdTextDefault(
                view,
                c,
                "CREATING THUMBNAILS ($threadRate%)",
                CalcUtils.scaleWidthFromRight(view, 40f, view.vwidth),
                CalcUtils.scaleHeight(view, 145f, view.rectLCD!!.top + fFoldLineY),
                view.segPaint!!
            )
        } else {
            ButtonRenderer.drawLcdTextDefault(
                view,
                c,
                "CREATING THUMBNAILS ($threadRate%)",
                CalcUtils.scaleWidthFromRight(view, 40f, view.vwidth),
                CalcUtils.scaleHeight(view, 145f, view.rectLCD!!.top + fFoldLineY),
                view.segPaint!!
            )
        }

        view.segPaint?.color = (keepColor!!)
        view.segPaint?.textSize = (keepTextSize!!)
        view.segPaint?.textAlign = (keepTextAlign)
        view.segPaint?.textScaleX = (keepTextScaleX!!)

        if (view.offsetW != 0) {
            c.translate(-view.offsetW.toFloat(), 0f)
        }

        if (DebugLog.isEnabled) {
            DebugLogger.e(view.CLASSNAME, ": DrawStatus out")
        }
    }

    /** 壁紙とキーの作業 */
    fun drawWallWork(view: CalcView, newCanvas: Canvas, BtnState: Int, bMove: Boolean) {
        val fWidth: Float
        val fHeight: Float
        val originalAlphaBg: Int?
        val originalAlphaFG: Int?

        if (DebugLog.isEnabled) {
            DebugLogger.e(view.CLASSNAME, ": DrawWallWork in")
        }

        if (view.bitmapBG == null) {
            if (DebugLog.isEnabled) {
                DebugLogger.e(view.CLASSNAME, ": DrawWallWork bitmapBG = null")
            }
        }

        // 基本サイズを求める

        fWidth = newCanvas.width.toFloat()
        fHeight = newCanvas.height.toFloat()

        originalAlphaBg = view.backgroundPaint?.alpha
        originalAlphaFG = view.filterPaint?.alpha

        if (view.bWidget && !view.bSNAP) {
            view.backgroundPaint?.alpha = view.pref.wid_alpha
            view.filterPaint?.alpha = view.pref.wid_alpha
            if (DebugLog.isEnabled) {
                e_2.t(
                    view.CLASSNAME,
                    ": DrawWallWork Widget wid_alpha:[",
                    view.pref.wid_alpha,
                    "]"
                )
            }
        }

        // 背景塗りつぶし
        if (DebugLog.isEnabled) {
            DebugLogger.e(view.CLASSNAME, ": DrawWallWork 背景塗りつぶし")
        }
        newCanvas.drawRect(0f, 0f, fWidth, fHeight, view.backgroundPaint!!)

        var nWallPaperWidth = view.bitmapBG?.width ?: 1
        var nWallPaperHeight = view.bitmapBG?.height ?: 1

        if (DebugLog.isEnabled) {
            LogOutput.logAppended(
                LogBuilder.build(view.CLASSNAME, ": DrawWallWork [", nWallPaperWidth, "]x[", nWallPaperHeight),
                "]"
            )
        }

        var bHAgain = false

        var bScale = false // 拡大か縮小判定用
        if (!(view.pref.pref_bg_type == "BG00") && (view.pref.pref_bg_uri == "")) {
            bScale = true
        }

        var nDrawWidth = (view.bitmapBG!!.width)
        var nDrawHeight = (view.bitmapBG!!.height)
        if (bScale) {
            nWallPaperWidth = (2.toDouble() * nWallPaperWidth).toInt()
            nWallPaperHeight = (2.toDouble() * nWallPaperHeight).toInt()
            nDrawWidth = (2.toDouble() * nDrawWidth).toInt()
            nDrawHeight = (2.toDouble() * nDrawHeight).toInt()
            bHAgain = true
        }

        // 背景テクスチャの拡縮
        if (!(view.pref.pref_bg_size == 100)) {
            nWallPaperWidth = (view.pref.pref_bg_size / 100.0 * nWallPaperWidth).toInt()
            nWallPaperHeight = (view.pref.pref_bg_size / 100.0 * nWallPaperHeight).toInt()
            nDrawWidth = (view.pref.pref_bg_size / 100.0 * nDrawWidth).toInt()
            nDrawHeight = (view.pref.pref_bg_size / 100.0 * nDrawHeight).toInt()
            bHAgain = true
        }


        var toFoldLineY = 0f
        try {
            when (view.pref.pref_bg_mode) {
                0 -> if (!bHAgain) {
                    newCanvas.drawBitmap(view.bitmapBG!!, 0f, 0f, view.filterPaint)
                } else {
                    newCanvas.drawBitmap(
                        view.bitmapBG!!,
                        null as Rect?,
                        Rect(0, 0, nDrawWidth, nDrawHeight),
                        view.filterPaint
                    )
                }


                1 -> {
                    val bgType: String? = view.pref.pref_bg_type
                    val bgUri: String? = view.pref.pref_bg_uri
                    if ((bgType == "BG00") && bgUri!!.trim() == "") {
                        // スキップ
                    } else {
                        if (!bHAgain) {
                            run {
                                val height = fHeight.toInt()
                                val y_step = nWallPaperHeight

                                for (y in 0 until height step y_step) {
                                    run {
                                        val width = fWidth.toInt()
                                        val x_step = nWallPaperWidth

                                        for (x in 0 until width step x_step) {
                                            newCanvas.drawBitmap(
                                                view.bitmapBG!!,
                                                x.toFloat(),
                                                y.toFloat(),
                                                view.filterPaint
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            run {
                                val height = fHeight.toInt()
                                val y_step = nWallPaperHeight

                                for (y in 0 until height step y_step) {
                                    run {
                                        val width = fWidth.toInt()
                                        val x_step = nWallPaperWidth

                                        for (x in 0 until width step x_step) {
                                            newCanvas.drawBitmap(
                                                view.bitmapBG!!,
                                                null as Rect?,
                                                Rect(x, y, x + nDrawWidth, y + nDrawHeight),
                                                view.filterPaint
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                2 -> {
                    val planeScale = (newCanvas.width / view.scale) / nWallPaperWidth * nWallPaperHeight

                    if (DebugLog.isEnabled) {
                        DebugLog.log(
                            view.CLASSNAME + ": DrawWallWork BG_MODE_WIDTH scale[" + view.scale + "] speedscale[" + view.pref.speedscale + "] tileWidth[" + nWallPaperWidth + "] tileHeight[" + nWallPaperHeight + "] width[" + newCanvas.width + "] height["
                                    + newCanvas.height + "] scaleHeight[" + planeScale + "] w[" + (newCanvas.width / view.scale) + "] h[" + planeScale + "]"
                        )
                    }

                    val bitmapBg = Bitmap.createScaledBitmap(
                        view.bitmapBG!!, (newCanvas.width / view.scale).toInt() + 1,
                        // 切り捨てて割り算するので後ろの座標が救えないから+1
                        planeScale.toInt() + 1, true
                    )
                    newCanvas.drawBitmap(bitmapBg!!, 0f, 0f, view.filterPaint)
                    bitmapBg.recycle()
                }

                3 -> {
                    val scaleWidth = (newCanvas.height / view.scale) / nWallPaperHeight * nWallPaperWidth

                    val bitmapBg = Bitmap.createScaledBitmap(
                        view.bitmapBG!!,
                        scaleWidth.toInt() + 1, (newCanvas.height / view.scale).toInt() + 1, true
                    )

                    newCanvas.drawBitmap(
                        bitmapBg!!,
                        (newCanvas.width.toFloat() - bitmapBg.width) / 2,
                        0f,
                        view.filterPaint
                    )
                    bitmapBg.recycle()
                }

                4 -> {
                    if (view.bEXT) {
                        toFoldLineY = view.lcd_height
                    } else {
                        toFoldLineY = view.lcd_fold
                    }

                    if (!bHAgain) {
                        newCanvas.drawBitmap(view.bitmapBG!!, 0f, toFoldLineY, view.filterPaint)
                    } else {
                        newCanvas.drawBitmap(
                            view.bitmapBG!!,
                            null as Rect?,
                            Rect(0, toFoldLineY.toInt(), nDrawWidth, toFoldLineY.toInt() + nDrawHeight),
                            view.filterPaint
                        )
                    }
                }

                5 -> {
                    if (view.bEXT) {
                        toFoldLineY = view.lcd_height
                    } else {
                        toFoldLineY = view.lcd_fold
                    }

                    val hh = (newCanvas.width / view.scale) / nWallPaperWidth * nWallPaperHeight

                    val bitmapBg = Bitmap.createScaledBitmap(
                        view.bitmapBG!!, (newCanvas.width / view.scale).toInt() + 1,  // 切り捨てて割り算するので後ろの座標が救えないから+1
                        hh.toInt() + 1, true
                    )

                    newCanvas.drawBitmap(bitmapBg!!, 0f, toFoldLineY, view.filterPaint)
                    bitmapBg.recycle()
                }

                6 -> {
                    if (view.bEXT) {
                        toFoldLineY = view.lcd_height
                    } else {
                        toFoldLineY = view.lcd_fold
                    }
                    val ww = ((newCanvas.height - toFoldLineY) / view.scale) / nWallPaperHeight * nWallPaperWidth

                    val bitmapBg = Bitmap.createScaledBitmap(
                        view.bitmapBG!!,
                        ww.toInt() + 1,  // 切り捨てて割り算するので後ろの座標が救えないから+1
                        (((newCanvas.height - toFoldLineY) / view.scale).toInt()) + 1, true
                    )

                    newCanvas.drawBitmap(
                        bitmapBg!!,
                        (newCanvas.width.toFloat() - bitmapBg.width) / 2,
                        toFoldLineY,
                        view.filterPaint
                    )
                    bitmapBg.recycle()
                }
            }

            if (view.bWidget) {
                view.backgroundPaint?.alpha = originalAlphaBg!!
                view.filterPaint?.alpha = originalAlphaFG!!
            }

            if (bMove == true) {
                view.drawContent(newCanvas, view.buttonState, view.buttonStateSub)
            }


            if (DebugLog.isEnabled) {
                DebugLog.log(
                    view.CLASSNAME + ": DrawWallWork キー配置 btnState:[" + BtnState + "]"
                )
            }

            var i = 0
            while (i < 56) {
                drawButton(view, newCanvas, i, BtnState, null)
                i++
            }

            if (DebugLog.isEnabled) {
                DebugLog.log(view.CLASSNAME + ": DrawWallWork キー配置 out")
            }
        } catch (e: Exception) {
            if (DebugLog.isEnabled) {
                ErrorReporter.log(view.CLASSNAME, ": DrawWallWork Error ", "" + e)
            }
            view.pref.pref_bg_uri = ""
            newCanvas.drawRect(0f, 0f, fWidth, fHeight, view.backgroundPaint!!)
        }

        if (DebugLog.isEnabled) {
            DebugLogger.e(view.CLASSNAME, ": DrawWallWork 描画完了")
        }

        if (view.bWidget) {
            view.backgroundPaint?.alpha = originalAlphaBg!!
            view.filterPaint?.alpha = originalAlphaFG!!
        }

        // キャッシュを使わない場合は背景タイルを破棄
        if (view.pref.pref_use_cache == false) {
            if (DebugLog.isEnabled) {
                DebugLogger.e(view.CLASSNAME, ": DrawWallWork bitmapBG 背景タイル破棄 in")
            }
            view.bitmapBG?.recycle()
            view.bitmapBG = null
            if (DebugLog.isEnabled) {
                DebugLogger.e(view.CLASSNAME, ": DrawWallWork bitmapBG 背景タイル破棄 out")
            }
        }

        if (DebugLog.isEnabled) {
            DebugLogger.e(view.CLASSNAME, ": DrawWallWork out")
        }
    }


    fun updateKeyTop(view: CalcView, i: Int) {
        val buttonInfo = view.lstBI[i]
        val keyName = view.key_name!![i]
        val shape = view.lstBI[i].nShape
        val textSize = view.keyTopSizeMap[keyName] ?: 0
        val textPos = view.keyTopPosMap[keyName] ?: 0
        if (keyName == "BLANK") {
            return
        }
        var colorType = 3
        if (shape == 3 || shape == 4) {
            return
        }
        var clearText = "C"
        // Keys without a default text of their own fall back to this placeholder
        var keyTopText = "[PRESET]"
        val keyTop = view.keyTopMap[keyName]
        when (keyName) {
            "AC" -> {
                keyTopText = keyTop ?: "AC"
                colorType = 2
            }
            "APLUS" -> {
                keyTopText = keyTop ?: "+|="
                colorType = 0
            }
            "ANS" -> {
                keyTopText = keyTop ?: "ANS"
                colorType = 0
            }
            "AMINUS" -> {
                keyTopText = keyTop ?: "-|="
                colorType = 2
            }
            "BSS" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "BTW" -> {
                keyTopText = keyTop ?: "\uff5e"
                colorType = 0
            }
            "BS" -> {
                keyTopText = keyTop ?: ">"
                colorType = 0
            }
            "C" -> {
                clearText = keyTop ?: clearText
                keyTopText = clearText
                colorType = 2
            }
            "CA" -> {
                keyTopText = keyTop ?: "CA"
                colorType = 0
            }
            "CAC" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 2
            }
            "CE" -> {
                keyTopText = keyTop ?: "CE"
                colorType = 0
            }
            "CCE" -> {
                keyTopText = keyTop ?: "C\uff65CE"
                colorType = 2
            }
            "CHECKFWD" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_chkfwd, "resources.getString(R.string.button_chkfwd)")
            }
            "DAC" -> {
                keyTopText = keyTop ?: "DAC"
                colorType = 2
            }
            "DAY" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_day, "resources.getString(R.string.button_day)")
                colorType = 6
            }
            "DAYH" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_dayh, "resources.getString(R.string.button_dayh)")
                colorType = 6
            }
            "DOT" -> {
                keyTopText = keyTop ?: "."
                colorType = 1
            }
            "EQ" -> {
                keyTopText = keyTop ?: "="
                colorType = 0
            }
            "GT" -> {
                keyTopText = keyTop ?: "GT"
                colorType = if (view.pref.pref_k_mode == 1) 4 else 0
            }
            "GOTO" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_goto, "resources.getString(R.string.button_goto)")
                colorType = 7
            }
            "HMS" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_hms, "resources.getString(R.string.button_hms)")
                colorType = 6
            }
            "IC" -> {
                keyTopText = keyTop ?: "IC"
                colorType = 0
            }
            "INSERT" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_ins, "resources.getString(R.string.button_ins)")
                colorType = 7
            }
            "DDOWN" -> {
                keyTopText = keyTop ?: "}"
                colorType = 7
            }
            "INDIA" -> {
                keyTopText = keyTop ?: "INDIA"
                colorType = 0
            }
            "ITAVG" -> {
                keyTopText = keyTop ?: "IT"
                colorType = 0
            }
            "AUTOREV" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_autorev, "resources.getString(R.string.button_autorev)")
                colorType = 7
            }
            "DCOPY" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 7
            }
            "CHECKBACK" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_chkback, "resources.getString(R.string.button_chkback)")
            }
            "CHECKNEXT" -> {
                keyTopText = keyTop ?: keyTopText
            }
            "CHECKPREV" -> {
                keyTopText = keyTop ?: keyTopText
            }
            "COMP" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_comp, "resources.getString(R.string.button_comp)")
                colorType = 7
            }
            "COPY" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_copy, "resources.getString(R.string.button_copy)")
                colorType = 0
            }
            "COST" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_cost, "resources.getString(R.string.button_cost)")
                colorType = 7
            }
            "DISP" -> {
                keyTopText = keyTop ?: "DISP"
                colorType = 0
            }
            "DUAL" -> {
                keyTopText = keyTop ?: "DUAL"
                colorType = 7
            }
            "DELCOR" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 7
            }
            "DIV" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "DUP" -> {
                keyTopText = keyTop ?: "{"
                colorType = 7
            }
            "EXP" -> {
                keyTopText = keyTop ?: "x10|"
                colorType = 0
            }
            "HIST" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_hist, "resources.getString(R.string.button_hist)")
                colorType = 0
            }
            "MAR" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_mar, "resources.getString(R.string.button_mar)")
                colorType = 7
            }
            "MC" -> {
                keyTopText = keyTop ?: "MC"
                colorType = 4
            }
            "CM" -> {
                keyTopText = keyTop ?: "CM"
                colorType = 4
            }
            "MEMO1" -> {
                keyTopText = keyTop ?: "MEMO|1"
                colorType = 0
            }
            "MEMO2" -> {
                keyTopText = keyTop ?: "MEMO|2"
                colorType = 0
            }
            "MEMO3" -> {
                keyTopText = keyTop ?: "MEMO|3"
                colorType = 0
            }
            "MEX" -> {
                keyTopText = keyTop ?: "M/EX"
                colorType = 0
            }
            "MINUS" -> {
                keyTopText = keyTop ?: "-"
                colorType = 0
            }
            "MPDAY" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "MMINUS" -> {
                keyTopText = keyTop ?: "M-"
                colorType = 4
            }
            "MPLUS" -> {
                keyTopText = keyTop ?: "M+"
                colorType = 4
            }
            "MRC" -> {
                keyTopText = keyTop ?: "MRC"
                colorType = 4
            }
            "MSTOR" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "MULTI" -> {
                keyTopText = keyTop ?: "*"
                colorType = 0
            }
            "MUMD" -> {
                keyTopText = keyTop ?: "MU|MD"
                colorType = 0
            }
            "MU" -> {
                keyTopText = keyTop ?: "MU"
                colorType = 0
            }
            "MR" -> {
                keyTopText = keyTop ?: "MR"
                colorType = 4
            }
            "NUM1" -> {
                keyTopText = keyTop ?: "1"
                colorType = 1
            }
            "NUM2" -> {
                keyTopText = keyTop ?: "2"
                colorType = 1
            }
            "NUM3" -> {
                keyTopText = keyTop ?: "3"
                colorType = 1
            }
            "NUM4" -> {
                keyTopText = keyTop ?: "4"
                colorType = 1
            }
            "NUM5" -> {
                keyTopText = keyTop ?: "5"
                colorType = 1
            }
            "NUM6" -> {
                keyTopText = keyTop ?: "6"
                colorType = 1
            }
            "NUM7" -> {
                keyTopText = keyTop ?: "7"
                colorType = 1
            }
            "NUM8" -> {
                keyTopText = keyTop ?: "8"
                colorType = 1
            }
            "NUM9" -> {
                keyTopText = keyTop ?: "9"
                colorType = 1
            }
            "OKUMAN" -> {
                keyTopText = keyTop ?: "\u5104\u4e07"
                colorType = 0
            }
            "PASTE" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_paste, "resources.getString(R.string.button_paste)")
                colorType = 0
            }
            "PCT" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "PI" -> {
                keyTopText = keyTop ?: "π"
                colorType = 0
            }
            "PLUS" -> {
                keyTopText = keyTop ?: "+"
                colorType = 0
            }
            "PLUSI" -> {
                keyTopText = keyTop ?: "+I"
                colorType = 4
            }
            "PLUSMINUS" -> {
                keyTopText = keyTop ?: "+/-"
                colorType = 0
            }
            "POFF" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_poff, "resources.getString(R.string.button_poff)")
                colorType = 5
            }
            "RATE1" -> {
                keyTopText = keyTop ?: StringUtil.concat(view.resources.getString(R.string.button_taxrate), " 1")
                colorType = 7
            }
            "RATE2" -> {
                keyTopText = keyTop ?: StringUtil.concat(view.resources.getString(R.string.button_taxrate), " 2")
                colorType = 7
            }
            "RATE3" -> {
                keyTopText = keyTop ?: StringUtil.concat(view.resources.getString(R.string.button_taxrate), " 3")
                colorType = 7
            }
            "RATE4" -> {
                keyTopText = keyTop ?: StringUtil.concat(view.resources.getString(R.string.button_taxrate), " 4")
                colorType = 7
            }
            "RATE5" -> {
                keyTopText = keyTop ?: StringUtil.concat(view.resources.getString(R.string.button_taxrate), " 5")
                colorType = 7
            }
            "RCI" -> {
                keyTopText = keyTop ?: "RCI"
                colorType = 4
            }
            "RECHECK" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_recheck, "resources.getString(R.string.button_recheck)")
                colorType = 7
            }
            "RCM" -> {
                keyTopText = keyTop ?: "R\uff65CM"
                colorType = 4
            }
            "REM" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_rem, "resources.getString(R.string.button_rem)")
                colorType = 7
            }
            "REV" -> {
                keyTopText = keyTop ?: "1/x"
                colorType = 0
            }
            "RM" -> {
                keyTopText = keyTop ?: "RM"
                colorType = 4
            }
            "ROUTE" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "RTHMS" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "CORRECT" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_correct, "resources.getString(R.string.button_correct)")
                colorType = 7
            }
            "SELB" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "SELC" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "SELS" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 0
            }
            "SELL" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_sell, "resources.getString(R.string.button_sell)")
                colorType = 7
            }
            "SHOW1" -> {
                keyTopText = keyTop ?: "SHOW|1"
                colorType = 0
            }
            "SHOW2" -> {
                keyTopText = keyTop ?: "SHOW|2"
                colorType = 0
            }
            "SHOW3" -> {
                keyTopText = keyTop ?: "SHOW|3"
                colorType = 0
            }
            "SQ" -> {
                keyTopText = keyTop ?: "x²"
                colorType = 0
            }
            "CS" -> {
                clearText = keyTop ?: clearText
                keyTopText = clearText
                colorType = 2
            }
            "DELETE" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_del, "resources.getString(R.string.button_del)")
                colorType = 7
            }
            "RESET" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_reset, "resources.getString(R.string.button_reset)")
                colorType = 0
            }
            "TAXGT" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxgt, "resources.getString(R.string.button_taxgt)")
                colorType = 5
            }
            "ANSCHECK" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_anscheck, "resources.getString(R.string.button_anscheck)")
                colorType = 7
            }
            "TAXMINUSA" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxminus, "resources.getString(R.string.button_taxminus)")
                colorType = 5
            }
            "TAXMINUS" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxminus, "resources.getString(R.string.button_taxminus)")
                colorType = 5
            }
            "TAXMINUS2" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxminus2, "resources.getString(R.string.button_taxminus2)")
                colorType = 5
            }
            "TAXMINUS3" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxminus3, "resources.getString(R.string.button_taxminus3)")
                colorType = 5
            }
            "TAXMINUS4" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxminus4, "resources.getString(R.string.button_taxminus4)")
                colorType = 5
            }
            "TAXMINUS5" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxminus5, "resources.getString(R.string.button_taxminus5)")
                colorType = 5
            }
            "TAXPLUSA" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxplus, "resources.getString(R.string.button_taxplus)")
                colorType = 5
            }
            "TAXPLUS" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxplus, "resources.getString(R.string.button_taxplus)")
                colorType = 5
            }
            "TAXPLUS2" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxplus2, "resources.getString(R.string.button_taxplus2)")
                colorType = 5
            }
            "TAXPLUS3" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxplus3, "resources.getString(R.string.button_taxplus3)")
                colorType = 5
            }
            "TAXPLUS4" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxplus4, "resources.getString(R.string.button_taxplus4)")
                colorType = 5
            }
            "TAXPLUS5" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_taxplus5, "resources.getString(R.string.button_taxplus5)")
                colorType = 5
            }
            "TC1" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "TC2" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "TC3" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "TC4" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C1C2" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C1C3" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C1C4" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C2C1" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C3C1" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C4C1" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C1" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C2" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C3" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "C4" -> {
                keyTopText = keyTop ?: keyTopText
                colorType = 4
            }
            "00" -> {
                keyTopText = keyTop ?: "00"
                colorType = 1
            }
            "0" -> {
                keyTopText = keyTop ?: "0"
                colorType = 1
            }
            "000" -> {
                keyTopText = keyTop ?: "000"
                colorType = 1
            }
            "WOFF" -> {
                keyTopText = keyTop ?: CalcUtils.getContextString(view, R.string.button_woffb, "resources.getString(R.string.button_woffb)")
                colorType = 5
            }
            else -> {
                keyTopText = keyTop ?: ""
                colorType = 0
            }
        }
        // Button mode 20 gives a few keys their own colour type
        if (view.pref.pref_button_mode == 20) {
            when (keyName) {
                "REM" -> {
                    colorType = 0
                }
                "PCT" -> {
                    colorType = 2
                }
                "PLUSMINUS" -> {
                    colorType = 2
                }
            }
        }
        val buttonInfo2 = buttonInfo
        buttonInfo2.nColorType = colorType
        buttonInfo2.strText = keyTopText
        buttonInfo2.intTextSize = textSize
        buttonInfo2.intTextPos = textPos
    }

    fun prepareBG(view: CalcView) {
        val srcBmp: Bitmap
        if (DebugLog.isDebug()) {
            DebugLogger.e(view.CLASSNAME, ": PrepareBG in")
        }
        val r = view.context.resources
        val bf = BitmapFactory.Options()
        bf.inPreferredConfig = Bitmap.Config.RGB_565
        bf.inScaled = false
        if (view.pref.pref_bg_type != "BG00" && view.pref.pref_bg_type != "BG99") {
            var resid =
                r.getIdentifier(view.pref.pref_bg_type.lowercase(Locale.ROOT), "drawable", view.context.packageName)
            if (view.pref.speedscale != 1f) {
                srcBmp = BitmapFactory.decodeResource(r, resid, bf)
                view.bitmapBG = Bitmap.createScaledBitmap(
                    srcBmp,
                    (srcBmp.width * view.pref.speedscale).toInt(),
                    (srcBmp.height * view.pref.speedscale).toInt(), true
                )
                srcBmp.recycle()
            } else {
                view.bitmapBG = BitmapFactory.decodeResource(r, resid, bf)
            }
            view.bitmapBG?.setDensity(0)
            if (DebugLog.isDebug()) {
                DebugLog.log(
                    view.CLASSNAME + ": PrepareBG PrepareBG pref.pref_bg_type[" + view.pref.pref_bg_type
                            + "] resid w[" + view.bitmapBG?.width + "] h[" + view.bitmapBG?.height + "]"
                )
            }
        } else {
            if (view.pref.pref_bg_uri != "") {
                try {
                    if (!view.pref.pref_bg_uri.startsWith("content://") &&
                        !view.pref.pref_bg_uri.startsWith("file://")
                    ) {
                        val cacheFN = File(view.strPathCache, view.pref.pref_bg_uri)
                        val istr1: InputStream = FileInputStream(cacheFN)
                        if (view.pref.speedscale != 1f) {
                            srcBmp = BitmapFactory.decodeStream(istr1, null, bf)!!
                            view.bitmapBG = Bitmap.createScaledBitmap(
                                srcBmp,
                                (srcBmp.width * view.pref.speedscale).toInt(),
                                (srcBmp.height * view.pref.speedscale).toInt(), true
                            )
                            srcBmp.recycle()
                        } else {
                            view.bitmapBG = BitmapFactory.decodeStream(istr1, null, bf)
                        }
                        istr1.close()
                        view.bitmapBG?.setDensity(0)
                        if (DebugLog.isDebug()) {
                            DebugLog.log(
                                view.CLASSNAME + ": PrepareBG load from local file [" + view.pref.pref_bg_uri
                                        + "] w[" + view.bitmapBG?.width + "] h[" + view.bitmapBG?.height + "]"
                            )
                        }
                    } else {
                        val uh = Uri.parse(view.pref.pref_bg_uri)
                        val istr2 = view.context.contentResolver.openInputStream(uh)
                        if (view.pref.speedscale != 1f) {
                            srcBmp = BitmapFactory.decodeStream(istr2, null, bf)!!
                            view.bitmapBG = Bitmap.createScaledBitmap(
                                srcBmp,
                                (srcBmp.width * view.pref.speedscale).toInt(),
                                (srcBmp.height * view.pref.speedscale).toInt(), true
                            )
                            srcBmp.recycle()
                        } else {
                            view.bitmapBG = BitmapFactory.decodeStream(istr2, null, bf)
                        }
                        istr2?.close()
                        view.bitmapBG?.setDensity(0)

                        if (DebugLog.isDebug()) {
                            DebugLog.log(
                                view.CLASSNAME + ": PrepareBG load from user bitmap [" + view.pref.pref_bg_uri
                                        + "] w[" + view.bitmapBG?.width + "] h[" + view.bitmapBG?.height + "]"
                            )
                        }
                    }
                } catch (ex: Exception) {
                    if (DebugLog.isDebug()) {
                        JoinLog.logJoined(view.CLASSNAME, ": PrepareBG: [", ex.toString(), "]")
                    }
                    val bgName = "BG00".lowercase(Locale.getDefault())
                    val resid = r
                        .getIdentifier(bgName, "drawable", view.context.packageName)
                    view.bitmapBG = BitmapFactory.decodeResource(r, resid, bf)
                    view.bitmapBG?.setDensity(0)
                    view.pref.pref_bg_uri = ""
                    if (DebugLog.isDebug()) {
                        DebugLogger.e(view.CLASSNAME, ": PrepareBG out")
                    }
                }
            } else {
                val bgName = "BG00".lowercase(Locale.getDefault())
                val resid: Int = r.getIdentifier(bgName, "drawable", view.context.packageName)
                view.bitmapBG = BitmapFactory.decodeResource(r, resid, bf)
                view.bitmapBG?.setDensity(0)
                if (DebugLog.isDebug()) {
                    DebugLogger.e(view.CLASSNAME, ": PrepareBG BG00 resid")
                }
            }
        }
        if (DebugLog.isDebug()) {
            DebugLogger.e(view.CLASSNAME, ": PrepareBG out")
        }
    }

    fun prepareButtonBG(view: CalcView, c: Canvas) {
        if (view.bWidget) {
            return
        }
        if (DebugLog.isDebug()) {
            DebugLogger.e(view.CLASSNAME, ": PrepareButtonBG in")
        }
        if (view.bmpBTNOff != null) {
            view.bmpBTNOff?.recycle()
            view.bmpBTNOff = null
        }
        var bCreated = false
        val cache: File
        cache = view.context.getFileStreamPath("BGoff.jpg")
        if (DebugLog.isDebug()) {
            JoinLog.logJoined(view.CLASSNAME, ": PrepareButtonBG about to load [", view.strPathCache, "/BGoff.jpg]")
        }
        if (!view.bSNAP && view.pref.pref_use_cache && view.pref.pref_use_fcache) {
            if (cache.exists()) {
                var inStream: FileInputStream
                val opt = BitmapFactory.Options()
                opt.inPreferredConfig = Bitmap.Config.RGB_565
                try {
                    if (DebugLog.isDebug()) {
                        DebugLog.log(view.CLASSNAME + ": PrepareButtonBG load [" + view.strPathCache + "/BGoff.jpg]")
                    }
                    val strBG = view.strPathCache
                    var f: File
                    f = File(strBG, "BGoff.jpg")
                    inStream = FileInputStream(f)
                    view.bmpBTNOff = BitmapFactory.decodeStream(inStream, null, opt)
                    inStream.close()
                    bCreated = view.bmpBTNOff != null
                } catch (ie: Exception) {
                    if (DebugLog.isDebug()) {
                        ConcatLog.logConcat(view.CLASSNAME, ": PrepareButtonBG ERR ", ie.toString())
                    }
                    bCreated = false
                }
            }
        }
        if (!bCreated) {
            if (DebugLog.isDebug()) {
                DebugLogger.e(view.CLASSNAME, ": PrepareButtonBG selfdraw in")
            }
            try {
                view.bmpBTNOff =
                    Bitmap.createBitmap(
                        (c.width / view.scale * view.pref.speedscale).toInt(),
                        (c.height / view.scale * view.pref.speedscale).toInt(),
                        Bitmap.Config.RGB_565
                    )
            } catch (e: Exception) {
                view.bmpBTNOff = Bitmap.createBitmap(
                    (c.width / view.scale * view.pref.speedscale).toInt(),
                    (c.height / view.scale * view.pref.speedscale).toInt(),
                    Bitmap.Config.RGB_565
                )
            }

            val newCanvas = Canvas(view.bmpBTNOff!!)
            if (view.bitmapBG == null) {
                prepareBG(view)
            }
            drawWallWork(view, newCanvas, 1, false)
            view.saveBitmapToCache(view.bmpBTNOff!!, "BGoff.jpg")
            if (DebugLog.isDebug()) {
                DebugLogger.e(view.CLASSNAME, ": PrepareButtonBG selfdraw out")
            }
        }
        view.bBtnInit = true
        if (DebugLog.isDebug()) {
            DebugLogger.e(view.CLASSNAME, ": PrepareButtonBG out")
        }
    }


}
