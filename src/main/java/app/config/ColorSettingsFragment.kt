/*
 * Lets the user edit the key, display, background, status-bar and navigation-bar colours, the key
 * pictures, the background image and size, and the fonts, all held in the activity's shared
 * PrefInfo object, and manage the list of colour sets. Colour buttons open a ColorPickerDialog
 * from onClick, tagged with the button's view id; the pick comes back through ColorChanged, which
 * writes PrefInfo, marks the colour set altered, repaints through applyColors and persists the
 * value. Every spinner shares onItemSelected, which dispatches on the spinner's id. Each setup
 * helper detaches the listener while it fills the spinner and restores the selection, so only user
 * choices reach the handler. onAttach must run before onCreate, and initControls rebinds
 * everything on every onResume; unsaved changes, flagged by colstr_selalt, are saved in onPause
 * and before another colour set is chosen.
 */
package app.config

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.AndroidRuntimeException
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.emoji2.text.DebugLogger
import androidx.fragment.app.Fragment
import androidx.lifecycle.r0_2
import app.colorpicker.ColorPickerDialog
import app.history.CommonUtils
import app.ui.AppState
import app.ui.DebugLog
import app.ui.PairSpinnerAdapter
import app.ui.PartsAdapter
import app.ui.PartsAdapter2
import app.ui.DebugLog as Utils
import com.google.zxing.WriterException as CodeWriterException
import com.applovin.exoplayer2.common.base.e_2
import com.bumptech.glide.d_2
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import coroutines.CoroutineLauncher
import dialogs.DialogFactory
import com.mikepenz.iconics.IconicsDrawable as IconDrawable
import com.mikepenz.iconics.utils.colorInt
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Arrays
import java.util.Locale
import java.util.UUID
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.ScannerActivity
import jp.co.quadedex.calcbas.config.ConfigActivity
import jp.co.quadedex.calcbas.dialog.OnColorChangedListener
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.Parts
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.jvm.internal.Ref
import logging.LogBuilder
import logging.LogBuilder as LogHelper
import com.github.zawadz88.materialpopupmenu.popupMenu
import com.github.zawadz88.materialpopupmenu.MaterialPopupMenu as PopupHolder
import qrcode.QrCodeWriter
import com.journeyapps.barcodescanner.ScanOptions as BarcodeScanOptions
import snackbar.SnackbarBuilder
import app.ui.saveThumbnailBitmap
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome.Icon as FontAwesomeIcon
import ui.screen.ScreenFactory
import util.MathStringUtils
import util.StringUtil
import logging.LogBuilder as ConfigLog

/**
 * Colour and background settings tab (page 3 of the settings pager): colour sets, key colours,
 * key pictures, background image and size, fonts. One click handler dispatches on view id.
 */
