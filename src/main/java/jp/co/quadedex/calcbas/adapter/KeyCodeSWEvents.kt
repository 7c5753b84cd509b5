/*
 * A single callback with no arguments that tells a listener onKeyCodeSWDeleted has occurred.
 */
package jp.co.quadedex.calcbas.adapter

interface KeyCodeSWEvents {
    fun onKeyCodeSWDeleted()
}
