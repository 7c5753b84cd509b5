package jp.co.quadedex.calcbas.calcview

import calcfunc.applyTtsAltDigit
import calcfunc.applyTtsAltText
import calcfunc.checkRecheckStep
import calcfunc.histEntryTaxSimple
import calcfunc.playKeySound
import calcfunc.readDecimal
import calcfunc.refreshDisplay
import calcfunc.speak
import calcutil.DebugLog
import com.applovin.exoplayer2.common.base.e_2
import com.bumptech.glide.d_2
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import jp.co.quadedex.calcbas.R
import kotlin.math.absoluteValue
import kotlin.math.sqrt
import util.MathStringUtils
import strutil.StringUtil
import textutil.TextJoin

/**
 * Ignored while calcStatE is set, while the calculator is not ready, or while bMod is on.
 */
fun CalcView.btnSqrtClick(isAlone: Boolean = false) {
        if (calcStatE == true) return
        if (isCalcReady() == false) return
        if (bMod == true) return
        DebugLog.log(CLASSNAME + ": btnSqrt_Click in")

        // While a correction is in progress the key only records √ as the corrected operator and
        // redraws; no root is computed.
        if (bRevCorrect) {
            operationCor = "√"
            DebugLog.log(
                CLASSNAME + ": btnSqrt_Click 訂正中 textInputCOR:[" + textInputCOR + "] OperationCor:[" + operationCor + "] colMemo1Cor:[" + colMemo1Cor + "] colMemo2Cor:[" + colMemo2Cor + "]"
            )
            DebugLog.log(
                "$CLASSNAME: btnSqrt_Click 訂正 演算子訂正とりあえず受付"
            )
            refreshDisplay()
            return
        }

        if (!checkRecheckStep("√", isAlone)) return

        var prev = false
        // In mode 2 the root is taken of the last result, and prev tells the history entry that it
        // came from there.
        if (calcViewMode == 2) {
            textInput = calcResult.toString()
            prev = true
        }

        // Negative input plays key sound 6. With pref_k_mode 1 the input becomes 0; otherwise the
        // sign is dropped below, so -9 gives 3.
        if (textInput.contains("-") or (CalcView.parseDecimal(textInput) < DebugLog.decimalOf(0))) {
            d_2.q(this)
            playKeySound(6)
            if (pref.pref_k_mode == 1) {
                textInput = "0"
            }
        }

        // Set after the negative check, so in pref_k_mode 1 the tape shows 0 as the operand.
        decValA = CalcView.parseDecimal(textInput)
        decValB = DebugLog.decimalOf(0)

        // Goes through Double, so the root carries only double precision before formatDecimal
        // rounds it for display.
        textInput = sqrt(textInput.toDouble().absoluteValue).toString()
        textInput = formatDecimal(CalcView.parseDecimal(textInput), true)
        if (calcStatE == true) {
            eValueStr = textInput
        }
        calcViewMode = 0

        hist = null
        decValR = CalcView.parseDecimal(textInput)
        addTape(decValA, decValB, decValR, "√")
        histEntryTaxSimple(this, decValA, decValB, decValR, "√", prev)
        resetTax()

        // The shown root now counts as an entered number that the next operator will use.
        bOperation = true
        bNumber = true
        bMRC = false
        refreshDisplay()
    }

/**
 * The "!" default means no text was passed; the display text is read instead and the [HMS], [DATE]
 * and [REM] tags are expanded.
 */
