package app.config

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.popup.PopupHolder
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import app.ui.PartsAdapter
import app.ui.PartsAdapter2
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.OnColorChangedListener
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.PrefInfo

// Holds the view and adapter fields and the handler that applies a chosen colour to its
// preference key.
class ColorSettingsFragment : Fragment(), SeekBar.OnSeekBarChangeListener,
    AdapterView.OnItemSelectedListener,
    View.OnClickListener, View.OnLongClickListener, OnColorChangedListener {
    private var rootView: View? = null
    private var fragmentHelper: PartsAdapter? = null
    private var fontPosSelection: PartsAdapter2? = null
    private var fontsKeyAdapter: PartsAdapter2? = null
    private var buttonSpaceSelection: PairSpinnerAdapter? = null
    private var buttonModeAdapter: PartsAdapter2? = null
    private var bgTypeAdapter: PartsAdapter2? = null
    private var bgModeAdapter: PairSpinnerAdapter? = null
    private var colorAdapter: PartsAdapter2? = null
    private var colorSelAdapter: PairSpinnerAdapter? = null
    private var lastPrefKey = ""
    private var lastPrefValue = ""
    private val logTag = "ConfigFragment2"

    /**
     * 設定値を保持ずるオブジェクト
     */
    private var prefInfo = PrefInfo()
    /**
     * Accessing this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var colorSet: ColorSet

    /**
     * ヘッダ、各段、オプション、アルファ、バックグラウンド、フッタのレイアウト
     */
    private var headerLayout: LinearLayout? = null
    private var optionLayout: LinearLayout? = null
    private var alphaLayout: LinearLayout? = null
    private var extraOptionLayout: LinearLayout? = null
    private var bottomLayout: LinearLayout? = null
    private var colorLayout: LinearLayout? = null
    private var firstGroupLayout: LinearLayout? = null
    private var keyLayout01B: LinearLayout? = null
    private var keyLayout02A: LinearLayout? = null
    private var keyLayout02B: LinearLayout? = null
    private var keyLayout03A: LinearLayout? = null
    private var keyLayout03B: LinearLayout? = null
    private var fourthGroupLayout: LinearLayout? = null
    private var keyLayout05B: LinearLayout? = null
    private var fifthGroupLayout: LinearLayout? = null
    private var keyLayout06B: LinearLayout? = null
    private var keyLayout07A: LinearLayout? = null
    private var keyLayout07B: LinearLayout? = null
    private var keyLayout08A: LinearLayout? = null
    private var keyLayout08B: LinearLayout? = null
    private var backgroundLayout: LinearLayout? = null

    private var titleText: TextView? = null
    private var captionLabel: TextView? = null
    private var bgSizeLabel: TextView? = null
    private var alphaCaption: TextView? = null
    private var buttonModeSpinner: Spinner? = null
    private var buttonSpaceSpinner: Spinner? = null
    private var bgModeSpinner: Spinner? = null
    private var bgTypeSpinner: Spinner? = null
    private var colorSpinner: Spinner? = null
    private var fontSpinner: Spinner? = null
    private var fontKeySpinner: Spinner? = null
    private var bgSizeBar: SeekBar? = null
    private var alphaBar: SeekBar? = null
    private var naviColorButton: Button? = null
    private var statColorButton: Button? = null
    private var lcdNgColorButton: Button? = null
    private var bgColorButton: Button? = null
    private var lcd1ColorButton: Button? = null
    private var lcdEdColorButton: Button? = null
    private var lcd2ColorButton: Button? = null
    private var lcdPrColorButton: Button? = null
    private var lcd3ColorButton: Button? = null
    private var lcd6ColorButton: Button? = null
    private var lcd4ColorButton: Button? = null
    private var headerButton: Button? = null
    private var optionButton: Button? = null
    private var alphaButton: Button? = null
    private var backgroundButton: Button? = null
    private var footerButton: Button? = null
    /**
     * The two digits give the row and the column. In ColorChanged, only the column-4 ids of each
     * row also store border and blur.
     */
    private var btn11: Button? = null
    private var btn12: Button? = null
    private var btn13: Button? = null
    private var btn14: Button? = null
    private var btn21: Button? = null
    private var btn22: Button? = null
    private var btn23: Button? = null
    private var btn24: Button? = null
    private var btn31: Button? = null
    private var btn32: Button? = null
    private var btn33: Button? = null
    private var btn34: Button? = null
    private var btn41: Button? = null
    private var btn42: Button? = null
    private var btn43: Button? = null
    private var btn44: Button? = null
    private var btn51: Button? = null
    private var btn52: Button? = null
    private var btn53: Button? = null
    private var btn54: Button? = null
    private var btn61: Button? = null
    private var btn62: Button? = null
    private var btn63: Button? = null
    private var btn64: Button? = null
    private var btn71: Button? = null
    private var btn72: Button? = null
    private var btn73: Button? = null
    private var btn74: Button? = null
    private var btn81: Button? = null
    private var btn82: Button? = null
    private var btn83: Button? = null
    private var btn84: Button? = null
    private var altSwitch: Switch? = null
    private var growSwitch: Switch? = null
    private var italicSwitch: Switch? = null
    private var showMenuSwitch: Switch? = null
    private var naviColsetSwitch: Switch? = null

    /**
     * These three buttons match the LCD background entries in ColorChanged, which store a border
     * and blur alongside the colour.
     */
    private var bcolorLcdNgButton: Button? = null
    private var bcolorLcdEdButton: Button? = null
    private var bcolorLcdPrButton: Button? = null
    private var picBtn1Spinner: Spinner? = null
    private var picBtn2Spinner: Spinner? = null
    private var picBtn3Spinner: Spinner? = null
    private var picBtn4Spinner: Spinner? = null
    private var picBtn5Spinner: Spinner? = null
    private var picBtn6Spinner: Spinner? = null
    private var picBtn7Spinner: Spinner? = null
    private var picBtn8Spinner: Spinner? = null
    private var allButton: Button? = null
    private var saveButton: Button? = null
    private var applyButton: Button? = null
    /**
     * The picker is expected to report its result back through ColorChanged, with the id of the
     * button that opened it as nTag.
     */
    private var colorPicker: PopupHolder? = null
    /**
     * Accessing this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var configActivity: ConfigActivity

    companion object

    /**
     * Stores a colour picked for one view and persists it. nTag is the view id of the button that
     * opened the picker and selects which setters and preference keys are used. border and blur
     * are stored only for the ids that carry them; for every other id they are ignored.
     */
    override fun ColorChanged(color: Int, border: Int, blur: Int, nTag: Int) {
        var strPref = ""
        var strPref2 = ""
        var strPref3 = ""

        // Each branch first sets the value on prefInfo and then names the preference key that
        // receives the same value. The key string must match the setter in the same branch, or the
        // stored value and the in-memory value will describe different settings.
        when (nTag) {
            R.id.button_navi -> {
                prefInfo.setFsc_navi_color(color)
                strPref = "fsc_navi_color"
            }

            R.id.button_stat -> {
                prefInfo.setFsc_stat_color(color)
                strPref = "fsc_stat_color"
            }

            R.id.button_10a -> {
                prefInfo.setPref_color_lcd_ng(color)
                strPref = "pref_color_lcd_ng"
            }

            R.id.button_11 -> {
                prefInfo.setPref_color_btn11(color)
                strPref = "pref_color_btn11"
            }

            R.id.button_12 -> {
                prefInfo.setPref_color_btn12(color)
                strPref = "pref_color_btn12"
            }

            R.id.button_13 -> {
                prefInfo.setPref_color_btn13(color)
                strPref = "pref_color_btn13"
            }

            // Only the fourth button of each row, the LCD background buttons and lcd6 set all
            // three keys (colour, border and blur). In the other branches strPref2 and strPref3
            // stay empty, so only the colour key is written below.
            R.id.button_14 -> {
                prefInfo.setPref_color_btn14(color)
                prefInfo.setPref_border_btn14(border)
                prefInfo.setPref_blur_btn14(blur)
                strPref = "pref_color_btn14"
                strPref2 = "pref_border_btn14"
                strPref3 = "pref_blur_btn14"
            }

            R.id.button_11a -> {
                prefInfo.setPref_bcolor_lcd_ng(color)
                prefInfo.setPref_border_lcd_ng(border)
                prefInfo.setPref_blur_lcd_ng(blur)
                strPref = "pref_bcolor_lcd_ng"
                strPref2 = "pref_border_lcd_ng"
                strPref3 = "pref_blur_lcd_ng"
            }

            R.id.button_20a -> {
                prefInfo.setPref_color_lcd_ed(color)
                strPref = "pref_color_lcd_ed"
            }

            R.id.button_21 -> {
                prefInfo.setPref_color_btn21(color)
                strPref = "pref_color_btn21"
            }

            R.id.button_22 -> {
                prefInfo.setPref_color_btn22(color)
                strPref = "pref_color_btn22"
            }

            R.id.button_23 -> {
                prefInfo.setPref_color_btn23(color)
                strPref = "pref_color_btn23"
            }

            R.id.button_24 -> {
                prefInfo.setPref_color_btn24(color)
                prefInfo.setPref_border_btn24(border)
                prefInfo.setPref_blur_btn24(blur)
                strPref = "pref_color_btn24"
                strPref2 = "pref_border_btn24"
                strPref3 = "pref_blur_btn24"
            }

            R.id.button_21a -> {
                prefInfo.setPref_bcolor_lcd_ed(color)
                prefInfo.setPref_border_lcd_ed(border)
                prefInfo.setPref_blur_lcd_ed(blur)
                strPref = "pref_bcolor_lcd_ed"
                strPref2 = "pref_border_lcd_ed"
                strPref3 = "pref_blur_lcd_ed"
            }

            R.id.button_30a -> {
                prefInfo.setPref_color_lcd_pr(color)
                strPref = "pref_color_lcd_pr"
            }

            R.id.button_31 -> {
                prefInfo.setPref_color_btn31(color)
                strPref = "pref_color_btn31"
            }

            R.id.button_32 -> {
                prefInfo.setPref_color_btn32(color)
                strPref = "pref_color_btn32"
            }

            R.id.button_33 -> {
                prefInfo.setPref_color_btn33(color)
                strPref = "pref_color_btn33"
            }

            R.id.button_34 -> {
                prefInfo.setPref_color_btn34(color)
                prefInfo.setPref_border_btn34(border)
                prefInfo.setPref_blur_btn34(blur)
                strPref = "pref_color_btn34"
                strPref2 = "pref_border_btn34"
                strPref3 = "pref_blur_btn34"
            }

            R.id.button_31a -> {
                prefInfo.setPref_bcolor_lcd_pr(color)
                prefInfo.setPref_border_lcd_pr(border)
                prefInfo.setPref_blur_lcd_pr(blur)
                strPref = "pref_bcolor_lcd_pr"
                strPref2 = "pref_border_lcd_pr"
                strPref3 = "pref_blur_lcd_pr"
            }

            R.id.button_B41 -> {
                prefInfo.setPref_color_btn41(color)
                strPref = "pref_color_btn41"
            }

            R.id.button_B42 -> {
                prefInfo.setPref_color_btn42(color)
                strPref = "pref_color_btn42"
            }

            R.id.button_B43 -> {
                prefInfo.setPref_color_btn43(color)
                strPref = "pref_color_btn43"
            }

            R.id.button_B44 -> {
                prefInfo.setPref_color_btn44(color)
                prefInfo.setPref_border_btn44(border)
                prefInfo.setPref_blur_btn44(blur)
                strPref = "pref_color_btn44"
                strPref2 = "pref_border_btn44"
                strPref3 = "pref_blur_btn44"
            }

            R.id.button_51 -> {
                prefInfo.setPref_color_btn51(color)
                strPref = "pref_color_btn51"
            }

            R.id.button_52 -> {
                prefInfo.setPref_color_btn52(color)
                strPref = "pref_color_btn52"
            }

            R.id.button_53 -> {
                prefInfo.setPref_color_btn53(color)
                strPref = "pref_color_btn53"
            }

            R.id.button_54 -> {
                prefInfo.setPref_color_btn54(color)
                prefInfo.setPref_border_btn54(border)
                prefInfo.setPref_blur_btn54(blur)
                strPref = "pref_color_btn54"
                strPref2 = "pref_border_btn54"
                strPref3 = "pref_blur_btn54"
            }

            R.id.button_45 -> {
                prefInfo.setPref_color_lcd6(color)
                prefInfo.setPref_border_lcd6(border)
                prefInfo.setPref_blur_lcd6(blur)
                strPref = "pref_color_lcd6"
                strPref2 = "pref_border_lcd6"
                strPref3 = "pref_blur_lcd6"
            }

            R.id.button_61 -> {
                prefInfo.setPref_color_btn61(color)
                strPref = "pref_color_btn61"
            }

            R.id.button_62 -> {
                prefInfo.setPref_color_btn62(color)
                strPref = "pref_color_btn62"
            }

            R.id.button_63 -> {
                prefInfo.setPref_color_btn63(color)
                strPref = "pref_color_btn63"
            }

            R.id.button_64 -> {
                prefInfo.setPref_color_btn64(color)
                prefInfo.setPref_border_btn64(border)
                prefInfo.setPref_blur_btn64(blur)
                strPref = "pref_color_btn64"
                strPref2 = "pref_border_btn64"
                strPref3 = "pref_blur_btn64"
            }

            R.id.button_71 -> {
                prefInfo.setPref_color_btn71(color)
                strPref = "pref_color_btn71"
            }

            R.id.button_72 -> {
                prefInfo.setPref_color_btn72(color)
                strPref = "pref_color_btn72"
            }

            R.id.button_73 -> {
                prefInfo.setPref_color_btn73(color)
                strPref = "pref_color_btn73"
            }

            R.id.button_74 -> {
                prefInfo.setPref_color_btn74(color)
                prefInfo.setPref_border_btn74(border)
                prefInfo.setPref_blur_btn74(blur)
                strPref = "pref_color_btn74"
                strPref2 = "pref_border_btn74"
                strPref3 = "pref_blur_btn74"
            }

            R.id.button_81 -> {
                prefInfo.setPref_color_btn81(color)
                strPref = "pref_color_btn81"
            }

            R.id.button_82 -> {
                prefInfo.setPref_color_btn82(color)
                strPref = "pref_color_btn82"
            }

            R.id.button_83 -> {
                prefInfo.setPref_color_btn83(color)
                strPref = "pref_color_btn83"
            }

            R.id.button_84 -> {
                prefInfo.setPref_color_btn84(color)
                prefInfo.setPref_border_btn84(border)
                prefInfo.setPref_blur_btn84(blur)
                strPref = "pref_color_btn84"
                strPref2 = "pref_border_btn84"
                strPref3 = "pref_blur_btn84"
            }

            R.id.button_1b -> {
                prefInfo.setPref_color_bg(color)
                strPref = "pref_color_bg"
            }

            R.id.button_1s -> {
                prefInfo.setPref_color_lcd1(color)
                strPref = "pref_color_lcd1"
            }

            R.id.button_2s -> {
                prefInfo.setPref_color_lcd2(color)
                strPref = "pref_color_lcd2"
            }

            R.id.button_3s -> {
                prefInfo.setPref_color_lcd3(color)
                strPref = "pref_color_lcd3"
            }

            R.id.button_4s -> {
                prefInfo.setPref_color_lcd4(color)
                strPref = "pref_color_lcd4"
            }
        }
        // The message is logged before the zero check, so a call with nTag 0 still shows up in the
        // debug log with an empty key.
        if (DebugLog.isEnabled()) {
            DebugLog.log("$logTag: ColorChanged strPref:[$strPref] nTag:[$nTag]")
        }
        // A zero tag returns here, before anything is marked or redrawn and before any preference
        // is written. A tag that matches no branch is nonzero, so it is not stopped by this check.
        if (nTag == 0) return

        // The colour set is marked changed before the redraw calls, so they run after prefInfo
        // already holds the new value.
        markColorSetDirty(true)

        applyColors()
        updateButtonStates()


        // Preferences are written only after the in-memory update and the redraw. If a write
        // throws, the keys after it in this block are not written, but prefInfo and the screen
        // keep the new values.
        try {
            // Values are stored as decimal strings of the Int. For example, a colour of -1 is
            // stored as the string "-1", and a border of 3 as "3".
            getConfigActivity().putPrefStringShared(strPref, color.toString())
            // The second and third keys are written only when the matched branch set them, so a
            // colour-only button never overwrites border or blur preferences.
            if (strPref2 != "") {
                getConfigActivity().putPrefStringShared(strPref2, border.toString() + "")
            }
            if (strPref3 != "") {
                getConfigActivity().putPrefStringShared(strPref3, blur.toString() + "")
            }
        } catch (e: Exception) {
            // An exception is reported only when debug logging is on. Otherwise it is dropped
            // silently and the method returns normally.
            if (DebugLog.isEnabled()) {
                e.toString()
                DebugLog.log(logTag + ": ColorChanged " + e)
            }
        }
    }
}
