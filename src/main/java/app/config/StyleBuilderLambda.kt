/*
 * Gives each fixed variant index one of three behaviours when invoked as a one-argument function.
 * The index either styles an IconicsDrawable through MathStringUtils.validateAndApply, returns the
 * argument unchanged, or casts it to Throwable. The companion holds one shared instance per index
 * from 0 to 21, so callers pick a variant by field. The index chosen at construction drives both
 * invoke and applyStyle.
 */
package app.config

import jp.co.quadedex.calcbas.R
import com.mikepenz.iconics.IconicsDrawable as ColorState
import util.MathStringUtils

/**
 * index never changes after construction. Through invoke, values above 21 fall to the error
 * branch.
 */
class StyleBuilderLambda(private val index: Int) : Function1<Any?, Any?> {
    // Variants 0-20 style the given text; 21 passes its argument through; any other variant takes an error and yields null.
    override fun invoke(target: Any?): Any? {
        return when (index) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20 -> {
                // The cast throws ClassCastException when target is not an IconicsDrawable, before
                // any styling runs.
                applyStyle(target as ColorState)
                // Styling variants return Unit, not the styled drawable.
                Unit
            }
            21 -> target
            else -> {
                // A non-Throwable argument makes this cast throw, so null is returned only for
                // Throwables.
                target as Throwable
                null
            }
        }
    }

    /**
     * Each branch passes the same state three times, the string "$this$apply", a color argument
     * and a trailing int. Variants 0 through 10 are identical: the R.color.white resource id with
     * 20.
     */
    fun applyStyle(state: ColorState) {
        when (index) {
            0 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, R.color.white, state, 20) }
            1 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, R.color.white, state, 20) }
            2 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, R.color.white, state, 20) }
            3 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, R.color.white, state, 20) }
            4 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, R.color.white, state, 20) }
            5 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, R.color.white, state, 20) }
            6 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, R.color.white, state, 20) }
            7 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, R.color.white, state, 20) }
            8 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, R.color.white, state, 20) }
            9 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, R.color.white, state, 20) }
            10 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, R.color.white, state, 20) }
            // From 11 on, literal ints replace the resource id. 11, 13, 15 and 19 share -16776961
            // with 18, while 12, 14, 16 and the else branch share -1 with 20.
            11 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, -16776961, state, 18) }
            12 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, -1, state, 20) }
            13 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, -16776961, state, 18) }
            14 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, -1, state, 20) }
            15 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, -16776961, state, 18) }
            16 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, -1, state, 20) }
            // Variants 17 and 18 are the only ones that pass 16 as the last argument.
            17 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, -1, state, 16) }
            18 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, -1, state, 16) }
            // Called through invoke, only index 20 reaches the else branch below. A direct
            // applyStyle call with any other index also lands there.
            19 -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, -16776961, state, 18) }
            else -> { MathStringUtils.validateAndApply(state, "${'$'}this${'$'}apply", state, -1, state, 20) }
        }
    }

    companion object {
        /**
         * There are 22 shared instances, styleVariant0 through styleVariant21, each holding the
         * index in its name.
         */
        @JvmField val styleVariant0 = StyleBuilderLambda(0)
        @JvmField val styleVariant1 = StyleBuilderLambda(1)
        @JvmField val styleVariant2 = StyleBuilderLambda(2)
        @JvmField val styleVariant3 = StyleBuilderLambda(3)
        @JvmField val styleVariant4 = StyleBuilderLambda(4)
        @JvmField val styleVariant5 = StyleBuilderLambda(5)
        @JvmField val styleVariant6 = StyleBuilderLambda(6)
        @JvmField val styleVariant7 = StyleBuilderLambda(7)
        @JvmField val styleVariant8 = StyleBuilderLambda(8)
        @JvmField val styleVariant9 = StyleBuilderLambda(9)
        @JvmField val styleVariant10 = StyleBuilderLambda(10)
        @JvmField val styleVariant11 = StyleBuilderLambda(11)
        @JvmField val styleVariant12 = StyleBuilderLambda(12)
        @JvmField val styleVariant13 = StyleBuilderLambda(13)
        @JvmField val styleVariant14 = StyleBuilderLambda(14)
        @JvmField val styleVariant15 = StyleBuilderLambda(15)
        @JvmField val styleVariant16 = StyleBuilderLambda(16)
        @JvmField val styleVariant17 = StyleBuilderLambda(17)
        @JvmField val styleVariant18 = StyleBuilderLambda(18)
        @JvmField val styleVariant19 = StyleBuilderLambda(19)
        @JvmField val styleVariant20 = StyleBuilderLambda(20)
        /**
         * styleVariant21 is the pass-through variant; no field exposes the error-cast path.
         */
        @JvmField val styleVariant21 = StyleBuilderLambda(21)

        init {
            StyleBuilderLambda(22)
        }
    }
}
