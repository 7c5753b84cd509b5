package util

// The values() of an enum the minifier turned into ints: the ordinals 1..n.
object ArrayFactory {
    fun create(n: Int): IntArray = IntArray(n) { it + 1 }
}
