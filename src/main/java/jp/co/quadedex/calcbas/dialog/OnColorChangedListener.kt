/*
 * Callback contract receiving a color plus border, blur and tag integers.
 */
package jp.co.quadedex.calcbas.dialog

/**
 * カラーが変わった時に、リスナーに通知します。
 */
interface OnColorChangedListener {
    fun ColorChanged(color: Int, border: Int, blur: Int, nTag: Int)
}
