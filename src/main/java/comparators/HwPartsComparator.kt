package comparators

import calc.draw.KeyBinding
import jp.co.quadedex.calcbas.models.HWParts
import jp.co.quadedex.calcbas.models.Parts

/** Orders hardware key parts (HWParts) by key code, key parts (Parts) by id, and key bindings by id. */
class HwPartsComparator<T>(val kind: Int) : Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    private fun key(o: T): Comparable<Any> = (if (o is KeyBinding) o.id else if (o is Parts) o.id else (o as HWParts).keyCode) as Comparable<Any>
    override fun compare(a: T, b: T): Int = key(a).compareTo(key(b))
}
