/*
 * Callback contract delivering a single color value through ColorChanged.
 */
package jp.co.quadedex.calcbas.dialog

/**
 * カラーが変わった時に、リスナーに通知します。
 */
interface OnColorCogListener {
    fun ColorChanged(color: Int)
}
