/*
 * A single callback that receives an edited hardware key and its key code, both as strings.
 */
package jp.co.quadedex.calcbas.adapter

interface HWKeyEvents {
    fun onHWKeyEdited(strKey: String, strKeyCode:String)
}
