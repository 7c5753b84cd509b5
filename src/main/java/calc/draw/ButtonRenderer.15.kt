package calc.draw

import android.graphics.Canvas
import android.graphics.Color
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import util.MathStringUtils

/**
 * Formats the calculator value into strDISPw and draws it. A faint background pattern is drawn
 * first, then the value on top. strDISP itself is only changed when it is null or blank, which
 * turns it into "0".
 */
fun CalcView.drawDisplay(
    canvas: Canvas,
    x: Float,
    y: Float
) {
    if (strDISP == null || strDISP.trim() == "") {
        strDISP = "0"
    }
    // strDISPw is the working copy that is grouped and re-punctuated. The checks below still test
    // the raw strDISP, so group separators never affect them.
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
        val strDISPms = strDISPw.split("-")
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

    // A value with no decimal point gets a trailing "." (for example "123" becomes "123."). This
    // is not done for date values, date entry or bMod.
    if (strDISP.indexOf(".") == -1 && strDATE == 0 && !strDATEin && !bMod) {
        strDISPw += "."
    }

    // A full-width negative number drops its sign and shows it with the indicator instead
    indState[0] = false
    // The digit count ignores "-" and ".". For example, with nMax 8, "-12345678" has 8 digits, so
    // the sign is stripped from strDISPw and indState[0] shows it instead.
    if (strDISP.replace("-", "").replace(".", "").length >= nMax) {
        if (strDISP.get(0) == '-') {
            strDISPw = strDISPw.substring(1)
            indState[0] = true
        }
    }
    val formatVal = pref.pref_disp_format
    // Formats 2, 3 and 8 switch the decimal mark to ",". This runs before the separator swap
    // below, so that format 3's "'"→"." cannot be confused with the decimal point.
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
    // The pattern length follows pref_nums. Any pref_nums value other than 8, 10, 12, 14 or 16
    // leaves the pattern empty, and then no background is drawn.
    if (pref.pref_fonts == "7SEG" and (pref.led_bg_alpha != 0)) {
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
    // NIXIE holds one full row for each digit 0 to 9, separated by "|". Each row is drawn at the
    // same position, one on top of another.
    if (pref.pref_fonts == "NIXIE" and (pref.led_bg_alpha != 0)) {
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

    // These four values are saved because the background drawing temporarily overwrites the shared
    // colour fields.
    val trCol = colorLCDText
    val trColBz = colorLCDTextB
    val trColBo = borderLCDTextB
    val trColBp = blurLCDTextB

    // In this state the value's draw flag is 2 when bit 0 of nReCheckErrDesc is set, and 0
    // otherwise. The background pattern is drawn the same way in both branches.
    if ((nRevMode == 3) and (nReCheckErr == 2) and !bRevCorrect) {
        if (strNumsFontbg != "") {
            val strNumsFontbgs = strNumsFontbg.split("|")
            // led_bg_alpha is a percentage of the text alpha. For example, alpha 255 at
            // led_bg_alpha 30 gives (255 / 100 * 30).toInt() = 76. RGB is unchanged.
            colorLCDText = Color.argb(
                (((colorLCDText shr 24) and 0xff) / 100f * pref.led_bg_alpha).toInt(),
                (colorLCDText shr 16) and 0xff,
                (colorLCDText shr 8) and 0xff,
                (colorLCDText) and 0xff
            )
            // The background pattern is drawn with no outline and no blur. The saved values are
            // put back before the real value is drawn.
            colorLCDTextB = 0
            borderLCDTextB = 0
            blurLCDTextB = 0
            for (strNumsFontbgs1 in strNumsFontbgs) {
                drawLcdText(
                    canvas,
                    strNumsFontbgs1,
                    x,
                    y + 0f,
                    segPaint!!
                )
            }
            // This restore must come before the value is drawn; otherwise the value would use the
            // dimmed colour and zeroed effects.
            colorLCDText = trCol
            colorLCDTextB = trColBz
            borderLCDTextB = trColBo
            blurLCDTextB = trColBp
        }
        if ((nReCheckErrDesc and 1) != 0) {
            drawLcdText(
                canvas, MathStringUtils.applyKeyMode(
                    pref.pref_k_mode,
                    strDISPw
                ),
                x,
                y + 0f,
                segPaint!!,
                2
            )
        } else {
            drawLcdText(
                canvas, MathStringUtils.applyKeyMode(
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
                drawLcdText(
                    canvas,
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
        drawLcdText(
            canvas, MathStringUtils.applyKeyMode(
                pref.pref_k_mode,
                strDISPw
            ),
            x,
            y + 0f,
            segPaint!!
        )
    }

    // The logged text has applyKeyMode applied, exactly as it was drawn.
    if (MathStringUtils.isDebug()) {
        DebugLog.log(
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

/**
 * Draws caller-supplied text with the same decimal-point, sign, decimal-mark and separator rules
 * as drawDisplay. It does no digit grouping and no "-" split. It neither reads nor writes strDISP
 * or strDISPw. The background is drawn whatever the rev/error state, and flags is passed straight
 * through.
 */
fun CalcView.drawFormattedDisplay(
    canvas: Canvas,
    x: Float,
    y: Float,
    strDISP: String,
    flags: Int = 0
) {
    // This local copy shadows the parameter so the steps below can rewrite it.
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
    // The same digit-count rule as drawDisplay applies. The sign is removed from the local text,
    // and indState[0] is set.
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
    if (pref.pref_fonts == "7SEG" and (pref.led_bg_alpha != 0)) {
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
    if (pref.pref_fonts == "NIXIE" and (pref.led_bg_alpha != 0)) {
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

    // As in drawDisplay, the text colour is dimmed and the outline and blur are zeroed, then all
    // four are restored before the value is drawn.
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
            drawLcdText(canvas, strNumsFontbg1, x, y + 0f, segPaint!!)
        }
        colorLCDText = trCol
        colorLCDTextB = trColBz
        borderLCDTextB = trColBo
        blurLCDTextB = trColBp
    }

    drawLcdText(
        canvas, MathStringUtils.applyKeyMode(
            pref.pref_k_mode,
            strDISP
        ),
        x,
        y + 0f,
        segPaint!!,
        flags
    )
}
