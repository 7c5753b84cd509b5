/*
 * Collects stateless helpers for string building, point lists, small arithmetic, policy-code names
 * and logging through `DebugLog`. Several helpers take the caller's `StringBuilder` or `ArrayList`
 * and change it in place, so the caller sees those changes after the call. The many vararg log
 * functions all share `logAll`, which joins the arguments and hands the text to `DebugLog.log`.
 * The throw-named helpers likewise only pass text to `DebugLog.report`.
 */
package util

import android.graphics.PointF
import androidx.fragment.app.Fragment
import app.ui.DebugLog
import com.mikepenz.iconics.IconicsDrawable as ColorState
import com.applovin.exoplayer2.l.q_2
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import java.math.BigDecimal

object MathStringUtils {
    /**
     * Only `text` is trimmed and `expected` is compared as given. A null `expected` therefore
     * always gives false, and an `expected` with leading or trailing whitespace never matches.
     */
    fun isTrimmedEqual(text: String, expected: String?): Boolean {
        return text.trim() == expected
    }

    /**
     * Uses integer arithmetic and multiplies before dividing. For example, (7, 3, 2, 1) gives 21/2
     * = 10, plus 1 = 11. The product can overflow `Int`, and a divisor of 0 throws
     * `ArithmeticException`.
     */
    fun scaleAndOffset(value: Int, scale: Int, divisor: Int, offset: Int): Int {
        return value * scale / divisor + offset
    }

    /**
     * Unknown codes give the four-letter string "null", not a null reference; the same holds for
     * `outOfQuotaPolicyName`.
     */
    fun backoffPolicyName(policy: Int): String {
        return when (policy) {
            1 -> "EXPONENTIAL"
            2 -> "LINEAR"
            else -> "null"
        }
    }

    fun outOfQuotaPolicyName(policy: Int): String {
        return when (policy) {
            1 -> "RUN_AS_NON_EXPEDITED_WORK_REQUEST"
            2 -> "DROP_WORK_REQUEST"
            else -> "null"
        }
    }

