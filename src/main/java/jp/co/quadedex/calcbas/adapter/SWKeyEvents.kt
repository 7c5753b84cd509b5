/*
 * A single callback that passes an integer key code and an ids string to a listener after an edit.
 */
package jp.co.quadedex.calcbas.adapter

interface SWKeyEvents {
    fun onSWKeyEdited(keyCode: Int, ids:String)
}
