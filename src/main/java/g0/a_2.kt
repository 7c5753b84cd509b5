package g0

import androidx.core.graphics.ColorUtils

// androidx.core's ColorUtils under its minified name: RGB to XYZ, and the L*a*b* pivot of one XYZ component.
object a_2 {
    fun a(r: Int, g: Int, b: Int, outXyz: DoubleArray) = ColorUtils.RGBToXYZ(r, g, b, outXyz)
    fun f(component: Double): Double = if (component > 0.008856) Math.cbrt(component) else (903.3 * component + 16) / 116
}
