/*
 * Plain record of a key: id also serves as keyCode, selection is always -1, and both lists are
 * stored as passed.
 */
package calc.draw

class KeyBinding(val id: Int, key_name: String, arykey_name: List<*>, aryidx: ArrayList<*>) {
    val keyName: String = key_name
    val selection: Int = -1
    val keyNames: List<*> = arykey_name
    val indexes: List<*> = aryidx
    val keyCode get() = id
}
