/*
 * One-argument color callback, which ColorPickerView passes to PaletteColorDialog.
 */
package jp.co.quadedex.calcbas.dialog

/**
 * カラーが変わった時に、リスナーに通知します。
 */
interface OnColorChangedListener2 {
    fun ColorChanged2(color: Int)
}
