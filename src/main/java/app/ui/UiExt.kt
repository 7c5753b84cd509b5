package app.ui

import java.math.BigDecimal

// Small number and name helpers used as extensions.
val Int.decimal: BigDecimal get() = BigDecimal.valueOf(toLong())

fun String.toBigDecimalOrDefault(def: BigDecimal): BigDecimal = DebugLog.parseDecimalOrDefault(this, def)

fun String.sanitize(): String = DebugLog.sanitizeFileName(this)
