/*
 * On every focus change, gained or lost, posts a k_2 task built from the panel, the EditText and
 * 21, to run after the current event.
 */
package app.colorpicker

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.k_2

/**
 * カラー設定項目のフォーカス移動時のリスナ
 */
class ColorInputFocusListener (
	val editText: EditText, // 入力EditText
	val panel: ColorPickerDialog, // バインドするパネルダイアログ
) :  View.OnFocusChangeListener {
	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		val editText = editText
		val panel = panel
		editText.post(k_2(panel, editText, 21))
	}
}