    /**
     * Returns the value unchanged for 1 through 5; any other value, including 0, throws
     * `NullPointerException`.
     */
    fun requireOneToFive(value: Int): Int {
        return when (value) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            else -> throw NullPointerException()
        }
    }

    /**
     * Appends (x1, y1) before (x2, y2). The returned sum does not depend on the points.
     */
    fun addPointsAndSum(x1: Float, y1: Float, points: ArrayList<PointF>, x2: Float, y2: Float, sum1: Float, sum2: Float): Float {
        points.add(PointF(x1, y1))
        points.add(PointF(x2, y2))
        return sum1 + sum2
    }

    fun addPointAndSum(x: Float, y: Float, points: ArrayList<PointF>, sum1: Int, sum2: Int): Int {
        points.add(PointF(x, y))
        return sum1 + sum2
    }

    fun sumOfFour(a: Int, b: Int, c: Int, d: Int): Int {
        return a + b + c + d
    }

    /**
     * `StringBuilder.append` writes a null object or String as the text "null", so ("a", null,
     * null) gives "anullnull". The same holds for every append-based builder below.
     */
    fun concatWithFragment(prefix: String, fragment: Fragment?, suffix: String?): String {
        return StringBuilder(prefix).append(fragment).append(suffix).toString()
    }

    fun concatWithClass(prefix: String, clazz: Class<*>?): String {
        return StringBuilder(prefix).append(clazz).toString()
    }

    fun concatFive(a: String, b: String?, c: String?, d: String?, e: String?): String {
        return StringBuilder(a).append(b).append(c).append(d).append(e).toString()
    }

    /**
     * The caller's builder keeps both appends after the call: starting from "n=", with 5 and "s",
     * it ends as "n=5s".
     */
    fun appendLongAndString(sb: StringBuilder, value: Long, suffix: String?): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    fun appendBooleanAndChar(sb: StringBuilder, value: Boolean, suffix: Char): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    /**
     * Returns the builder rather than a String so callers can keep appending. For example, ("w=",
     * 3, " h=", 4, null) gives "w=3 h=4null".
     */
    fun buildIntPairString(part1: String, value1: Int, middle: String?, value2: Int, part2: String?): StringBuilder {
        return StringBuilder(part1).append(value1).append(middle).append(value2).append(part2)
    }

    fun buildStringWithInt(part1: String?, part2: String?, part3: String?, part4: String?, value: Int): StringBuilder {
        return StringBuilder().append(part1).append(part2).append(part3).append(part4).append(value)
    }

    fun buildFiveStrings(part1: String?, part2: String?, part3: String?, part4: String?, part5: String?): StringBuilder {
        return StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5)
    }

    fun buildStringWithDecimal(part1: String?, part2: String?, part3: String?, part4: String?, decimal: BigDecimal?): StringBuilder {
        return StringBuilder().append(part1).append(part2).append(part3).append(part4).append(decimal)
    }

    fun buildTwoDecimals(part1: String?, part2: String?, decimal1: BigDecimal?, part3: String?, decimal2: BigDecimal?): StringBuilder {
        return StringBuilder().append(part1).append(part2).append(decimal1).append(part3).append(decimal2)
    }

    fun negatedDecimal(value: Int, label: String): BigDecimal {
        return DebugLog.bigDecimalOf(value).negate()
    }

    fun addPoint(x: Float, y: Float, points: ArrayList<PointF>) {
        points.add(PointF(x, y))
    }

    fun addTwoPoints(x1: Float, y1: Float, points: ArrayList<PointF>, x2: Float, y2: Float) {
        points.add(PointF(x1, y1))
        points.add(PointF(x2, y2))
    }

    /**
     * Returns normally only for null; any non-null value throws `ClassCastException`.
     */
    fun rejectNonNull(value: Any?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    /**
     * The message is passed first and the joined tag and value second, so tag "n" with 4 yields
     * "n4".
     */
    fun logWithInt(tag: String, value: Int, message: String?) {
        q_2.h(message, StringBuilder(tag).append(value).toString())
    }

    /**
     * String `+` turns null operands into "null", so ("a", null, "c", "d") reports "anullcd".
     */
    fun throwConcatenated(a: String?, b: String?, c: String?, d: String?) {
        DebugLog.report(a + b + c + d)
    }

    fun throwWithBoolean(part1: String?, part2: String?, condition: Boolean, part3: String?) {
        DebugLog.report(part1 + part2 + condition + part3)
    }

    /**
     * The suffix stays appended in the caller's builder after the report.
     */
    fun throwAppended(sb: StringBuilder, suffix: String?) {
        sb.append(suffix)
        DebugLog.report(sb.toString())
    }

    fun throwAppendedWithInt(sb: StringBuilder, suffix: String?, value: Int, suffix2: String?) {
        sb.append(suffix)
        sb.append(value)
        sb.append(suffix2)
        DebugLog.report(sb.toString())
    }

    fun throwAppendedPair(sb: StringBuilder, part1: String?, part2: String?) {
        sb.append(part1)
        sb.append(part2)
        DebugLog.report(sb.toString())
    }

    fun appendFour(sb: StringBuilder, a: String?, b: String?, c: String?, d: String?) {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
    }

    /**
     * `first` with `firstValue` goes to `d_2.F1`, then `second` with `secondValue` goes to
     * `c_2.b1`, in that order.
     */
    fun validateAndApply(target: ColorState, paramName: String, first: ColorState, firstValue: Int, second: ColorState, secondValue: Int) {
        d_2.F1(first, firstValue)
        c_2.b1(second, secondValue)
    }

    /**
     * The end index is start + len, so start 1 and len 3 on "kotlin" give "otl". Out-of-range
     * bounds throw `StringIndexOutOfBoundsException`.
     */
    fun mid(start: Int, len: Int, s: String): String = s.substring(start, start + len)
    /**
     * Each argument becomes text through its `toString`, with null as "null", and no separator is
     * added.
     */
    fun concat(vararg p: Any?): String = p.joinToString("")
    fun builderOf(vararg p: Any?): StringBuilder = StringBuilder().apply { p.forEach { append(it) } }
    fun joinParts(vararg p: Any?): StringBuilder = builderOf(*p)
    /**
     * Uses `equals`, so values are compared by structure and two nulls are equal.
     */
    fun areEqual(a: Any?, b: Any?): Boolean = a == b
    fun trimIsEqual(text: String, expected: String?): Boolean = isTrimmedEqual(text, expected)
    fun appendToString(sb: StringBuilder, suffix: String?): String = sb.append(suffix).toString()
    fun isDebug(): Boolean = DebugLog.isDebug()
    fun applyKeyMode(kMode: Int, text: String): String = text

    /** Logs the parts joined; a leading StringBuilder is appended to in place. */
    private fun logAll(p: Array<out Any?>) {
        // Any first value that is not a `StringBuilder` seeds a new builder. An empty call logs
        // "null", and ("id=", 7) logs "id=7".
        val sb = p.firstOrNull() as? StringBuilder ?: StringBuilder().append(p.firstOrNull())
        // The loop starts at 1 because the first element has already seeded the builder.
        for (i in 1 until p.size) sb.append(p[i])
        DebugLog.log(sb.toString())
    }
    /**
     * Every function from here to the end differs only by name: each forwards its arguments to
     * `logAll`, so even `appendAndThrowPair` only logs.
     */
    fun appendAndLog(vararg p: Any?) = logAll(p)
    fun logConcat(vararg p: Any?) = logAll(p)
    fun logJoined(vararg p: Any?) = logAll(p)
    fun appendAndThrowPair(vararg p: Any?) = logAll(p)
    fun logJoin(vararg p: Any?) = logAll(p)
    fun logAppended(vararg p: Any?) = logAll(p)
    fun logParts(vararg p: Any?) = logAll(p)
    fun logBuilder(vararg p: Any?) = logAll(p)
    fun logWithSuffix(vararg p: Any?) = logAll(p)
    fun logText(vararg p: Any?) = logAll(p)
    fun logWith(vararg p: Any?) = logAll(p)
    fun logJoinDebug(vararg p: Any?) = logAll(p)
    fun logAppend(vararg p: Any?) = logAll(p)
    fun appendLog(vararg p: Any?) = logAll(p)
}