fun CalcView.btnTalkClick(mode: Int, strTalk: String = "!", isAlone: Boolean = false) {
        var mode = mode
        var strTalk = strTalk
        var aCut = false
        if (strTalk != "!") {
            if (DebugLog.isDebug()) {
                MathStringUtils.logJoin(
                    CLASSNAME,
                    ": btnTALK_Click [", strTalk, "]"
                )
            }
        } else {
            if (bUseDUAL && pref.pref_dual_mode == 2) {
                strTalk = getDispStr(2, 1)
            } else {
                strTalk = getDispStr(2, 0)
            }
            if (DebugLog.isDebug()) {
                MathStringUtils.logJoin(
                    CLASSNAME,
                    ": btnTALK_Click [", strTalk, "] 1"
                )
            }
            // Tagged text is not a plain number, so mode 3 skips its digit grouping and mode 4
            // falls back to mode 5.
            if (strTalk.indexOf("[HMS]") != -1 ||
                strTalk.indexOf("[DATE]") != -1 ||
                strTalk.indexOf("[REM]") != -1
            ) {
                aCut = true
            }
            if (strTalk.trim() == "") {
                strTalk = ""
            } else {
                if (strTalk.indexOf("[HMS]") != -1) {
                    if (ttsPref.pref_tts_alttxt_hms.trim() != "") {
                        // The text after the tag must hold at least three space-separated
                        // integers, or the indexing or parsing below throws.
                        val str = strTalk.replace("[HMS]", "").trim().split(" ")
                        // A template with (H), (M) or (S) gets the parsed integers, so "09" is
                        // read as 9. Any other text is used as a DateTimeFormatter pattern.
                        if (ttsPref.pref_tts_alttxt_hms.trim().indexOf("(H)") != -1 ||
                            ttsPref.pref_tts_alttxt_hms.trim().indexOf("(M)") != -1 ||
                            ttsPref.pref_tts_alttxt_hms.trim().indexOf("(S)") != -1
                        ) {
                            strTalk = ttsPref.pref_tts_alttxt_hms.trim()
                                .replace(
                                    "(H)", Integer.parseInt(
                                        str[0].trim()).toString()
                                )
                                .replace(
                                    "(M)", Integer.parseInt(
                                        str[1].trim()).toString()
                                )
                                .replace(
                                    "(S)", Integer.parseInt(
                                        str[2].trim()).toString()
                                )
                        } else {
                            val cal = LocalTime.of(
                                Integer.parseInt(str[0].trim()),
                                Integer.parseInt(str[1].trim()),
                                Integer.parseInt(str[2].trim())
                            )
                            val dateFormat = DateTimeFormatter.ofPattern(
                                ttsPref.pref_tts_alttxt_hms.trim())
                            strTalk = cal.format(dateFormat)
                        }
                    } else {
                        strTalk = strTalk.replace("[HMS]", "")
                        strTalk = strTalk.trim()
                    }
                }

                if (strTalk.indexOf("[DATE]") != -1) {
                    if (ttsPref.pref_tts_alttxt_date.trim() != "") {
                        val str = strTalk.replace("[DATE]", "")
                            .trim()
                            .split(" ")
                        if (ttsPref.pref_tts_alttxt_date.trim().indexOf("(M)") != -1 ||
                            ttsPref.pref_tts_alttxt_date.trim().indexOf("(D)") != -1
                        ) {
                            strTalk = ttsPref.pref_tts_alttxt_date.trim()
                                .replace(
                                    "(M)", Integer.parseInt(
                                        str[0].trim()).toString()
                                )
                                .replace(
                                    "(D)", Integer.parseInt(
                                        str[1].trim()).toString()
                                )
                        } else {
                            // The year is fixed at 2000, a leap year, so 2 29 still makes a valid
                            // date. Only month and day get formatted.
                            val cal = LocalDate.of(
                                2000,
                                str[0].trim().toInt(),
                                str[1].trim().toInt()
                            )
                            val dateFormat = DateTimeFormatter.ofPattern(
                                ttsPref.pref_tts_alttxt_date.trim())
                            strTalk = cal.format(dateFormat)
                        }
                    } else {
                        strTalk = strTalk.replace("[DATE]", "")
                        strTalk = strTalk.trim()
                    }
                }

                if (strTalk.indexOf("[REM]") != -1) {
                    if (ttsPref.pref_tts_alttxt_rem.trim() != "") {
                        // Needs two space-separated values after the tag: the first fills (Q), the
                        // second (R).
                        val str = strTalk.replace("[REM]", "").trim().split(" ")
                        strTalk = ttsPref.pref_tts_alttxt_rem.trim()
                            .replace("(Q)", str[0])
                            .replace("(R)", str[1])
                    } else {
                        strTalk = strTalk.replace("[REM]", "")
                        strTalk = strTalk.trim()
                    }
                }
            }
            if (DebugLog.isDebug()) {
                MathStringUtils.logJoin(
                    CLASSNAME,
                    ": btnTALK_Click [", strTalk, "] 2"
                )
            }
        }
        // Mode 2 speaks each digit as its own call through applyTtsAltText. Runs of other
        // characters are sent as one call.
        if (mode == 2) {
            var sb = ""
            var i = 0
            while (i < strTalk.length) {
                // trim turns a space into an empty string, so spaces never reach the spoken text.
                val moji = strTalk.substring(i, i + 1).trim()
                var chkNum = false
                try {
                    Integer.parseInt(moji)
                    chkNum = true
                } catch (nfe: NumberFormatException) {
                }
                if (chkNum) {
                    if (sb != "") {
                        speak(1, sb, true)
                    }
                    speak(1, applyTtsAltText(moji), true)
                    sb = ""
                } else {
                    sb = StringUtil.concat(sb, moji)
                }
                i++
            }

            if (sb != "") {
                speak(1, sb, true)
            }
        } else if (mode == 1) {
            // Alone, the text goes with speak mode 0; otherwise with mode 1.
            if (isAlone) {
                speak(0, strTalk, true)
            } else {
                speak(1, strTalk, true)
            }
        } else if (mode == 3) {
            if (!aCut) {
                val strTonde = context.getString(R.string.pref_tts_tonde)
                val len = strTalk.length
                // number of characters from the decimal point to the end
                val decLen = if (strTalk.indexOf(".") != -1) len - strTalk.indexOf(".") else 0
                var numPart = ""
                var result = ""
                var rest: String? = null
                // Each nonzero run before a zero is padded to its place value. "3050" reads as
                // 3000 and then 50, and "3005" as 3000 and then 5.
                for (idx in 0 until len) {
                    val moji = strTalk.substring(idx, idx + 1)
                    if (moji == ".") {
                        if (numPart != "") {
                            if (result != "") {
                                result = StringUtil.concat(result, strTonde)
                            }
                            result = StringUtil.concat(result, DebugLog.readNumber(BigDecimal(numPart)))
                        }
                        rest = strTalk.substring(idx, len)
                        break
                    }
                    if (moji != "0") {
                        numPart = e_2.i(numPart, moji)
                    } else {
                        // close the current digit group with the zeros of its place value
                        for (k in 0 until len - idx - decLen) {
                            numPart = e_2.i(numPart, "0")
                        }
                        // A group made only of zeros, as from "00" in "3005", is not read.
                        if (numPart.trim().replace("0", "").trim() != "") {
                            if (result != "") {
                                result = StringUtil.concat(result, strTonde)
                            }
                            result = StringUtil.concat(result, DebugLog.readNumber(BigDecimal(numPart)))
                        }
                        numPart = ""
                        // Once only zeros are left before the point, the group just read already
                        // holds them.
                        if (strTalk.substring(idx, len - decLen).replace("0", "").trim() == "") {
                            break
                        }
                    }
                }
                if (rest != null) {
                    strTalk = result + rest
                } else {
                    strTalk = result
                    if (numPart != "") {
                        if (strTalk != "") {
                            strTalk = StringUtil.concat(strTalk, strTonde)
                        }
                        strTalk = StringUtil.concat(strTalk, DebugLog.readNumber(BigDecimal(numPart)))
                    }
                }
            }
            if (isAlone) {
                speak(0, strTalk, true)
            } else {
                speak(1, strTalk, true)
            }
        } else if (mode == 4) {
            if (aCut) {
                // Tagged text is not parsed as a number. Mode 5 makes the block below read it
                // character by character.
                mode = 5
            } else {
                // The BigDecimal constructor throws NumberFormatException if the text is not a
                // plain decimal number.
                var intPart = BigDecimal(strTalk)
                var strHaSuu: String
                if (strTalk.indexOf(".") != -1) {
                    val altHitofuta = context.getString(R.string.pref_tts_alt_hitofuta)
                    val fraction = strTalk.substring(strTalk.indexOf(".") + 1, strTalk.length)
                    strHaSuu = ""
                    for (idx in 0 until fraction.length) {
                        var moji = fraction[idx].toString().trim()
                        var chkNum = false
                        try {
                            Integer.parseInt(moji)
                            chkNum = true
                        } catch (nfe: NumberFormatException) {
                        }
                        if (chkNum) {
                            // Fraction digits are read one at a time, like a price's decimals,
                            // rather than as a number.
                            moji = applyTtsAltDigit(moji, altHitofuta)
                        }
                        strHaSuu = StringUtil.concat(strHaSuu, moji)
                    }
                    if (strHaSuu != "") {
                        strHaSuu = StringUtil.join(" 点 ", strHaSuu)
                    }
                    intPart = BigDecimal(strTalk.substring(0, strTalk.indexOf(".")))
                } else {
                    strHaSuu = ""
                }

                // read the integer part in units of 10^12, 10^8 and 10^4
                val units = arrayOf("兆", "億", "まん")
                // Order matters: largest unit first, so each step works on what the larger units
                // left.
                val unitValues = arrayOf(
                    1000000000000L.toBigDecimal(),
                    100000000.toBigDecimal(),
                    10000.toBigDecimal()
                )
                var theString = ""
                for (idx in 0 until 3) {
                    // Dividing by a power of ten always ends, so divide needs no MathContext.
                    // RoundingMode.DOWN cuts toward zero, which also holds for negative values.
                    // For example 123456789 gives 0 兆, 1 億, 2345 まん and 6789 left over.
                    val n = intPart.setScale(20, RoundingMode.DOWN).divide(unitValues[idx])
                        .setScale(20, RoundingMode.DOWN).setScale(0, RoundingMode.DOWN)
                    if (n != 0.toBigDecimal()) {
                        intPart -= n * unitValues[idx]
                        theString = e_2.k(theString, readDecimal(n), units[idx], " ")
                    }
                }
                // A remainder under 10000 is read without a unit. A zero remainder adds nothing.
                if (intPart != 0.toBigDecimal()) {
                    theString = StringUtil.concat(theString, readDecimal(intPart))
                }
                if (strHaSuu != "") {
                    theString = StringUtil.concat(theString, strHaSuu)
                }
                if (theString.takeLast(2) == "ふた") {
                    theString = StringUtil.concat(theString.take(theString.length - 2), "二")
                }
                if (DebugLog.isDebug()) {
                    MathStringUtils.logWith(
                        MathStringUtils.builderOf(CLASSNAME, ": kabukaYomi [", strTalk, "] -> [", theString),
                        "]"
                    )
                }
                if (isAlone) {
                    speak(0, theString, true)
                } else {
                    speak(1, theString, true)
                }
                strTalk = theString
            }
        }

        // Unlike mode 2, the pieces are gathered into one comma-joined string and spoken in a
        // single call. Mode 5 uses the hitofuta digit readings and mode 6 the imo readings.
        if (mode == 5 || mode == 6) {
            var sb = ""
            var talkList = ""
            for (idx in 0 until strTalk.length) {
                var moji = strTalk[idx].toString().trim()
                var chkNum = false
                try {
                    Integer.parseInt(moji)
                    chkNum = true
                } catch (nfe: NumberFormatException) {
                }
                if (chkNum) {
                    if (sb != "") {
                        talkList = TextJoin.joinWith(talkList, sb, ",")
                    }
                    when (mode) {
                        2 -> moji = applyTtsAltText(moji)
                        5 -> moji = applyTtsAltDigit(moji, context.getString(R.string.pref_tts_alt_hitofuta))
                        6 -> moji = applyTtsAltDigit(moji, context.getString(R.string.pref_tts_alt_imo))
                    }
                    talkList = TextJoin.joinWith(talkList, moji, ",")
                    sb = ""
                } else {
                    sb = StringUtil.concat(sb, moji)
                }
            }
            speak(1, if (sb != "") StringUtil.concat(talkList, sb) else talkList, true)
        }
    }
