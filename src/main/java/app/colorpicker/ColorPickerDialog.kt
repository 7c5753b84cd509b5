/*
 * A dialog fragment that lets the user edit an ARGB color, a border width and a blur flag, and
 * hands the result to a listener when OK is pressed. The fields color, borderWidth and blur hold
 * the working state. The picker view, seek bars, +/- buttons, copy/paste buttons and text-entry
 * dialogs all write into these fields, then sync back through updateSelectColor and updateViews.
 * onCreateDialog must run before any handler, because it assigns the lateinit dialog and the view
 * fields that later code dereferences with !!. A border width of -99 hides the border controls and
 * forces blur to 0.
 */
package app.colorpicker

import android.app.AlertDialog
import android.app.Dialog
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import app.ui.AppState
import app.ui.DebugLog

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.ColorPickerView
import jp.co.quadedex.calcbas.dialog.OnColorChangedListener
import jp.co.quadedex.calcbas.dialog.OnColorChangedListener2

import snackbar.SnackbarBuilder

/**
 * The host is used for strings, system services and the child input dialogs. The color argument is
 * stored by the init block at the end. pickerId is never changed here and is passed back unchanged
 * to the listener on OK.
 */
class ColorPickerDialog(
    _context: ConfigActivity,
    mListener: OnColorChangedListener,
    color: Int,
    private val pickerId: Int,
    strTitle: String,
    borderWidth: Int,
    blur: Int
) : DialogFragment(), OnColorChangedListener, OnColorChangedListener2, View.OnClickListener, SeekBar.OnSeekBarChangeListener{

   //**********************************************************************************************
   // 色号选择对话框的实现类
   //**********************************************************************************************

    private val context = _context

    // （颜色的改变会被通知至上层的 OnColorChanged 函数）

    private val listener: OnColorChangedListener = mListener

    // Color number，0-255（AARRGGBB）

    var color: Int = 0

    // 对话框标题

    private val title: String = strTitle

    // 边框宽度；==-99 时隐藏边框设置

    var borderWidth: Int = borderWidth

    // 0=correspond to normal display ,1 is blur on

    var blur: Int = blur

    /**
     * Prefix for every debug log line written by this dialog.
     */
    private val logTag = "ColorPickerDialog"

    /**
     * Null until onCreateDialog looks it up; the OK handler reads its visibility and checked state
     * to decide the final blur value.
     */
    private var blurSwitch: Switch? = null

    /**
     * The labels show the numeric value of each channel and are also click targets that open a
     * text-entry dialog; they must be assigned before updateViews runs, since it uses !! on them.
     */
    private var redLabel: TextView? = null
    /**
     * The +/- buttons are kept only so onCreateDialog can attach this class as their click
     * listener; their clicks are routed by view id in onClick.
     */
    private var redMinusButton: Button? = null
    private var redPlusButton: Button? = null
    private var greenLabel: TextView? = null
    private var greenMinusButton: Button? = null
    private var greenPlusButton: Button? = null
    private var blueLabel: TextView? = null
    private var blueMinusButton: Button? = null
    private var bluePlusButton: Button? = null
    private var alphaLabel: TextView? = null
    private var alphaMinusButton: Button? = null
    private var alphaPlusButton: Button? = null
    private var borderLabel: TextView? = null

    /**
     * Assigned only in onCreateDialog; reading it earlier, through getDialogChecked, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialog: Dialog

    /**
     * Exactly one of these two layouts is made visible in onCreateDialog, chosen by whether
     * borderWidth is -99.
     */
    private var borderLayout: LinearLayout? = null
    private var borderLayoutAlt: LinearLayout? = null

    // --- ColorPickerView で色が選択された場合

    override fun ColorChanged(color: Int, borderWidth: Int, blur: Int, pickerId: Int) {

        if (DebugLog.isDebug()) DebugLog.log("$logTag: ColorChanged color:[$color]")

        // The picker view is the source of this change, so only the stored color and the labels
        // and bars are refreshed; the border and blur arguments are ignored and the current fields
        // are kept.
        this.color = color
        updateViews(color, this.borderWidth, this.blur)
    }

    override fun ColorChanged2(color: Int) {

        if (DebugLog.isDebug()) DebugLog.log("$logTag: ColorChanged2 color:[$color]")

        this.color = color
        // Unlike ColorChanged, this path pushes the color back into the picker view before
        // refreshing the labels and bars.
        getDialogChecked().findViewById<ColorPickerView>(R.id.colorPickerView)!!
                .updateSelectColor(color)
        updateViews(this.color, this.borderWidth, blur)
    }

    // --- ＋/－ボタンによる色調変化

    private fun adjustChannel(channel: Int, add: Boolean) {

        // Splits the current color into components, moves one of them by a single step, and
        // rebuilds the color. Channels 0 to 3 stay within 1..255, so pressing minus at 1 or plus
        // at 255 changes nothing. Channel 4 moves borderWidth within 1..20. Example: color
        // 0xFF102030 with channel 2 and add gives blue 48→49, so the result is 0xFF102031.
        var r = Color.red(color)
        var g = Color.green(color)
        var b = Color.blue(color)
        var a = Color.alpha(color)

        when (channel) {
            0 -> if (add) { if (r < 255) r++ } else { if (r > 1) r-- }           // red
            1 -> if (add) { if (g < 255) g++ } else { if (g > 1) g-- }           // green
            2 -> if (add) { if (b < 255) b++ } else { if (b > 1) b-- }           // blue
            3 -> if (add) { if (a < 255) a++ } else { if (a > 1) a-- }           // alpha
            4 -> if (add) { if (borderWidth < 20) borderWidth++ }
                else { if (borderWidth> 1) borderWidth-- }   // border width
        }

        // Color.argb takes alpha first; after rebuilding, both the picker view and the labels and
        // bars are synced so every control shows the same value.
        color = Color.argb(a, r, g, b)
        getDialogChecked().findViewById<ColorPickerView>(R.id.colorPickerView)!!
                .updateSelectColor(color)
        updateViews(color, borderWidth, blur)
    }

    // --- 指定されたTextViewのnumeric文字列を編集対象とするコンポーネント

    private fun showInputDialog(viewId: Int, inputType:Int, strValue: String) {

        // Opens a second AlertDialog whose EditText is prefilled with strValue. Reading and
        // applying the value on OK is handed to ColorInputClickListener, together with the
        // EditText, the originating view id and this dialog.
        val editText = EditText(context)

        // 起動時にすべて選択

        editText.setSelectAllOnFocus(true)

        // An inputType of -1 marks the hex entry from the edit button, which needs a text keyboard
        // because the value contains letters A–F.
        if (inputType == -1) {
            editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        else {
            editText.inputType = inputType
        }

        val alertDialogBuilder = AlertDialog.Builder(context)
        // The title suffix shows the expected range for the field that was clicked: border, the
        // eight-digit hex color, or a single 0–255 channel.
        if (viewId == R.id.txtBDR) {
            alertDialogBuilder.setTitle(context.getString(R.string.msg_colinput) + " (0-30)")
        } else if (viewId == R.id.edit_button) {
            alertDialogBuilder.setTitle(context.getString(R.string.msg_colinput) + " (0-FFFFFFFF)")
        } else {
            alertDialogBuilder.setTitle(context.getString(R.string.msg_colinput) + " (0-255)")
        }

        alertDialogBuilder.setView(editText)

        // 指定された値を設定テキストボックスの初期値に

        editText.setText(strValue)

        // "OK" 処理

        alertDialogBuilder.setPositiveButton(
                context.getString(R.string.generic_msg_ok),
                ColorInputClickListener(editText, viewId, this)
        )
        // "Cancel" 処理

        alertDialogBuilder.setNegativeButton(context.getString(R.string.generic_msg_cancel), null)

        // EditTextのフォーカス処理

        editText.onFocusChangeListener =
                ColorInputFocusListener(editText, this)

        // Focusing before show, together with setSelectAllOnFocus, selects the whole prefilled
        // value so typing replaces it.
        editText.requestFocus()

        // A null listener on the negative button still closes the input dialog and leaves all
        // state unchanged.
        alertDialogBuilder.show()
    }

    // ---画面更新（スライダーバーとテキスト表示）

    internal fun updateViews(color: Int, width: Int, blur: Int) {

        // Refreshes all four channel labels, the border label and all five seek bars from the
        // given values; the blur switch is updated only when it is present and visible.
        val bs_r =  getDialogChecked().findViewById<SeekBar>(R.id.SeekBarR)
        val bs_g =  getDialogChecked().findViewById<SeekBar>(R.id.SeekBarG)
        val bs_b =  getDialogChecked().findViewById<SeekBar>(R.id.SeekBarB)
        val bs_a =  getDialogChecked().findViewById<SeekBar>(R.id.SeekBarA)
        val bs_bdr =  getDialogChecked().findViewById<SeekBar>(R.id.SeekBarBDR)

        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val a = Color.alpha(color)

        redLabel!!.text = DebugLog.formatNumber(r, 3)
        greenLabel!!.text = DebugLog.formatNumber(g, 3)
        blueLabel!!.text = DebugLog.formatNumber(b, 3)
        alphaLabel!!.text = DebugLog.formatNumber(a, 3)
        borderLabel!!.text = "$width px"

        // Setting progress from code fires onProgressChanged with fromUser false, which that
        // method ignores, so this refresh does not feed back into color.
        bs_r!!.progress = r
        bs_g!!.progress = g
        bs_b!!.progress = b
        bs_a!!.progress = a
        bs_bdr!!.progress = width

        // setting status of blur switch

        val blurSwitchChk = getDialogChecked().findViewById<Switch>(R.id.switchBlur)
        // The switch is skipped when hidden (border -99), so a hidden switch keeps the state it
        // was given at creation.
        if (!(blurSwitchChk?.visibility == View.GONE) && blurSwitchChk != null) {
            blurSwitchChk.isChecked = blur == 1
        }
    }

    // ---onClick などで、自身を取得する場合

    internal fun getDialogChecked(): Dialog {

        // Throws if called before onCreateDialog has assigned dialog.
        return dialog
    }

    // onAttach: 添付先は ConfigActivity とする

    override fun onAttach(context: Context) {

        super.onAttach(context)

        // The cast throws ClassCastException if the fragment is attached to any host other than
        // ConfigActivity.
        val confActivity = context as ConfigActivity
    }

    // ---onClick ▲▼ ボタン処理

    override fun onClick(v: View?) {

        // Dispatches every button and label click by view id; ids not listed fall through to the
        // empty else branch.
        if (v != null) {
            val clipBoardMgr =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

            when (v.id) {
                // red
                R.id.button_Rp 
                    -> adjustChannel(0, true)
                R.id.button_Rm
                    -> adjustChannel(0, false)
                // green
                R.id.button_Gp
                    -> adjustChannel(1, true)
                R.id.button_Gm
                    -> adjustChannel(1, false)
                // blue
                R.id.button_Bp
                    -> adjustChannel(2, true)
                R.id.button_Bm
                    -> adjustChannel(2, false)
                // alpha
                R.id.button_Ap
                    -> adjustChannel(3, true)
                R.id.button_Am
                    -> adjustChannel(3, false)

                // "COLOR:" + "color" string to clipboard

                R.id.button_copy -> {

                    // The clip text is "COLOR:" followed by color as a signed decimal Int, then
                    // the border width and blur. Example: opaque red 0xFFFF0000 with border 5 and
                    // blur 1 gives "COLOR:-65536,5,1", the same format the paste branch reads.
                    clipBoardMgr.setPrimaryClip(
                        ClipData.newPlainText("", "COLOR:$color,$borderWidth,$blur")
                    )
                    // Below API 33 the copy is confirmed with a Toast; from API 33 on, a Snackbar
                    // pinned to the top of the screen is shown instead.
                    if (Build.VERSION.SDK_INT < 33) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.config_msg_color_copy),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else {
                        val strMsg = getString(R.string.config_msg_color_copy)
                        SnackbarBuilder(context).run {
                            text = strMsg
                            textColor = android.graphics.Color.BLACK
                            backgroundColor = Color.argb(255, 255, 255, 225)
                            applyStyle()
                            setBorderColor(android.graphics.Color.BLUE)
                            gravity = Gravity.TOP
                            duration = 0
                            show()
                        }
                    }
                }

                // color from clipboard

                R.id.button_paste -> {
                    // Only plain-text clips starting with "COLOR:" are accepted. The first three
                    // comma-separated parts must all parse as Int, or nothing changes, and any
                    // extra parts are ignored. Example: "COLOR:-65536,5,1" sets color 0xFFFF0000,
                    // border 5 and blur 1.
                    if (clipBoardMgr.hasPrimaryClip()) {
                        if (clipBoardMgr.primaryClipDescription!!.hasMimeType(
                                ClipDescription.MIMETYPE_TEXT_PLAIN)) {

                            val item = clipBoardMgr.primaryClip!!.getItemAt(0)
                            val str = item.text.toString().trim()
                            if (str.startsWith("COLOR:")) {
                                val strArray = str.replace("COLOR:","").split(',')
                                val pastedColor = strArray.getOrNull(0)?.toIntOrNull()
                                val pastedBorder = strArray.getOrNull(1)?.toIntOrNull()
                                val pastedBlur = strArray.getOrNull(2)?.toIntOrNull()
                                if (pastedColor != null && pastedBorder != null && pastedBlur != null) {
                                    color = pastedColor
                                    borderWidth = pastedBorder
                                    blur = pastedBlur
                                    // A pasted border of -99 is turned into border 0 with blur 0
                                    // rather than kept as the hide-border marker.
                                    if (borderWidth == -99) {
                                        borderWidth = 0
                                        blur = 0
                                    }
                                    getDialogChecked().findViewById<ColorPickerView>(R.id.colorPickerView)!!
                                        .updateSelectColor(color)
                                    updateViews(color, borderWidth, blur)
                                }
                            }
                        }
                    }
                }

                // OK処理（色差し替え）

                R.id.button_ok -> {
                    // Blur is recomputed at OK time: 0 when the switch is hidden or the border is
                    // -99, otherwise 1 or 0 from the switch. The listener receives the final four
                    // values before the dialog closes.
                    blur = if (blurSwitch?.visibility == View.GONE) {
                        0
                    }
                    else if (borderWidth == -99) {
                        0
                    }
                    else {
                        if (blurSwitch!!.isChecked) {
                            1
                        } else {
                            0
                        }
                    }
                    listener.ColorChanged(color, borderWidth, blur, pickerId)
                    // 親ActivityのButtonへの色反映処理
                    this.dismiss()
                }
                // cancel処理
                R.id.button_cancel
                    -> this.dismiss()
                // dialog close
                R.id.close_button
                    -> this.dismiss()
                // 16進数 edit
                R.id.edit_button
                    -> { 
                    // Formatting a negative Int as hex prints its two's-complement bits, so -65536
                    // gives "ffff0000". Prefixing zeros and keeping the last eight characters pads
                    // short values, so 0x00000A0B ("a0b") becomes "00000A0B".
                    val w = String.format("%02x", color)
                    val hexString = ("00000000$w").takeLast(8).uppercase()
                    showInputDialog(R.id.edit_button, -1, hexString)
                   }
                // red text
                R.id.txtR
                    -> showInputDialog(R.id.txtR, InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER, Color.red(color).toString())
                // blue text
                R.id.txtB
                    -> showInputDialog(R.id.txtB, InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER, Color.blue(color).toString())
                // green text
                R.id.txtG
                    -> showInputDialog(R.id.txtG, InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER, Color.green(color).toString())
                // alp text
                R.id.txtA
                    -> showInputDialog(R.id.txtA, InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER, Color.alpha(color).toString())
                // border text
                R.id.txtBDR
                    -> showInputDialog(R.id.txtBDR, InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER, borderWidth.toString())
                else -> {
                }
            }
        }
    }

    /**
     * No extra setup; the dialog and its views are built in onCreateDialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) { super.onCreate(savedInstanceState) }

    /**
     * Builds a plain Dialog with no title bar, the fullscreen flag and a transparent window
     * background, then wires every control in this class to its listeners.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        if (DebugLog.isDebug()) DebugLog.log("$logTag: onCreate")

        // ---layout param ------------------------------------------------------------------------

        dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.setContentView(R.layout.colorpicker)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        //---WindowManagerで表示端末の表示サイズを取得------------------------------------------------

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // The display size is read only to set the window attribute width below.
        val disp: Display = wm.defaultDisplay
        val size = Point()
        disp.getSize(size)

        //---width/height, gravity の指定-------------------------------------------------------

        val lp = dialog.window!!.attributes
        // The factor 1.0 keeps the full display width for the window attributes.
        val width: Int = (size.x * 1.0).toInt()
        lp.width = width
        dialog.window!!.attributes = lp
        // The width passed to setLayout is taken from AppState.mode minus ten times
        // AppState.scale, and it replaces the attribute width set just above; the height wraps the
        // content.
        val wInt: Int = (AppState.mode - 10 * AppState.scale).toInt()

        dialog.window!!.setLayout(wInt, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setGravity(Gravity.CENTER)
        if (DebugLog.isDebug()) DebugLog.log(
                "$logTag: onCreateDialog " +
                        "widthPx:" + AppState.mode + " density:" + AppState.scale
        )

        // ---レイアウトタイトル

        val tv = dialog.findViewById<View>(androidx.core.R.id.title) as TextView
        // The cast throws if the layout has no view with this title id.
        tv.text = context.getString(R.string.config_msg_color_sel) + " : " + title

        // ---colorpickerのテキストビュー

        redLabel = dialog.findViewById(R.id.txtR)
        greenLabel = dialog.findViewById(R.id.txtG)
        blueLabel = dialog.findViewById(R.id.txtB)
        alphaLabel = dialog.findViewById(R.id.txtA)
        borderLabel = dialog.findViewById(R.id.txtBDR)
        redLabel?.setOnClickListener(this)
        greenLabel?.setOnClickListener(this)
        blueLabel?.setOnClickListener(this)
        alphaLabel?.setOnClickListener(this)
        borderLabel?.setOnClickListener(this)

        // ---デバイスでカラーを選択するためのWidgetを設定------------------------------------------

        val colorPickerView =
            dialog.findViewById<ColorPickerView>(R.id.colorPickerView)

        // This dialog receives both callbacks from the picker view: ColorChanged leaves the view
        // untouched, while ColorChanged2 also pushes the color back into it.
        colorPickerView?.mListener = this
        colorPickerView?.mListener2 = this
        // Puts the constructor color into the picker view and fills the labels and bars before the
        // dialog is shown.
        colorPickerView!!.updateSelectColor(color)
        updateViews(color, borderWidth, blur)
        borderLayout = dialog.findViewById(R.id.layoutBDR)
        borderLayoutAlt = dialog.findViewById(R.id.layoutBDR1)
        // A border of -99 swaps in the alternative layout, so the border controls do not appear.
        if (borderWidth == -99) {
            borderLayout?.visibility = View.GONE
            borderLayoutAlt?.visibility = View.VISIBLE
        } else {
            borderLayout?.visibility = View.VISIBLE
            borderLayoutAlt?.visibility = View.GONE
        }
        blurSwitch = dialog.findViewById(R.id.switchBlur)
        blurSwitch?.isChecked = blur == 1

        // With the switch gone, the OK handler treats blur as 0.
        if (borderWidth == -99) {
            blurSwitch?.visibility = View.GONE
        }

        // ---それぞれのbutton widgetに、onClick()を設定然る----------------------------

        // Apply/Close button

        dialog.findViewById<Button>(R.id.button_ok)?.setOnClickListener(this)
        dialog.findViewById<Button>(R.id.button_cancel)?.setOnClickListener(this)
        dialog.findViewById<Button>(R.id.close_button)?.setOnClickListener(this)
        dialog.findViewById<Button>(R.id.button_copy)?.setOnClickListener(this)
        dialog.findViewById<Button>(R.id.button_paste)?.setOnClickListener(this)
        dialog.findViewById<Button>(R.id.edit_button)?.setOnClickListener(this)

        // ---+/- button widgets 定義

        redMinusButton = dialog.findViewById(R.id.button_Rm)
        redPlusButton = dialog.findViewById(R.id.button_Rp)

        greenMinusButton = dialog.findViewById(R.id.button_Gm)
        greenPlusButton = dialog.findViewById(R.id.button_Gp)

        blueMinusButton = dialog.findViewById(R.id.button_Bm)
        bluePlusButton = dialog.findViewById(R.id.button_Bp)

        alphaMinusButton = dialog.findViewById(R.id.button_Am)
        alphaPlusButton = dialog.findViewById(R.id.button_Ap)

        redMinusButton?.setOnClickListener(this)
        redPlusButton?.setOnClickListener(this)
        greenMinusButton?.setOnClickListener(this)
        greenPlusButton?.setOnClickListener(this)
        blueMinusButton?.setOnClickListener(this)
        bluePlusButton?.setOnClickListener(this)
        alphaMinusButton?.setOnClickListener(this)
        alphaPlusButton?.setOnClickListener(this)

        // ---bar widgets 定義

        val bar_r =
            dialog.findViewById<SeekBar>(R.id.SeekBarR)

        val bar_g =
            dialog.findViewById<SeekBar>(R.id.SeekBarG)

        val bar_b =
            dialog.findViewById<SeekBar>(R.id.SeekBarB)

        val bar_a =
            dialog.findViewById<SeekBar>(R.id.SeekBarA)

        val bar_bdr =
            dialog.findViewById<SeekBar>(R.id.SeekBarBDR)

        // Unlike the buttons, every seek bar is required; a missing one throws on the !!.
        bar_r!!.setOnSeekBarChangeListener(this)
        bar_g!!.setOnSeekBarChangeListener(this)
        bar_b!!.setOnSeekBarChangeListener(this)
        bar_a!!.setOnSeekBarChangeListener(this)
        bar_bdr!!.setOnSeekBarChangeListener(this)

        return dialog
    }

    override fun onPause(){

        super.onPause()

        // Any pause, such as the app going to the background, closes the dialog; edits not
        // confirmed with OK are discarded.
        this.dismiss()
    }

    // ---スライダーバーでの値変更時の処理

    override fun onProgressChanged(sb: SeekBar?, progress: Int, fromUser: Boolean) { // event listener for seek bars
        // ---return if not user -----------------------------------------------------------------

        if (sb == null || !fromUser) return

        // ---init ----------------------------------------------------------

        var r = Color.red(color)
        var g = Color.green(color)
        var b = Color.blue(color)
        var a = Color.alpha(color)

        // ---colorpicker view --------------------------------------------------------------------

        when (sb.id) {
            R.id.SeekBarA -> {
                a = progress
                alphaLabel!!.text = DebugLog.formatNumber(a, 3)
            }
            R.id.SeekBarR -> {
                r = progress
                redLabel!!.text = DebugLog.formatNumber(r, 3)
            }
            R.id.SeekBarG -> {
                g = progress
                greenLabel!!.text = DebugLog.formatNumber(g, 3)
            }
            R.id.SeekBarB -> {
                b = progress
                blueLabel!!.text = DebugLog.formatNumber(b, 3)
            }
            R.id.SeekBarBDR -> {
                borderWidth = progress
                borderLabel!!.text = "$borderWidth px"
            }
        }

        //　色の選択状態としてSelectColorを更新

        color = Color.argb(a, r, g, b)

        // colorPickerViewに選択状態を認知してもらう

        getDialogChecked().findViewById<ColorPickerView>(R.id.colorPickerView)!!
                .updateSelectColor(color)
    }

    /**
     * Touch start and stop need no handling, since every value change arrives through
     * onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) { }

    override fun onStopTrackingTouch(seekBar: SeekBar?) { }

    init {

        // Property initializers run in declaration order before this block, so color is first set
        // to 0 and then replaced here by the constructor argument.
        this.color = color
    }

}
