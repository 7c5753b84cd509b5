/*
 * Holds a nullable id and a name, with a bracketed text form.
 */
package jp.co.quadedex.calcbas.models

class TestSet2 (var id:Int? = 0, var name:String = ""){
    /**
     * For id 3 and name "a" this returns "[3:{a]]"; a null id prints as "null".
     */
    fun getstr(): String {
        return "[" + id + ":{" + name + "]]"
    }
}
