/*
 * Thin extension functions that each forward to a single Kotlin standard library string call,
 * fixing an argument such as the fallback for a missing delimiter, a delimiter, a search string or
 * the ignoreCase flag. They share no state and need no call order.
 */
@file:JvmMultifileClass
@file:JvmName("StringsKt")

package kotlin.text

public fun String.A(prefix: String): Boolean =
        startsWith(prefix)

/**
 * The "" fallback makes a string without the delimiter yield an empty result, whereas D and E
 * return the whole string: "abc".B(':') is "" but "abc".D(':') is "abc".
 */
public fun String.B(delimiter: Char): String = substringAfter(delimiter, "")

public fun String.C(delimiter: String): String = substringAfter(delimiter, "")

public fun String.D(delimiter: Char): String =
        substringAfter(delimiter)

public fun String.E(delimiter: String): String =
        substringAfter(delimiter)

/**
 * "a.b.txt" gives "txt"; "README" has no dot and gives "".
 */
public fun String.F(): String = substringAfterLast('.', "")

public fun String.G(delimiter: String): String = substringAfterLast(delimiter, "")

/**
 * With no fallback, a string lacking the marker comes back unchanged.
 */
public fun String.H(): String = substringAfterLast("/document/raw:")

public fun String.I(delimiter: Char): String =
    substringAfterLast(delimiter)

public fun String.J(): String = substringBefore(':', "")

public fun String.K(delimiter: Char): String =
    substringBefore(delimiter)

public fun String.L(delimiter: String): String =
        substringBefore(delimiter)

/**
 * M and N differ only when there is no dot: "name" gives "" from M but "name" from N, while
 * "a.b.c" gives "a.b" from both.
 */
public fun String.M(): String = substringBeforeLast(".", "")

public fun String.N(): String = substringBeforeLast(".")

public fun String.O() {
    trimMargin()
}

public fun StringBuilder.a(vararg value: String) {
    append(*value)
}

public fun String.b(other: String): Int =
    compareTo(other, ignoreCase = true)

public fun String.c(other: String): Boolean =
    contains(other, ignoreCase = true)

public fun CharSequence.d(char: Char): Boolean = contains(char)

public fun CharSequence.e(other: CharSequence): Boolean = contains(other)

/**
 * On an empty string this returns "" rather than throwing.
 */
public fun String.f(): String = drop(1)

public fun CharSequence.g(char: Char): Boolean = endsWith(char)

public fun String.h(suffix: String): Boolean =
        endsWith(suffix)

public fun String.i(other: String): Boolean =
        equals(other, ignoreCase = true)

public fun String.j(other: String): Boolean =
    equals(other, ignoreCase = false)

/**
 * Throws NoSuchElementException on an empty string.
 */
public fun String.k(): Char = first()

// Bit 2 of defaultMask means startIndex is left at its default of 0.
public fun CharSequence.l(char: Char, startIndex: Int, defaultMask: Int): Int =
    indexOf(char, if ((defaultMask and 2) != 0) 0 else startIndex, ignoreCase = false)

// Bit 2 of defaultMask means startIndex is left at its default of 0.
public fun CharSequence.m(other: String, startIndex: Int, defaultMask: Int): Int =
    indexOf(other, if ((defaultMask and 2) != 0) 0 else startIndex, ignoreCase = false)

public fun String.n(chars: CharArray): Int =
        indexOfAny(chars)

public fun String.o(): Int =
    lastIndexOf('.')

/**
 * "7".p(3) is "007"; a string already at least length long is returned as is.
 */
public fun String.p(length: Int): String = padStart(length, '0')

/**
 * Returns false when either region runs out of bounds; "-inf".q(1, 3) is true.
 */
public fun String.q(thisOffset: Int, length: Int): Boolean =
    regionMatches(thisOffset, "Infinity", 0, length, ignoreCase = true)

/**
 * Removes at most one comma: "a,," gives "a,".
 */
public fun String.r(): String = removeSuffix(",")

public fun String.s(n: Int): String = repeat(n)

public fun String.t(): String = replace("\"", "", ignoreCase = false)

public fun String.u(oldChar: Char, newChar: Char): String = replace(oldChar, newChar)

public fun String.v(oldValue: String, newValue: String): String = replace(oldValue, newValue)

public fun CharSequence.w(delimiters: CharArray): List<String> =
    (this as CharSequence).split(*delimiters)

public fun CharSequence.x(delimiters: Array<String>): List<String> =
    split(*delimiters)

public fun String.y(prefix: String): Boolean =
    startsWith(prefix, ignoreCase = true)

public fun CharSequence.z(char: Char): Boolean = startsWith(char)
