package calc.draw

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.StatusInfo
import jp.co.quadedex.calcbas.models.SubTexture
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.colorWithAlpha
import util.numberOf
import util.tintBitmap
import util.toNumber

// Indicator state update, display text formatting, key outline paths,
// and the bitmap and cache helpers for the calculator view.

fun CalcView.updateIndicators(si: StatusInfo, indStat: Array<Boolean?>) {
    // Indicators 12, 13 and 14 are cleared first because the modulo, "R" and mod-mode branches
    // below only ever set them, so stale flags from the last update would otherwise stay lit.
    indStat[13] = false
    indStat[12] = false
    indStat[14] = false

    when (si.calcViewMode) {
        0 -> {
            if (si.bHMSin) {
                if (si.bHMSinf) {
                    si.strDISP = "" + toHmsString(parseNumber(si.textInput))
                } else {
                    val hh = if (si.bHMSsign) "" else "-"
                    val strHMSh = si.strHMSh
                    // Left-pads minutes to exactly two characters with spaces, so "5" becomes " 5"
                    // and "12" stays "12".
                    val mm = ("  " + si.strHMSm).substring(("  " + si.strHMSm).length - 2, ("  " + si.strHMSm).length)
                    val ss = ("  " + si.strHMSs).substring(("  " + si.strHMSs).length - 2, ("  " + si.strHMSs).length)
                    si.strDISP = "${hh}${strHMSh}-${mm}'${ss}|"
                }
            } else if (si.bDATEin) {
                if (si.calcStatE) {
                    si.strDISP = si.eValueStr
                } else {
                    if (si.bDATEinf) {
                        si.strDISP = intToDateString(si.textInput.toInt()).toString()
                    } else {
                        val mm = si.strDATEm
                        // Zero-pads the day to two digits, so "7" becomes "07".
                        val dd = ("00" + si.strDATEd).substring(("00" + si.strDATEd).length - 2, ("00" + si.strDATEd).length)
                        si.strDISP = "${mm}-${dd}"
                    }
                }
            } else {
                si.strDISP = "" + si.textInput
            }
        }
        2 -> {
            if (si.bHMSr) {
                si.strDISP = toHmsString(si.calcResult)
            } else if (si.calcStatE) {
                si.strDISP = si.eValueStr
            } else if (si.bDATEr) {
                si.strDISP = toDateString(si.calcResult)
            } else if (si.bMod) {
                si.strDISP = formatNumber(si.calcResultQUO, true) + "-" + formatNumber(si.calcResultREM, true)
                indStat[12] = true
                // If quotient-remainder text is wider than nMax, this falls back to the error
                // state showing the plain result and turns the modulo indicator back off.
                if (si.strDISP.length > nMax) {
                    si.calcStatE = true
                    playKeySound(6)
                    si.eValueStr = formatNumber(si.calcResult, false)
                    si.strDISP = si.eValueStr
                    indStat[12] = false
                }
            } else {
                // Quotient and remainder are zeroed whenever the result is not shown in modulo
                // form.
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

    indStat[3] = si.calcStatK
    if (pref.pref_k_mode == 1) {
        indState[11] = false
        indState[53] = si.calcStatGT
    } else {
        indState[11] = si.calcStatGT
        indState[53] = false
    }

    indStat[2] = si.calcStatE
    // The memory indicator is lit whenever stored memory is non-zero.
    if (toNumber(si.calcMem) != numberOf(0)) {
        indStat[1] = true
    } else {
        indStat[1] = false
    }

    // Tax-only lights 5, tax-in lights 4, and tax-out lights both 6 and 5.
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

    // Every operation indicator is cleared so that lastOperation below lights only its own, or 14
    // and 12 together for "R".
    indStat[9] = false; indStat[10] = false; indStat[7] = false; indStat[8] = false
    indStat[17] = false; indStat[19] = false; indStat[20] = false
    indStat[27] = false; indStat[28] = false; indStat[29] = false; indStat[30] = false; indStat[31] = false; indStat[32] = false

    when (si.lastOperation) {
        "W" -> indStat[19] = true
        "P" -> indStat[17] = true
        "O" -> indStat[20] = true
        "R" -> {
            indStat[14] = true
            indStat[12] = true
        }
        "+" -> indStat[10] = true
        "-" -> indStat[9] = true
        "×" -> indStat[8] = true
        "÷" -> if (si.bDATEr) indStat[27] = true else indStat[7] = true
        "D" -> indStat[27] = true
    }

    if (si.bModModeDisp) {
        if (si.nModMode == 0) indStat[13] = true else indStat[12] = true
    }

    indStat[21] = false; indStat[22] = false; indStat[23] = false; indStat[24] = false
    indStat[47] = false
    if (si.bCSM) {
        indStat[21] = (si.nCSMInd == 1)
        indStat[22] = (si.nCSMInd == 2)
        indStat[23] = (si.nCSMInd == 3) || (si.nCSMInd == 4)
        indStat[24] = (si.nCSMInd == 3)
    }

    // In k mode 1, indicator 23 is shown as 47 instead.
    if (pref.pref_k_mode == 1) {
        if (indStat[23] == true) {
            indStat[23] = false
            indStat[47] = true
        }
    } else {
        if (si.lastOperation == "%") indState[24] = true
    }

    indStat[26] = false; indStat[50] = false; indStat[25] = false
    indStat[48] = false; indStat[49] = false

    val kmode1 = (pref.pref_k_mode == 1)
    if (kmode1) {
        if (si.bDAYmode) indState[25] = true
    } else {
        if (si.bDATEin || si.bDATEr) indState[25] = true
    }

    // A date display that contains "-" lights both 48 and 49.
    if (indStat[25] == true) {
        if (si.strDISP.indexOf("-") != -1) {
            indStat[48] = true
            indStat[49] = true
        }
    }
    if (si.nDATE == 2) {
        indState[48] = false
        indState[49] = true
    }

    if (si.bTIMEmode) indStat[26] = true

    if (kmode1 && (si.bHMSin || si.bHMSinf || si.bHMSr)) indStat[26] = true
    // In k mode 1 the time indicator 26 is shown as 50 instead.
    if (kmode1 && indStat[26] == true) {
        indStat[26] = false
        indStat[50] = true
    }
}

fun CalcView.saveBitmapToCache(bmp: Bitmap, strFN: String) {
    // When caching is off the bitmap is never stored. The write runs on GlobalScope, so it
    // outlives the view and the caller does not wait.
    if (!pref.pref_use_cache) return
    GlobalScope.launch {
        storeCachedBitmap(strFN, bmp)
    }
}

fun CalcView.cropTextureBitmap(bmp: Bitmap, name: String, list: ArrayList<SubTexture>): Bitmap? {
    // Returns null when the list has no sub-texture with this name.
    val subTex = list.firstOrNull { it.name == name } ?: return null

    // In landscape with BEXT, scale is htSizeL / 600 × MAG, floored at 0.7 before speedscale. With
    // MAG 1, htSizeL 480 gives 0.8 and htSizeL 300 gives 0.5, raised to 0.7.
    var sc = MAG
    if (BEXT && bLand) {
        sc = pref.htSizeL.toFloat() / 600f * MAG
        if (sc < 0.7f) sc = 0.7f
        sc *= pref.speedscale
    }
    val x2 = (subTex.x * sc).toInt()
    val y2 = (subTex.y * sc).toInt()
    val w2 = (subTex.width * sc).toInt()
    val h2 = (subTex.height * sc).toInt()

    // Each value is raised to at least 1, so createBitmap never receives a zero width or height.
    var bmp2 = Bitmap.createBitmap(
        bmp,
        if (x2 < 1) 1 else x2,
        if (y2 < 1) 1 else y2,
        if (w2 < 1) 1 else w2,
        if (h2 < 1) 1 else h2
    )

    // These three indicator textures are tinted with the LCD text colour at 80% alpha.
    when (name) {
        "ind_33", "ind_16", "ind_15" -> {
            bmp2 = tintBitmap(bmp2, colorWithAlpha(0.8f, colorLCDText), sc, false)
        }
    }
    return bmp2
}

fun CalcView.formatDisplayText(strDISP: String): String {
    var strDISP = strDISP
    // A blank display is formatted as "0".
    if (strDISP.trim() == "") strDISP = "0"

    // A display holding both ' and | is an h-mm'ss| time value
    val hh: Boolean = (strDISP.indexOf("'") != -1 && strDISP.indexOf("|") != -1)

    var strDISP1: String
    when (pref.pref_disp_format) {
        7, 5 -> strDISP1 = CalcView.formatDisplay(strDISP, 3, 2, false)
        6 -> strDISP1 = CalcView.formatDisplay(strDISP, 4, 4, true)
        4 -> strDISP1 = CalcView.formatDisplay(strDISP, 4, 4, false)
        else -> strDISP1 = CalcView.formatDisplay(strDISP, 3, 3, false)
    }
    // Adds a trailing point to whole numbers, so "12" becomes "12.", but never to a time value.
    if (!strDISP.contains(".") && !hh) strDISP1 += "."
    // Formats 2, 3 and 8 use a comma as the decimal mark.
    if ((pref.pref_disp_format == 2 || pref.pref_disp_format == 3 || pref.pref_disp_format == 8) && !hh) {
        strDISP1 = strDISP1.replace(".", ",")
    }

    when (pref.pref_disp_format) {
        1, 7 -> {
            // For a time value the last 7 characters are kept as-is so its ' survives, and only
            // marks before them are converted. A time string shorter than 7 characters would throw
            // here.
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
        // A decimal comma was already set above, so "1'234,5" becomes "1.234,5".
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
 * Square rects give a circle. Otherwise the end ovals span 1.2 × half the short side, so a 100×40
 * rect gets 24×40 ends rather than true semicircles.
 */
fun CalcView.capsulePath(rect: RectF): Path {
    val cx = rect.left + (rect.right - rect.left) / 2f
    val cy = rect.top + (rect.bottom - rect.top) / 2f
    val path = Path()
    val rBottom = (rect.bottom - rect.top) / 2f
    if ((rect.right - rect.left) == (rect.bottom - rect.top)) {
        path.addCircle(cx, cy, rBottom, Path.Direction.CW)
    } else if ((rect.right - rect.left) > (rect.bottom - rect.top)) {
        val rr = (rect.bottom - rect.top) / 2f * 1.2f
        path.addArc(RectF(rect.left, rect.top, rect.left + rr, rect.bottom), 90f, 180f)
        path.lineTo(rect.right - rr, rect.top)
        path.arcTo(RectF(rect.right - rr, rect.top, rect.right, rect.bottom), -90f, 180f)
        path.lineTo(rect.left + rr, rect.bottom)
        path.close()
    } else {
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
 * Each corner extends radius / 2 along both edges and uses the rect corner as the control point,
 * so radius 20 gives a 10-unit curve.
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
 * Traces the outer left, top and right edges, then returns along a contour inset by bl. The path
 * is not closed.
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
    path.lineTo(x1 - bl, y0 + tr / 2f)
    path.quadTo(x1 - bl, y0 + bl, x1 - tr / 2f, y0 + bl)
    path.lineTo(x0 + tr / 2f, y0 + bl)
    path.quadTo(x0 + bl, y0 + bl, x0 + bl, y0 + tr / 2f)
    path.lineTo(x0 + bl, y1 - tr / 2f)
    path.quadTo(x0 + bl, y1 - bl, x0 + br / 2f, y1 - bl)
    return path
}

/**
 * Draws a closed band of thickness bl along the right and bottom edges.
 */
fun CalcView.tabKeyPath(rect: RectF, tl: Float, tr: Float, br: Float, bl: Float): Path {
    val x0 = rect.left; val y0 = rect.top; val x1 = rect.right; val y1 = rect.bottom
    val path = Path()
    path.moveTo(x1, y0 + tl / 2f)        // 右端・上
    path.lineTo(x1, y1 - tr / 2f)    // 右端・下
    path.quadTo(x1, y1, x1 - tr / 2f, y1)   // 右下
    path.lineTo(x0 + br / 2f, y1)   // 左下
    path.lineTo(x0 + br / 2f, y1 - bl)
    path.lineTo(x1 - tr / 2f, y1 - bl)
    path.quadTo(x1 - bl, y1 - bl, x1 - bl, y1 - tl / 2f)
    path.lineTo(x1 - bl, y0 + tr / 2f)
    path.close()
    return path
}

/**
 * The outer corners use the v radii from rect, and the inner corners use the s radii from rect2.
 * topStyle gives the band above rect2; otherwise the band is below it.
 */
fun CalcView.keyBorderPath(topStyle: Boolean, rect: RectF, tlv: Float, trv: Float, brv: Float, blv: Float, rect2: RectF, tls: Float, trs: Float, brs: Float, bls: Float): Path {
    val path = Path()
    if (topStyle) {
        val x0 = rect.left; val y0 = rect.top; val x1 = rect.right
        val xt0 = rect2.left; val yt0 = rect2.top; val xt1 = rect2.right; val yt1 = rect2.bottom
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
