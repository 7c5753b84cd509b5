/*
 * Throws IllegalStateException when the given value is null; otherwise does nothing.
 */
package util

object Checks {
    fun verify(value: Any?) { checkNotNull(value) }
}
