/*
 * Callback that reports an edited keytop's key, text, text size and position.
 */
package jp.co.quadedex.calcbas

interface KeytopEditEvents {
    fun onKeytopEdited(strKey: String, strText: String, intTextSize: Int, intTextPos: Int)
}
