/*
 * Turns a list of History records into list rows and formats their numbers as display text.
 * getView takes each entry of displayedItems and chooses a formatter for each value by the
 * record's flags: formatDms for degree-minute-second values, formatHoursMinutes for date values,
 * and formatForDisplay for the rest. formatForDisplay calls formatNumber to cut and round digits,
 * then groupDigits to insert group marks, then swaps separators according to displayMode. The
 * operator string decides how the three value lines and their labels are laid out. The fields
 * baseValue, divisorValue, csetNames, showCsetNames and enableTotals are read on every getView
 * call, so they must be set before the list is redrawn.
 */
package app.history

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.DebugLog.normalizeUnit as convertOperator
import app.ui.DebugLog.debugLog
import app.ui.DebugLog.doubleToBigDecimal as doubleToDecimal
import app.ui.DebugLog.formatDateWithLocale as formatDate
import app.ui.DebugLog.formatBigDecimal as formatDecimal
import app.ui.DebugLog.intToBigDecimalNum as intToDecimal
import app.ui.DebugLog.formatInt as intToString
import app.ui.DebugLog.isDebugLogEnabled as isDebugMode
import app.ui.DebugLog.mid
import app.ui.DebugLog.formatWithDecimalPlaces as padDecimal
import app.ui.DebugLog.padNumber as padZero
import app.ui.DebugLog.parseDate
import app.ui.DebugLog.parseBigDecimalHms as stringToDecimal
import app.ui.DebugLog.zeroString
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.History
import kotlin.math.pow

/**
 * columns is the largest digit count formatNumber keeps. roundingMode selects truncation (1),
 * round up (2) or round half up (3); any other value skips rounding in the decimal branch.
 * decimalDigits sets the number of fraction digits: -1 means 2, and values above 10 round integer
 * digits instead. displayMode selects the grouping pattern and the separator characters.
 */
