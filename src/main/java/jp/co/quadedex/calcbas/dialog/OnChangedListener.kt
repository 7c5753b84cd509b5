/*
 * Callback contract reporting a changed string value together with an index.
 */
package jp.co.quadedex.calcbas.dialog

interface OnChangedListener {
    fun CurChanged(strCUR: String?, nIndex: Int)
}
