/*
 * Checks the text typed into one color-setting field when OK is pressed, then writes it into the
 * bound ColorPickerDialog. inputTargetId chooses the field: a hex code replaces the whole color,
 * the border field sets borderWidth, and any other id edits one ARGB channel of the current color.
 * Invalid text only shows a toast; valid text refreshes the picker view and the panel.
 */
package app.colorpicker

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.dialog.ColorPickerView

/**
 * カラー設定項目に対するOKボタン押下時のリスナ
 */
class ColorInputClickListener  (
	val editText: EditText,
	val inputTargetId: Int,
	val panel: ColorPickerDialog,
) : DialogInterface.OnClickListener {
	/**
	 * Only one branch runs per click. isNeedUpdate records whether a value was accepted, so the
	 * refresh at the end runs only after a successful write.
	 */
	override fun onClick(dialog: DialogInterface, which: Int) {
		var isNeedUpdate = false
		val editText = editText
		val panel = panel
		val v = editText.text.toString().trim()
		val targetId = inputTargetId
		if (targetId == R.id.edit_button) {
			// 16進数のカラーコードを設定
			// 不正な値の時だけ二つの既定値が食い違う(白 FFFFFFFF は -1 なので既定値では判定できない)
			val color = DebugLog.parseColorOrDefault(0, v)
			if (color != DebugLog.parseColorOrDefault(-1, v)) {
				Toast.makeText(
					panel.context,
					panel.getString(R.string.msg_colinputerr),
					Toast.LENGTH_SHORT
				).show()
			} else {
				panel.color = color
				isNeedUpdate = true
			}

		} else if (targetId == R.id.txtBDR) {
			// 数値のボーダーの幅
			val border = DebugLog.parseIntOrDefault(-1, v)
			// The accepted range is 0..30 inclusive; text that cannot be parsed becomes -1 through
			// the default and is rejected here as well.
			if (border < 0 || border > 30) {
				Toast.makeText(
					panel.context,
					panel.getString(R.string.msg_colinputerr),
					Toast.LENGTH_SHORT
				).show()
			} else {
				panel.borderWidth = border
				isNeedUpdate = true
			}
		} else {
			// ARGBのいずれかの数値
			val nData = DebugLog.parseIntOrDefault(-1, v)
			// For example, "255" passes, while "256" and unparsable text (parsed as -1) show the
			// error toast.
			if (nData <= -1 || nData >= 256) {
				Toast.makeText(
					panel.context,
					panel.getString(R.string.msg_colinputerr),
					Toast.LENGTH_SHORT
				).show()

			} else {
				// カラーパラメータ更新
				var a: Int
				var r: Int
				var g: Int
				var b: Int
				// The other channels are read from the current color so only the edited one
				// changes; e.g. 0x80FF0000 with txtG set to 64 becomes argb(128, 255, 64, 0).
				val next = panel.color
				r = android.graphics.Color.red(next)
				g = android.graphics.Color.green(next)
				b = android.graphics.Color.blue(next)
				a = android.graphics.Color.alpha(next)
				if (targetId == R.id.txtA) {
					a = nData
				} else if (targetId == R.id.txtR) {
					r = nData
				} else if (targetId == R.id.txtG) {
					g = nData
				} else if (targetId == R.id.txtB) {
					b = nData
				}
				panel.color = android.graphics.Color.argb(a, r, g, b)
				isNeedUpdate = true
			}
		}

		// The picker view and updateViews both read panel.color after the write above.
		if (isNeedUpdate) {
			val viewOnlyColorPicker =
				panel.getDialogChecked().findViewById<ColorPickerView>(R.id.colorPickerView)
			viewOnlyColorPicker.updateSelectColor(panel.color)
			panel.updateViews(panel.color, panel.borderWidth, panel.blur)
		}
	}
}