class HistoryAdapter(
    context: AppCompatActivity,
    hist: List<History>,
    private val columns: Int,
    private val roundingMode: Int,
    private val decimalDigits: Int,
    private val displayMode: Int
) : BaseAdapter(), Filterable {

    /**
     * activity and hostActivity both hold the constructor's context. activity supplies
     * localClassName and the header label strings, and hostActivity supplies the inflater and the
     * other labels.
     */
    val activity: Activity = context
    /**
     * Keeps the list passed to the constructor, independent of later reassignments of
     * displayedItems.
     */
    val allItems: List<History> = hist
    private val hostActivity: Activity = context
    /**
     * getCount, getItem and getView all read this list, so reassigning it changes what the list
     * shows after the next redraw.
     */
    var displayedItems: List<History> = hist
    var items: List<History>? = null
    /**
     * Subtracted from each result in the optional header. The header appears only when both
     * baseValue and divisorValue are nonzero.
     */
    var baseValue: BigDecimal = intToDecimal(0)
    var divisorValue: BigDecimal = intToDecimal(0)
    /**
     * Maps an item's pref_cset_name to the label shown in textCSS. A name missing from the map
     * shows "--".
     */
    var csetNames: HashMap<String, String> = HashMap()
    var showCsetNames: Boolean = false
    var enableTotals: Boolean = false

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Built once with a reference to this adapter. getFilter returns this same instance every
     * time.
     */
    private val historyFilter = HistoryFilter(this)

    override fun getFilter(): Filter = historyFilter

    /**
     * Splits a decimal value into whole units, minutes and seconds. Minutes are truncated, and
     * seconds are rounded half up with a carry. Example: 1.5 gives 1, then 30.0 minutes, then 0
     * seconds, so the result is 1-30'00". A null input returns an empty string.
     */
    fun formatDms(decValue: BigDecimal?): String {
        var returnStr = ""
        if (decValue == null) {
            return ""
        }
        intToDecimal(0)
        try {
            // The sign is captured first and all the arithmetic runs on the absolute value, so
            // truncation moves toward zero for negative inputs too.
            val plus = decValue >= intToDecimal(0)
            var abdeg = decValue.abs().setScale(0, BigDecimal.ROUND_DOWN).toInt()
            val minutes = (decValue.abs() - intToDecimal(abdeg)) * intToDecimal(60)
            var abmin = minutes.setScale(0, BigDecimal.ROUND_DOWN).toInt()
            val seconds = (minutes - intToDecimal(abmin)) * intToDecimal(60)
            var absec = seconds.setScale(0, BigDecimal.ROUND_HALF_UP).toInt()
            // The half-up rounding can produce 60 seconds, which has to carry into minutes and
            // possibly into whole units. Example: 0.99999 gives 59.9994 minutes, so abmin is 59,
            // and 59.964 seconds rounds to 60. The carry then makes abmin 60, which carries again,
            // so the result is 1-00'00".
            if (absec == 60) {
                abmin++
                if (abmin == 60) {
                    abdeg++
                    abmin = 0
                }
                absec = 0
            }
            returnStr = "" + abdeg + "-" + padZero(abmin, 2) + "'" + padZero(absec, 2) + "\""
            if (plus == false) {
                returnStr = "-" + returnStr
            }
            //1234-56'12"
            return when (displayMode) {
                4 -> groupDigits(returnStr, 4, 4)
                5 -> groupDigits(returnStr, 3, 2)
                6 -> groupDigits(returnStr, 4, 4, true)
                7 -> groupDigits(returnStr, 3, 2)
                else -> groupDigits(returnStr, 3, 3)
            }
        } catch (e: Exception) {
            return if (isDebugMode()) "0" else returnStr
        }
    }

    // Values inside +/- 10^columns are cut and rounded digit by digit; larger ones keep only the leading digits.
    fun formatNumber(decValue: BigDecimal, flagRound: Boolean, useShortNotation: Boolean): String {
        var digitsSetting = decimalDigits
        // A setting of -1 means two fraction digits. decimalCount is fixed here, before
        // useShortNotation can overwrite digitsSetting.
        val decimalCount = if (digitsSetting == -1) 2 else digitsSetting
        var strRounded = "0"
        // Values at or beyond plus or minus 10^columns skip the whole digit-by-digit path and use
        // the leading-digit form after the if block.
        if (decValue < doubleToDecimal(10.0.pow(columns.toDouble()))) {
            val lowerLimit = doubleToDecimal(10.0.pow(columns.toDouble())) * -intToDecimal(1)
            if (decValue > lowerLimit) {
                // Formats the value with up to 15 fraction digits. The sign and the dot are then
                // removed, so that only the first columns digits survive.
                val strFormatted = formatDecimal("0.###############", decValue)
                val isPositive = decValue >= intToDecimal(0)
                val strUnsigned = strFormatted.replace("-", "")
                // For this unsigned text, dotIndex equals the number of integer digits. Example:
                // with columns 10, the value 12.345678901234 gives dotIndex 2 and digits cut to
                // 1234567890. strInt becomes 12 and strDecimalPoint becomes 34567890.
                val dotIndex = strUnsigned.indexOf(".")
                var strDigits = strUnsigned.replace(".", "")
                if (strDigits.length > columns) {
                    strDigits = mid(0, columns, strDigits)
                }
                var strInt: String
                var strDecimalPoint: String
                var returnStr: String
                if (dotIndex != -1) {
                    strInt = mid(0, dotIndex, strDigits)
                    strDecimalPoint = mid(dotIndex, strDigits.length - dotIndex, strDigits)
                    returnStr = if (strDecimalPoint != "") {
                        strInt + "." + strDecimalPoint
                    } else {
                        strInt
                    }
                } else {
                    strInt = strDigits
                    returnStr = strInt
                    strDecimalPoint = ""
                }
                val mdroundingMode: Int
                // Short notation sets digitsSetting to 5 and the mode to 0. Neither rounding
                // branch then changes anything, so the value keeps its cut digits unrounded.
                if (useShortNotation) {
                    digitsSetting = 5
                    mdroundingMode = 0
                } else {
                    mdroundingMode = roundingMode
                }
                if (flagRound) {
                    intToDecimal(0)
                    // Example with a setting of 12, so countByRound is 2, and strInt 12345.
                    // Truncate gives 12300. and round up looks only at the first dropped digit, 4,
                    // which is nonzero, so it gives 12400. Round half up gives 12300. because 4 is
                    // below 5. Any fraction is dropped and the text ends in a dot.
                    if (digitsSetting > 10) {
                        // settings above 10 round off (setting - 10) integer digits
                        val countByRound = digitsSetting - 10
                        when (mdroundingMode) {
                            1 -> {
                                // 1 = truncate
                                returnStr = if (strInt.length <= countByRound) {
                                    "0."
                                } else {
                                    strInt.substring(0, strInt.length - countByRound) + zeroString(countByRound) + "."
                                }
                            }

                            // If strInt is shorter than countByRound, strRounded keeps its initial
                            // "0" and the result is "0.". If the lengths are equal, strHead is
                            // empty, so a qualifying digit yields 1 followed by zeros. Example: 57
                            // with countByRound 2 becomes 100.
                            2 -> {
                                // 2 = round up
                                if (strInt.length >= countByRound) {
                                    if (mid(strInt.length - countByRound, 1, strInt).toInt() > 0) {
                                        val strHead = mid(0, strInt.length - countByRound, strInt)
                                        strRounded = if (strHead == "") {
                                            "1" + zeroString(countByRound)
                                        } else {
                                            (BigDecimal(strHead) + 1.toBigDecimal()).toString() + zeroString(countByRound)
                                        }
                                    } else {
                                        strRounded = mid(0, strInt.length - countByRound, strInt) + zeroString(countByRound)
                                    }
                                }
                                returnStr = strRounded + "."
                            }

                            // Same as round up, except that the first dropped digit must be at
                            // least 5 to carry.
                            3 -> {
                                // 3 = round half up
                                if (strInt.length >= countByRound) {
                                    if (mid(strInt.length - countByRound, 1, strInt).toInt() >= 5) {
                                        val strHead = mid(0, strInt.length - countByRound, strInt)
                                        strRounded = if (strHead == "") {
                                            "1" + zeroString(countByRound)
                                        } else {
                                            (BigDecimal(strHead) + 1.toBigDecimal()).toString() + zeroString(countByRound)
                                        }
                                    } else {
                                        strRounded = mid(0, strInt.length - countByRound, strInt) + zeroString(countByRound)
                                    }
                                }
                                returnStr = strRounded + "."
                            }
                        }
                        strInt = returnStr
                    } else if (dotIndex != -1) {
                        val retShift: Int
                        when (mdroundingMode) {
                            // Truncation needs only the kept digits, so padding happens only when
                            // fewer than decimalCount fraction digits exist. retShift records how
                            // many padded zeros were added. Example: decimalCount 2 and fraction 5
                            // give 500000 after padding, so the kept digits are 50 and the result
                            // is x.50.
                            1 -> {
                                // 1 = truncate
                                if (decimalCount > strDecimalPoint.length) {
                                    retShift = decimalCount - strDecimalPoint.length
                                    strDecimalPoint = strDecimalPoint + "00000"
                                } else {
                                    retShift = 0
                                }
                                val strHead = mid(0, decimalCount, strDecimalPoint)
                                if (strHead != "") {
                                    strInt = strInt + "." + strHead
                                }
                                returnStr = strInt
                            }

                            2 -> {
                                // 2 = round up
                                intToDecimal(0)
                                // Rounding also needs the digit just after the kept ones, so here
                                // the padding applies even when the lengths are equal. That
                                // guarantees judgeStr has a digit to parse.
                                if (decimalCount >= strDecimalPoint.length) {
                                    retShift = decimalCount - strDecimalPoint.length
                                    strDecimalPoint = strDecimalPoint + "00000"
                                } else {
                                    retShift = 0
                                }
                                val judgeStr = mid(decimalCount, 1, strDecimalPoint)
                                var strHead = mid(0, decimalCount, strDecimalPoint)
                                if (judgeStr.toInt() > 0) {
                                    if (strHead != "") {
                                        // An increment that overflows the kept width carries into
                                        // the integer part. Example: 1.999 with two decimals gives
                                        // strHead 99 and judge 9, so 99 + 1 = 100 is wider than 2.
                                        // strInt becomes 2 and strHead becomes 00, so the result
                                        // is 2.00. With zero decimals, strHead is empty and strInt
                                        // is bumped directly: 3.2 becomes 4.
                                        strHead = padDecimal(strHead.length, stringToDecimal(strHead) + intToDecimal(1))
                                        if (strHead.length > decimalCount) {
                                            strInt = formatDecimal("0.###############", stringToDecimal(strInt) + intToDecimal(1))
                                            strHead = strHead.substring(1)
                                        }
                                    } else {
                                        strInt = formatDecimal("0.###############", stringToDecimal(strInt) + intToDecimal(1))
                                    }
                                }
                                returnStr = if (strHead == "") strInt else strInt + "." + strHead
                            }

                            3 -> {
                                // 3 = round half up
                                intToDecimal(0)
                                if (decimalCount >= strDecimalPoint.length) {
                                    retShift = decimalCount - strDecimalPoint.length
                                    strDecimalPoint = strDecimalPoint + "00000"
                                } else {
                                    retShift = 0
                                }
                                val judgeStr = mid(decimalCount, 1, strDecimalPoint)
                                var strHead = mid(0, decimalCount, strDecimalPoint)
                                // Round half up carries only when the judged digit is 5 or more.
                                // The carry handling is the same as in round up.
                                if (judgeStr.toInt() > 4) {
                                    if (strHead != "") {
                                        strHead = padDecimal(strHead.length, stringToDecimal(strHead) + intToDecimal(1))
                                        if (strHead.length > decimalCount) {
                                            strInt = formatDecimal("0.###############", stringToDecimal(strInt) + intToDecimal(1))
                                            strHead = strHead.substring(1)
                                        }
                                    } else {
                                        strInt = formatDecimal("0.###############", stringToDecimal(strInt) + intToDecimal(1))
                                    }
                                }
                                returnStr = if (strHead == "") strInt else strInt + "." + strHead
                            }

                            else -> retShift = 0
                        }
                        // Padding can push the digit count past columns. In that case the padded
                        // zeros are removed again, along with any dot they leave at the end.
                        // Example: with columns 10, 123456789.5 becomes 123456789.50, which has 11
                        // digits, so one character is dropped, giving 123456789.5.
                        if (returnStr.replace("-", "").replace(".", "").length > columns && retShift != 0) {
                            strInt = mid(0, returnStr.length - retShift, returnStr)
                            if (mid(strInt.length - 1, 1, strInt) == ".") {
                                strInt = mid(0, strInt.length - 1, strInt)
                            }
                        } else {
                            strInt = returnStr
                        }
                    } else if (mdroundingMode != 0) {
                        val strHead = mid(0, decimalCount, strDecimalPoint + "00000")
                        if (strHead != "") {
                            strInt = strInt + "." + strHead
                        }
                        if (strInt.replace("-", "").replace(".", "").length > columns && decimalCount != 0) {
                            strInt = mid(0, columns + 1, strInt)
                            if (mid(strInt.length - 1, 1, strInt) == ".") {
                                strInt = mid(0, strInt.length - 1, strInt)
                            }
                        }
                    } else {
                        strInt = returnStr
                    }
                } else {
                    strInt = returnStr
                }
                // Rounding worked on the unsigned digits, so round up moves away from zero. The
                // sign is restored only when the result is not numerically zero, whatever its
                // scale.
                return if (!isPositive && stringToDecimal(strInt).compareTo(intToDecimal(0)) != 0) "-" + strInt else strInt
            }
        }
        // For out-of-range values, the integer text gets a dot after length minus columns
        // characters, capped at columns, and is then cut to columns + 1 characters. Example: with
        // columns 10, 123456789012 becomes 12.3456789012 and then 12.34567890.
        val strPlain = formatDecimal("0", decValue)
        var intLength = strPlain.length - columns
        if (intLength > columns) {
            intLength = columns
        }
        val strHead = mid(0, intLength, strPlain)
        val strTail = strPlain.substring(intLength)
        val returnStr = strHead + "." + strTail
        return mid(0, columns + 1, returnStr)
    }

    /**
     * triad is passed to formatNumber as useShortNotation, so true skips rounding. A null value
     * returns an empty string.
     */
    fun formatForDisplay(decValue: BigDecimal?, flagRound: Boolean = true, triad: Boolean = false): String {
        if (decValue == null) {
            return ""
        }
        val str0 = formatNumber(decValue, flagRound, triad)
        // groupDigits leaves the fraction digits ungrouped because it starts counting only after
        // passing the dot. Example: 1234567.89 becomes 1'234'567.89 with (3, 3), 12'34'567.89 with
        // (3, 2), and 123'4567.89 with (4, 4). Mode 6 uses bracket marks instead of apostrophes.
        var returnStr = when (displayMode) {
            4 -> groupDigits(str0, 4, 4)
            5 -> groupDigits(str0, 3, 2)
            6 -> groupDigits(str0, 4, 4, true)
            7 -> groupDigits(str0, 3, 2)
            else -> groupDigits(str0, 3, 3)
        }
        // The decimal dot is changed to a comma before any group mark is changed to a dot. In mode
        // 3 this order keeps the two apart: 1'234.5 becomes 1'234,5 and then 1.234,5. Mode 2 drops
        // the group marks, and modes 1 and 7 turn them into commas.
        if (displayMode == 2 || displayMode == 3 || displayMode == 8) returnStr = returnStr.replace(".", ",")
        when (displayMode) {
            2 -> returnStr = returnStr.replace("'", "")
            3 -> returnStr = returnStr.replace("'", ".")
            7, 1 -> returnStr = returnStr.replace("'", ",")
        }
        return returnStr
    }

    override fun getCount() = displayedItems.size

    override fun getItem(position: Int) = displayedItems[position]

    /**
     * Item ids are simply row positions.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // A recycled row is reused as is. For that reason every visibility, color and icon set
        // below is assigned in both branches, so nothing from a previous item carries over.
        val view: View = convertView ?: hostActivity.layoutInflater.inflate(R.layout.listhist_item, null)

        val item = displayedItems[position]
        var strOperator = item.strOperator

        val valAView = view.findViewById<TextView>(R.id.textValA)
        val valBView = view.findViewById<TextView>(R.id.textValB)
        val valRView = view.findViewById<TextView>(R.id.textValR)
        valAView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END)
        valBView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END)
        valRView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END)

        val dateView = view.findViewById<TextView>(R.id.textDateTime)

        // If parseDate returns null, formattedDate is null, and the date text is set to null.
        val parsedDate = parseDate(item.histDate, "yyyy-MM-dd'T'HH:mm:ss")
        val formattedDate = parsedDate
            ?.let { formatDate(it, "yyyy/MM/dd HH:mm:ss", Locale.getDefault()) }

        dateView.text = formattedDate

        val delIcon = view.findViewById<ImageView>(R.id.delicon)
        val memoIcon = view.findViewById<ImageView>(R.id.memoicon)
        val pinIcon = view.findViewById<ImageView>(R.id.pinicon)
        // When the host activity's localClassName is exactly dialog.AnsDialog, the memo, pin and
        // delete icons are hidden.
        if (activity.localClassName == "dialog.AnsDialog") {
            memoIcon.visibility = View.GONE
            pinIcon.visibility = View.GONE
            delIcon.visibility = View.GONE
        }
        delIcon.setImageResource(R.drawable.hist_trash)

        // Each icon gets its own HistoryItemClickListener carrying this row's position. The delete
        // and pin listeners are distinguished by the codes 0 and 2.
        delIcon.setOnClickListener(HistoryItemClickListener(this, position, 0))
        memoIcon.setOnClickListener(HistoryItemClickListener(position, this))

        val lineno = view.findViewById<TextView>(R.id.textLine)
        // Numbering counts down from the top. Example: with 5 displayed items, position 0 shows 5
        // and position 4 shows 1.
        lineno.text = (count - position).toString()
        if (item.nScreen == 1) {
            dateView.text = formattedDate + " [B]"
        }

        // This appends to the text already set, so a record with nScreen 1 that is also pinned
        // reads date [B] *.
        val bPin = item.bPin
        if (bPin) {
            dateView.text = "${dateView.text} *"
            dateView.setTextColor(Color.YELLOW)
            pinIcon.setImageResource(R.drawable.hist_pin)
        } else {
            dateView.setTextColor(Color.rgb(173, 216, 230))
            pinIcon.setImageResource(R.drawable.hist_pin1)
        }

        pinIcon.setOnClickListener(HistoryItemClickListener(this, position, 2))

        var valAStr: String
        var valBStr: String
        val isSpecialStr: Boolean
        // A # in the operator blanks both operands and the operator. Because strOperator becomes
        // empty, the row goes through the generic branch and shows only the result text.
        if (strOperator.indexOf("#") != -1) {
            val strSpecial = strOperator.replace("#", "")
            if (strSpecial.indexOf("|") != -1) {
                val strCols = strSpecial.split("|")
                val strSelected = if (strCols[0] != "" && strCols[1] != "") strCols[1] else strCols[0]
            }
            valAStr = ""
            strOperator = ""
            valBStr = ""
            isSpecialStr = true
        } else {
            // Plain operands pass true as triad, so they show the digits cut to columns without
            // the rounding setting applied. Date operands are converted with toInt before
            // formatHoursMinutes.
            valAStr = if (item.bHMSA) formatDms(item.decValA) else
                if (item.bDATEA) "[" + hostActivity.getString(R.string.button_mmdd) + "] " + formatHoursMinutes(item.decValA.toInt()) else
                    formatForDisplay(item.decValA, true, true)
            valBStr = if (item.bHMSB) formatDms(item.decValB) else
                if (item.bDATEB) "[" + hostActivity.getString(R.string.button_mmdd) + "] " + formatHoursMinutes(item.decValB.toInt()) else
                    formatForDisplay(item.decValB, true, true)
            isSpecialStr = false
        }

        val valRStr: String
        var flagTotal: Boolean
        // Only plain numeric results can have a totals header. REM shows the quotient and the
        // remainder joined by "-", with rounding applied. HMS and date results turn the header
        // off.
        if (strOperator == "REM") {
            valRStr = formatForDisplay(item.devValQUO, true, false) + "-" + formatForDisplay(item.devValREM, true, false)
            flagTotal = false
        } else if (item.bHMSR) {
            valRStr = formatDms(item.decValR)
            flagTotal = false
        } else if (!item.bDATER) {
            valRStr = formatForDisplay(item.decValR, true, true)
            flagTotal = true
        } else {
            valRStr = "[" + hostActivity.getString(R.string.button_mmdd) + "] " + formatHoursMinutes(item.decValR.toInt())
            flagTotal = false
        }
        if (strOperator.indexOf("|") != -1) {
            flagTotal = false
        }

        val cssnameview = view.findViewById<TextView>(R.id.textCSS)
        cssnameview.visibility = View.GONE
        // When showCsetNames is on, item.pref_cset_name must be non-null, because the !! operator
        // throws on null.
        if (csetNames != null && showCsetNames) {
            cssnameview.visibility = View.VISIBLE
            if (csetNames.containsKey(item.pref_cset_name!!)) cssnameview.text = csetNames[item.pref_cset_name!!] else cssnameview.text = "--"
        }
        val flagPrintHeader = enableTotals && flagTotal && baseValue != intToDecimal(0) && divisorValue != intToDecimal(0)

        val headaview = view.findViewById<TextView>(R.id.textValH1)
        val headbview = view.findViewById<TextView>(R.id.textValH2)

        if (flagPrintHeader) {
            headaview.visibility = View.VISIBLE
            headbview.visibility = View.VISIBLE
            val valHA = formatForDisplay(item.decValR.subtract(baseValue), true, false)
            // valHB is (result − base) × 10 / divisor + 50. The division keeps the dividend's
            // scale and rounds half even. Example: result 110, base 100 and divisor 5 give 10 × 10
            // / 5 + 50 = 70.
            val valHB = formatForDisplay(((item.decValR.subtract(baseValue)).times(intToDecimal(10)).divide(divisorValue, RoundingMode.HALF_EVEN)).plus(intToDecimal(50)), true, false)
            debugLog("historyAdapter decValSD:[$divisorValue]")

            headaview.text = activity.getString(R.string.devtype_item1) + " : " + valHA
            headbview.text = activity.getString(R.string.devtype_item2) + " : " + valHB
        } else {
            headaview.visibility = View.GONE
            headbview.visibility = View.GONE
        }

        if (strOperator.indexOf("|") != -1) {
            // The converted operator must still split into at least two parts. The first part
            // labels the operand line and the second labels the result line, while the first value
            // line is left blank.
            val retArray = convertOperator(strOperator).split("|")
            valAView.text = ""
            valBView.text = valAStr + " " + retArray[0]
            valRView.text = valRStr + " " + retArray[1]
        } else {
            // For margin operators the stored values map onto labelled lines as follows. COST
            // shows B under the sell label and A under the cost label, and SELL swaps the two. In
            // both, the result gets a % sign. MAR1, MAR2 and MAR3 compute B − A for the last line,
            // with rounding applied.
            when (strOperator) {
                "MAR", "COST", "MAR1", "MAR2", "MAR3", "SELL" -> {
                    if (strOperator == "COST") {
                        if (isSpecialStr) {
                            valAView.text = ""
                            valBView.text = ""
                            valRView.text = "[${hostActivity.getString(R.string.button_cost)}] $valRStr"
                        } else {
                            valAView.text = "[${hostActivity.getString(R.string.button_sell)}] $valBStr"
                            valBView.text = "[${hostActivity.getString(R.string.button_mar2)}] $valRStr%"
                            valRView.text = "[${hostActivity.getString(R.string.button_cost)}] $valAStr"
                        }
                    }
                    if (strOperator == "SELL") {
                        if (isSpecialStr) {
                            valAView.text = ""
                            valBView.text = ""
                            valRView.text = "[${hostActivity.getString(R.string.button_sell)}] $valRStr"
                        } else {
                            valAView.text = "[${hostActivity.getString(R.string.button_cost)}] $valAStr"
                            valBView.text = "[${hostActivity.getString(R.string.button_mar2)}] $valRStr%"
                            valRView.text = "[${hostActivity.getString(R.string.button_sell)}] $valBStr"
                        }
                    }
                    if (strOperator == "MAR") {
                        if (isSpecialStr) {
                            valAView.text = ""
                            valBView.text = ""
                            valRView.text = "[${hostActivity.getString(R.string.button_mar2)}] $valRStr%"
                        } else {
                            valAView.text = "[${hostActivity.getString(R.string.button_cost)}] $valAStr"
                            valBView.text = "[${hostActivity.getString(R.string.button_sell)}] $valBStr"
                            valRView.text =
                                "[${hostActivity.getString(R.string.button_mar2)}] $valRStr%"
                        }
                    }
                    if (strOperator == "MAR1") {
                        valAView.text = "[${hostActivity.getString(R.string.button_sell)}] $valBStr"
                        valBView.text =
                            "[${hostActivity.getString(R.string.button_mar2)}] $valRStr%"
                        valRView.text =
                            "[${hostActivity.getString(R.string.button_mar1)}] ${
                                (item.decValB.subtract(item.decValA)).let { formatForDisplay(it, true, false) }
                            }"
                    }
                    if (strOperator == "MAR2") {
                        valAView.text = "[${hostActivity.getString(R.string.button_cost)}] $valAStr"
                        valBView.text =
                            "[${hostActivity.getString(R.string.button_mar2)}] $valRStr%"
                        valRView.text =
                            "[${hostActivity.getString(R.string.button_mar1)}] ${
                                (item.decValB.subtract(item.decValA)).let { formatForDisplay(it, true, false) }
                            }"
                    }
                    if (strOperator == "MAR3") {
                        valAView.text = "[${hostActivity.getString(R.string.button_sell)}] $valBStr"
                        valBView.text = "[${hostActivity.getString(R.string.button_cost)}] $valAStr"
                        valRView.text =
                            "[${hostActivity.getString(R.string.button_mar1)}] ${
                                (item.decValB.subtract(item.decValA)).let { formatForDisplay(it, true, false) }
                            }"
                    }

                }

                else -> {
                    // "-1" marks that no operator symbol has been chosen yet. BTW and REM set
                    // their symbol right away. Tax and single-operand operators replace the second
                    // operand's text with a label and set the symbol to empty.
                    var strOpe = if (strOperator == "BTW") "\u301c" else "-1"
                    if (strOperator == "REM") strOpe = "\u00F7R"
                    if (strOperator == "TAX ONLY") { valBStr = hostActivity.getString(R.string.button_taxonly)
                        strOpe = "" }
                    if (strOperator == "TAX ONLY2") { valBStr = hostActivity.getString(R.string.button_taxonly2)
                        strOpe = "" }
                    if (strOperator == "TAX+") { valBStr = hostActivity.getString(R.string.button_taxplus)
                        strOpe = "" }
                    if (strOperator == "TAX-") { valBStr = hostActivity.getString(R.string.button_taxminus)
                        strOpe = "" }
                    if (strOperator == "TAX2+") { valBStr = hostActivity.getString(R.string.button_taxplus2)
                        strOpe = "" }
                    if (strOperator == "TAX2-") { valBStr = hostActivity.getString(R.string.button_taxminus2)
                        strOpe = "" }
                    if (strOperator == "TAX3+") { valBStr = hostActivity.getString(R.string.button_taxplus3)
                        strOpe = "" }
                    if (strOperator == "TAX3-") { valBStr = hostActivity.getString(R.string.button_taxminus3)
                        strOpe = "" }
                    if (strOperator == "TAX4+") { valBStr = hostActivity.getString(R.string.button_taxplus4)
                        strOpe = "" }
                    if (strOperator == "TAX4-") { valBStr = hostActivity.getString(R.string.button_taxminus4)
                        strOpe = "" }
                    if (strOperator == "TAX5+") { valBStr = hostActivity.getString(R.string.button_taxplus5)
                        strOpe = "" }
                    if (strOperator == "TAX5-") { valBStr = hostActivity.getString(R.string.button_taxminus5)
                        strOpe = "" }
                    if (strOperator == "\u221A") { valBStr = "\u221A"   //"√"
                        strOpe = "" }
                    if (strOperator == "REV") {
                        valBStr = "1/x"
                        strOpe = "" }
                    if (strOperator == "SQ") {
                        valBStr = "x\u00b2"
                        strOpe = "" }

                    // Any K in the operator appends [K]. A % appends [%] unless it belongs to
                    // %OFF.
                    if (strOperator.indexOf("K") >= 0) {
                        valBStr += "[K]"
                    }
                    if (strOperator.indexOf("%") >= 0 && strOperator.indexOf("%OFF") == -1) {
                        valBStr += "[%]"
                    }
                    var strBar = ""
                    // This block runs only while the marker is unset. Later matches override
                    // earlier ones, in the order +, -, ×, ÷, then P, which yields x10. An OFF
                    // label goes into strBar, and when strBar is set it replaces the symbol on the
                    // second line.
                    if (strOpe == "-1") {
                        if (strOperator.indexOf("10%OFF") >= 0 || strOperator == "W") {
                            strBar = hostActivity.getString(R.string.button_woff)
                            strOpe = ""
                        }
                        if (strOperator.indexOf("%OFF") >= 0 && strOperator.indexOf("10%OFF") == -1 || strOperator == "O") {
                            strBar = hostActivity.getString(R.string.button_poff)
                            strOpe = ""
                        }
                        if (strOperator.indexOf("+") >= 0) strOpe = "+"
                        if (strOperator.indexOf("-") >= 0) strOpe = "-"
                        if (strOperator.indexOf("\u00D7") >= 0) strOpe = "\u00D7"   //"×"
                        if (strOperator.indexOf("\u00F7") >= 0) strOpe = "\u00F7"   //"÷"

                        if (strOperator.indexOf("P") >= 0) strOpe = "x10"
                    }
                    valAView.text = valAStr
                    if (strBar != "") {
                        valBView.text = valBStr + " " + strBar
                    } else {
                        // While the marker is still unset, the line shows only a space before the
                        // second operand.
                        valBView.text = (if (strOpe == "-1") "" else strOpe) + " " + valBStr
                    }
                    valRView.text = valRStr

                }
            }
        }

        val memoview1 = view.findViewById<TextView>(R.id.textMemo1)
        memoview1.text = item.strMemo1

        // An empty memo hides the memo line and shows the other memo icon. A non-empty memo shows
        // the line and the filled icon.
        if (item.strMemo1 == "") {
            memoview1.visibility = View.GONE
            memoIcon.setImageResource(R.drawable.hist_memo1)
        } else {
            memoview1.visibility = View.VISIBLE
            memoIcon.setImageResource(R.drawable.hist_memo)
        }

        // Odd rows get a translucent gray background. Even rows end up fully transparent, because
        // the second call overrides the black.
        if (position % 2 == 1) {
            view.setBackgroundColor(Color.argb(80, 64, 64, 64))
        } else {
            view.setBackgroundColor(Color.BLACK)
            view.setBackgroundColor(Color.argb(0, 0, 0, 0))
        }

        return view
    }

    companion object {
        const val NO_FLAG = 0

        @JvmStatic
        fun formatHoursMinutes(intHourMinutues: Int?): String {
            if (intHourMinutues == null) return ""
            val returnStr = try {
                val strHourMinute = intToString(intHourMinutues)
                mid(0, 2, strHourMinute) + "-" + mid(2, 2, strHourMinute)
            } catch (e: Exception) {
                "0"
            }
            return returnStr
        }

        // co: mark the groups with ] { } instead of '
        @JvmStatic
        fun groupDigits(strFrom: String, columns: Int, subColumns: Int, co: Boolean = false): String {
            // Walks the string from its end. Characters up to and including the dot, or the dash
            // when one is present, are copied without counting. After that, a mark is inserted
            // every columns digits for the first group and every subColumns digits after it. With
            // co set, the marks are ], { and }, and any further marks are empty.
            var returnStr: String
            var groupColumns = columns
            var cnt = 0
            var cnt2 = 0
            var preFlag = false
            var i: Int
            var n: Char
            // strFrom must be non-empty, because its first character is read here. A leading minus
            // is set aside and restored at the end, so it is never counted as a digit.
            val minusMode = (strFrom[0] == '-')
            val strTmp = (if (minusMode) strFrom.substring(1) else strFrom)
            // Grouping starts immediately only when there is neither a dot nor a dash. Otherwise
            // it waits until the walk passes that character, which keeps the fraction digits, or
            // everything after the dash, ungrouped.
            var flagCo = (strTmp.indexOf(".") == -1)
            var flagD = '.'
            if (strTmp.indexOf("-") != -1) {
                flagD = '-'
                flagCo = false
            }
            val strRev = strTmp.reversed()
            returnStr = ""
            i = 0
            while (i < strRev.length) {
                n = strRev[i]
                if (flagCo) {
                    if (cnt == groupColumns) {
                        if (co) {
                            // Example in mode 6 with (4, 4): 123456789012 becomes 1234{5678]9012.
                            // A fourth mark would be empty, so longer numbers run together.
                            val str0 = when (cnt2) {
                                0 -> "]"
                                1 -> "{"
                                2 -> "}"
                                else -> ""
                            }
                            returnStr = str0 + returnStr
                            cnt2++
                        } else {
                            returnStr = "'" + returnStr
                        }
                        // The first mark switches the group width to subColumns. Example with (3,
                        // 2): 1234567 becomes 12'34'567.
                        if (!preFlag) {
                            preFlag = true
                            cnt = 0
                            groupColumns = subColumns
                        } else {
                            cnt = 0
                        }
                    }
                    cnt++
                } else {
                    if (n == flagD) flagCo = true
                }
                returnStr = n + returnStr
                i++
            }
            return if (minusMode) "-" + returnStr else returnStr
        }
    }
}
