/*
 * Collects small helpers that shorten repeated call sequences: reading an integer preference,
 * arithmetic on a string's hash or length, building text with a StringBuilder, putting entries
 * into a provider, map or JSONObject, passing joined text to loggers, and turning small integer
 * codes into constant names. The object holds no fields. The builder helpers change the builder
 * the caller passes in rather than a copy. The name lookups return the literal text "null" for any
 * code they do not list.
 */
package app.history

import android.content.SharedPreferences
import android.widget.TextView
import com.inmobi.media.c5_2
import com.inmobi.media.la_2
import com.ironsource.mediationsdk.adunit.events.b_2
import com.ironsource.mediationsdk.adunit.events.f_2
import java.math.BigDecimal
import jp.co.quadedex.calcbas.hist.HistActivity
import kotlin.jvm.internal.Intrinsics
import org.conscrypt.OpenSSLProvider
import org.json.JSONObject
import app.ui.DebugLog
import app.ui.BaseDialogFragment

object CommonUtils {
    // Maps the one-based values 1..5 to 0..4
    fun toZeroBased(value: Int): Long = when (value) {
        1 -> 0L
        2 -> 1L
        3 -> 2L
        4 -> 3L
        5 -> 4L
        else -> throw NullPointerException()
    }

    /**
     * The preference is stored as text and parsed here. The !! throws if getString returns null,
     * and text that is not a decimal integer throws NumberFormatException; for example "12" gives
     * 12.
     */
    fun getIntPref(prefs: SharedPreferences, key: String, default: String): Int = prefs.getString(key, default)!!.toInt()

    /**
     * The addition happens before the multiplication, so ("a", 1, 31) gives (97 + 1) * 31 = 3038,
     * and Int overflow wraps silently.
     */
    fun hashCombine(text: String, add: Int, multiplier: Int): Int = (text.hashCode() + add) * multiplier

    /**
     * After the null check under the given expression text, it returns the length minus amount:
     * "abcd" with amount 1 gives 3, and the result can be negative.
     */
    fun lengthMinus(value: String, expression: String, amount: Int): Int {
        Intrinsics.checkNotNullExpressionValue(value, expression)
        return value.length - amount
    }

    /**
     * The end index is endBase + endOffset and is exclusive, so (3, 1, "abcdef", 1) returns "bcd".
     * Indices outside the text throw IndexOutOfBoundsException.
     */
    fun subSequenceString(endBase: Int, endOffset: Int, text: String, start: Int): String =
        text.subSequence(start, endBase + endOffset).toString()

    fun concat(first: String, second: String, third: String): String = first + second + third

    /**
     * Appends to the caller's builder, so earlier contents stay and the builder keeps the new text
     * after return; a builder holding "n=" with 5 and ";" yields "n=5;".
     */
    fun appendIntAndBuild(builder: StringBuilder, number: Int, suffix: String): String {
        builder.append(number)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * A null value appends the four letters "null".
     */
    fun appendObjectAndBuild(builder: StringBuilder, value: Any?, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * The two entries are stored in order, so if key2 equals key1 the second value replaces the
     * first. The returned builder is new and empty, with no link to those entries.
     */
    fun putTwoAndNewBuilder(
        provider: OpenSSLProvider,
        key1: String,
        value1: String,
        key2: String,
        value2: String
    ): StringBuilder {
        provider.put(key1, value1)
        provider.put(key2, value2)
        return StringBuilder()
    }

    fun singleEntryMap(key: String, value: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map[key] = value
        return map
    }

    fun jsonOf(key: String, value: Int): JSONObject {
        val json = JSONObject()
        json.put(key, value)
        return json
    }

    fun jsonOfTwo(key1: String, value1: Int, key2: String, value2: Int): JSONObject {
        val json = JSONObject()
        json.put(key1, value1)
        json.put(key2, value2)
        return json
    }

    /**
     * Stores an f_2 built from first and second under key, replacing any earlier entry for the
     * same key.
     */
    fun putEventEntry(first: Int, second: Int, map: HashMap<Any, Any>, key: b_2) {
        map[key] = f_2(first, second)
    }

    fun logConcat(first: String, second: String, third: String) {
        DebugLog.log(first + second + third)
    }

    /**
     * The null check runs first, so a null value throws before anything reaches the logger.
     * Joining prefix and item turns either null into the text "null".
     */
    fun checkAndLog(value: String?, expression: String, prefix: String?, item: la_2?, logger: c5_2, tag: String) {
        Intrinsics.checkNotNullExpressionValue(value, expression)
        logger.b(tag, prefix + item)
    }

    /**
     * Nothing goes between the parts: ("x=", 1, ",y=", 2) appends "x=1,y=2".
     */
    fun appendLabelledInts(builder: StringBuilder, label1: String, value1: Int, label2: String, value2: Int) {
        builder.append(label1)
        builder.append(value1)
        builder.append(label2)
        builder.append(value2)
    }

    fun appendFourAndLog(builder: StringBuilder, part1: String, part2: String, part3: String, part4: String) {
        builder.append(part1)
        builder.append(part2)
        builder.append(part3)
        builder.append(part4)
        DebugLog.log(builder.toString())
    }

    /**
     * The stored value is the builder's whole contents, including anything appended before this
     * call, not only part1 and part2.
     */
    fun appendTwoAndPut(builder: StringBuilder, part1: String, part2: String, provider: OpenSSLProvider, key: String) {
        builder.append(part1)
        builder.append(part2)
        provider.put(key, builder.toString())
    }

    fun appendLabelledDecimals(
        builder: StringBuilder,
        label1: String,
        value1: BigDecimal,
        label2: String,
        value2: BigDecimal
    ) {
        builder.append(label1)
        builder.append(value1)
        builder.append(label2)
        builder.append(value2)
    }

    /**
     * Replaces any earlier click listener on the view with one that carries the activity and the
     * index.
     */
    fun setHistClickListener(activity: HistActivity, index: Int, view: TextView) {
        view.setOnClickListener(HistActivityClickListener(activity, index))
    }

    fun failCastIfPresent(value: BaseDialogFragment?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    /**
     * Differs from checkAndLog only in handing the joined text to logger.e instead of logger.b.
     */
    fun checkAndLogOther(value: String?, expression: String, prefix: String?, item: la_2?, logger: c5_2, tag: String) {
        Intrinsics.checkNotNullExpressionValue(value, expression)
        logger.e(tag, prefix + item)
    }

    /**
     * Unlisted codes, including 0, return the text "null", not a Kotlin null, so callers get a
     * string in every case.
     */
    fun encodeStrategyName(value: Int): String = when (value) {
        1 -> "SOURCE"
        2 -> "TRANSFORMED"
        3 -> "NONE"
        else -> "null"
    }

    fun runReasonName(value: Int): String = when (value) {
        1 -> "INITIALIZE"
        2 -> "SWITCH_TO_SOURCE_SERVICE"
        3 -> "DECODE_DATA"
        else -> "null"
    }

    fun alignmentName(value: Int): String = when (value) {
        1 -> "LEFT"
        2 -> "CENTER"
        3 -> "RIGHT"
        else -> "null"
    }

    /**
     * Codes 1 to 8 map in the order listed, and any other code returns "null" as in the other
     * lookups.
     */
    fun anchorTypeName(value: Int): String = when (value) {
        1 -> "UNKNOWN"
        2 -> "HORIZONTAL_DIMENSION"
        3 -> "VERTICAL_DIMENSION"
        4 -> "LEFT"
        5 -> "RIGHT"
        6 -> "TOP"
        7 -> "BOTTOM"
        8 -> "BASELINE"
        else -> "null"
    }
}
