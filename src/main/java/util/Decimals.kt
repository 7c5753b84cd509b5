/*
 * Offers three equivalent ways to build an exact BigDecimal from an Int.
 */
package util

import java.math.BigDecimal

fun bigDecimalOf(n: Int): BigDecimal = BigDecimal(n)

fun decimalOf(n: Int): BigDecimal = BigDecimal(n)

object DecimalUtil {
    fun N1(n: Int): BigDecimal = BigDecimal(n)
}
