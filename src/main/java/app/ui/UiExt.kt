package app.ui

import java.math.BigDecimal

// Small number and name helpers used as extensions.
val Int.decimal: BigDecimal get() = BigDecimal.valueOf(toLong())

fun String.toBigDecimalOrDefault(def: BigDecimal): BigDecimal = DebugLog.parseDecimalOrDefault(this, def)

fun String.sanitize(): String = DebugLog.sanitizeFileName(this)

// The debug switch and logger as the package's own names.
val DEBUG: Boolean get() = DebugLog.isDebugLogEnabled()

fun debugLog(msg: String) = DebugLog.debugLog(msg)
