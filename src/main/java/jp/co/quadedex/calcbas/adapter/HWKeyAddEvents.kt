/*
 * A single callback that hands the integer code of an added hardware key to a listener.
 */
package jp.co.quadedex.calcbas.adapter

interface HWKeyAddEvents {
    fun onHWKeyAdded(keyCode: Int)
}
