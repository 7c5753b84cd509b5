/*
 * Writes the four values into B, C, D and E of a qa.e_2, calling m() after each write and d()
 * last.
 */
package ui.screen

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ShadowApplier(
    val shadowRadius: Int?,
    val shadowDx: Int?,
    val shadowDy: Int?,
    val shadowColor: Int
) : Lambda<Unit>(1), Function1<qa.e_2, Unit> {

    override fun invoke(p: qa.e_2) {
        p.apply {
            // A null radius, dx or dy throws NullPointerException, and fields written before it
            // stay set.
            B = shadowRadius!!
            m()
            C = shadowDx!!
            m()
            D = shadowDy!!
            m()
            E = shadowColor
            m()
            d()
        }
    }

}
