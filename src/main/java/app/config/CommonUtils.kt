/*
 * Stateless helpers: inverse mappings between error-correction levels 1 to 4 and their two-bit
 * codes, and name lookups for those levels and for JSON token numbers. Small wrappers build or log
 * strings, null-check values, read flags or hand an unsigned array element to a function. No
 * member keeps state beyond the constant level table, so calls can come in any order.
 */
package app.config

import android.widget.Switch
import com.inmobi.media.c5_2
import java.io.Serializable
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import org.json.JSONException
import app.ui.DebugLog
import util.ArrayFactory

/**
 * 共通関数
 */
object CommonUtils {

    /**
     * ビット値(0..3)に対応する誤り訂正レベル(1:L 2:M 3:Q 4:H)
     */
    @JvmField
    val LEVEL_FOR_BITS: IntArray = intArrayOf(2, 1, 4, 3)

    /**
     * 誤り訂正レベル名
     */
    @JvmStatic
    fun levelName(level: Int): String {
        if (level == 1) {
            return "L"
        }
        if (level == 2) {
            return "M"
        }
        if (level == 3) {
            return "Q"
        }
        // Any level other than 1 to 4 ends here with a NullPointerException instead of a name.
        if (level != 4) {
            throw NullPointerException()
        }
        return "H"
    }

    /**
     * JSONトークン名
     */
    @JvmStatic
    fun jsonTokenName(token: Int): String {
        if (token == 1) {
            return "BEGIN_ARRAY"
        }
        if (token == 2) {
            return "END_ARRAY"
        }
        if (token == 3) {
            return "BEGIN_OBJECT"
        }
        if (token == 4) {
            return "END_OBJECT"
        }
        if (token == 5) {
            return "NAME"
        }
        if (token == 6) {
            return "STRING"
        }
        if (token == 7) {
            return "NUMBER"
        }
        if (token == 8) {
            return "BOOLEAN"
        }
        if (token == 9) {
            return "NULL"
        }
        if (token == 10) {
            return "END_DOCUMENT"
        }
        // Unknown tokens, including 0, give the four-letter text "null", not a null reference.
        return "null"
    }

    @JvmStatic
    fun enumValues10(): IntArray {
        return ArrayFactory.create(10)
    }

    @JvmStatic
    fun enumValues15(): IntArray {
        return ArrayFactory.create(15)
    }

    /**
     * 誤り訂正レベルのビット値
     */
    @JvmStatic
    fun levelBits(level: Int): Int {
        // This is the inverse of LEVEL_FOR_BITS: level 4 gives 2 and LEVEL_FOR_BITS[2] gives back
        // 4, and level 2 gives 0 and LEVEL_FOR_BITS[0] gives back 2.
        if (level == 1) {
            return 1
        }
        if (level == 2) {
            return 0
        }
        if (level == 3) {
            return 3
        }
        // As in levelName, a level outside 1 to 4 throws NullPointerException.
        if (level != 4) {
            throw NullPointerException()
        }
        return 2
    }

    @JvmStatic
    fun invokeWithUByte(array: ByteArray, index: Int, function: (UByte) -> Any?): Any? {
        // toUByte keeps the bits, so a stored byte of -1 reaches the function as 255; an index
        // outside the array throws before the function runs.
        return function.invoke(array[index].toUByte())
    }

    @JvmStatic
    fun invokeWithUInt(array: IntArray, index: Int, function: (UInt) -> Any?): Any? {
        // Same bit-keeping conversion as the byte version, so an Int of -1 arrives as 4294967295u.
        return function.invoke(array[index].toUInt())
    }

    @JvmStatic
    fun invokeWithULong(array: LongArray, index: Int, function: (ULong) -> Any?): Any? {
        return function.invoke(array[index].toULong())
    }

    @JvmStatic
    fun invokeWithUShort(array: ShortArray, index: Int, function: (UShort) -> Any?): Any? {
        return function.invoke(array[index].toUShort())
    }

    @JvmStatic
    fun buildWithInts(first: String?, second: String?, firstValue: Int, third: String?, secondValue: Int): StringBuilder {
        // Parts are appended in argument order and null strings appear as "null", so ("x=", "", 3,
        // ", y=", 4) gives "x=3, y=4".
        return StringBuilder().append(first).append(second).append(firstValue).append(third).append(secondValue)
    }

    @JvmStatic
    fun checkAndStartBuilder(value: String?, checkMessage: String, initial: String): StringBuilder {
        // Throws NullPointerException carrying checkMessage when value is null, before any builder
        // is made.
        Intrinsics.checkNotNullExpressionValue(value, checkMessage)
        return StringBuilder(initial)
    }

    @JvmStatic
    fun typeMarkerBuilder(prefix: String, marker: SimpleTypeMarker?, suffix: String?): StringBuilder {
        // A null marker or suffix is appended as the text "null".
        return StringBuilder(prefix).append(marker).append(suffix)
    }

    @JvmStatic
    fun childFqName(identifier: String, parent: FqName, checkMessage: String): FqName {
        val child = parent.child(Name.identifier(identifier))
        // Throws if the child name came back null, with checkMessage in the error.
        Intrinsics.checkNotNullExpressionValue(child, checkMessage)
        return child
    }

    @JvmStatic
    fun setCheckListener(pref: ConfigPrefsFragment, index: Int, switchView: Switch) {
        // Replaces any listener already on the switch; the fragment and index go to
        // PrefToggleListener.
        switchView.setOnCheckedChangeListener(PrefToggleListener(pref, index))
    }

    @JvmStatic
    fun throwClassCast(value: Serializable?) {
        // Every call ends by throwing ClassCastException.
        throw ClassCastException()
    }

    @JvmStatic
    fun checkAndConcatMessage(value: String?, checkMessage: String, error: Exception, prefix: String?) {
        // Throws when value is null, with checkMessage in the error.
        Intrinsics.checkNotNullExpressionValue(value, checkMessage)
        Intrinsics.stringPlus(prefix, error.message)
    }

    @JvmStatic
    fun checkAndPassErrorToA(value: String?, checkMessage: String, error: Exception, prefix: String?,
            logger: c5_2, tag: String?) {
        Intrinsics.checkNotNullExpressionValue(value, checkMessage)
        // stringPlus turns a null prefix or message into "null", so prefix "fail: " with no
        // message sends "fail: null" to logger.a under tag.
        logger.a(tag, Intrinsics.stringPlus(prefix, error.message))
    }

    @JvmStatic
    fun logConcat(first: String, second: String?, third: String?) {
        // first must be non-null; a null second or third shows up as "null" in the logged line.
        DebugLog.log(StringBuilder(first).append(second).append(third).toString())
    }

    @JvmStatic
    fun appendPairs(builder: StringBuilder, first: String?, firstValue: Any?, second: String?, secondValue: Any?) {
        // Writes into the caller's builder and returns nothing, so the caller reads the result
        // from its own builder.
        builder.append(first)
        builder.append(firstValue)
        builder.append(second)
        builder.append(secondValue)
    }

    @JvmStatic
    fun appendAndLog(builder: StringBuilder, first: String?, second: String?, third: String?) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        // Logs the whole builder, including any text it held before these three appends.
        DebugLog.log(builder.toString())
    }

    @JvmStatic
    fun readFlag(field: Flags.BooleanFlagField, flags: Int, checkMessage: String): Boolean {
        val value = field.get(flags)
        // Throws when the flag read gives null; otherwise the Boolean is returned unchanged.
        Intrinsics.checkNotNullExpressionValue(value, checkMessage)
        return value
    }
}
