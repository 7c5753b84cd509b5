package comparators

import calc.draw.KeyBinding
import jp.co.quadedex.calcbas.models.HWParts

/** Orders hardware key parts (HWParts) by key code, and key bindings by id. */
class HwPartsComparator<T>(val kind: Int) : Comparator<T> {
    private fun key(o: T): Int = if (o is KeyBinding) o.id else (o as HWParts).keyCode
    override fun compare(a: T, b: T): Int = key(a).compareTo(key(b))
}
