/*
 * Adapts an untyped one-argument Kotlin function into a java.util.function.Predicate by casting
 * its result to Boolean, whatever kind is.
 */
package calc.draw


import java.util.function.Predicate

class FunctionPredicate(private val kind: Int, function: Function<*>) : Predicate<Any?> {

    @Suppress("UNCHECKED_CAST")
    private val function = function as Function1<Any?, Any?>

    override fun test(arg: Any?): Boolean {
        when(kind) {
            0 -> return function.invoke(arg) as Boolean
            else -> return function.invoke(arg) as Boolean
        }
    }
}