class ColorSettingsFragment : Fragment(), SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener,
    View.OnClickListener, View.OnLongClickListener, OnColorChangedListener {
    /**
     * View inflated in onCreateView. initControls and applyThemeByName only log when it is null,
     * while setupButtonModeSpinner asserts it is non-null, so that method may only run after the
     * view exists.
     */
    var rootView: View? = null

    /**
     * Ends up holding the adapter of the last picture spinner set up by refreshKeyPics.
     * onItemSelected reads the chosen item of all eight picture spinners through it, which works
     * because refreshKeyPics builds all eight lists from one scan of the same KEY_ sample files,
     * so equal positions hold equal entries.
     */
    lateinit var fragmentHelper: PartsAdapter
    lateinit var fontPosSelection: PartsAdapter2
    lateinit var fontsKeyAdapter: PartsAdapter2
    /**
     * These adapters are kept so that onItemSelected can map a spinner position back to the Parts
     * or key/label Pair it shows; a null adapter makes the matching cast in onItemSelected throw.
     */
    var buttonSpaceSelection: PairSpinnerAdapter? = null
    var buttonModeAdapter: PartsAdapter2? = null
    var bgTypeAdapter: PartsAdapter2? = null
    var bgModeAdapter: PairSpinnerAdapter? = null
    lateinit var colorAdapter: PartsAdapter2
    /**
     * Adapter of the colour-set spinner built by initColorSetSpinner: its first entry is the empty
     * pair meaning no set, and each later position is one index past the matching entry of the
     * activity's colorSets.
     */
    lateinit var colorSelAdapter: PairSpinnerAdapter
    var lastPrefKey = ""
    var lastPrefValue = ""

    /**
     * The typealias at the end of the file names this same class, so the tag is
     * "ColorSettingsFragment".
     */
    val logTag = BackgroundFragment::class.java.simpleName
    /**
     * Assigned in onCreate from configActivity.pref. Every handler here changes that object in
     * place instead of keeping a copy.
     */
    lateinit var prefInfo: PrefInfo
    /**
     * Holds the ColorSet decoded by the clipboard import before the import dialog is shown; it
     * stays set after the dialog closes.
     */
    var colorSet: ColorSet? = null

    /**
     * ヘッダ、各段、オプション、アルファ、バックグラウンド、フッタのレイアウト
     */
    private var headerLayout: LinearLayout? = null
    private var optionLayout: LinearLayout? = null
    private var alphaLayout: LinearLayout? = null
    private var extraOptionLayout: LinearLayout? = null
    var bottomLayout: LinearLayout? = null
    var colorLayout: LinearLayout? = null
    var firstGroupLayout: LinearLayout? = null
    var keyLayout01B: LinearLayout? = null
    var keyLayout02A: LinearLayout? = null
    var keyLayout02B: LinearLayout? = null
    var keyLayout03A: LinearLayout? = null
    var keyLayout03B: LinearLayout? = null
    var fourthGroupLayout: LinearLayout? = null
    var keyLayout05B: LinearLayout? = null
    var fifthGroupLayout: LinearLayout? = null
    var keyLayout06B: LinearLayout? = null
    var keyLayout07A: LinearLayout? = null
    var keyLayout07B: LinearLayout? = null
    var keyLayout08A: LinearLayout? = null
    var keyLayout08B: LinearLayout? = null
    var backgroundLayout: LinearLayout? = null
    var titleText: TextView? = null
    var captionLabel: TextView? = null
    var bgSizeLabel: TextView? = null
    var alphaCaption: TextView? = null
    var buttonModeSpinner: Spinner? = null
    var buttonSpaceSpinner: Spinner? = null
    var bgModeSpinner: Spinner? = null
    var bgTypeSpinner: Spinner? = null
    var colorSpinner: Spinner? = null
    var fontSpinner: Spinner? = null
    var fontKeySpinner: Spinner? = null
    var bgSizeBar: SeekBar? = null
    var alphaBar: SeekBar? = null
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
    var btn11: Button? = null
    var btn12: Button? = null
    var btn13: Button? = null
    var btn14: Button? = null
    var btn21: Button? = null
    var btn22: Button? = null
    var btn23: Button? = null
    var btn24: Button? = null
    var btn31: Button? = null
    var btn32: Button? = null
    var btn33: Button? = null
    var btn34: Button? = null
    var btn41: Button? = null
    var btn42: Button? = null
    var btn43: Button? = null
    private var btn44: Button? = null
    var btn51: Button? = null
    var btn52: Button? = null
    var btn53: Button? = null
    var btn54: Button? = null
    var btn61: Button? = null
    var btn62: Button? = null
    var btn63: Button? = null
    var btn64: Button? = null
    var btn71: Button? = null
    var btn72: Button? = null
    var btn73: Button? = null
    var btn74: Button? = null
    var btn81: Button? = null
    var btn82: Button? = null
    var btn83: Button? = null
    var btn84: Button? = null
    var altSwitch: Switch? = null
    var growSwitch: Switch? = null
    var italicSwitch: Switch? = null
    var showMenuSwitch: Switch? = null
    var naviColsetSwitch: Switch? = null
    var bcolorLcdNgButton: Button? = null
    var bcolorLcdEdButton: Button? = null
    var bcolorLcdPrButton: Button? = null
    var picBtn1Spinner: Spinner? = null
    var picBtn2Spinner: Spinner? = null
    var picBtn3Spinner: Spinner? = null
    var picBtn4Spinner: Spinner? = null
    var picBtn5Spinner: Spinner? = null
    var picBtn6Spinner: Spinner? = null
    var picBtn7Spinner: Spinner? = null
    var picBtn8Spinner: Spinner? = null
    var allButton: Button? = null
    var saveButton: Button? = null
    var applyButton: Button? = null
    /**
     * Popup shown by the latest long click. It is cleared when the popup is dismissed and
     * dismissed in onPause, so no popup outlives the pause.
     */
    var colorPicker: PopupHolder? = null
    /**
     * Assigned in onAttach by casting the host context, so this fragment can only be attached to a
     * ConfigActivity; any other host throws ClassCastException there.
     */
    lateinit var configActivity: ConfigActivity
    var extraButton: Button? = null
    var deleteButton: Button? = null
    var exportButton: Button? = null
    var importButton: Button? = null
    var setUpButton: Button? = null
    var setDownButton: Button? = null
    var bgButton: Button? = null
    var button10a: Button? = null
    var button20a: Button? = null
    var button30a: Button? = null
    var sizeM2Layout: LinearLayout? = null
    var sizeM1Layout: LinearLayout? = null
    var sizeP1Layout: LinearLayout? = null
    var sizeP2Layout: LinearLayout? = null
    var fontsAdapter: PartsAdapter2? = null
    var button1s: Button? = null
    var button2s: Button? = null
    var button3s: Button? = null
    var button4s: Button? = null
    var statButton: Button? = null
    var naviButton: Button? = null
    var button45: Button? = null
    var buttonSetAdmin: Button? = null

    // UI Components
    var button: Button? = null
    var spinner: Spinner? = null
    var colorSetSpinner: Spinner? = null
    var extraSpinner: Spinner? = null
    var seekBar: SeekBar? = null
    var optionSwitch: Switch? = null
    var extraSwitch: Switch? = null
    var mainLayout: LinearLayout? = null
    var extraLayout: LinearLayout? = null
    var labelView: TextView? = null
    var valueView: TextView? = null
    // State variables
    lateinit var selectedColorSetName: String
    var layoutQ1: LinearLayout? = null
    var buttonQa: Button? = null
    var layoutR1: LinearLayout? = null
    var layoutT1: LinearLayout? = null
    var labelText: TextView? = null
    var layoutU1: LinearLayout? = null
    /**
     * Short alias used by the lifecycle methods and onLongClick; it reads the same lateinit
     * configActivity.
     */
    val ca get() = configActivity

    var actionButton: Button? = null

    @ColorInt var ptb2_color: Int = R.color.pref_bgcolor
    @ColorInt var ptb3_color: Int = R.color.pref_bgcolor

    @ColorInt var ptb1_bcolor: Int = R.color.pref_bgcolor

    private var myFabLayout1: LinearLayout? = null
    private var myFabLayout2: LinearLayout? = null
    private var requiresSetButton2: Button? = null
    private var requiresSetButton3: Button? = null
    private var requiresSetButton: Button?= null
    private var customSetButton: Button?= null
    private var themeActionButton: Button?= null
    private var statusBarColorButton: Button? = null
    private var naviBarColorButton: Button? = null
    val pref get() = prefInfo
    val adapter get() = colorSelAdapter

    companion object {
        @JvmField val DEFAULT_ARGS = ScreenFactory(26)
    }

    /**
     * Result callback of ColorPickerDialog; nTag is the view id that onClick handed to the dialog,
     * so the ids in this when and in onClick's when must match. Each id maps to one PrefInfo field
     * and its preference key. Only the fourth key of each row, button_45 and the three *_a border
     * buttons also store the border and blur values, which is why strPref2 and strPref3 stay empty
     * for every other id.
     */
    override fun ColorChanged(color: Int, border: Int, blur: Int, nTag: Int) {
        var strPref = ""
        var strPref2 = ""
        var strPref3 = ""

        when (nTag) {
            R.id.button_navi -> {
                prefInfo.fsc_navi_color = color
                strPref = "fsc_navi_color"
            }

            R.id.button_stat -> {
                prefInfo.fsc_stat_color = color
                strPref = "fsc_stat_color"
            }

            R.id.button_10a -> {
                prefInfo.pref_color_lcd_ng = color
                strPref = "pref_color_lcd_ng"
            }

            R.id.button_11 -> {
                prefInfo.pref_color_btn11 = color
                strPref = "pref_color_btn11"
            }

            R.id.button_12 -> {
                prefInfo.pref_color_btn12 = color
                strPref = "pref_color_btn12"
            }

            R.id.button_13 -> {
                prefInfo.pref_color_btn13 = color
                strPref = "pref_color_btn13"
            }

            R.id.button_14 -> {
                prefInfo.pref_color_btn14 = color
                prefInfo.pref_border_btn14 = border
                prefInfo.pref_blur_btn14 = blur
                strPref = "pref_color_btn14"
                strPref2 = "pref_border_btn14"
                strPref3 = "pref_blur_btn14"
            }

            R.id.button_11a -> {
                prefInfo.pref_bcolor_lcd_ng = color
                prefInfo.pref_border_lcd_ng = border
                prefInfo.pref_blur_lcd_ng = blur
                strPref = "pref_bcolor_lcd_ng"
                strPref2 = "pref_border_lcd_ng"
                strPref3 = "pref_blur_lcd_ng"
            }

            R.id.button_20a -> {
                prefInfo.pref_color_lcd_ed = color
                strPref = "pref_color_lcd_ed"
            }

            R.id.button_21 -> {
                prefInfo.pref_color_btn21 = color
                strPref = "pref_color_btn21"
            }

            R.id.button_22 -> {
                prefInfo.pref_color_btn22 = color
                strPref = "pref_color_btn22"
            }

            R.id.button_23 -> {
                prefInfo.pref_color_btn23 = color
                strPref = "pref_color_btn23"
            }

            R.id.button_24 -> {
                prefInfo.pref_color_btn24 = color
                prefInfo.pref_border_btn24 = border
                prefInfo.pref_blur_btn24 = blur
                strPref = "pref_color_btn24"
                strPref2 = "pref_border_btn24"
                strPref3 = "pref_blur_btn24"
            }

            R.id.button_21a -> {
                prefInfo.pref_bcolor_lcd_ed = color
                prefInfo.pref_border_lcd_ed = border
                prefInfo.pref_blur_lcd_ed = blur
                strPref = "pref_bcolor_lcd_ed"
                strPref2 = "pref_border_lcd_ed"
                strPref3 = "pref_blur_lcd_ed"
            }

            R.id.button_30a -> {
                prefInfo.pref_color_lcd_pr = color
                strPref = "pref_color_lcd_pr"
            }

            R.id.button_31 -> {
                prefInfo.pref_color_btn31 = color
                strPref = "pref_color_btn31"
            }

            R.id.button_32 -> {
                prefInfo.pref_color_btn32 = color
                strPref = "pref_color_btn32"
            }

            R.id.button_33 -> {
                prefInfo.pref_color_btn33 = color
                strPref = "pref_color_btn33"
            }

            R.id.button_34 -> {
                prefInfo.pref_color_btn34 = color
                prefInfo.pref_border_btn34 = border
                prefInfo.pref_blur_btn34 = blur
                strPref = "pref_color_btn34"
                strPref2 = "pref_border_btn34"
                strPref3 = "pref_blur_btn34"
            }

            R.id.button_31a -> {
                prefInfo.pref_bcolor_lcd_pr = color
                prefInfo.pref_border_lcd_pr = border
                prefInfo.pref_blur_lcd_pr = blur
                strPref = "pref_bcolor_lcd_pr"
                strPref2 = "pref_border_lcd_pr"
                strPref3 = "pref_blur_lcd_pr"
            }

            R.id.button_B41 -> {
                prefInfo.pref_color_btn41 = color
                strPref = "pref_color_btn41"
            }

            R.id.button_B42 -> {
                prefInfo.pref_color_btn42 = color
                strPref = "pref_color_btn42"
            }

            R.id.button_B43 -> {
                prefInfo.pref_color_btn43 = color
                strPref = "pref_color_btn43"
            }

            R.id.button_B44 -> {
                prefInfo.pref_color_btn44 = color
                prefInfo.pref_border_btn44 = border
                prefInfo.pref_blur_btn44 = blur
                strPref = "pref_color_btn44"
                strPref2 = "pref_border_btn44"
                strPref3 = "pref_blur_btn44"
            }

            R.id.button_51 -> {
                prefInfo.pref_color_btn51 = color
                strPref = "pref_color_btn51"
            }

            R.id.button_52 -> {
                prefInfo.pref_color_btn52 = color
                strPref = "pref_color_btn52"
            }

            R.id.button_53 -> {
                prefInfo.pref_color_btn53 = color
                strPref = "pref_color_btn53"
            }

            R.id.button_54 -> {
                prefInfo.pref_color_btn54 = color
                prefInfo.pref_border_btn54 = border
                prefInfo.pref_blur_btn54 = blur
                strPref = "pref_color_btn54"
                strPref2 = "pref_border_btn54"
                strPref3 = "pref_blur_btn54"
            }

            R.id.button_45 -> {
                prefInfo.pref_color_lcd6 = color
                prefInfo.pref_border_lcd6 = border
                prefInfo.pref_blur_lcd6 = blur
                strPref = "pref_color_lcd6"
                strPref2 = "pref_border_lcd6"
                strPref3 = "pref_blur_lcd6"
            }

            R.id.button_61 -> {
                prefInfo.pref_color_btn61 = color
                strPref = "pref_color_btn61"
            }

            R.id.button_62 -> {
                prefInfo.pref_color_btn62 = color
                strPref = "pref_color_btn62"
            }

            R.id.button_63 -> {
                prefInfo.pref_color_btn63 = color
                strPref = "pref_color_btn63"
            }

            R.id.button_64 -> {
                prefInfo.pref_color_btn64 = color
                prefInfo.pref_border_btn64 = border
                prefInfo.pref_blur_btn64 = blur
                strPref = "pref_color_btn64"
                strPref2 = "pref_border_btn64"
                strPref3 = "pref_blur_btn64"
            }

            R.id.button_71 -> {
                prefInfo.pref_color_btn71 = color
                strPref = "pref_color_btn71"
            }

            R.id.button_72 -> {
                prefInfo.pref_color_btn72 = color
                strPref = "pref_color_btn72"
            }

            R.id.button_73 -> {
                prefInfo.pref_color_btn73 = color
                strPref = "pref_color_btn73"
            }

            R.id.button_74 -> {
                prefInfo.pref_color_btn74 = color
                prefInfo.pref_border_btn74 = border
                prefInfo.pref_blur_btn74 = blur
                strPref = "pref_color_btn74"
                strPref2 = "pref_border_btn74"
                strPref3 = "pref_blur_btn74"
            }

            R.id.button_81 -> {
                prefInfo.pref_color_btn81 = color
                strPref = "pref_color_btn81"
            }

            R.id.button_82 -> {
                prefInfo.pref_color_btn82 = color
                strPref = "pref_color_btn82"
            }

            R.id.button_83 -> {
                prefInfo.pref_color_btn83 = color
                strPref = "pref_color_btn83"
            }

            R.id.button_84 -> {
                prefInfo.pref_color_btn84 = color
                prefInfo.pref_border_btn84 = border
                prefInfo.pref_blur_btn84 = blur
                strPref = "pref_color_btn84"
                strPref2 = "pref_border_btn84"
                strPref3 = "pref_blur_btn84"
            }

            R.id.button_1b -> {
                prefInfo.pref_color_bg = color
                strPref = "pref_color_bg"
            }

            R.id.button_1s -> {
                prefInfo.pref_color_lcd1 = color
                strPref = "pref_color_lcd1"
            }

            R.id.button_2s -> {
                prefInfo.pref_color_lcd2 = color
                strPref = "pref_color_lcd2"
            }

            R.id.button_3s -> {
                prefInfo.pref_color_lcd3 = color
                strPref = "pref_color_lcd3"
            }

            R.id.button_4s -> {
                prefInfo.pref_color_lcd4 = color
                strPref = "pref_color_lcd4"
            }
        }
        if (DebugLog.isEnabled()) {
            DebugLog.log("$logTag: ColorChanged strPref:[$strPref] nTag:[$nTag]")
        }
        // No R.id value is 0, so a tag of 0 changed nothing above; returning here also skips the
        // dirty mark, the repaint and the preference writes.
        if (nTag == 0) return

        // Sets colstr_selalt to true, which makes onPause and the next colour-set switch call
        // saveSelectedSets for this set.
        markColorSetDirty(true)

        // Repainting and the title/button refresh run before the preference writes, so the preview
        // shows the pick even when a write below throws.
        applyColors()
        updateButtonStates()


        // Values are stored as decimal strings. A failing write is only logged and leaves PrefInfo
        // already changed, so the in-memory value and the stored one can differ until the next
        // save.
        try {
            configActivity.putPrefStringShared(strPref, color.toString())
            if (strPref2 != "") {
                configActivity.putPrefStringShared(strPref2, border.toString() + "")
            }
            if (strPref3 != "") {
                configActivity.putPrefStringShared(strPref3, blur.toString() + "")
            }
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) {
                e.toString()
                DebugLog.log(logTag + ": ColorChanged " + e)
            }
        }
    }
    /**
     * Every edit path calls this. setstr_selalt always becomes true, while colstr_selalt takes the
     * argument: true for a user edit, false after a whole set has just been applied, so a freshly
     * loaded set is not shown as altered. The call to configActivity.refreshFirstTab at the end
     * runs on every edit, including each colour pick and each seek-bar step.
     */
    fun markColorSetDirty(isSwitch: Boolean) {
        prefInfo.setstr_selalt = true
        prefInfo.colstr_selalt = isSwitch
        if (DebugLog.isLogEnabled()) {
            val setStrSelAlt = prefInfo.setstr_selalt
            val colStrSelAlt = prefInfo.colstr_selalt
            DebugLog.log(logTag + ": MakeColorSetDirty setstr_selalt:[" + setStrSelAlt + "] colstr_selalt:[" + colStrSelAlt + "]")
        }
        configActivity.refreshFirstTab()
    }

    /**
     * Selects the key-background entry from the numeric pref_button_mode. Known modes map to a
     * fixed id, for example mode 12 gives "KEYBG12". Any other mode, such as 7, which
     * onItemSelected stores for picture keys, falls back to pref_keybg_type, with an empty type
     * read as "KEYBG00". This table and the reverse table in onItemSelected must list the same
     * ids, or a saved choice reopens on the wrong entry.
     */
    fun setupButtonModeSpinner() {
        val buttonMode = prefInfo.pref_button_mode
        var selectedKey: String
        when (buttonMode) {
            0 -> selectedKey = "KEYBG00"

            1 -> selectedKey = "KEYBG01"

            2 -> selectedKey = "KEYBG02"

            4 -> selectedKey = "KEYBG04"

            9 -> selectedKey = "KEYBG09"

            10 -> selectedKey = "KEYBG10"

            11 -> selectedKey = "KEYBG11"

            12 -> selectedKey = "KEYBG12"

            14 -> selectedKey = "KEYBG14"

            15 -> selectedKey = "KEYBG15"

            16 -> selectedKey = "KEYBG16"

            17 -> selectedKey = "KEYBG17"

            18 -> selectedKey = "KEYBG18"

            19 -> selectedKey = "KEYBG19"

            20 -> selectedKey = "KEYBG20"

            else -> {
                val keybgType = prefInfo.pref_keybg_type
                selectedKey = if (keybgType == "") {"KEYBG00"} else { keybgType}
                if (selectedKey == "KEYBG99") {
                }
            }
        }
        // The unchecked cast yields null when the layout has no such view, and the !! below then
        // throws.
        val parent = this.rootView!!.findViewById<View>(R.id.pref_button_mode) as Spinner?
        buttonModeSpinner = parent
        val activity: ConfigActivity = this.configActivity
        val spinner = buttonModeSpinner!!
        val resources: Resources = activity.resources
        // Cleared first so that assigning the adapter and calling setSelection do not reach
        // onItemSelected, which would mark the set dirty just for opening the tab.
        spinner.onItemSelectedListener = null
        val groupEntryList: ArrayList<Parts> = ArrayList()
        val typedArrayButtons: TypedArray = activity.resources.obtainTypedArray(R.array.spinner_data_keybgres)
        val length: Int = typedArrayButtons.length()
        val dir: String = configActivity.filesDir.absolutePath
        // A saved key image of the selected set or color scheme adds the preset entry
        if (prefInfo.setstr_sel.startsWith("CSS_")) {
            val fileName =
                "CSS_" + this.prefInfo.setstr_sel.replace("CSS_", "") + "_KY.png"
            if (File(dir, fileName).exists()) {
                val presetLabel = resources.getString(R.string.preset)
                groupEntryList.add(Parts("KEYBG99", presetLabel, R.drawable.skeybg99))
            }
        }
        // With both a CSS_ set file and a CS_ colour file present, two KEYBG99 entries are added,
        // one per file.
        if (prefInfo.colstr_sel.startsWith("CS_")) {
            val fileName =
                "CS_" + this.prefInfo.colstr_sel.replace("CS_", "") + "_KY.png"
            if (File(dir, fileName).exists()) {
                val presetLabel = resources.getString(R.string.preset)
                groupEntryList.add(Parts("KEYBG99", presetLabel, R.drawable.skeybg99))
            }
        }
        // Each sub-array holds [id, label, drawable base name]; the thumbnail drawable is looked
        // up as "s" plus the lowercased name, so a base name "KEYBG01" resolves to "skeybg01".
        // getIdentifier returns 0 for a missing drawable, and the entry is still added with that
        // 0.
        for (i in 0..length - 1) {
            val resourceId: Int = typedArrayButtons.getResourceId(i, -1)
            if (resourceId != -1) {
                val buttons: Array<String> = resources.getStringArray(resourceId)
                val resolveDrawableId: Int =
                    resources.getIdentifier(
                            StringUtil.concat(
                                    "s",
                                    buttons[2].lowercase(Locale.ROOT)
                            ), "drawable", activity.packageName
                    )
                groupEntryList.add(Parts(buttons[0], buttons[1], resolveDrawableId))
            }
        }
        // The TypedArray is recycled once all sub-arrays have been read, as TypedArray objects
        // must be returned after use.
        typedArrayButtons.recycle()
        val spinnerAdapter = PartsAdapter2(R.layout.spinner_dd_drop, activity, groupEntryList)
        spinner.adapter = spinnerAdapter
        // The adapter's selectedPosition is kept equal to the spinner's selection here and updated
        // again by onItemSelected on each change.
        spinnerAdapter.selectedPosition = spinnerAdapter.findPositionById(selectedKey)
        spinner.setSelection(spinnerAdapter.findPositionById(selectedKey), false)
        spinner.onItemSelectedListener = this
        this.buttonModeAdapter = spinnerAdapter
    }

    /**
     * Builds the list for one picture spinner from the sample files that refreshKeyPics writes
     * into the app's files directory, so entries exist only while picture-key mode has produced
     * them. Each entry keeps the key name as its id and the file path for display. The stored
     * choice is restored through indexOfPartId with the listener detached.
     */
    fun setupImageSpinner(
        context: ConfigActivity,
        spinner: Spinner,
        defaultValue: String
    ): PartsAdapter {
        context.resources
        spinner.onItemSelectedListener = null
        val mainSpinner: ArrayList<Parts> = ArrayList()
        var index = 0
        // Collects the stored key images KEY_00s.png to KEY_70s.png that exist
        do {
            val key = "KEY_" + DebugLog.padNumber(index, 1) + "0"
            DebugLog.padNumber(index, 1)
            val fileName = StringUtil.append(key, "s.png")
            val imgFile = configActivity.getFileStreamPath(fileName)
            if (imgFile.exists()) {
                mainSpinner.add(Parts(key, "", 0, imgFile.toString()))
            }
            // The post-increment compares the old value, so index 7 is processed before the break:
            // eight passes for indexes 0 through 7, matching the eight tiles refreshKeyPics cuts.
            if ((index++) == 7) {
                break
            }
        } while (true)
        val spinnerAdapter = PartsAdapter(context, R.layout.spinner_dd_drop3, mainSpinner, 1)
        spinner.adapter = spinnerAdapter
        spinner.setSelection(spinnerAdapter.indexOfPartId(defaultValue), false)
        spinner.onItemSelectedListener = this

        return spinnerAdapter
    }

    /**
     * Fills a background spinner from spinner_data_bgres, using the same [id, label, drawable]
     * layout and "s" prefix as the key-background list. A single "BG99" preset entry comes first
     * when either background file for the current selection exists, for example "CSSB_abc.png" for
     * setstr_sel "CSS_abc" or "CSB_abc.png" for colstr_sel "CS_abc".
     */
    fun setupBackgroundSpinner(
        context: Context,
        spinner: Spinner,
        defaultValue: String
    ): PartsAdapter2 {
        val resources = context.resources

        spinner.onItemSelectedListener = null

        val groupEntryList = arrayListOf<Parts>()
        val typedArrayBackgrounds = context.resources.obtainTypedArray(R.array.spinner_data_bgres)
        val length = typedArrayBackgrounds.length()
        var hasCustomBg = false
        val dir = configActivity.filesDir.absolutePath
        if (prefInfo.setstr_sel.startsWith("CSS_")) {
            val fileName =
                "CSSB_" + prefInfo.setstr_sel.replace("CSS_", "") + ".png"
            val imgFile = File(dir, fileName)
            hasCustomBg = imgFile.exists()
        }
        if (prefInfo.colstr_sel.startsWith("CS_")) {
            val fileName = "CSB_" + prefInfo.colstr_sel.replace("CS_", "") + ".png"
            val imgFile = File(dir, fileName)
            if (imgFile.exists()) {
                hasCustomBg = true
            }
        }
        // Unlike the key-background list, the two file checks share one flag, so at most one BG99
        // entry is added.
        if (hasCustomBg) {
            val presetLabel = resources.getString(R.string.preset)
            groupEntryList.add(Parts("BG99", presetLabel, R.drawable.sbg99))
        }
        // The loop covers indexes 0 to max and is skipped entirely for an empty array, where max
        // is -1.
        var i = 0
        val max = length - 1
        if (i <= max) {
            while (true) {
                val resid = typedArrayBackgrounds.getResourceId(i, -1)
                var resId: Int
                if (resid != -1) {
                    val backgroundData = resources.getStringArray(resid)
                    resId = resources.getIdentifier(
                        StringUtil.concat("s", backgroundData[2].lowercase(Locale.ROOT)),
                        "drawable",
                        context.packageName
                    )
                    groupEntryList.add(Parts(backgroundData[0], backgroundData[1], resId))
                }
                if (i == max) { break }
                i++
            }
        }

        typedArrayBackgrounds.recycle()

        val adapter =
            PartsAdapter2(R.layout.spinner_dd_drop, context, groupEntryList)
        spinner.adapter = adapter
        spinner.setSelection(adapter.findPositionById(defaultValue), false)
        spinner.onItemSelectedListener = this

        return adapter
    }

    /**
     * Same construction as setupBackgroundSpinner but for any array id and without a preset entry;
     * the drawable is the lowercased third field itself, with no "s" prefix. The font, key-font
     * and key-font-position spinners are built here.
     */
    fun setupResourceSpinner(
        context: Context,
        spinner: Spinner,
        arrayResId: Int,
        defaultValue: String
    ): PartsAdapter2 {
        val resources = context.resources

        spinner.onItemSelectedListener = null

        val groupEntryList = arrayListOf<Parts>()
        val typedArrayResources = context.resources.obtainTypedArray(arrayResId)
        val max = typedArrayResources.length() - 1
        if (0 <= max) {
            var i = 0
            while (true) {
                val resid = typedArrayResources.getResourceId(i, -1)
                if (resid != -1) {
                    val resourceData = resources.getStringArray(resid)
                    val resId = resources.getIdentifier(
                        resourceData[2].lowercase(Locale.ROOT),
                        "drawable",
                        context.packageName
                    )
                    groupEntryList.add(Parts(resourceData[0], resourceData[1], resId))
                }
                if (i == max) { break }
                i++
            }
        }

        typedArrayResources.recycle()

        val adapter =
            PartsAdapter2(R.layout.spinner_dd_drop, context, groupEntryList)
        spinner.adapter = adapter
        spinner.setSelection(adapter.findPositionById(defaultValue), false)
        spinner.onItemSelectedListener = this

        return adapter
    }

    /**
     * Fragment lifecycle runs onAttach before onCreate, so configActivity is set before onCreate
     * reads configActivity.pref.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        configActivity = context as ConfigActivity
    }

    /**
     * Single click handler for every button of the tab, dispatched on view id. Colour branches
     * only load the current value, title and, for bordered buttons, the border and blur; the
     * picker is opened once after the when. The other branches perform their action immediately
     * and leave color at the sentinel, so no picker opens.
     */
    override fun onClick(view: View?) {
        if (view == null) return
        // Uses the activity's mapper when it supplies one, otherwise a fresh Kotlin-aware Jackson
        // mapper; export, QR display, import and the admin dump all serialise with it.
        val mapper: ObjectMapper = configActivity.jsonMapper() ?: jacksonObjectMapper()
        val manager = configActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var title = getString(R.string.config_msg_thumb_title)
        // -999 means that no color picker is opened for the clicked button
        var color = -999
        // -99 is passed to the picker as the border for every button that has no border setting;
        // blur defaults to 0 in the same way.
        var border = -99
        var blur = 0
        when (view.id) {
            // Restores the scale to 100. The seek bar uses progress = (size - 50) / 10, the
            // inverse of onProgressChanged's 50 + progress * 10, so 100 gives progress 5 and the
            // label shows x 1.0.
            R.id.btn_bgsize_reset -> {
                prefInfo.pref_bg_size = 100
                bgSizeLabel?.let {
                    it.text = (configActivity.getString(R.string.pref_bg_size_caption)
                            + " (x " + DebugLog.formatDouble("0.0", (prefInfo.pref_bg_size).toDouble() / 100.0) + ")")
                }
                bgSizeBar?.let {
                    it.progress = (prefInfo.pref_bg_size - 50) / 10
                }
                // This branch calls only ConfigActivity.markSelectedSetDirty and not
                // markColorSetDirty, so colstr_selalt is left as it was.
                ConfigActivity.markSelectedSetDirty(configActivity)
            }

            R.id.button_btn_all -> {
                ScreenFactory.createAllButtonsDialog(configActivity)
                    .show(configActivity.supportFragmentManager, "")
            }

            // The 5 passed here is the same value this tab passes to the save, import and reset
            // dialogs and to saveSelectedSets.
            R.id.button_del -> {
                DialogFactory.createDeleteDialog(5, configActivity)
                    .show(configActivity.supportFragmentManager, "")
            }

            R.id.button_navi -> {
                color = prefInfo.fsc_navi_color
                title = getString(R.string.fsc_navi_color)
            }

            R.id.button_save -> {
                // True when any colour set is selected; the save dialog receives it as its third
                // argument.
                val hasSelection = prefInfo.colstr_sel != ""
                DialogFactory.createSaveDialog(configActivity, 5, hasSelection)
                    .show(configActivity.supportFragmentManager, "")
            }

            R.id.generic_msg_reset -> {
                // The reset dialog is offered only while a background URI is stored; with none,
                // the click does nothing.
                if (prefInfo.pref_bg_uri != "") {
                    BgResetDialog().show(configActivity.supportFragmentManager, "")
                }
            }

            R.id.help_button_01 -> {
                val dialog = ScreenFactory.createErrorDialog(configActivity, 6)
                // activity is null once the fragment is detached, and the !! then throws instead
                // of showing the dialog.
                dialog.show(activity?.supportFragmentManager!!, "")
            }

            R.id.help_button_04 -> {
                val dialog = ScreenFactory.createErrorDialog(configActivity, 11)
                dialog.show(activity?.supportFragmentManager!!, "")
            }

            R.id.pref_button_bg -> {
                // Opens the system document picker restricted to images. The result goes to the
                // activity's imagePickerLauncher, not back to this fragment.
                val intent = Intent()
                intent.action = Intent.ACTION_OPEN_DOCUMENT
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "image/*"
                configActivity.imagePickerLauncher().launch(Intent.createChooser(intent, "Select Picture"))
            }

            R.id.button_4s -> {
                color = prefInfo.pref_color_lcd4
                title = getString(R.string.colbtn_44)
            }

            R.id.button_51 -> {
                color = prefInfo.pref_color_btn51
                title = getString(R.string.colbtn_51)
            }

            R.id.button_52 -> {
                color = prefInfo.pref_color_btn52
                title = getString(R.string.colbtn_52)
            }

            R.id.button_53 -> {
                color = prefInfo.pref_color_btn53
                title = getString(R.string.colbtn_53)
            }

            R.id.button_54 -> {
                color = prefInfo.pref_color_btn54
                title = getString(R.string.colbtn_54)
                border = prefInfo.pref_border_btn54
                blur = prefInfo.pref_blur_btn54
            }

            R.id.button_61 -> {
                color = prefInfo.pref_color_btn61
                title = getString(R.string.colbtn_61)
            }

            R.id.button_62 -> {
                color = prefInfo.pref_color_btn62
                title = getString(R.string.colbtn_62)
            }

            R.id.button_63 -> {
                color = prefInfo.pref_color_btn63
                title = getString(R.string.colbtn_63)
            }

            R.id.button_64 -> {
                color = prefInfo.pref_color_btn64
                title = getString(R.string.colbtn_64)
                border = prefInfo.pref_border_btn64
                blur = prefInfo.pref_blur_btn64
            }

            R.id.button_71 -> {
                color = prefInfo.pref_color_btn71
                title = getString(R.string.colbtn_71)
            }

            R.id.button_72 -> {
                color = prefInfo.pref_color_btn72
                title = getString(R.string.colbtn_72)
            }

            R.id.button_73 -> {
                color = prefInfo.pref_color_btn73
                title = getString(R.string.colbtn_73)
            }

            R.id.button_74 -> {
                color = prefInfo.pref_color_btn74
                title = getString(R.string.colbtn_74)
                border = prefInfo.pref_border_btn74
                blur = prefInfo.pref_blur_btn74
            }

            R.id.button_81 -> {
                color = prefInfo.pref_color_btn81
                title = getString(R.string.colbtn_81)
            }

            R.id.button_82 -> {
                color = prefInfo.pref_color_btn82
                title = getString(R.string.colbtn_82)
            }

            R.id.button_83 -> {
                color = prefInfo.pref_color_btn83
                title = getString(R.string.colbtn_83)
            }

            R.id.button_84 -> {
                color = prefInfo.pref_color_btn84
                title = getString(R.string.colbtn_84)
                border = prefInfo.pref_border_btn84
                blur = prefInfo.pref_blur_btn84
            }

            R.id.btn_qr_read -> {
                // Scan options restrict the scanner to QR codes and run it in ScannerActivity; the
                // prompt is qr_read_guide with "{0}" replaced by the app title string.
                val options = BarcodeScanOptions()
                options.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"))
                val guide = activity!!.getString(R.string.qr_read_guide)
                val appTitle = activity!!.getString(R.string.capMainTitle2)
                val prompt = guide.replace("{0}", appTitle)
                val extras = options.moreExtras
                options.addExtra("PROMPT_MESSAGE", prompt)
                options.addExtra("SCAN_ORIENTATION_LOCKED", true)
                options.addExtra("BEEP_ENABLED", false)
                options.addExtra("BARCODE_IMAGE_ENABLED", true)
                options.setCaptureActivity(ScannerActivity::class.java)
                // Request code 2 is recorded on the activity before the scan is launched through
                // the activity's qrScanLauncher.
                configActivity?.setPendingRequest(2)
                configActivity?.qrScanLauncher()?.launch(options)
            }

            R.id.btn_qr_show -> {
                // The exported set carries an empty internal name, the current selection as
                // display name, alt false and the show-menu switch state; it is then passed with
                // prefInfo to d_2.h before it is serialised.
                val set = ColorSet()
                set.pref_color_name = ""
                set.pref_color_dispname = prefInfo.colstr_sel
                set.pref_color_alt = false
                set.pref_showmenu = showMenuSwitch?.isChecked ?: false
                d_2.h(set, prefInfo)
                val guide = activity!!.getString(R.string.qr_disp_guide)
                val appTitle = activity!!.getString(R.string.capMainTitle2)
                var strMsg = guide.replace("{0}", appTitle)
                // BG00 and BG99 backgrounds rely on a picture file on this device (the picked URI
                // or the preset file), so they are cleared from the exported set and a note is
                // appended to the message.
                if ((set.pref_bg == "BG00") or (set.pref_bg == "BG99")) {
                    set.pref_bg = ""
                    set.pref_bg_uri = ""
                    val bgNote = activity!!.getString(R.string.qr_disp_msg1)
                    strMsg = strMsg + "\r\n" + bgNote
                }
                // Payload format shared with export and import: "000:" followed by the JSON,
                // passed through encodeConfig and Base64 with DEFAULT flags. The import branch
                // reverses these steps and rejects anything without the "000:" prefix.
                val strJSON = "000:" + mapper.writeValueAsString(set)
                val encoded = Base64.encodeToString(configActivity.encodeConfig(strJSON), Base64.DEFAULT)
                try {
                    // The code is rendered at 400 by 400 pixels from the Base64 text.
                    var bmpQR = QrCodeWriter(23).encodeBitmap(encoded, 400, 400)
                    var isStandard: Boolean
                    // A set that uses the preset key image gets a dimmed code, a different message
                    // and the non-standard frame below.
                    if (set.pref_keybg == "KEYBG99") {
                        strMsg = activity!!.getString(R.string.qr_disp_msg2)
                        bmpQR = configActivity.dimBitmap(bmpQR)
                        isStandard = false
                    } else {
                        isStandard = true
                    }
                    // Kotlin infix and/or have equal precedence and evaluate left to right, so
                    // this reads (CSS_ set with no colour selection) or (CS_ colour selection),
                    // the same test updateButtonStates uses for ngIndex 2. When it holds, its
                    // message replaces the KEYBG99 one.
                    if (prefInfo.setstr_sel.startsWith("CSS_") and (prefInfo.colstr_sel.trim() == "")
                        or prefInfo.colstr_sel.startsWith("CS_")
                    ) {
                        strMsg = activity!!.getString(R.string.qr_disp_msg3)
                        bmpQR = configActivity.dimBitmap(bmpQR)
                        isStandard = false
                    }
                    if (!isStandard) {
                        // frame and mark the QR code of a set that is not a standard one
                        val frame = DebugLog.loadTintedBitmap(
                            resources, R.drawable.keyparts_frame, 300, 300, -16776961
                        )
                        // Each overlay returns a new bitmap that the next step builds on; the
                        // frame and mark are loaded at 300 and 280 pixels.
                        val framed = configActivity.overlayBitmap(bmpQR, frame!!)
                        val mark = DebugLog.loadTintedBitmap(
                            resources, R.drawable.ic_qr_show, 280, 280, -3355444
                        )
                        bmpQR = configActivity.overlayBitmap(framed, mark!!)
                    }
                    // The white square is overlaid before the black palette icon, so the icon is
                    // drawn on top of the square on every code, standard or not.
                    val squareIcon = IconDrawable(configActivity, FontAwesomeIcon.faw_square1)
                    squareIcon.apply { colorInt = Color.WHITE }
                    val squareBitmap = squareIcon.toBitmap()
                    val withSquare = configActivity.overlayBitmap(bmpQR, squareBitmap)
                    val paletteIcon = IconDrawable(configActivity, FontAwesomeIcon.faw_palette)
                    paletteIcon.apply { colorInt = Color.BLACK }
                    val paletteBitmap = paletteIcon.toBitmap()
                    val finalQR = configActivity.overlayBitmap(withSquare, paletteBitmap)
                    val dialogTitle = activity!!.getString(R.string.capMainTitle2)
                    // The dialog receives the standard flag, the final bitmap, the message, the
                    // title and "cs.png" as a file name.
                    val dialog = ScreenFactory.createQrDialog(
                        isStandard, finalQR, strMsg, dialogTitle, "cs.png", configActivity
                    )
                    dialog.show(activity?.supportFragmentManager!!, "")
                } catch (e: CodeWriterException) {
                    // An encoding failure is rethrown unchecked, so it ends the click with a crash
                    // instead of a message.
                    throw AndroidRuntimeException("Barcode Error.", e)
                }
            }

            R.id.button_10a -> {
                title = getString(R.string.pref_chktxt)
                color = prefInfo.pref_color_lcd_ng
            }

            R.id.button_11 -> {
                color = prefInfo.pref_color_btn11
                title = getString(R.string.colbtn_11)
            }

            R.id.button_11a -> {
                title = getString(R.string.pref_chkbdr)
                color = prefInfo.pref_bcolor_lcd_ng
                border = prefInfo.pref_border_lcd_ng
                blur = prefInfo.pref_blur_lcd_ng
            }

            R.id.button_12 -> {
                color = prefInfo.pref_color_btn12
                title = getString(R.string.colbtn_12)
            }

            R.id.button_13 -> {
                color = prefInfo.pref_color_btn13
                title = getString(R.string.colbtn_13)
            }

            R.id.button_14 -> {
                color = prefInfo.pref_color_btn14
                title = getString(R.string.colbtn_14)
                border = prefInfo.pref_border_btn14
                blur = prefInfo.pref_blur_btn14
            }

            R.id.button_1b -> {
                color = prefInfo.pref_color_bg
                title = getString(R.string.grpCaption09)
            }

            R.id.button_1s -> {
                color = prefInfo.pref_color_lcd1
                title = getString(R.string.colbtn_41)
            }

            R.id.button_20a -> {
                title = getString(R.string.pref_chktxt)
                color = prefInfo.pref_color_lcd_ed
            }

            R.id.button_21 -> {
                color = prefInfo.pref_color_btn21
                title = getString(R.string.colbtn_21)
            }

            R.id.button_21a -> {
                title = getString(R.string.pref_chkbdr)
                color = prefInfo.pref_bcolor_lcd_ed
                border = prefInfo.pref_border_lcd_ed
                blur = prefInfo.pref_blur_lcd_ed
            }

            R.id.button_22 -> {
                color = prefInfo.pref_color_btn22
                title = getString(R.string.colbtn_22)
            }

            R.id.button_23 -> {
                color = prefInfo.pref_color_btn23
                title = getString(R.string.colbtn_23)
            }

            R.id.button_24 -> {
                color = prefInfo.pref_color_btn24
                title = getString(R.string.colbtn_24)
                border = prefInfo.pref_border_btn24
                blur = prefInfo.pref_blur_btn24
            }

            R.id.button_2s -> {
                color = prefInfo.pref_color_lcd2
                title = getString(R.string.colbtn_42)
            }

            R.id.button_30a -> {
                title = getString(R.string.pref_chktxt)
                color = prefInfo.pref_color_lcd_pr
            }

            R.id.button_31 -> {
                color = prefInfo.pref_color_btn31
                title = getString(R.string.colbtn_31)
            }

            R.id.button_31a -> {
                title = getString(R.string.pref_chkbdr)
                color = prefInfo.pref_bcolor_lcd_pr
                border = prefInfo.pref_border_lcd_pr
                blur = prefInfo.pref_blur_lcd_pr
            }

            R.id.button_32 -> {
                color = prefInfo.pref_color_btn32
                title = getString(R.string.colbtn_32)
            }

            R.id.button_33 -> {
                color = prefInfo.pref_color_btn33
                title = getString(R.string.colbtn_33)
            }

            R.id.button_34 -> {
                color = prefInfo.pref_color_btn34
                title = getString(R.string.colbtn_34)
                border = prefInfo.pref_border_btn34
                blur = prefInfo.pref_blur_btn34
            }

            R.id.button_3s -> {
                color = prefInfo.pref_color_lcd3
                title = getString(R.string.colbtn_43)
            }

            R.id.button_45 -> {
                color = prefInfo.pref_color_lcd6
                title = getString(R.string.colbtn_45)
                border = prefInfo.pref_border_lcd6
                blur = prefInfo.pref_blur_lcd6
            }

            R.id.button_B41 -> {
                color = prefInfo.pref_color_btn41
                title = getString(R.string.colbtn_B41)
            }

            R.id.button_B42 -> {
                color = prefInfo.pref_color_btn42
                title = getString(R.string.colbtn_B42)
            }

            R.id.button_B43 -> {
                color = prefInfo.pref_color_btn43
                title = getString(R.string.colbtn_B43)
            }

            R.id.button_B44 -> {
                color = prefInfo.pref_color_btn44
                title = getString(R.string.colbtn_B44)
                border = prefInfo.pref_border_btn44
                blur = prefInfo.pref_blur_btn44
            }

            R.id.button_color_exp -> {
                // Builds the same payload as the QR display branch but keeps the background
                // fields, and puts the Base64 text on the clipboard as plain text.
                val set = ColorSet()
                set.pref_color_name = ""
                set.pref_color_dispname = prefInfo.colstr_sel
                set.pref_color_alt = false
                set.pref_showmenu = showMenuSwitch?.isChecked ?: false
                d_2.h(set, prefInfo)
                val strJSON = "000:" + mapper.writeValueAsString(set)
                manager.setPrimaryClip(
                    ClipData.newPlainText("", Base64.encodeToString(configActivity.encodeConfig(strJSON), Base64.DEFAULT))
                )
                // Below API 33 a Toast confirms the copy; from API 33 a Snackbar built with
                // SnackbarBuilder shows the same message.
                if (Build.VERSION.SDK_INT < 33) {
                    Toast.makeText(
                        configActivity,
                        configActivity.getString(R.string.config_msg_color_exp_done),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val doneMsg = getString(R.string.config_msg_color_exp_done)
                    val builder = SnackbarBuilder(configActivity)
                    builder.setText(doneMsg)
                    builder.centerText()
                    builder.setBackgroundColor(Color.argb(255, 255, 255, 225))
                    builder.shortDuration()
                    builder.setTextColor(-16776961)
                    builder.applyDefaults()
                    builder.buildView()
                    builder.show()
                }
            }

            R.id.button_color_imp -> {
                // Each failed check below shows the same error toast: no clip, a clip that is not
                // text/plain, an empty decoded string, a missing "000:" prefix, a null pref_bg, or
                // any exception from Base64 decoding or JSON parsing.
                if (!manager.hasPrimaryClip()) {
                    Toast.makeText(
                        configActivity,
                        configActivity.getString(R.string.config_msg_color_imp_err),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val description = manager.primaryClipDescription!!
                    if (!description.hasMimeType("text/plain")) {
                        Toast.makeText(
                            configActivity,
                            configActivity.getString(R.string.config_msg_color_imp_err),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        try {
                            val primaryClip = manager.primaryClip!!
                            // The clip text is trimmed before decoding; Base64 DEFAULT decoding
                            // accepts the line breaks that the export inserts.
                            val bytes = Base64.decode(primaryClip.getItemAt(0).text.toString().trim(), Base64.DEFAULT)
                            val decoded = configActivity.decodeConfig(bytes)
                            if (decoded == "") {
                                Toast.makeText(
                                    configActivity,
                                    configActivity.getString(R.string.config_msg_color_imp_err),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (DebugLog.safeSubstring(0, 4, decoded) == "000:") {
                                // The four-character prefix is dropped and the rest is parsed into
                                // the colorSet field, which the import dialog is then shown for.
                                colorSet = mapper.readValue<ColorSet>(decoded.substring(4))
                                // -99 marks a color that takes the value of its neighbour
                                if (colorSet?.pref_color_btn14 == -99) {
                                    colorSet?.pref_color_btn14 = colorSet!!.pref_color_btn13
                                }
                                if (colorSet?.pref_color_btn24 == -99) {
                                    colorSet?.pref_color_btn24 = colorSet!!.pref_color_btn23
                                }
                                if (colorSet?.pref_color_btn34 == -99) {
                                    colorSet?.pref_color_btn34 = colorSet!!.pref_color_btn33
                                }
                                if (colorSet?.pref_color_btn44 == -99) {
                                    colorSet?.pref_color_btn44 = colorSet!!.pref_color_btn43
                                }
                                if (colorSet?.pref_color_btn54 == -99) {
                                    colorSet?.pref_color_btn54 = colorSet!!.pref_color_btn53
                                }
                                if (colorSet?.pref_color_btn64 == -99) {
                                    colorSet?.pref_color_btn64 = colorSet!!.pref_color_btn63
                                }
                                if (colorSet?.pref_color_btn74 == -99) {
                                    colorSet?.pref_color_btn74 = colorSet!!.pref_color_btn73
                                }
                                if (colorSet?.pref_color_btn84 == -99) {
                                    colorSet?.pref_color_btn84 = colorSet!!.pref_color_btn83
                                }
                                // Unlike the key rows, lcd6 falls back to lcd2 rather than a
                                // neighbouring index.
                                if (colorSet?.pref_color_lcd6 == -99) {
                                    colorSet?.pref_color_lcd6 = colorSet!!.pref_color_lcd2
                                }
                                // A payload whose JSON lacks pref_bg is treated as not being a
                                // colour set and is rejected.
                                if (colorSet?.pref_bg == null) {
                                    Toast.makeText(
                                        configActivity,
                                        configActivity.getString(R.string.config_msg_color_imp_err),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    DialogFactory.createImportDialog(5, configActivity)
                                        .show(configActivity.supportFragmentManager, "")
                                }
                            } else {
                                Toast.makeText(
                                    configActivity,
                                    configActivity.getString(R.string.config_msg_color_imp_err),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } catch (e: Exception) {
                            Toast.makeText(
                                configActivity,
                                configActivity.getString(R.string.config_msg_color_imp_err),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

            R.id.button_color_reset -> {
                // Membership test on a pipe-separated list of built-in set names. Appending "|" to
                // the selection stops a prefix match: "*Yellow" finds "*Yellow|", while "*YellowX"
                // looks for "*YellowX|", which is absent. An empty selection searches for "|"
                // alone, which is found, so the dialog then depends only on the lookup below.
                if ("*Orange|*Yellow|*Green|*Pink|*Purple|*Blue|*MP-12R(JP)|*MP-12R(INT)|*CleanOfs|*Sakura|*MS120BM|*JF120GT|*JS10TV|*Stainless|*Carbon|*Leather|*MetalPlate|*Wood|*Rattan|*Leafs|*Seawater|*Fur|*Leopard|*ArgylePink|*TartanRed|*TartanBeige|*Classic1|*StainLKey|*FancyKey|*LeafKey|*Nixie|*IOSR|"
                        .indexOf(prefInfo.colstr_sel + "|") != -1
                ) {
                    // The reset dialog opens only when a loaded colour set with that exact name
                    // exists.
                    val set = AppState.mainActivity()?.colorSets
                        ?.firstOrNull { it.pref_color_name == prefInfo.colstr_sel }
                    if (set != null) {
                        DialogFactory.createResetDialog(5, configActivity)
                            .show(configActivity.supportFragmentManager, "")
                    }
                }
            }

            R.id.button_set_admin -> {
                // Every file of this dump shares a fresh random prefix of the form CS_<uuid>_, so
                // repeated dumps never overwrite each other.
                val prefix = "CS_" + UUID.randomUUID() + "_"
                // The background URI is replaced by the placeholder "BGFILE" in the written JSON,
                // or by an empty string when there is none, but only after the thumbnail has been
                // drawn with the real set.
                val bgFile = if (prefInfo.pref_bg_uri != "") "BGFILE" else ""
                val set = ColorSet()
                set.pref_color_name = "CSNAME"
                set.pref_color_dispname = "DISPNAME"
                set.pref_color_alt = false
                set.pref_showmenu = true
                d_2.h(set, prefInfo)
                val mainActivity = AppState.mainActivity()!!
                mainActivity.saveThumbnailBitmap(set, null, prefix + "thumb.png")
                set.pref_bg_uri = bgFile
                val strJSON = mapper.writeValueAsString(set)
                // The delete targets the app's internal files directory, while the JSON below is
                // written to the external Downloads directory.
                val fileStreamPath = configActivity.getFileStreamPath(prefix + "setting.json")
                if (fileStreamPath.exists()) {
                    fileStreamPath.delete()
                }
                // getExternalFilesDir returns null when shared storage is unavailable, and the !!
                // then throws.
                val strPathCache = configActivity.applicationContext
                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
                val file = File(strPathCache, prefix + "setting.json")
                FileOutputStream(file).use {
                    it.write(strJSON.toByteArray(Charsets.UTF_8))
                }
                configActivity.saveScreenImage(prefInfo, strPathCache.path, prefix + "screen1.png", 0)
                configActivity.saveScreenImage(prefInfo, strPathCache.path, prefix + "screen2.png", 1)
                // Only a picked image (type BG00 with a URI) is copied, decoded at its stored
                // pixel size because inScaled is false; PNG output is lossless, so the quality
                // value 100 has no effect. Failures are only logged.
                if (prefInfo.pref_bg_type == "BG00" && prefInfo.pref_bg_uri != "") {
                    try {
                        val options = BitmapFactory.Options()
                        options.inScaled = false
                        val uri = Uri.parse(prefInfo.pref_bg_uri)
                        val inputStream = configActivity.contentResolver.openInputStream(uri)
                        val bitmap = inputStream!!.use { BitmapFactory.decodeStream(it, null, options) }
                        val bgImageFile = File(strPathCache, prefix + "bgimage.png")
                        val outputStream = FileOutputStream(bgImageFile)
                        outputStream.use { bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        bitmap!!.recycle()
                    } catch (e: Exception) {
                        if (DebugLog.isDebugEnabled()) {
                            LogHelper.logParts(
                                StringBuilder(), logTag,
                                ": SaveCurrentImgToTmpFile (BG) [", e.toString(), "]"
                            )
                        }
                    }
                }
            }

            R.id.button_set_down -> {
                // Example with three sets and the selected one at index 1: size becomes 2, 1
                // differs from 2, so it swaps with index 2. At index 2 nothing happens, and a
                // selection that is not in the list gives -1 and is skipped.
                var size = AppState.mainActivity()?.colorSets?.size ?: 0
                var index: Int? = AppState.mainActivity()?.colorSets
                    ?.indexOfFirst { it.pref_color_name == prefInfo.colstr_sel }
                if (index != null && index != -1) {
                    size--
                    if (index != size) {
                        // swap the selected set with the next one
                        val set = AppState.mainActivity()?.colorSets!![index + 1]
                        AppState.mainActivity()?.colorSets!![index + 1] =
                            AppState.mainActivity()?.colorSets!![index]
                        AppState.mainActivity()?.colorSets!![index] = set
                        // After the list swap the two sets also exchange vorder, so each list
                        // position keeps its order value. For A (vorder 1) at 0 and B (vorder 2)
                        // at 1, moving B up gives B at 0 with vorder 1 and A at 1 with vorder 2.
                        val vorder = AppState.mainActivity()?.colorSets!![index + 1].vorder
                        val vorder1 = AppState.mainActivity()?.colorSets!![index].vorder
                        AppState.mainActivity()?.colorSets!![index + 1].vorder = vorder1
                        AppState.mainActivity()?.colorSets!![index].vorder = vorder
                        val app = AppState.app!!
                        CoroutineLauncher.launch(app.appScope) {
                            // The index is handed to ColorSetMoveDownAction on the app-wide
                            // coroutine scope, so the click returns before that action finishes.
                            ColorSetMoveDownAction(Ref.ObjectRef<Int>().apply { element = index!! }).run()
                        }
                        // The spinner is rebuilt from the reordered list with the same selection,
                        // because its positions follow colorSets order.
                        colorSelAdapter = initColorSetSpinner(configActivity, colorSpinner!!, prefInfo.colstr_sel)
                        val doneMsg = configActivity.getString(R.string.button_set_down_done)
                        val strMsg = doneMsg.replace(
                            "{0}",
                            AppState.mainActivity()?.colorSets!![index + 1].pref_color_dispname
                        )
                        Toast.makeText(configActivity, strMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            R.id.button_set_up -> {
                var index: Int? = AppState.mainActivity()?.colorSets
                    ?.indexOfFirst { it.pref_color_name == prefInfo.colstr_sel }
                // A null index passes this test but is stopped by the next one; index 0 is already
                // first and is left alone.
                if (index != -1) {
                    if (index != 0 && index != null) {
                        // swap the selected set with the previous one
                        val set = AppState.mainActivity()?.colorSets!![index - 1]
                        AppState.mainActivity()?.colorSets!![index - 1] =
                            AppState.mainActivity()?.colorSets!![index]
                        AppState.mainActivity()?.colorSets!![index] = set
                        val vorder = AppState.mainActivity()?.colorSets!![index - 1].vorder
                        val vorder1 = AppState.mainActivity()?.colorSets!![index].vorder
                        AppState.mainActivity()?.colorSets!![index - 1].vorder = vorder1
                        AppState.mainActivity()?.colorSets!![index].vorder = vorder
                        val app = AppState.app!!
                        // Same background hand-off as the move-down branch, with
                        // ColorSetMoveUpAction.
                        CoroutineLauncher.launch(app.appScope) {
                            ColorSetMoveUpAction(Ref.ObjectRef<Int>().apply { element = index!! }).run()
                        }
                        colorSelAdapter = initColorSetSpinner(configActivity, colorSpinner!!, prefInfo.colstr_sel)
                        val doneMsg = configActivity.getString(R.string.button_set_up_done)
                        val strMsg = doneMsg.replace(
                            "{0}",
                            AppState.mainActivity()?.colorSets!![index - 1].pref_color_dispname
                        )
                        Toast.makeText(configActivity, strMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            R.id.button_size_all -> {
                val dialog = DialogFactory.createSizeAllDialog(configActivity)
                dialog.show(configActivity.supportFragmentManager, "")
            }

            R.id.button_stat -> {
                color = prefInfo.fsc_stat_color
                title = getString(R.string.fsc_stat_color)
            }
        }
        // The view id goes to the picker as its tag and returns as nTag in ColorChanged; border
        // and blur keep their defaults for buttons without a border setting.
        if (color != -999) {
            ColorPickerDialog(configActivity, this, color, view.id, title, border, blur)
                .show(configActivity.supportFragmentManager, "")
        }
    }

    /**
     * Only takes prefInfo from the activity; views are not touched until onCreateView and
     * initControls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (DebugLog.isDebugEnabled()) DebugLogger.e(logTag, ": onCreate")
        super.onCreate(savedInstanceState)
        prefInfo = configActivity.pref
        if (DebugLog.isDebugEnabled())
            MathStringUtils.throwConcatenated(
                logTag,
                ": onCreate [",
                prefInfo.colstr_sel,
                "]"
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (DebugLog.isDebugEnabled()) DebugLogger.e(logTag, ": onCreateView")
        // The layout is inflated but not bound here; binding waits for initControls, which
        // onResume calls.
        rootView = inflater.inflate(R.layout.configlayout2, container, false)
        val view = rootView
        if (DebugLog.isDebugEnabled()) DebugLogger.e(logTag, ": onCreateView out")
        return view
    }

    override fun onDestroy() {
        if (DebugLog.isDebugEnabled())
            MathStringUtils.throwAppendedPair(StringBuilder(), logTag, ": onDestroy [3]x")
        val tracker = configActivity.pagerAdapter
        // Clears slot 3 of the activity's pager adapter, the page this tab occupies; the !! throws
        // if the activity has no pager adapter.
        tracker!!.clearFragment(3)
        super.onDestroy()
    }

    // Binds the views, wires their listeners and fills the spinners and switches from the saved preferences.
    fun initControls(ca: ConfigActivity) {
        // Runs on every onResume and every refreshFragment, so all bindings, listeners, spinners
        // and key samples are rebuilt each time; setting a listener replaces the previous one, so
        // none are doubled.
        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": InitControls in")

        // Without an inflated view the whole body is skipped and only the null case is logged.
        rootView?.let { root ->
            titleText = root.findViewById(R.id.capMainTitle)
            root.findViewById<Button>(R.id.btn_qr_show)?.setOnClickListener(this)
            root.findViewById<Button>(R.id.btn_qr_read)?.setOnClickListener(this)

            picBtn1Spinner = root.findViewById(R.id.pref_pic_btn1)
            picBtn2Spinner = root.findViewById(R.id.pref_pic_btn2)
            picBtn3Spinner = root.findViewById(R.id.pref_pic_btn3)
            picBtn5Spinner = root.findViewById(R.id.pref_pic_btn5)
            picBtn6Spinner = root.findViewById(R.id.pref_pic_btn6)
            picBtn7Spinner = root.findViewById(R.id.pref_pic_btn7)
            picBtn8Spinner = root.findViewById(R.id.pref_pic_btn8)
            // The fourth picture spinner has view id pref_pic_btnB4; onItemSelected handles that
            // id and stores the choice in pref_pic_btn4.
            picBtn4Spinner = root.findViewById(R.id.pref_pic_btnB4)

            // Layouts come in A/B pairs per key row: refreshKeyPics shows the A layouts for colour
            // keys and the B layouts for picture keys (mode 7). Row 4's pair is
            // keyLayoutB04A/B04B, held as colorLayout and backgroundLayout.
            firstGroupLayout = root.findViewById(R.id.keyLayout01A)
            keyLayout01B = root.findViewById(R.id.keyLayout01B)
            keyLayout02A = root.findViewById(R.id.keyLayout02A)
            keyLayout02B = root.findViewById(R.id.keyLayout02B)
            keyLayout03A = root.findViewById(R.id.keyLayout03A)
            keyLayout03B = root.findViewById(R.id.keyLayout03B)
            fourthGroupLayout = root.findViewById(R.id.keyLayout05A)
            keyLayout05B = root.findViewById(R.id.keyLayout05B)
            fifthGroupLayout = root.findViewById(R.id.keyLayout06A)
            keyLayout06B = root.findViewById(R.id.keyLayout06B)
            keyLayout07A = root.findViewById(R.id.keyLayout07A)
            keyLayout07B = root.findViewById(R.id.keyLayout07B)
            keyLayout08A = root.findViewById(R.id.keyLayout08A)
            keyLayout08B = root.findViewById(R.id.keyLayout08B)
            colorLayout = root.findViewById(R.id.keyLayoutB04A)
            backgroundLayout = root.findViewById(R.id.keyLayoutB04B)

            // The admin dump button is wired but hidden, so its branch in onClick is reached only
            // if the view is made visible.
            buttonSetAdmin = root.findViewById<Button>(R.id.button_set_admin)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                visibility = View.GONE
            }

            root.findViewById<Button>(R.id.generic_msg_reset)?.setOnClickListener(this)
            // The reset button is stored as applyButton; updateButtonStates enables it only for
            // the built-in sets.
            applyButton = root.findViewById<Button>(R.id.button_color_reset)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            saveButton = root.findViewById<Button>(R.id.button_save)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                visibility = View.GONE
            }
            deleteButton = root.findViewById<Button>(R.id.button_del)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            exportButton = root.findViewById<Button>(R.id.button_color_exp)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            importButton = root.findViewById<Button>(R.id.button_color_imp)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            setUpButton = root.findViewById<Button>(R.id.button_set_up)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            setDownButton = root.findViewById<Button>(R.id.button_set_down)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }

            // Reads rootView itself, so it needs no arguments here.
            setupButtonModeSpinner()

            buttonSpaceSpinner = root.findViewById(R.id.pref_button_space)
            // Keys of this spinner are the numeric space values as strings, matching the toInt
            // parse in onItemSelected.
            buttonSpaceSelection = initPairSpinner(
                ca,
                buttonSpaceSpinner!!,
                R.array.spinner_data_button_space,
                prefInfo.pref_button_space.toString()
            )

            if (DebugLog.isDebug()) {
                e_2.t(logTag, ": pref_button_space [", prefInfo.pref_button_space, "]")
            }

            bgModeSpinner = root.findViewById(R.id.pref_bg_mode)
            bgModeAdapter = initPairSpinner(
                ca,
                bgModeSpinner!!,
                R.array.spinner_data_bg_mode,
                prefInfo.pref_bg_mode.toString()
            )

            // Key and bar colour buttons get both listeners: a tap opens the picker, a long press
            // opens the row popup. The display and border buttons further down get only the click
            // listener.
            btn11 = root.findViewById<Button>(R.id.button_11)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn12 = root.findViewById<Button>(R.id.button_12)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn13 = root.findViewById<Button>(R.id.button_13)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn21 = root.findViewById<Button>(R.id.button_21)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn22 = root.findViewById<Button>(R.id.button_22)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn23 = root.findViewById<Button>(R.id.button_23)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn31 = root.findViewById<Button>(R.id.button_31)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn32 = root.findViewById<Button>(R.id.button_32)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn33 = root.findViewById<Button>(R.id.button_33)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn51 = root.findViewById<Button>(R.id.button_51)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn52 = root.findViewById<Button>(R.id.button_52)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn53 = root.findViewById<Button>(R.id.button_53)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn61 = root.findViewById<Button>(R.id.button_61)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn62 = root.findViewById<Button>(R.id.button_62)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn63 = root.findViewById<Button>(R.id.button_63)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn71 = root.findViewById<Button>(R.id.button_71)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn72 = root.findViewById<Button>(R.id.button_72)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn73 = root.findViewById<Button>(R.id.button_73)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn81 = root.findViewById<Button>(R.id.button_81)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn82 = root.findViewById<Button>(R.id.button_82)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn83 = root.findViewById<Button>(R.id.button_83)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn41 = root.findViewById<Button>(R.id.button_B41)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn42 = root.findViewById<Button>(R.id.button_B42)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn43 = root.findViewById<Button>(R.id.button_B43)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            button1s = root.findViewById<Button>(R.id.button_1s)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            button2s = root.findViewById<Button>(R.id.button_2s)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            button3s = root.findViewById<Button>(R.id.button_3s)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            button4s = root.findViewById<Button>(R.id.button_4s)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            button45 = root.findViewById<Button>(R.id.button_45)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn14 = root.findViewById<Button>(R.id.button_14)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn24 = root.findViewById<Button>(R.id.button_24)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn34 = root.findViewById<Button>(R.id.button_34)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn54 = root.findViewById<Button>(R.id.button_54)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn64 = root.findViewById<Button>(R.id.button_64)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn74 = root.findViewById<Button>(R.id.button_74)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            btn84 = root.findViewById<Button>(R.id.button_84)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }

            // This button is the fourth key of row 4 (button_B44) despite its field name;
            // applyColors paints it with pref_color_btn44.
            allButton = root.findViewById<Button>(R.id.button_B44)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            // The background colour button has no long-click menu.
            bgButton = root.findViewById<Button>(R.id.button_1b)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }

            button10a = root.findViewById<Button>(R.id.button_10a)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            bcolorLcdNgButton = root.findViewById<Button>(R.id.button_11a)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            button20a = root.findViewById<Button>(R.id.button_20a)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            bcolorLcdEdButton = root.findViewById<Button>(R.id.button_21a)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            button30a = root.findViewById<Button>(R.id.button_30a)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            bcolorLcdPrButton = root.findViewById<Button>(R.id.button_31a)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
            }
            statButton = root.findViewById<Button>(R.id.button_stat)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }
            naviButton = root.findViewById<Button>(R.id.button_navi)?.apply {
                setOnClickListener(this@ColorSettingsFragment)
                setOnLongClickListener(this@ColorSettingsFragment)
            }

            // These fields are second references to the same Button objects bound above;
            // applyColors paints the display and bar buttons through these names.
            lcd1ColorButton = button1s
            lcd2ColorButton = button2s
            lcd3ColorButton = button3s
            lcd4ColorButton = button4s
            lcd6ColorButton = button45
            lcdNgColorButton = button10a
            lcdEdColorButton = button20a
            lcdPrColorButton = button30a
            statusBarColorButton = statButton
            naviBarColorButton = naviButton
            if (DebugLog.isDebug()) {
                DebugLogger.e(logTag, ": InitControls 1")
            }
            // refreshKeyPics must come after the picture spinners and row layouts are bound, since
            // it asserts the spinners non-null and switches the layouts.
            applyColors()
            refreshKeyPics()

            bgSizeBar = root.findViewById(R.id.pref_bg_size)
            // Integer division truncates, so a stored size of 125 shows progress 7, and moving the
            // bar then stores 120.
            bgSizeBar?.progress = (prefInfo.pref_bg_size - 50) / 10
            bgSizeBar?.setOnSeekBarChangeListener(this)
            bgSizeLabel = root.findViewById(R.id.pref_bg_size_caption)
            // The caption shows the scale as a factor: 80 becomes "(x 0.8)".
            if (bgSizeLabel != null) {
                val s = ca.getString(R.string.pref_bg_size_caption)
                val f = prefInfo.pref_bg_size.toDouble()
                bgSizeLabel!!.setText(
                    s + "(x " + DebugLog.formatDecimal(
                        "0.0",
                        f / 100.0
                    ) + ")"
                )
            }
            root.findViewById<Button>(R.id.btn_bgsize_reset)?.setOnClickListener(this)

            captionLabel = root.findViewById(R.id.tvPreset)
            captionLabel?.text = ca.getString(R.string.presetmsg)

            if (DebugLog.isDebug()) {
                DebugLogger.e(logTag, ": InitControls 2")
            }

            AppState.activity!!.expandCsList(false)
            if (DebugLog.isDebug()) {
                DebugLogger.e(logTag, ": InitControls 3")
            }

            // Starts unchecked and takes pref_showmenu from the colour set named by colstr_sel;
            // with no match it stays unchecked. It has no listener; its state is written back to
            // the set on a colour-set switch and in onPause.
            showMenuSwitch = root.findViewById(R.id.css_showmenu)
            showMenuSwitch?.isChecked = false
            // AppState.activity must be present here; the !! throws otherwise.
            val csList = AppState.activity?.colorSets!!
            var selected: ColorSet? = null
            for (item in csList) {
                if (item.pref_color_name == prefInfo.colstr_sel) {
                    selected = item
                    break
                }
            }
            if (selected != null) {
                showMenuSwitch?.isChecked = selected.pref_showmenu
            }

            colorSpinner = root.findViewById(R.id.pref_colsel)
            colorSelAdapter = initColorSetSpinner(ca, colorSpinner!!, prefInfo.colstr_sel)

            bgTypeSpinner = root.findViewById(R.id.pref_bg_type)
            // Built after the colour-set spinner so that the BG99 preset entry reflects the
            // current selection's files.
            bgTypeAdapter = setupBackgroundSpinner(
                ca,
                bgTypeSpinner!!,
                prefInfo.pref_bg_type.toString()
            )
            root.findViewById<Button>(R.id.pref_button_bg)?.setOnClickListener(this)
            root.findViewById<TextView>(R.id.pref_bg_url)?.setOnClickListener(this)
            val isBg00 = prefInfo.pref_bg_type == "BG00"

            if (DebugLog.isDebug()) {
                DebugLogger.e(logTag, ": InitControls 4")
            }

            // The grow switch is kept up to date but hidden; the italic switch uses the same
            // listener class with index 1.
            growSwitch = root.findViewById(R.id.pref_grow)
            growSwitch?.isChecked = prefInfo.pref_grow
            growSwitch?.setOnCheckedChangeListener(GrowItalicListener(this, 0))
            growSwitch?.visibility = View.GONE

            italicSwitch = root.findViewById(R.id.pref_italic)
            italicSwitch?.isChecked = prefInfo.pref_italic
            italicSwitch?.setOnCheckedChangeListener(GrowItalicListener(this, 1))

            // Despite its name, altSwitch edits fsc_stat_colset. The ON/OFF text of the status and
            // navigation buttons reflects the switch state at bind time.
            altSwitch = root.findViewById(R.id.fsc_stat_colset)
            altSwitch?.isChecked = prefInfo.fsc_stat_colset
            altSwitch?.setOnCheckedChangeListener(SwitchCheckedListener(this, ca, 0))
            if (prefInfo.fsc_stat_colset) {
                statButton?.setText(ca.getString(R.string.generic_msg_on))
            } else {
                statButton?.setText(ca.getString(R.string.generic_msg_off))
            }

            naviColsetSwitch = root.findViewById(R.id.fsc_navi_colset)
            naviColsetSwitch?.isChecked = prefInfo.fsc_navi_colset
            naviColsetSwitch?.setOnCheckedChangeListener(SwitchCheckedListener(this, ca, 1))
            if (prefInfo.fsc_navi_colset) {
                naviButton?.setText(ca.getString(R.string.generic_msg_on))
            } else {
                naviButton?.setText(ca.getString(R.string.generic_msg_off))
            }

            val tvFscColset = root.findViewById<TextView>(R.id.tv_fsc_colset)
            // The bar-colour controls are only usable on API 21 and later; on earlier versions
            // they are disabled and the notice tv_fsc_colset is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tvFscColset.visibility = View.GONE
            } else {
                statButton?.isEnabled = false
                naviButton?.isEnabled = false
                altSwitch?.isEnabled = false
                naviColsetSwitch?.isEnabled = false
                tvFscColset.visibility = View.VISIBLE
            }
            root.findViewById<Button>(R.id.button_btn_all)?.setOnClickListener(this)

            alphaBar = root.findViewById(R.id.led_bg_alpha)
            // Alpha is stored as the raw progress value and shown as a percentage, so progress 40
            // reads "(40%)".
            alphaBar?.progress = prefInfo.led_bg_alpha
            alphaBar?.setOnSeekBarChangeListener(this)
            alphaCaption = root.findViewById(R.id.led_bg_alpha_caption)
            alphaCaption?.text =
                (ca.getString(R.string.led_bg_alpha)
                        + "("
                        + DebugLog.formatInt(prefInfo.led_bg_alpha)
                        + "%)")

            fontSpinner = root.findViewById(R.id.pref_fonts)
            // The font lists use setupResourceSpinner, whose drawable names carry no "s" prefix.
            fontsAdapter = setupResourceSpinner(
                ca, fontSpinner!!,
                R.array.spinner_data_fonts,
                prefInfo.pref_fonts.toString()
            )

            fontKeySpinner = root.findViewById(R.id.pref_fonts_key)
            fontsKeyAdapter = setupResourceSpinner(
                ca, fontKeySpinner!!,
                R.array.spinner_data_fonts_key,
                prefInfo.pref_fonts_key.toString()
            )

            val fontPosSpinner = root.findViewById<Spinner>(R.id.keytop_font_pos)
            // Ids of the position list are numeric strings; onItemSelected parses them with toInt.
            fontPosSelection = setupResourceSpinner(
                ca, fontPosSpinner!!,
                R.array.spinner_data_fonts_posmain,
                prefInfo.pref_fonts_key_pos.toString()
            )

            root.findViewById<Button>(R.id.button_size_all)?.setOnClickListener(this)

            // Five segments for pref_fonts_key_size -2 to 2; bottomLayout is the middle one (0).
            // The layoutQ1, R1, T1 and U1 fields are second references to the same views, used by
            // updateMenuSwitchBackgrounds, and FontSizeClickListener receives the segment index 0
            // to 4.
            sizeM2Layout = root.findViewById(R.id.size_m2)
            sizeM1Layout = root.findViewById(R.id.size_m1)
            bottomLayout = root.findViewById(R.id.size_z0)
            sizeP1Layout = root.findViewById(R.id.size_p1)
            sizeP2Layout = root.findViewById(R.id.size_p2)
            layoutQ1 = sizeM2Layout
            layoutR1 = sizeM1Layout
            layoutT1 = sizeP1Layout
            layoutU1 = sizeP2Layout
            updateMenuSwitchBackgrounds()
            sizeM2Layout?.setOnClickListener(FontSizeClickListener(this, 0))
            sizeM1Layout?.setOnClickListener(FontSizeClickListener(this, 1))
            bottomLayout?.setOnClickListener(FontSizeClickListener(this, 2))
            sizeP1Layout?.setOnClickListener(FontSizeClickListener(this, 3))
            sizeP2Layout?.setOnClickListener(FontSizeClickListener(this, 4))

            root.findViewById<Button>(R.id.help_button_01)?.setOnClickListener(this)
            root.findViewById<Button>(R.id.help_button_04)?.setOnClickListener(this)

            // Runs last, so the title, the reset button and the preset caption reflect the state
            // just loaded.
            updateButtonStates()
        } ?: run {
            if (DebugLog.isDebug()) {
                DebugLogger.e(logTag, ": InitControls staticview == null")
            }
        }
        if (DebugLog.isDebug()) DebugLogger.e(logTag, ": InitControls out")
    }
    /**
     * Shared handler for every spinner, dispatched on the spinner's id. Each branch compares the
     * new value with PrefInfo before writing it, so only a real change marks the set dirty.
     * Because every setup helper detaches this listener while it restores a selection, only user
     * choices arrive here.
     */
    override fun onItemSelected(parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected")
        parent?.let {
            it.selectedItemPosition

            var valueChanged = false

            // Button mode selection
            if (it.id == R.id.pref_button_mode) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_button_mode")
                // Get the selected item
                val selectedItem = buttonModeAdapter?.getItem(it.selectedItemPosition) as Parts

                // Map button mode ID to numeric value
                val buttonModeValue = when (selectedItem.id) {
                    "KEYBG00" -> 0
                    "KEYBG01" -> 1
                    "KEYBG02" -> 2
                    "KEYBG04" -> 4
                    "KEYBG09" -> 9
                    "KEYBG20" -> 20
                    "KEYBG10" -> 10
                    "KEYBG11" -> 11
                    "KEYBG12" -> 12
                    "KEYBG14" -> 14
                    "KEYBG15" -> 15
                    "KEYBG16" -> 16
                    "KEYBG17" -> 17
                    "KEYBG18" -> 18
                    "KEYBG19" -> 19
                    else -> null
                }

                // Normalize the value for saving
                val normalizedId: String
                // Key image file name relative to the files directory; it stays empty for every
                // choice except KEYBG99.
                var imagePath: String
                val finalButtonMode: Int

                // Three cases: KEYBG99 stores that id, the found image file and mode 7; an id in
                // the table stores its number with empty type and path, for example "KEYBG12"
                // gives mode 12; any other resource id stores itself as the type with mode 7,
                // which setupButtonModeSpinner reads back through pref_keybg_type.
                if (selectedItem.id == "KEYBG99") {
                    normalizedId = "KEYBG99"
                    // Get app's data directory
                    val internalDir = configActivity.filesDir.absolutePath

                    // An existing CS_ key image takes precedence over the CSS_ one
                    if (prefInfo.setstr_sel.startsWith("CSS_")) {
                        val keyImagePath = DebugLogger.b("CSS_", prefInfo.setstr_sel.replace("CSS_", ""), "_KY.png")
                        imagePath = if (File(internalDir, keyImagePath).exists()) keyImagePath else ""
                    } else {
                        imagePath = ""
                    }
                    if (prefInfo.colstr_sel.startsWith("CS_")) {
                        val keyImagePath = DebugLogger.b("CS_", prefInfo.colstr_sel.replace("CS_", ""), "_KY.png")
                        if (File(internalDir, keyImagePath).exists()) imagePath = keyImagePath
                    }

                    finalButtonMode = 7
                } else if (buttonModeValue != null) {
                    normalizedId = ""
                    imagePath = ""
                    finalButtonMode = buttonModeValue
                } else {
                    normalizedId = selectedItem.id!!
                    imagePath = ""
                    finalButtonMode = 7
                }

                // Mark the color set dirty if values changed
                if (prefInfo.pref_keybg_type != normalizedId || prefInfo.pref_keybg_uri != imagePath || prefInfo.pref_button_mode != finalButtonMode) {
                    // The comparison uses the values before they are overwritten just below.
                    markColorSetDirty(true)
                }

                prefInfo.pref_keybg_type = normalizedId
                prefInfo.pref_keybg_uri = imagePath
                prefInfo.pref_button_mode = finalButtonMode
                buttonModeAdapter?.let { adapter ->
                    adapter.selectedPosition = adapter.findPositionById(selectedItem.id!!)
                }
                // Rebuilds the layouts and key samples for the new mode; leaving mode 7 deletes
                // the samples and empties the picture spinners.
                refreshKeyPics()
                valueChanged = true
            }

            // Button space selection
            if (it.id == R.id.pref_button_space) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_button_space")
                // Get the selected space value
                val selectedSpace = buttonSpaceSelection?.getItem(it.selectedItemPosition) as Pair<String, String>?

                // Check if value changed
                if (selectedSpace == null || prefInfo.pref_button_space != selectedSpace.first?.toInt()) {
                    // Space, background mode and background type also call
                    // ConfigActivity.markSelectedSetDirty, while the picture and font branches
                    // only call markColorSetDirty.
                    ConfigActivity.markSelectedSetDirty(configActivity)
                    markColorSetDirty(true)
                }
                // A null selection stores 0; a key that is not a number makes toInt throw.
                prefInfo.pref_button_space = selectedSpace?.first?.toInt() ?: 0
                valueChanged = true
            }

            // Background mode selection
            if (it.id == R.id.pref_bg_mode) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_bg_mode")
                // Get the selected background mode
                val selectedMode = bgModeAdapter?.getItem(it.selectedItemPosition) as Pair<String, String>?

                // Check if value changed
                if (selectedMode == null || prefInfo.pref_bg_mode != selectedMode.first?.toInt()) {
                    ConfigActivity.markSelectedSetDirty(configActivity)
                    markColorSetDirty(true)
                }
                // Same parsing as the space branch: the Pair's first element is the numeric key
                // and a null selection stores 0.
                prefInfo.pref_bg_mode = selectedMode?.first?.toInt() ?: 0
                valueChanged = true
            }

            // Background type selection
            if (it.id == R.id.pref_bg_type) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_bg_type")
                // Get the selected background type
                val selectedType = bgTypeAdapter?.getItem(it.selectedItemPosition) as Parts

                // Check if value changed
                if (prefInfo.pref_bg_type != selectedType.id) {
                    ConfigActivity.markSelectedSetDirty(configActivity)
                    markColorSetDirty(true)
                }
                // The id is stored before the BG99 check; any other type leaves pref_bg_uri
                // unchanged.
                prefInfo.pref_bg_type = selectedType.id!!
                // Choosing the preset background points pref_bg_uri at the same files
                // setupBackgroundSpinner checks. With both a CSS_ set and a CS_ colour selection,
                // the CS_ name is assigned last and wins.
                if (prefInfo.pref_bg_type == "BG99") {
                    if (prefInfo.setstr_sel.startsWith("CSS_")) {
                        val keyBgPath = DebugLogger.b("CSSB_", prefInfo.setstr_sel.replace("CSS_", ""), ".png")
                        prefInfo.pref_bg_uri = keyBgPath
                    }
                    if (prefInfo.colstr_sel.startsWith("CS_")) {
                        val keyBgPath = DebugLogger.b("CSB_", prefInfo.colstr_sel.replace("CS_", ""), ".png")
                        prefInfo.pref_bg_uri = keyBgPath
                    }
                }
                valueChanged = true
            }

            // Color set selection
            if (it.id == R.id.pref_colsel) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_colsel")
                // Get the selected color set
                val selectedItem = colorSelAdapter.getItem(it.selectedItemPosition) as Pair<String, String>?
                selectedColorSetName = selectedItem?.first ?: ""

                // These color sets are only available when pref_item_01 is set
                val needsLicenseCheck = ((selectedColorSetName == "*YellowX" ||
                                           selectedColorSetName == "*GreenX" ||
                                           selectedColorSetName == "*PinkX" ||
                                           selectedColorSetName == "*PurpleX") &&
                                          !prefInfo.pref_item_01)

                // The four X sets are refused unless pref_item_01 is set; the toast is the only
                // reaction and PrefInfo is not changed.
                if (needsLicenseCheck) {
                    // Show error message
                    Toast.makeText(configActivity,
                                  configActivity.getString(R.string.err_color),
                                  Toast.LENGTH_SHORT).show()
                } else if (selectedColorSetName != prefInfo.colstr_sel) {
                    // Save the current color set first if it has unsaved changes
                    if (prefInfo.colstr_selalt) {
                        if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected CS変更あり・要保存")

                        // Same saveSelectedSets call as onPause, so the old set's edits are stored
                        // before the new set is applied over PrefInfo.
                        configActivity.saveSelectedSets(5, true)
                    }

                    // Store the show-menu state in the previous color set
                    if (prefInfo.colstr_sel.trim() != "") {
                        // The in-memory set is updated at once; the database write through
                        // colorSetDao runs later on the app-wide scope.
                        val oldColorSet = Ref.ObjectRef<ColorSet?>()
                        val mainActivity = AppState.activity
                        oldColorSet.element = mainActivity?.colorSets?.find { it.pref_color_name == prefInfo.colstr_sel }
                        if (oldColorSet.element != null && (oldColorSet.element!!.pref_showmenu != showMenuSwitch?.isChecked)) {
                            oldColorSet.element!!.pref_showmenu = showMenuSwitch?.isChecked ?: false
                            CoroutineLauncher.launch(AppState.app!!.appScope, null, {
                                oldColorSet.element?.let { it1 ->
                                    AppState.app!!.colorSetDao.update(it1)
                                }
                            }, 3)
                        }
                    }

                    // Store the new selection
                    var newColorSet = selectedColorSetName
                    // Picking the empty first entry only clears the selection; the current values
                    // stay in PrefInfo and no set is applied.
                    if (newColorSet == "") {
                        prefInfo.colstr_selalt = false
                        prefInfo.colstr_sel = newColorSet
                    } else {
                        // Apply the theme
                        applyThemeByName(newColorSet)

                        // Update preferences
                        prefInfo.colstr_selalt = false
                        // Set after applyThemeByName has run, which writes colstr_sel to shared
                        // preferences before this assignment changes it.
                        prefInfo.colstr_sel = newColorSet
                        // false keeps colstr_selalt off, so the set just loaded is not shown as
                        // altered.
                        markColorSetDirty(false)

                        // Update UI
                        colorSpinner?.onItemSelectedListener = null
                        // setKeyValueSelection also detaches and reattaches the listener, so the
                        // restored selection does not re-enter this branch.
                        setKeyValueSelection(colorSpinner!!, prefInfo.colstr_sel)
                        colorSpinner?.onItemSelectedListener = this

                        // Rebuilt because the BG99 preset entry depends on files named after the
                        // newly selected set.
                        bgTypeAdapter = setupBackgroundSpinner(
                                                      context = configActivity,
                                                      spinner = bgTypeSpinner!!,
                                                      defaultValue = prefInfo.pref_bg_type.toString(),
                                                  )
                    }

                    // Update button states
                    updateButtonStates()
                    // Only a real switch to another set sets the flag; the refused X sets and
                    // re-picking the same set do not.
                    valueChanged = true
                }
            }

            // Picture button 1 selection
            if (it.id == R.id.pref_pic_btn1) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_pic_btn1")
                // All eight picture branches read through fragmentHelper, the adapter of the last
                // picture spinner, relying on every picture list having the same entries.
                val selectedResource = fragmentHelper.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn1 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn1 = selectedResource.id
            }

            // Picture button 2 selection
            if (it.id == R.id.pref_pic_btn2) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_pic_btn2")
                val selectedResource = fragmentHelper.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn2 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn2 = selectedResource.id
            }

            // Picture button 3 selection
            if (it.id == R.id.pref_pic_btn3) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_pic_btn3")
                val selectedResource = fragmentHelper.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn3 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn3 = selectedResource.id
            }

            // Picture button 4 selection
            if (it.id == R.id.pref_pic_btnB4) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_pic_btnB4")
                val selectedResource = fragmentHelper.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn4 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn4 = selectedResource.id
            }

            // Picture button 5 selection
            if (it.id == R.id.pref_pic_btn5) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_pic_btn5")
                val selectedResource = fragmentHelper.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn5 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn5 = selectedResource.id
            }

            // Picture button 6 selection
            if (it.id == R.id.pref_pic_btn6) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_pic_btn6")
                val selectedResource = fragmentHelper.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn6 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn6 = selectedResource.id
            }

            // Picture button 7 selection
            if (it.id == R.id.pref_pic_btn7) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_pic_btn7")
                val selectedResource = fragmentHelper.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn7 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn7 = selectedResource.id
            }

            // Picture button 8 selection
            if (it.id == R.id.pref_pic_btn8) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_pic_btn8")
                val selectedResource = fragmentHelper.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_pic_btn8 != selectedResource.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_pic_btn8 = selectedResource.id
            }

            // Font selection
            if (it.id == R.id.pref_fonts) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_fonts")
                val selectedFont = fontsAdapter?.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_fonts != selectedFont.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }

                // A null id makes the !! throw, and the key-font and position branches below do
                // the same.
                prefInfo.pref_fonts = selectedFont.id!!
            }

            // Keytop font selection
            if (it.id == R.id.pref_fonts_key) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected pref_fonts_key")
                val selectedFont = fontsKeyAdapter.getItem(it.selectedItemPosition) as Parts
                if (prefInfo.pref_fonts_key != selectedFont.id) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_fonts_key = selectedFont.id!!
            }

            // Keytop position selection
            if (it.id == R.id.keytop_font_pos) {
                if (DebugLog.isEnabled()) DebugLogger.e(logTag, ": onItemSelected keytop_font_pos")
                val selectedPosition = fontPosSelection.getItem(it.selectedItemPosition) as Parts
                // The stored position is an Int while the id is a string, so both comparison and
                // assignment parse it; a non-numeric id throws NumberFormatException.
                if (prefInfo.pref_fonts_key_pos != selectedPosition.id!!.toInt()) {
                    valueChanged = true
                    markColorSetDirty(true)
                }
                prefInfo.pref_fonts_key_pos = selectedPosition.id!!.toInt()
            }

            // Update button states if any value changed
            if (valueChanged) {
                // The mode, space, background and colour-set branches always set the flag, while
                // the picture and font branches set it only on a real change.
                updateButtonStates()
            }
        }
    }

    /**
     * Required by OnItemSelectedListener; nothing needs doing when a spinner loses its selection.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onLongClick(v: View?): Boolean {
        // Long press on a key or bar button opens a popup for its whole group; the other views
        // return false, so a normal click can still follow.
        if (v != null) {
            // Button group: 1-8 rows, 97 status bar, 98 navigation bar, 99 other keys, 0 none
            val colorContextIndex = when (v.id) {
                R.id.button_11 -> 1
                R.id.button_12 -> 1
                R.id.button_13 -> 1
                R.id.button_14 -> 1

                R.id.button_1s -> 99
                R.id.button_2s -> 99
                R.id.button_3s -> 99
                R.id.button_45 -> 99

                R.id.button_21 -> 2
                R.id.button_22 -> 2
                R.id.button_23 -> 2
                R.id.button_24 -> 2

                R.id.button_31 -> 3
                R.id.button_32 -> 3
                R.id.button_33 -> 3
                R.id.button_34 -> 3

                R.id.button_B41 -> 4
                R.id.button_B42 -> 4
                R.id.button_B43 -> 4
                R.id.button_B44 -> 4

                R.id.button_4s -> 99

                R.id.button_51 -> 5
                R.id.button_52 -> 5
                R.id.button_53 -> 5
                R.id.button_54 -> 5

                R.id.button_61 -> 6
                R.id.button_62 -> 6
                R.id.button_63 -> 6
                R.id.button_64 -> 6

                R.id.button_71 -> 7
                R.id.button_72 -> 7
                R.id.button_73 -> 7
                R.id.button_74 -> 7

                R.id.button_81 -> 8
                R.id.button_82 -> 8
                R.id.button_83 -> 8
                R.id.button_84 -> 8

                R.id.button_stat -> 97
                R.id.button_navi -> 98

                else -> 0
            }
            if (colorContextIndex != 0) {
                // For the button rows, only the text before the first space of the button caption is used
                val btnName = when(colorContextIndex){
                    97 -> ca.getString(R.string.fsc_stat_color)
                    98 -> ca.getString(R.string.fsc_navi_color)
                    // Each colbtn_x1 caption must contain a space: indexOf returns -1 without one,
                    // and substring(0, -1) throws. A caption "A key" gives "A" plus " " plus
                    // grpCaption09a.
                    1 -> ca.getString(R.string.colbtn_11).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    2 -> ca.getString(R.string.colbtn_21).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    3 -> ca.getString(R.string.colbtn_31).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    4 -> ca.getString(R.string.colbtn_B41).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    5 -> ca.getString(R.string.colbtn_51).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    6 -> ca.getString(R.string.colbtn_61).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    7 -> ca.getString(R.string.colbtn_71).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    8 -> ca.getString(R.string.colbtn_81).let { it.substring(0, it.indexOf(" ")) } + " " + ca.getString(R.string.grpCaption09a)
                    else -> ca.getString(R.string.grpCaption08) + " "
                }

                // Editing is allowed only while the activity has a last selected set; the flag
                // goes to PopupMenuInitializer as a BooleanRef.
                val canEdit = Ref.BooleanRef()
                canEdit.element = true
                if (ca.lastSetSel == "") {
                    canEdit.element = false // 設定できない。
                }
                val mod = PopupMenuInitializer(btnName, this, colorContextIndex, canEdit)

                // popupMenu builds the menu from the initializer, and the result is kept in
                // colorPicker so onPause can dismiss it.
                val picker = popupMenu(mod)
                colorPicker = picker
                picker.show(ca, v)
                picker.setOnDismissListener { colorPicker = null }
                // Returning true consumes the long press, so the button's click listener does not
                // also fire and no picker opens.
                return true
            }
        }
        return false
    }

    /**
     * Writes the show-menu switch back to the current colour set, dismisses an open popup, then
     * saves PrefInfo into the set when it has been altered. colorSets!! throws when the activity
     * or its list is missing.
     */
    override fun onPause() {
        if (Utils.isLogEnabled()) DebugLogger.e(logTag, ": onPause")

        val targetColorSet = Ref.ObjectRef<ColorSet?>()
        targetColorSet.element = AppState.activity?.colorSets!!.firstOrNull{ it.pref_color_name == prefInfo.colstr_sel }

        var modC = false
        // The database update runs only when the switch differs from the stored value, through
        // UpdateColorSetTask on the app-wide scope.
        if(targetColorSet.element != null){
            if(targetColorSet.element!!.pref_showmenu != showMenuSwitch?.isChecked){ targetColorSet.element!!.pref_showmenu = showMenuSwitch?.isChecked ?:false
                modC = true;
            }
            //↓DB格納は非同期でやっているので問題ないのか？
            if(modC) run{ CoroutineLauncher.launch(AppState.app!!.appScope, null, UpdateColorSetTask(targetColorSet, null), 3) }
        }



        try {
            // Dismiss failures are only logged, so the save below still runs.
            colorPicker?.dismiss()
        } catch (e: Exception) {
            if (Utils.isLogEnabled()) DebugLogger.f(logTag, ": onPause error [", e, "]")
        }
        // カラーセットの設定が変更されている場合に保存する。
        if (prefInfo.colstr_selalt) {
            if (Utils.isLogEnabled()) DebugLogger.e(logTag, ": onPause CS変更あり・要保存")
            ca.saveSelectedSets(5, true)
        }

        super.onPause()
    }

    /**
     * Only user drags count: the programmatic progress set in initControls and applyThemeByName
     * arrives with fromUser false and is ignored, so it does not mark the set dirty.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean){
        if ( seekBar != null ) {
            if(fromUser) {
                when (seekBar.id) {
                    R.id.led_bg_alpha -> {
                        // Alpha is stored under led_bg_alpha at once, while the background size
                        // below changes only PrefInfo and waits for the set to be saved.
                        prefInfo.led_bg_alpha = progress
                        alphaCaption?.text = ca.getString(R.string.led_bg_alpha) + "(" +
                                Utils.formatInt(prefInfo.led_bg_alpha) + "%)"
                        ca.putPrefString("led_bg_alpha", prefInfo.led_bg_alpha.toString())
                        markColorSetDirty(true)
                    }
                    R.id.pref_bg_size -> {
                        // Progress 0 gives 50 and each step adds 10, so progress 3 gives 80 and
                        // the caption "(x 0.8)".
                        prefInfo.pref_bg_size = 50 + progress * 10
                        if (bgSizeLabel != null) bgSizeLabel?.text = ca.getString(R.string.pref_bg_size_caption) +
                                "(x " + Utils.formatNumber("0.0", prefInfo.pref_bg_size.toDouble() / 100.0) + ")"
                        markColorSetDirty(true)
                    }
                }
            }
        }
    }

    /**
     * Required by OnSeekBarChangeListener; tracking start and stop need no handling because
     * onProgressChanged already reacts to each step.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * The full rebind runs on every resume, so changes made elsewhere in the activity while the
     * tab was hidden are shown on return.
     */
    override fun onResume() {
        super.onResume()
        if (Utils.isLogEnabled()) LogBuilder.log(StringBuilder(), logTag, ": onResume")
        initControls(ca)
    }

    /**
     * For spinners backed by PairSpinnerAdapter: selects the entry whose key equals item without
     * calling onItemSelected. A wrong adapter type throws ClassCastException, which is only
     * logged.
     */
    fun setKeyValueSelection(spinner: Spinner, item: String) {
        try {
            spinner.onItemSelectedListener = null
            val adt = spinner.adapter as PairSpinnerAdapter
            val nPos = adt.indexOfKey(item)
            spinner.setSelection(nPos, false)
            spinner.onItemSelectedListener = this
        } catch (e: Exception) {
            if (Utils.isLogEnabled()) ConfigLog.log(StringBuilder(), logTag, ": SetSelection ", e.toString())
        }
    }


    /**
     * Counterpart of setKeyValueSelection for spinners backed by PartsAdapter2, matching by Parts
     * id.
     */
    fun setPartsSelection(spinner: Spinner, item: String) {
        try {
            spinner.onItemSelectedListener = null
            val adt = spinner.adapter as PartsAdapter2
            val nPos = adt.findPositionById(item)
            spinner.setSelection(nPos, false)
            spinner.onItemSelectedListener = this
        } catch (e: Exception) {
            if (Utils.isLogEnabled()) ConfigLog.log(StringBuilder(), logTag, ": SetSelection ", e.toString())
        }
    }

    /**
     * Builds a key/label spinner from an array of sub-arrays, each holding [key, label]; entries
     * whose resource id is missing are skipped. The default value is matched against the keys.
     */
    fun initPairSpinner(context: Context, spinner: Spinner, resourceId: Int, defaultValue: String): PairSpinnerAdapter {
        val resources = context.resources
        // 既存のリスナーを破棄する。
        spinner.onItemSelectedListener = null
        val labels = arrayListOf<Pair<String, String>>()
        val ta = context.resources.obtainTypedArray(resourceId)
        for (i in 0..(ta.length() - 1)) {
            val idArray = ta.getResourceId(i, -1)
            if (idArray != -1) {
                val s = resources.getStringArray(idArray)
                labels.add(Pair<String, String>(s.get(0), s.get(1)))
            }
        }
        ta.recycle()

        val adapter = PairSpinnerAdapter(context, labels)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        val nPos = adapter.indexOfKey(defaultValue)
        spinner.setSelection(nPos, false)
        spinner.onItemSelectedListener = this
        return adapter
    }

    /**
     * Lists the activity's colour sets as (internal name, display name) pairs after a leading
     * empty pair that stands for no set, so spinner position n is colorSets index n - 1. With no
     * list, only the empty entry remains.
     */
    fun initColorSetSpinner(context: Context, spinner: Spinner, defaultValue: String): PairSpinnerAdapter {
        val resources = context.resources
        // 既存のリスナーを破棄する。
        spinner.onItemSelectedListener = null
        val labels = arrayListOf<Pair<String, String>>()
        labels.add(Pair("", ""))

        val mainActivity = AppState.activity
        if (mainActivity?.colorSets != null) {
            mainActivity.colorSets?.let {
                for (cs in it) {
                    labels.add(Pair(cs.pref_color_name, cs.pref_color_dispname))
                }
            }
        }

        val adapter = PairSpinnerAdapter(context, labels)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        adapter.notifyDataSetChanged()
        // The selection is matched on the internal name, so colstr_sel must hold pref_color_name
        // and not the display name.
        val nPos = adapter.indexOfKey(defaultValue)
        spinner.setSelection(nPos, false)
        spinner.onItemSelectedListener = this
        return adapter
    }

    /**
     * Public entry for a full rebind from outside this fragment; it does the same as onResume.
     */
    fun refreshFragment() {
        if (Utils.isLogEnabled()) DebugLogger.e(logTag, ": UpdateFragment in")
        initControls(ca)
        if (Utils.isLogEnabled()) DebugLogger.e(logTag, ": UpdateFragment out")
    }

    /**
     * Turns all five size segments off, then lights the one matching pref_fonts_key_size; a value
     * outside -2 to 2 leaves every segment off.
     */
    fun updateMenuSwitchBackgrounds() {
        layoutQ1?.setBackgroundResource(R.drawable.bt_menu_switch_left)
        layoutR1?.setBackgroundResource(R.drawable.bt_menu_switch_center)
        bottomLayout?.setBackgroundResource(R.drawable.bt_menu_switch_center)
        layoutT1?.setBackgroundResource(R.drawable.bt_menu_switch_center)
        layoutU1?.setBackgroundResource(R.drawable.bt_menu_switch_right)
        when(prefInfo.pref_fonts_key_size){
            -2 -> layoutQ1?.setBackgroundResource(R.drawable.bt_menu_switch_left_on)
            -1 -> layoutR1?.setBackgroundResource(R.drawable.bt_menu_switch_center_on)
             0 -> bottomLayout?.setBackgroundResource(R.drawable.bt_menu_switch_center_on)
             1 -> layoutT1?.setBackgroundResource(R.drawable.bt_menu_switch_center_on)
             2 -> layoutU1?.setBackgroundResource(R.drawable.bt_menu_switch_right_on)
        }
    }

    /**
     * Shows the A row layouts for colour keys or the B layouts for picture keys (mode 7). Outside
     * mode 7 it deletes the eight sample files; in mode 7 it cuts the key strip into eight samples
     * and writes them. Last, it rebuilds all eight picture spinners from whatever sample files now
     * exist.
     */
    fun refreshKeyPics() {
        val method_name = "SplitKeyPicSamples"
        if (prefInfo.pref_button_mode == 7) {
            firstGroupLayout?.visibility = View.GONE
            keyLayout02A?.visibility = View.GONE
            keyLayout03A?.visibility = View.GONE
            fourthGroupLayout?.visibility = View.GONE
            fifthGroupLayout?.visibility = View.GONE
            keyLayout07A?.visibility = View.GONE
            keyLayout08A?.visibility = View.GONE
            colorLayout?.visibility = View.GONE

            keyLayout01B?.visibility = View.VISIBLE
            keyLayout02B?.visibility = View.VISIBLE
            keyLayout03B?.visibility = View.VISIBLE
            keyLayout05B?.visibility = View.VISIBLE
            keyLayout06B?.visibility = View.VISIBLE
            keyLayout07B?.visibility = View.VISIBLE
            keyLayout08B?.visibility = View.VISIBLE

            backgroundLayout?.visibility = View.VISIBLE
        } else {

            firstGroupLayout?.visibility = View.VISIBLE
            keyLayout02A?.visibility = View.VISIBLE
            keyLayout03A?.visibility = View.VISIBLE
            fourthGroupLayout?.visibility = View.VISIBLE
            fifthGroupLayout?.visibility = View.VISIBLE
            keyLayout07A?.visibility = View.VISIBLE
            keyLayout08A?.visibility = View.VISIBLE
            colorLayout?.visibility = View.VISIBLE

            keyLayout01B?.visibility = View.GONE
            keyLayout02B?.visibility = View.GONE
            keyLayout03B?.visibility = View.GONE
            keyLayout05B?.visibility = View.GONE
            keyLayout06B?.visibility = View.GONE
            keyLayout07B?.visibility = View.GONE
            keyLayout08B?.visibility = View.GONE

            backgroundLayout?.visibility = View.GONE
        }

        if (DebugLog.isDebug()) {
            prefInfo.colstr_sel
            DebugLog.log("$logTag: $method_name in")
        }

        // Split image to samples and store to file
        if (prefInfo.pref_button_mode != 7) {
            // Delete bitmap
            if (DebugLog.isDebug()) {
                prefInfo.colstr_sel
                DebugLog.log("$logTag: $method_name DRAW mode deleting bitmap...")
            }
            for (i in 0..7) {
                // Sample names here must have the same form as those setupImageSpinner scans for,
                // or the picture spinners would find no entries.
                val filename = StringUtil.join("KEY_" + DebugLog.pad(i, 1) + "0", "s.png")
                val file = configActivity.getFileStreamPath(filename)
                val fileExists = file.exists()
                if (fileExists) {
                    file.delete()
                }
            }

        } else {
            // Create sample images
            var keybgBit: Bitmap? = null

            // KEYBG99 reads the saved strip from the files directory; any other type decodes the
            // drawable named by the lowercased type.
            if (prefInfo.pref_keybg_type == "KEYBG99") {
                // Open from internal data
                val directory = configActivity.filesDir.absolutePath
                var file: File? = if (prefInfo.setstr_sel.startsWith("CSS_")) {
                    val filename = "CSS_" + prefInfo.setstr_sel.replace("CSS_", "") + "_KY.png"
                    val setFile = File(directory, filename)
                    if (setFile.exists()) setFile else null
                } else null

                // When the colour selection has the CS_ prefix and its file exists, that file
                // replaces the CSS_ set file chosen above.
                if (prefInfo.colstr_sel.startsWith("CS_")) {
                    val filename = "CS_" + prefInfo.colstr_sel.replace("CS_", "") + "_KY.png"
                    val csFile = File(directory, filename)
                    if (csFile.exists()) file = csFile
                }

                // With neither file present nothing is decoded and no samples are written.
                if (file != null) {
                    val options = BitmapFactory.Options()
                    // Neither file existing leaves keybgBit null, so the old samples are kept and
                    // nothing is written.
                    options.inScaled = true
                    val inputStream = FileInputStream(file)
                    keybgBit = BitmapFactory.decodeStream(inputStream, null, options)
                    inputStream.close()
                }

            } else {
                // Open from resources
                val resource = configActivity.resources
                val options = BitmapFactory.Options()
                // With inScaled false the drawable keeps its pixel size regardless of screen
                // density, so the tile maths below works on the image's real width.
                options.inScaled = false
                // getIdentifier returns 0 for an unknown name; decodeResource then returns null,
                // and no samples are made.
                val rawResourceId = resource.getIdentifier(prefInfo.pref_keybg_type.lowercase(Locale.ROOT), "drawable", configActivity.packageName)
                keybgBit = BitmapFactory.decodeResource(resource, rawResourceId, options)
            }

            if (keybgBit != null) {
                // The strip holds eight square tiles side by side: a 640 by 80 strip gives
                // 80-pixel tiles at x = 0, 80, … 560. The image must be at least width / 8 pixels
                // high, or createBitmap throws.
                val keybgW = keybgBit.width / 8
                val keybgH = keybgW

                // Clear previous
                for (i in 0..7) {
                    val filename = StringUtil.join("KEY_" + DebugLog.pad(i, 1) + "0", "s.png")
                    val file = configActivity.getFileStreamPath(filename)
                    if (file.exists()) {
                        file.delete()
                    }
                }

                for (i in 0..7) {
                    if (i * keybgW < keybgBit.width) {
                        val filename = StringUtil.join("KEY_" + DebugLog.pad(i, 1) + DebugLog.pad(0, 1), "s.png")

                        val croppedBmp = Bitmap.createBitmap(keybgBit, i * keybgW, 0, keybgW, keybgH)

                        // Store the Bitmap to a file as PNG
                        val scaledBitmap = Bitmap.createScaledBitmap(croppedBmp, 80, 80, true)

                        val path = configActivity.filesDir.absolutePath

                        val file = File(path, filename)
                        val fos = file.outputStream()

                        scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)

                        fos.close()
                        scaledBitmap.recycle()
                    }
                }
            }
        }

        if (DebugLog.isDebug()) {
            prefInfo.colstr_sel
            DebugLog.log("$logTag: $method_name out")
        }

        // Each call replaces fragmentHelper, so after the last line it holds the adapter of
        // picBtn4Spinner; onItemSelected reads all picture spinners through it.
        fragmentHelper = setupImageSpinner(configActivity, picBtn1Spinner!!, prefInfo.pref_pic_btn1)
        fragmentHelper = setupImageSpinner(configActivity, picBtn2Spinner!!, prefInfo.pref_pic_btn2)
        fragmentHelper = setupImageSpinner(configActivity, picBtn3Spinner!!, prefInfo.pref_pic_btn3)
        fragmentHelper = setupImageSpinner(configActivity, picBtn5Spinner!!, prefInfo.pref_pic_btn5)
        fragmentHelper = setupImageSpinner(configActivity, picBtn6Spinner!!, prefInfo.pref_pic_btn6)
        fragmentHelper = setupImageSpinner(configActivity, picBtn7Spinner!!, prefInfo.pref_pic_btn7)
        fragmentHelper = setupImageSpinner(configActivity, picBtn8Spinner!!, prefInfo.pref_pic_btn8)
        fragmentHelper = setupImageSpinner(configActivity, picBtn4Spinner!!, prefInfo.pref_pic_btn4)
    }

    /**
     * Paints each colour button with its PrefInfo value and sets its text colour from
     * DebugLog.textColorFor of the same value. The border buttons show the pref_bcolor_* values,
     * and the status and navigation buttons are painted through their alias fields.
     */
    fun applyColors() {
        btn11?.setBackgroundColor(prefInfo.pref_color_btn11)
        btn12?.setBackgroundColor(prefInfo.pref_color_btn12)
        btn13?.setBackgroundColor(prefInfo.pref_color_btn13)

        btn21?.setBackgroundColor(prefInfo.pref_color_btn21)
        btn22?.setBackgroundColor(prefInfo.pref_color_btn22)
        btn23?.setBackgroundColor(prefInfo.pref_color_btn23)

        btn31?.setBackgroundColor(prefInfo.pref_color_btn31)
        btn32?.setBackgroundColor(prefInfo.pref_color_btn32)
        btn33?.setBackgroundColor(prefInfo.pref_color_btn33)

        btn51?.setBackgroundColor(prefInfo.pref_color_btn51)
        btn52?.setBackgroundColor(prefInfo.pref_color_btn52)
        btn53?.setBackgroundColor(prefInfo.pref_color_btn53)

        btn61?.setBackgroundColor(prefInfo.pref_color_btn61)
        btn62?.setBackgroundColor(prefInfo.pref_color_btn62)
        btn63?.setBackgroundColor(prefInfo.pref_color_btn63)

        btn71?.setBackgroundColor(prefInfo.pref_color_btn71)
        btn72?.setBackgroundColor(prefInfo.pref_color_btn72)
        btn73?.setBackgroundColor(prefInfo.pref_color_btn73)

        btn81?.setBackgroundColor(prefInfo.pref_color_btn81)
        btn82?.setBackgroundColor(prefInfo.pref_color_btn82)
        btn83?.setBackgroundColor(prefInfo.pref_color_btn83)

        lcd1ColorButton?.setBackgroundColor(prefInfo.pref_color_lcd1)
        lcd2ColorButton?.setBackgroundColor(prefInfo.pref_color_lcd2)
        lcd3ColorButton?.setBackgroundColor(prefInfo.pref_color_lcd3)
        lcd4ColorButton?.setBackgroundColor(prefInfo.pref_color_lcd4)

        lcd6ColorButton?.setBackgroundColor(prefInfo.pref_color_lcd6)

        bgButton?.setBackgroundColor(prefInfo.pref_color_bg)

        btn14?.setBackgroundColor(prefInfo.pref_color_btn14)
        btn24?.setBackgroundColor(prefInfo.pref_color_btn24)
        btn34?.setBackgroundColor(prefInfo.pref_color_btn34)
        btn54?.setBackgroundColor(prefInfo.pref_color_btn54)
        btn64?.setBackgroundColor(prefInfo.pref_color_btn64)
        btn74?.setBackgroundColor(prefInfo.pref_color_btn74)
        btn84?.setBackgroundColor(prefInfo.pref_color_btn84)

        btn41?.setBackgroundColor(prefInfo.pref_color_btn41)
        btn42?.setBackgroundColor(prefInfo.pref_color_btn42)
        btn43?.setBackgroundColor(prefInfo.pref_color_btn43)
        allButton?.setBackgroundColor(prefInfo.pref_color_btn44)

        btn11?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn11))
        btn12?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn12))
        btn13?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn13))

        btn21?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn21))
        btn22?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn22))
        btn23?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn23))

        btn31?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn31))
        btn32?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn32))
        btn33?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn33))

        btn51?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn51))
        btn52?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn52))
        btn53?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn53))

        btn61?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn61))
        btn62?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn62))
        btn63?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn63))

        btn71?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn71))
        btn72?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn72))
        btn73?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn73))

        btn81?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn81))
        btn82?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn82))
        btn83?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn83))

        lcd1ColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_lcd1))
        lcd2ColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_lcd2))
        lcd3ColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_lcd3))
        lcd4ColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_lcd4))

        lcd6ColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_lcd6))

        bgButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_bg))

        btn14?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn14))
        btn24?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn24))
        btn34?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn34))
        btn54?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn54))
        btn64?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn64))
        btn74?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn74))
        btn84?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn84))

        lcdNgColorButton?.setBackgroundColor(prefInfo.pref_color_lcd_ng)
        bcolorLcdNgButton?.setBackgroundColor(prefInfo.pref_bcolor_lcd_ng)
        lcdEdColorButton?.setBackgroundColor(prefInfo.pref_color_lcd_ed)
        bcolorLcdEdButton?.setBackgroundColor(prefInfo.pref_bcolor_lcd_ed)
        lcdPrColorButton?.setBackgroundColor(prefInfo.pref_color_lcd_pr)
        bcolorLcdPrButton?.setBackgroundColor(prefInfo.pref_bcolor_lcd_pr)

        lcdNgColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_lcd_ng))
        bcolorLcdNgButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_bcolor_lcd_ng))
        lcdEdColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_lcd_ed))
        bcolorLcdEdButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_bcolor_lcd_ed))
        lcdPrColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_lcd_pr))
        bcolorLcdPrButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_bcolor_lcd_pr))

        btn41?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn41))
        btn42?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn42))
        btn43?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn43))
        allButton?.setTextColor(DebugLog.textColorFor(prefInfo.pref_color_btn44))

        statusBarColorButton?.setBackgroundColor(prefInfo.fsc_stat_color)
        naviBarColorButton?.setBackgroundColor(prefInfo.fsc_navi_color)

        statusBarColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.fsc_stat_color))
        naviBarColorButton?.setTextColor(DebugLog.textColorFor(prefInfo.fsc_navi_color))

    }

    /**
     * Nothing extra is saved: the tab rebuilds all its state from PrefInfo in onResume.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * Applies the loaded set named strName to PrefInfo (through d_2.f), stores the result in
     * shared preferences and brings every control in line with it without firing the change
     * listeners. Spinner fields are looked up again because this can run before initControls has
     * bound them. An unknown name changes nothing except the title and buttons.
     */
    fun applyThemeByName(strName: String) {
        if (DebugLog.isDebug()) MathStringUtils.logConcat(logTag, ": ApplyThemeByName [", strName, "] in")
        val view = rootView
        if (view != null) {
            buttonModeSpinner = view.findViewById<View>(R.id.pref_button_mode) as Spinner?
            buttonSpaceSpinner = view.findViewById<View>(R.id.pref_button_space) as Spinner?
            bgTypeSpinner = view.findViewById<View>(R.id.pref_bg_type) as Spinner?
            bgModeSpinner = view.findViewById<View>(R.id.pref_bg_mode) as Spinner?
            bgSizeBar = view.findViewById<View>(R.id.pref_bg_size) as SeekBar?
            showMenuSwitch = view.findViewById<View>(R.id.css_showmenu) as Switch?
            growSwitch = view.findViewById<View>(R.id.pref_grow) as Switch?
            italicSwitch = view.findViewById<View>(R.id.pref_italic) as Switch?

            // Look up the color set with the given name
            val selectedSet: ColorSet? = AppState.activity?.colorSets?.find { it.pref_color_name == strName }

            if (selectedSet != null) {
                if (DebugLog.isDebug()) DebugLogger.e(logTag, ": ApplyColorSet in")
                com.bumptech.glide.d_2.f(prefInfo, selectedSet, false)

                // Store the applied settings in the shared preferences
                try {
                    // editor.apply writes asynchronously; the booleans are stored as strings such
                    // as "true".
                    val prefChild = AppState.app!!.sharedPrefs
                    val editor = prefChild.edit()
                    com.bumptech.glide.d_2.p1(editor, prefInfo, 5)
                    editor.putString("setstr_sel", prefInfo.setstr_sel.toString())
                    editor.putString("setstr_selalt", prefInfo.setstr_selalt.toString())
                    editor.putString("colstr_sel", prefInfo.colstr_sel.toString())
                    editor.apply()
                } catch (e: Exception) {
                    if (DebugLog.isDebug()) CommonUtils.logConcat(logTag, ": ApplyCSetSetToWidget ", e.toString())
                }
                if (DebugLog.isDebug()) DebugLogger.e(logTag, ": ApplyColorSet out")

                applyColors()

                // Rebuilt rather than just reselected, because the KEYBG99 preset entries depend
                // on the set's files.
                setupButtonModeSpinner()
                setKeyValueSelection(buttonSpaceSpinner!!, prefInfo.pref_button_space.toString())
                setPartsSelection(bgTypeSpinner!!, prefInfo.pref_bg_type)
                setKeyValueSelection(bgModeSpinner!!, prefInfo.pref_bg_mode.toString())
                // Set with fromUser false, so onProgressChanged does not mark the set dirty.
                bgSizeBar?.progress = (prefInfo.pref_bg_size - 50) / 10
                setPartsSelection(fontSpinner!!, prefInfo.pref_fonts.toString())
                setPartsSelection(fontKeySpinner!!, prefInfo.pref_fonts_key.toString())
                updateMenuSwitchBackgrounds()

                showMenuSwitch?.isChecked = selectedSet.pref_showmenu
                // Setting isChecked on grow and italic triggers the GrowItalicListener attached in
                // initControls whenever the value changes; the show-menu switch has no listener.
                growSwitch?.isChecked = selectedSet.pref_grow
                italicSwitch?.isChecked = selectedSet.pref_italic

                // Called last so that any listener run above that marked the set altered is
                // overridden by false.
                markColorSetDirty(false)
            }
            // Runs even when no set matched, so the title and buttons still follow PrefInfo.
            updateButtonStates()
        } else {
            if (DebugLog.isDebug()) DebugLogger.e(logTag, ": ApplyThemeByName staticview == null")
        }
        if (DebugLog.isDebug()) MathStringUtils.logConcat(logTag, ": ApplyThemeByName [", strName, "] out")
    }

    /**
     * Enables everything, then disables by case. The title gets the altered suffix while
     * colstr_selalt is set. ngIndex selects the case: 0 disables the reset button, 2 also disables
     * it and shows the preset caption, and 1 leaves it enabled.
     */
    fun updateButtonStates() {
        requiresSetButton2?.isEnabled = true
        requiresSetButton3?.isEnabled = true
        requiresSetButton?.isEnabled = true
        saveButton?.isEnabled = true
        customSetButton?.isEnabled = true
        themeActionButton?.isEnabled = true
        applyButton?.isEnabled = true

        if (prefInfo.colstr_selalt) {
            titleText?.text = getString(R.string.capMainTitle2) + getString(R.string.generic_msg_alter)
        } else {
            titleText?.text = getString(R.string.capMainTitle2)
        }

        // 1 when a built-in color set is selected, 2 for a preset
        var ngIndex: Int = if (prefInfo.colstr_sel.trim() != "") 1 else 0
        // Bitwise and of 0/1 values. "*Wood" gives 1 and 1, so 1 and the reset button stays
        // enabled; a user-named set not in the list gives 1 and 0, so 0; an empty selection gives
        // 0.
        ngIndex = ngIndex and
                (if ("*Orange|*Yellow|*Green|*Pink|*Purple|*Blue|*MP-12R(JP)|*MP-12R(INT)|*CleanOfs|*Sakura|*MS120BM|*JF120GT|*JS10TV|*Stainless|*Carbon|*Leather|*MetalPlate|*Wood|*Rattan|*Leafs|*Seawater|*Fur|*Leopard|*ArgylePink|*TartanRed|*TartanBeige|*Classic1|*StainLKey|*FancyKey|*LeafKey|*Nixie|*IOSR|"
                        .indexOf(prefInfo.colstr_sel + "|") == -1) 0 else 1)
        // Overrides the test above: "CS_x", or any CSS_ set with no colour selection, gives 2 even
        // if the name is also in the built-in list.
        if ((prefInfo.setstr_sel
                .startsWith("CSS_") and (prefInfo.colstr_sel.trim() == "")).or(
                prefInfo.colstr_sel.startsWith("CS_")
            )
        ) ngIndex = 2
        captionLabel?.visibility = View.GONE
        if (ngIndex != 0) {
            if (ngIndex == 2) {
                customSetButton?.isEnabled = false
                applyButton?.isEnabled = false
                captionLabel?.visibility = View.VISIBLE
                captionLabel?.text =
                    configActivity.getString(R.string.presetmsg)
            }
        } else {
            applyButton?.isEnabled = false
        }

        // With no colour set selected, the three requiresSet buttons are disabled.
        if (prefInfo.colstr_sel == "") {
            requiresSetButton?.isEnabled = false
            requiresSetButton2?.isEnabled = false
            requiresSetButton3?.isEnabled = false
        }
    }
}

/**
 * Second name for the fragment class; logTag takes its simple name through this alias.
 */
typealias BackgroundFragment = ColorSettingsFragment
