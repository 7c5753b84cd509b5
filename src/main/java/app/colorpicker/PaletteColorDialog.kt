/*
 * Shows a color chooser dialog with a current-color button, 48 fixed palette slots and 24 user
 * palette slots, and reports the chosen color through colorListener.ColorChanged2 only when OK is
 * pressed. onCreate tags the fixed slots with prefix "$" and the user slots with prefix "%",
 * taking user colors from the "color_pal" preference. In select mode a click on a filled slot
 * copies its color into currentColor. After the add button, the next click on a user slot stores
 * currentColor there and rewrites the preference. Button tags hold the color codes, so onCreate
 * must run before any click is handled.
 */
package app.colorpicker

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import logging.LogBuilder as LogWriter
import util.StringUtil as StringConcat
import app.ui.AppState
import app.ui.DebugLog
import androidx.emoji2.text.DebugLogger
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.dialog.OnColorChangedListener2

class PaletteColorDialog(// 呼び出し元Activity
        private val context: Context,
        // 呼び出し元に色を伝えるリスナ
        private val colorListener: OnColorChangedListener2,
        // 初期色
        private val initialColor: Int
) : Dialog(context), View.OnClickListener {
	/**
	 * Prefix of every debug log line from this dialog.
	 */
	private val logTag = "ColorPicker1Dialog"
	private val MODE_ADD: Int = 1
	var addButton: Button? = null
	var currentColorButton: Button? = null
	var currentColor: Int = 0
	/**
	 * 0 while selecting, MODE_ADD while waiting for a user slot to receive currentColor; cancel,
	 * add and palette clicks all branch on it.
	 */
	private var mode: Int = 0
	var messageView: TextView? = null
	// 現在のパレットの色をコードにして取り出す
	fun readPaletteValue(btnid: Int): String {
		// Removes the "%" or "$" prefix so only the color code remains; e.g. tag "%#FF112233"
		// gives "#FF112233", and an empty user slot tagged "%" gives "".
		val btn = findViewById<Button>(btnid)
		val colorstr = btn?.tag.toString().trim()
		   .replace("%","")
		   .replace("$","")
		return if (colorstr == "") { "" } else { colorstr }
	}
	// ボタンにパレットの色を設定する
	fun setupPaletteButton(btnid: Int, prefix:String, colorstr:String ) {
		// Whitespace-only input is normalised to "", so the slot becomes an empty frame tagged
		// with the prefix alone.
		var bkColorStr = colorstr
		if (colorstr.trim() == "") {
			bkColorStr = ""
		}
		val btn = findViewById<Button>(btnid)
		// The prefix marks the slot kind: in add mode onClick refuses to overwrite tags containing
		// "$".
		btn?.tag = prefix + bkColorStr
		// 空の枠は色を付けない
		if (bkColorStr != "") btn?.setBackgroundColor(Color.parseColor(bkColorStr))
		btn?.setOnClickListener(this)
	}
	/**
	 * クリック時の動作
	 */
	override fun onClick(v: View?) {
		if (v == null)
			return
		val TAG1 = logTag
		when (v.id) {
			R.id.button_ok -> {
				if (DebugLog.isDebug()) { LogWriter.write(StringBuilder().append(TAG1).append(": button_ok:[").append(currentColorButton?.tag).append("] nColor:[").append(currentColor), "]") }
				// Only OK hands currentColor back to the caller; cancel and close dismiss without
				// calling the listener.
				colorListener.ColorChanged2(currentColor)
				this.dismiss()
			}
			R.id.button_cancel -> {
				// In select mode cancel closes the dialog. In add mode it only leaves add mode and
				// restores the add button and the prompt.
				if (mode==0) {
					this.dismiss()
				} else {
					mode = 0
					addButton?.setEnabled(true)
					addButton?.setVisibility(View.VISIBLE)
					messageView!!.text = context.getString(R.string.config_col_msg_select)
					Toast.makeText(context, context.getString(R.string.config_col_msg_canceled), Toast.LENGTH_SHORT).show()
				}
			}
			R.id.button_add -> {
				// Add mode can be entered only from select mode, and the add button stays hidden
				// and disabled until that mode is left.
				if (mode==0) {
					mode = MODE_ADD
					messageView!!.text = context.getString(R.string.config_col_msg_add)
					addButton?.setEnabled(false)
					addButton?.setVisibility(View.INVISIBLE)
				}
			}
			R.id.button_close -> {
				this.dismiss()
			}

			else -> {
				// Every other id is a palette button wired in setupPaletteButton, so the clicked
				// view is looked up by its own id.
				val imgv = findViewById<Button>(v.id)
				if (mode==0){
					// 対象パレットのボタンから色を設定する
					val colorstr = imgv.tag.toString().trim()
						.replace("%", "")
						.replace("$", "")
					// An empty slot has nothing after its prefix and is ignored, so currentColor
					// stays unchanged.
					if (colorstr != "") {
						// For example, a slot tagged "$#ff0000" gives colorstr "#ff0000" and
						// currentColor 0xFFFF0000.
						currentColor = Color.parseColor(colorstr)
						currentColorButton?.setBackgroundColor(currentColor)
						currentColorButton?.tag = "#" + DebugLog.toColorHex(currentColor)
						if (DebugLog.isDebug()) {
							DebugLog.log(TAG1+": MODE_SELECT [" + currentColorButton?.tag + "]")
						}
					}
				} else {
					val colorstr = imgv.tag.toString().trim()
					// Clicking a fixed slot in add mode does nothing and keeps add mode, so the
					// user can still pick a user slot or cancel.
					if (colorstr.indexOf("$") == -1) { // $から設定されたものは処理しない

						// 対象パレットのボタンの色を設定する
						imgv.setBackgroundColor(currentColor)
						// The new tag drops the "%" prefix; readPaletteValue strips both prefixes,
						// so the saved value is the same either way.
						imgv.tag = "#" + DebugLog.toColorHex(currentColor)
						if (DebugLog.isDebug()) {
							DebugLog.log(TAG1 + ": MODE_ADD [" + imgv.tag + "]")
						}

						// パレット配列を成形(先頭に空文字列を設定してある)
						val prefsSettings = AppState.app!!.getPreferences()
						// The slot order btn61…btn88 here must match pals[0]…pals[23] in onCreate,
						// which reads this string back by splitting on commas. Reordering either
						// side moves colors between slots.
						var strnewpal = DebugLogger.b("", readPaletteValue(R.id.btn61), "")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn62), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn63), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn64), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn65), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn66), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn67), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn68), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn71), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn72), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn73), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn74), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn75), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn76), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn77), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn78), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn81), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn82), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn83), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn84), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn85), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn86), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn87), ",")
						strnewpal = StringConcat.concat(strnewpal, readPaletteValue(R.id.btn88), ",")

						// パレット配列を再設定
						val onsave = prefsSettings.edit()
						onsave.putString("color_pal", strnewpal)
						// commit writes synchronously, so the palette is stored before add mode
						// ends and before the dialog can be dismissed.
						onsave.commit()

						// After one stored color the dialog returns to select mode; adding another
						// color needs the add button again.
						mode = 0
						addButton?.setEnabled(true)
						addButton?.setVisibility(View.VISIBLE)
						messageView!!.text = context.getString(R.string.config_col_msg_select)
					}
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (DebugLog.isDebug()) {DebugLogger.e(logTag, ": onCreate")}
		// requestFeature has to come before setContentView; Android throws if content has already
		// been added.
		window!!.requestFeature(Window.FEATURE_NO_TITLE)
		setContentView(R.layout.colorpicker1)
		getWindow()!!.setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		)
		// ダイアログサイズの設定
		val panelwidth = (AppState.mode - 10 * AppState.scale).toInt()
		// The width is AppState.mode minus 10 times AppState.scale, truncated to Int; e.g. 1080
		// and 2.5 give 1055, and the height wraps the content.
		window!!.setLayout(panelwidth, WindowManager.LayoutParams.WRAP_CONTENT)
		window!!.setGravity(android.view.Gravity.CENTER)
		val okButton = findViewById<Button>(R.id.button_ok)
		okButton?.setOnClickListener(this)
		val cnButton = findViewById<Button>(R.id.button_cancel)
		cnButton?.setOnClickListener(this)
		val closeButton = findViewById<Button>(R.id.button_close)
		closeButton?.setOnClickListener(this)
		addButton = findViewById<Button>(R.id.button_add)
		addButton?.setOnClickListener(this)
		// ボタンに地の色を設定する
		currentColor = initialColor
		// currentColor starts as initialColor, so pressing OK without any pick returns the
		// caller's color unchanged.
		currentColorButton = findViewById<Button>(R.id.btnCurrent)
		currentColorButton?.setBackgroundColor(currentColor)
		currentColorButton?.tag = "#" + DebugLog.toColorHex(currentColor)
		if (DebugLog.isDebug()) { DebugLog.log(logTag+": onCreate [" + currentColorButton?.tag + "]") }
		val strdefpal = ""
		// 足りない枠は空のまま
		val pal = strdefpal.split(",") + List(48) { "" }
		// split always returns at least one element, and 48 empty strings are appended, so
		// pal[0]..pal[47] exist whatever strdefpal holds. Slots beyond its entries become blank
		// frames.
		setupPaletteButton(R.id.btn01, "$", pal[0])
		setupPaletteButton(R.id.btn02, "$", pal[1])
		setupPaletteButton(R.id.btn03, "$", pal[2])
		setupPaletteButton(R.id.btn04, "$", pal[3])
		setupPaletteButton(R.id.btn05, "$", pal[4])
		setupPaletteButton(R.id.btn06, "$", pal[5])
		setupPaletteButton(R.id.btn07, "$", pal[6])
		setupPaletteButton(R.id.btn08, "$", pal[7])
		setupPaletteButton(R.id.btn11, "$", pal[8])
		setupPaletteButton(R.id.btn12, "$", pal[9])
		setupPaletteButton(R.id.btn13, "$", pal[10])
		setupPaletteButton(R.id.btn14, "$", pal[11])
		setupPaletteButton(R.id.btn15, "$", pal[12])
		setupPaletteButton(R.id.btn16, "$", pal[13])
		setupPaletteButton(R.id.btn17, "$", pal[14])
		setupPaletteButton(R.id.btn18, "$", pal[15])
		setupPaletteButton(R.id.btn21, "$", pal[16])
		setupPaletteButton(R.id.btn22, "$", pal[17])
		setupPaletteButton(R.id.btn23, "$", pal[18])
		setupPaletteButton(R.id.btn24, "$", pal[19])
		setupPaletteButton(R.id.btn25, "$", pal[20])
		setupPaletteButton(R.id.btn26, "$", pal[21])
		setupPaletteButton(R.id.btn27, "$", pal[22])
		setupPaletteButton(R.id.btn28, "$", pal[23])
		setupPaletteButton(R.id.btn31, "$", pal[24])
		setupPaletteButton(R.id.btn32, "$", pal[25])
		setupPaletteButton(R.id.btn33, "$", pal[26])
		setupPaletteButton(R.id.btn34, "$", pal[27])
		setupPaletteButton(R.id.btn35, "$", pal[28])
		setupPaletteButton(R.id.btn36, "$", pal[29])
		setupPaletteButton(R.id.btn37, "$", pal[30])
		setupPaletteButton(R.id.btn38, "$", pal[31])
		setupPaletteButton(R.id.btn41, "$", pal[32])
		setupPaletteButton(R.id.btn42, "$", pal[33])
		setupPaletteButton(R.id.btn43, "$", pal[34])
		setupPaletteButton(R.id.btn44, "$", pal[35])
		setupPaletteButton(R.id.btn45, "$", pal[36])
		setupPaletteButton(R.id.btn46, "$", pal[37])
		setupPaletteButton(R.id.btn47, "$", pal[38])
		setupPaletteButton(R.id.btn48, "$", pal[39])
		setupPaletteButton(R.id.btn51, "$", pal[40])
		setupPaletteButton(R.id.btn52, "$", pal[41])
		setupPaletteButton(R.id.btn53, "$", pal[42])
		setupPaletteButton(R.id.btn54, "$", pal[43])
		setupPaletteButton(R.id.btn55, "$", pal[44])
		setupPaletteButton(R.id.btn56, "$", pal[45])
		setupPaletteButton(R.id.btn57, "$", pal[46])
		setupPaletteButton(R.id.btn58, "$", pal[47])
		// 前回保存パレットの呼び出し
		val strpal = AppState.app!!.getPreferences().getString("color_pal", ",,,,,,,,,,,,,,,,,,,,,,,,")
		// The default value has 24 commas and splits into 25 empty fields. A stored string needs
		// at least 24 fields (23 commas), or pals[23] below throws IndexOutOfBoundsException.
		val pals = (strpal ?: "").split(",")
		// User slots get the prefix "%", which onClick allows to be overwritten in add mode.
		setupPaletteButton(R.id.btn61, "%", pals[0])
		setupPaletteButton(R.id.btn62, "%", pals[1])
		setupPaletteButton(R.id.btn63, "%", pals[2])
		setupPaletteButton(R.id.btn64, "%", pals[3])
		setupPaletteButton(R.id.btn65, "%", pals[4])
		setupPaletteButton(R.id.btn66, "%", pals[5])
		setupPaletteButton(R.id.btn67, "%", pals[6])
		setupPaletteButton(R.id.btn68, "%", pals[7])
		setupPaletteButton(R.id.btn71, "%", pals[8])
		setupPaletteButton(R.id.btn72, "%", pals[9])
		setupPaletteButton(R.id.btn73, "%", pals[10])
		setupPaletteButton(R.id.btn74, "%", pals[11])
		setupPaletteButton(R.id.btn75, "%", pals[12])
		setupPaletteButton(R.id.btn76, "%", pals[13])
		setupPaletteButton(R.id.btn77, "%", pals[14])
		setupPaletteButton(R.id.btn78, "%", pals[15])
		setupPaletteButton(R.id.btn81, "%", pals[16])
		setupPaletteButton(R.id.btn82, "%", pals[17])
		setupPaletteButton(R.id.btn83, "%", pals[18])
		setupPaletteButton(R.id.btn84, "%", pals[19])
		setupPaletteButton(R.id.btn85, "%", pals[20])
		setupPaletteButton(R.id.btn86, "%", pals[21])
		setupPaletteButton(R.id.btn87, "%", pals[22])
		setupPaletteButton(R.id.btn88, "%", pals[23])
		// メッセージ
		messageView = findViewById<TextView>(R.id.tvMSG)
		// messageView is assigned last, and the add, cancel and store paths in onClick dereference
		// it with !!, so they rely on onCreate having completed.
		messageView!!.text = context.getString(R.string.config_col_msg_select)
	}
}
