/*
 * Forwards log joining to LogBuilder and builds a mutable one-entry HashMap.
 */
package common

object CommonHelpers {
    fun logJoin(vararg p: Any?) = logging.LogBuilder.logJoin(*p)
    fun <K, V> singletonHashMap(key: K, value: V): HashMap<K, V> = hashMapOf(key to value)
}
