/*
 * Provides a null check that throws IllegalStateException and forwards its arguments to
 * LogBuilder.logJoined.
 */
package util

object CommonUtils {
    fun checkValue(value: Any?) { checkNotNull(value) }
    fun logJoined(vararg p: Any?) = logging.LogBuilder.logJoined(*p)
}
