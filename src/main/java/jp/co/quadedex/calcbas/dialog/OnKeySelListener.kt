/*
 * Callback contract reporting a selected name together with an integer tag.
 */
package jp.co.quadedex.calcbas.dialog

interface OnKeySelListener {
    fun KeySelected(name: String?, nTag: Int)
}
