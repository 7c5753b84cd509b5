/*
 * A custom view that holds the whole calculator: its settings (pref), the key grid, the current
 * calculation, history, recheck and dual-screen state, and touch and hardware-key input. Touches
 * and key codes become key names through key_name, and executeKey sends each name to this class's
 * arithmetic or to CalcViewActions. The arithmetic runs on BigDecimal: textInput holds the typed
 * or shown number, calcResult the running result and lastOperation the pending operator, while
 * setResult enforces the nMax digit limit. Setup runs in order: loadSetting fills pref and the
 * keys, initButtons builds lstBI, then initColors and initLayout give colours and rectangles, and
 * only then can onDraw paint. State moves to and from StatusInfo and JSON for the dual display,
 * widgets and reloads.
 */
package jp.co.quadedex.calcbas.calcview

import calc.draw.SoundPreparationTask
import kotlin.concurrent.thread
import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import calc.draw.drawDisplay
import calc.draw.reloadStatusCoroutine
import calc.draw.startReadAloudA
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import android.content.ClipData
import android.content.ClipboardManager
import android.content.SharedPreferences
import app.ui.StateJsonReader
import app.ui.DebugLog
import com.fasterxml.jackson.databind.ObjectMapper
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import kotlin.reflect.KMutableProperty1
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import calc.draw.ButtonRenderer
import calc.draw.KeyBinding
import calc.draw.CalcSurface
import calc.draw.HistEntry
import calc.draw.HistEntryClearKey
import calc.draw.HistEntryEQR
import calc.draw.HistEntryGT
import calc.draw.HistEntryK
import calc.draw.HistEntryPercent
import calc.draw.HistEntryTax
import calc.draw.playKeySound
import calc.draw.prepareSound
import calc.draw.playKeyEffect
import calc.draw.speakResultMode1
import calc.draw.speakResultMode3
import jp.co.quadedex.calcbas.models.ButtonInfo
import jp.co.quadedex.calcbas.models.History
import jp.co.quadedex.calcbas.models.PrefInfo
import jp.co.quadedex.calcbas.models.StatusInfo
import jp.co.quadedex.calcbas.models.StatusInfoHS
import jp.co.quadedex.calcbas.models.ViewInfo
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.concurrent.Semaphore

/** The calculator: its state, the key dispatch and the arithmetic; drawing is in ButtonRenderer. */
class CalcView : View {
    /**
     * What the display shows: CALCMODE_TEXT (0) for the typed textInput, CALCMODE_RESULT (2) for
     * the result; getDispStr reads calcResult only in mode 2.
     */
    var calcViewMode: Int = 2
    /**
     * Error state, set by setError and cleared by allClear(0). While it is set, the operator, =,
     * %, tax and GT keys do nothing, and C and CE act as AC through clearEntry.
     */
    var calcStatE: Boolean = false
    /**
     * Text shown in the error state: "0." after a division by zero, or the leading nMax digits of
     * an overflowing result.
     */
    var eValueStr: String = ""
    /**
     * The most integer digits a result may have; applyPrefs replaces it with pref_nums when that
     * is positive.
     */
    var nMax: Int = 12
    /**
     * Constant mode: the same operator pressed twice stores calcResult in calcK, and each = then
     * repeats that operator with calcK.
     */
    var calcStatK: Boolean = false
    var pref: PrefInfo = PrefInfo()
    /**
     * Indicator states, 60 slots, null until set; they are saved and read back as JSON through
     * getIndStateJson and parseIndState.
     */
    var indState: Array<Boolean?> = arrayOfNulls<Boolean>(60)
    /**
     * True once = or % has added a result to calcGT; a second GT press sets it false.
     */
    var calcStatGT: Boolean = false
    var MAG: Float = 1f
    var bLand: Boolean = false
    var colorLCDText: Int = 0
    var CLASSNAME: String = "CalcView"
    var vwidth: Float = 0f
    var vheight: Float = 0f
    var paintBorder: Paint = Paint()
    var paintHighlight: Paint = Paint()
    var paintDark: Paint = Paint()
    var paintCurve: Paint = Paint()
    var blackColor: Int = 0
    var paintFace: Paint = Paint()
    var paintShine: Paint = Paint()
    var textPaint: Paint = Paint().apply { textAlign = Paint.Align.CENTER }
    var colorLCDFrame: Int = 0
    var paintShadow: Paint = Paint()
    var zektonTypeFace: Typeface? = null
    var vAGrTypeFace: Typeface? = null
    var esBexTypeFace: Typeface? = null
    var poppinsTypeFace: Typeface? = null
    var strDISP: String = "0"
    var strDISPw: String = "0."
    var bDATEin: Boolean = false
    var bDATEinf: Boolean = false
    var bDATEr: Boolean = false
    var bMod: Boolean = false
    var colorLCDTextB: Int = 0
    var borderLCDTextB: Int = 0
    var blurLCDTextB: Int = 0
    /**
     * Recheck mode; the value 3 stops applyResult from recording history.
     */
    var nRevMode: Int = 0
    var nReCheckErr: Int = 0
    var bRevCorrect: Boolean = false
    var segPaint: Paint = Paint()
    var nReCheckErrDesc: Int = 0
    var strPathCache: String = ""
    /**
     * The typed number or the shown result as plain text; every operation reads its number from
     * here through parseDecimal.
     */
    var textInput: String = "0"
    /**
     * Running result. setResult parses it back from the rounded display text, so later steps use
     * the value as shown.
     */
    var calcResult: BigDecimal = BigDecimal.ZERO
    /**
     * The same result before rounding and the digit limit.
     */
    var calcResultN: BigDecimal = BigDecimal.ZERO
    var bHMSr: Boolean = false
    /**
     * The base of the last %, kept before the result replaced it.
     */
    var calcResultPCT: BigDecimal = BigDecimal.ZERO
    /**
     * Quotient and remainder of the last R division, which getDispStr shows while bMod is set.
     */
    var calcResultQUO: BigDecimal = BigDecimal.ZERO
    var calcResultREM: BigDecimal = BigDecimal.ZERO
    var calcResultFix: Boolean = false
    var bHMSin: Boolean = false
    var bHMSinf: Boolean = false
    var nHMS: Int = 0
    var strHMSh: String = ""
    var bHMSsign: Boolean = false
    var strHMSm: String = ""
    var strHMSs: String = ""
    var strDATEd: String = ""
    var nDATE: Int = 0
    var strDATEm: String = ""
    var bUseGT: Boolean = false
    var bUseANS: Boolean = false
    var histANS: History? = null
    var calcMem: BigDecimal = BigDecimal.ZERO
    var bTaxIn: Boolean = false
    var bTaxOut: Boolean = false
    var bTaxOnly: Boolean = false
    /**
     * Pending operator: one of + - × ÷ R (see isOperator), "=" after an evaluation, "G" after GT,
     * or " " after AC.
     */
    var lastOperation: String = " "
    var bModModeDisp: Boolean = false
    var nModMode: Int = 0
    var nCSMInd: Int = 0
    var bCSM: Boolean = false
    var bDAYmode: Boolean = false
    var bTIMEmode: Boolean = false
    var bEXCH: Boolean = false
    var nEXCH2: Int = 0
    var nEXCH1: Int = 0
    var nEXCHshow: Int = 0
    /**
     * While true the C-type keys act as AC; clearEntry and allClear set it true.
     */
    var bShowAC: Boolean = true
    /**
     * Pressed state per key, indexed like lstBI; drawContent draws a key as pressed when its entry
     * is not 0.
     */
    var buttonState: IntArray = IntArray(60)
    var buttonStateSub: IntArray = IntArray(60)
    /**
     * True right after an operator or a result; with lastOperation it tells calcOperation whether
     * an operator press switches the pending one or starts the constant.
     */
    var bOperation: Boolean = false
    var nRevEdit: Int = 0
    var bCS: Boolean = false
    var bLstHistClear: Boolean = false
    var bCalcReulstP: Boolean = false
    var calcResultP: BigDecimal = BigDecimal.ZERO
    var bModP: Boolean = false
    var calcResultQUOP: BigDecimal = BigDecimal.ZERO
    var calcResultREMP: BigDecimal = BigDecimal.ZERO
    var bErrorREV: Boolean = false
    /**
     * Recheck step lists; A, B and P are saved and read back as JSON, and allClearCheck empties
     * them along with A1 and B1.
     */
    var lstHistA: ArrayList<History> = ArrayList<History>()
    var lstHistB: ArrayList<History> = ArrayList<History>()
    var lstHistP: ArrayList<History> = ArrayList<History>()
    var decValA: BigDecimal = BigDecimal.ZERO
    /**
     * Grand total: each = or % adds its result to it and counts one; a second GT press zeroes
     * both.
     */
    var calcGT: BigDecimal = BigDecimal.ZERO
    var cntGT: Int = 0
    var EDcolorLCDText: Int = 0
    var EDcolorLCDTextB: Int = 0
    var EDborderLCDTextB: Int = 0
    var EDblurLCDTextB: Int = 0
    var NGcolorLCDText: Int = 0
    var NGcolorLCDTextB: Int = 0
    var NGborderLCDTextB: Int = 0
    var NGblurLCDTextB: Int = 0
    var PRcolorLCDText: Int = 0
    var PRcolorLCDTextB: Int = 0
    var PRborderLCDTextB: Int = 0
    var PRblurLCDTextB: Int = 0
    var bitmapBGd: Bitmap? = null
    var bmpBTNOff: Bitmap? = null
    var bitmapBG: Bitmap? = null
    var bWidgetAPP: Boolean = false
    var bInitBIPosition: Boolean = false
    /**
     * One ButtonInfo per grid cell, 56 in all, at index row × 7 + column, with x the column and y
     * the row; initButtons builds it.
     */
    var lstBI: ArrayList<ButtonInfo> = ArrayList<ButtonInfo>()
    /**
     * Cell rectangles parallel to lstBI, filled by initLayout; drawContent and buttonIndexAt wait
     * until there is one per key.
     */
    var gridViewInfo: ArrayList<ViewInfo> = ArrayList<ViewInfo>()
    /**
     * Key size inside each cell, two cells for a wide or tall key, minus a 4 px gap, drawn 2 px
     * from the cell corner.
     */
    var btnViewInfo: ArrayList<ViewInfo> = ArrayList<ViewInfo>()
    /**
     * Key name per cell; pressButton and handleKey turn an index into an executeKey call through
     * it.
     */
    var key_name: Array<String>? = null
    /**
     * Row height in whole pixels, set by initLayout.
     */
    var BTN_H_M: Int = 0
    var BTN_H_S: Int = 0
    var bUseMEX: Boolean = false
    var bUseDAY: Boolean = false
    /**
     * Which of the five tax rates the last tax key used.
     */
    var nTaxRate: Int = 1
    /**
     * Rounding in trimDec: 0 none, 1 down (CUT), 2 up, any other value half up (5/4).
     */
    var nRoundSelect: Int = 0
    /**
     * Decimals kept when rounding: 0 to 9 as they are, values above 10 become 10 minus the value,
     * and anything else (10 or negative) gives 2. Example: 11 gives scale -1, so 1234.5 rounds to
     * tens, 1230 when cut.
     */
    var nMinSelect: Int = -1
    /**
     * Key colours in eight groups, each with four colours plus border and blur, filled by
     * initColors from the settings by name.
     */
    var colorBtn11: Int = 0
    var colorBtn12: Int = 0
    var colorBtn13: Int = 0
    var colorBtn14: Int = 0
    var borderBtn14: Int = 0
    var blurBtn14: Int = 0
    var colorBtn21: Int = 0
    var colorBtn22: Int = 0
    var colorBtn23: Int = 0
    var colorBtn24: Int = 0
    var borderBtn24: Int = 0
    var blurBtn24: Int = 0
    var colorBtn31: Int = 0
    var colorBtn32: Int = 0
    var colorBtn33: Int = 0
    var colorBtn34: Int = 0
    var borderBtn34: Int = 0
    var blurBtn34: Int = 0
    var colorBtn41: Int = 0
    var colorBtn42: Int = 0
    var colorBtn43: Int = 0
    var colorBtn44: Int = 0
    var borderBtn44: Int = 0
    var blurBtn44: Int = 0
    var colorBtn51: Int = 0
    var colorBtn52: Int = 0
    var colorBtn53: Int = 0
    var colorBtn54: Int = 0
    var borderBtn54: Int = 0
    var blurBtn54: Int = 0
    var colorBtn61: Int = 0
    var colorBtn62: Int = 0
    var colorBtn63: Int = 0
    var colorBtn64: Int = 0
    var borderBtn64: Int = 0
    var blurBtn64: Int = 0
    var colorBtn71: Int = 0
    var colorBtn72: Int = 0
    var colorBtn73: Int = 0
    var colorBtn74: Int = 0
    var borderBtn74: Int = 0
    var blurBtn74: Int = 0
    var colorBtn81: Int = 0
    var colorBtn82: Int = 0
    var colorBtn83: Int = 0
    var colorBtn84: Int = 0
    var borderBtn84: Int = 0
    var blurBtn84: Int = 0
    var bJA: Boolean = false
    var bmpKY: Bitmap? = null
    var filterPaint: Paint = Paint()
    var bmpKY1: Bitmap? = null
    var bmpKY2: Bitmap? = null
    var bmpKY3: Bitmap? = null
    var bSNAP: Boolean = false
    var bWidget: Boolean = false
    /**
     * With pref_dual_mode 2, history rows are tagged as screen 1.
     */
    var bUseDUAL: Boolean = false
    var bUseCheck: Boolean = false
    var vh: Float = 0f
    val vw: Float get() = vwidth
    var paintLCD: Paint = Paint()
    var bEXT: Boolean = true
    var rectLCD: RectF? = null
    var offsetW: Int = 0
    var backgroundPaint: Paint = Paint()
    var scale: Float = 1f
    /**
     * A quarter of the view height, from initSizes; the keys share the rest.
     */
    var lcd_height: Float = 0f
    var lcd_fold: Float = 0f
    var keyTopSizeMap: HashMap<String, Int> = HashMap<String, Int>()
    var keyTopPosMap: HashMap<String, Int> = HashMap<String, Int>()
    var keyTopMap: HashMap<String, String> = HashMap<String, String>()
    var bBtnInit: Boolean = false
    var strNGStep: String = ""
    var lstHistB1: ArrayList<History> = ArrayList<History>()
    var lstHistA1: ArrayList<History> = ArrayList<History>()
    var strNGPrev: String = ""
    var decEXCH_in: BigDecimal? = null
    var colMemo1Cor: Int = 0
    var colMemo2Cor: Int = 0
    var textInputCOR: String = ""
    var operationCor: String = ""
    var calcMemCorStart: BigDecimal = BigDecimal.ZERO
    var strHistOPE: String = ""
    var strHistNUM: String = ""
    var calcGTCorStart: BigDecimal = BigDecimal.ZERO
    var kopeSharp: Boolean = false
    var calcK: BigDecimal = BigDecimal.ZERO
    var ctx: Context? = null
    var sp: SoundPool? = null
    var rawIdToMusicId: HashMap<String, Int> = HashMap<String, Int>()
    /**
     * Counts updateView calls.
     */
    var nDirty: Int = 0
    var bInit: Boolean = false
    var bResize: Boolean = false
    var MULTI_TOUCH_MAX: Int = 10
    var points: Array<PointF?> = arrayOfNulls<PointF>(10)
    /**
     * The key that went down, per pointer; only slot 0 is used and -1 means none.
     */
    var buttonIds: IntArray = IntArray(60) { -1 }
    var sizeview: SizeView? = null
    var htSizeTmp: Int = 0
    var wdSizeTmp: Int = 0
    var timerLongPress: Handler = Handler(Looper.getMainLooper())
    var decValR: BigDecimal = BigDecimal.ZERO
    var hist: History? = null
    var rawIdToSoundId: HashMap<Int, Int> = HashMap<Int, Int>()
    /**
     * Preferences file the settings and state are read from and saved to: "widget" for a widget
     * view, else "data".
     */
    var prefName: String = "data"
    /**
     * Saved states of the two dual screens; allClear(1) and allClear(2) replace them with fresh
     * ones, and reloadStat with stored ones.
     */
    var si1: StatusInfo? = null
    var si2: StatusInfo? = null
    var indState1: Array<Boolean?> = arrayOfNulls<Boolean>(60)
    var indState2: Array<Boolean?> = arrayOfNulls<Boolean>(60)
    var nHistMODE: Int = 0
    var bHistHMS: Boolean = false
    var bHistDATE: Boolean = false
    var bRevGoto: Boolean = false
    /**
     * Set by a division by zero and cleared by allClear.
     */
    var bDIV0: Boolean = false
    var nCountREV: Int = 0
    var nViewREV: Int = 0
    var nCountREVprev: Int = 0
    var nStepJump: Int = 0
    var bCorrectDirty: Boolean = false
    var bHMScor: Boolean = false
    var bDATEcor: Boolean = false
    var bViewPrev: Boolean = false
    var strKEYPrev: String = ""
    var decValRcor: BigDecimal = BigDecimal.ZERO
    var devValQUOcor: BigDecimal = BigDecimal.ZERO
    var devValREMcor: BigDecimal = BigDecimal.ZERO
    var nScreenCor: Int = 0
    var bCCE: Boolean = false
    var bRCM: Boolean = false
    var bDAYH: Boolean = false
    var cntM: Int = 0
    var statLatch: Semaphore? = null
    var calcsurf: CalcSurface? = null
    var bMRC: Boolean = false
    var bHMSMem: Boolean = false
    var bDATEMem: Boolean = false
    var bNumber: Boolean = false
    var decValB: BigDecimal = BigDecimal.ZERO
    var nCountState: Int = 0
    var nCount: Int = 0
    var bWari: Boolean = false
    var bMEMO: Boolean = false
    var bCOMP: Boolean = false
    var nTAXStat: Int = 0
    var TAXSel: String = ""
    var decTAX_INPUTraw: BigDecimal = BigDecimal.ZERO
    var decTAX_INPUT: BigDecimal = BigDecimal.ZERO
    var decTAX_IN: BigDecimal = BigDecimal.ZERO
    var decTAX_OUT: BigDecimal = BigDecimal.ZERO
    var decTAX: BigDecimal = BigDecimal.ZERO
    var decCSM_COST: BigDecimal? = null
    var decCSM_SELL: BigDecimal? = null
    var decCSM_MAR: BigDecimal? = null
    var aryCSM: String = "0|0"
    var nTaxMode: Int = 0
    var bMAR: Boolean = false
    var bUseDAYH: Boolean = false
    var bHMSk: Boolean = false
    var bDATEk: Boolean = false
    val nHnum: Int get() = nMax - 4 // h-mm'ss: the hours take the digits that minutes and seconds leave
    var logTag: String = "CalcView"
    var histMemoSaved: Boolean = false
    var histFlag: Boolean = false
    var lastOperation2: String = ""
    var curOperation: String = ""
    var delayHandler: Handler = Handler(Looper.getMainLooper())
    var nDebug: Int = 0
    var lcd_lpos: Float = 0f
    var lcd_tpos: Float = 0f
    var lcd_width: Float = 0f

    /**
     * History rows from applyResult waiting to be written; histANS points at the newest.
     */
    var lstHistNew: ArrayList<History> = ArrayList()
    var lstHistNew1: ArrayList<History> = ArrayList()
    var lstHistNew2: ArrayList<History> = ArrayList()
    var lstHistNew3: ArrayList<History> = ArrayList()
    var nInitLayout: Int = 0
    var bgview: BGView? = null
    var debugview: DebugView? = null
    var nidDIV: ArrayList<Int> = ArrayList()
    var nidMULTI: ArrayList<Int> = ArrayList()
    var nidDEC: ArrayList<Int> = ArrayList()
    var nidADD: ArrayList<Int> = ArrayList()
    var nidREMD: ArrayList<Int> = ArrayList()
    var nidPM: Int = 0
    var reviewTimer: java.util.Timer? = null
    // The setup (settings, keys, colours, layout) runs on its own thread, as SoundPreparationTask 0
    // logs; the off-screen view (-97) is set up by its caller.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { ctx = context; thread(block = SoundPreparationTask(this, 0)) }
    constructor(context: Context, mode: Int) : super(context) {
        ctx = context
        // Mode -99 marks a widget view with its own preferences file; every mode but -97 starts
        // the setup thread, as the layout constructor does.
        if (mode == -99) { bWidget = true; prefName = "widget" }
        if (mode != -97) thread(block = SoundPreparationTask(this, 0))
    }

    fun refreshDisplay() = ButtonRenderer.refreshDisplay(this)

    /** Dispatches the key at idx of key_name, as the key views call it. */
    fun pressButton(idx: Int) {
        // Before the keys exist, or for an index outside them, the press is ignored.
        val keys = key_name ?: return
        if (idx < 0 || idx >= keys.size) return
        executeKey(keys[idx])
    }

    fun executeButton(idx: Int) = pressButton(idx)

    fun executeKey(name: String) {
        val a = CalcViewActions
        // Names with digits are read by position: "TAXPLUS3" gives substring(7) = "3", "C2C1"
        // gives 2 and 1 from name[1] and name[3], and "TC4" gives 4. A name that is not listed
        // does nothing.
        when (name) {
            "NUM0", "NUM1", "NUM2", "NUM3", "NUM4", "NUM5", "NUM6", "NUM7", "NUM8", "NUM9" -> a.numberPressed(this, name.substring(3))
            "0", "00", "000" -> a.numberPressed(this, name)
            "DOT" -> a.numberPressed(this, ".")
            "PLUS" -> calcOperation("+")
            "MINUS" -> calcOperation("-")
            "MULTI" -> calcOperation("\u00D7")
            "DIV" -> calcOperation("\u00F7")
            "REM" -> calcOperation("R")
            "EQ" -> calcEqual()
            "PCT" -> calcPercent()
            "AC", "CA" -> allClear(0)
            "C", "CS", "CCE", "CAC" -> if (bShowAC) allClear(0) else clearEntry()
            "CE" -> clearEntry()
            "BS" -> clickBackspace()
            "SQ" -> a.square(this, false)
            "ROUTE" -> btnSqrtClick()
            "REV" -> a.reciprocal(this)
            "PI" -> a.inputPi(this)
            "PLUSMINUS" -> a.toggleSign(this)
            "PASTE" -> a.pasteValue(this)
            "COPY" -> clickCopy()
            "COMP" -> toggleComp()
            "ANS" -> a.onAnsClick(this)
            "HIST" -> a.openMainScreen(this, 0)
            "DISP" -> a.cycleDispFormat(this)
            "DUAL" -> a.toggleDualMode(this)
            "MPLUS" -> btnMPlus_Click(false)
            "MMINUS" -> btnMMinus_Click(false)
            "MRC", "RCM" -> btnMRC_Click()
            "MR", "RM" -> a.recallMemory(this, false)
            "MC", "CM" -> a.clearMemory(this, false)
            "MEX" -> btnMEX_Click()
            "GT" -> calcGrandTotal()
            "HMS" -> a.onHmsClick(this)
            "DAY" -> a.onDayClick(this)
            "DAYH" -> a.onDayHClick(this)
            "COST" -> a.handleCsmClick(this, 1)
            "SELL" -> a.handleCsmClick(this, 2)
            "MAR" -> a.handleCsmClick(this, 3)
            "MEMO1" -> a.addHistoryMemo(this, 1)
            "MEMO2" -> a.addHistoryMemo(this, 2)
            "MEMO3" -> a.addHistoryMemo(this, 3)
            "C1", "C2", "C3", "C4" -> a.handleMexcButton(this, name.substring(1).toInt())
            "C1C2", "C1C3", "C1C4", "C2C1", "C3C1", "C4C1" -> a.onExchangeClick(this, name[1] - '0', name[3] - '0')
            "TC1", "TC2", "TC3", "TC4" -> a.onExchangeButtonClick(this, name[2] - '0')
            "TAXPLUS" -> calcTax(1, true)
            "TAXPLUS2", "TAXPLUS3", "TAXPLUS4", "TAXPLUS5" -> calcTax(name.substring(7).toInt(), true)
            "TAXMINUS" -> calcTax(1, false)
            "TAXMINUS2", "TAXMINUS3", "TAXMINUS4", "TAXMINUS5" -> calcTax(name.substring(8).toInt(), false)
            "RECHECK", "GOTO", "AUTOREV", "CORRECT", "CHECKBACK", "CHECKFWD", "CHECKPREV", "CHECKNEXT", "INSERT", "DELETE" -> reviewKey(name)
            "SELB" -> a.switchKeyMode(this)
            "SELC", "SELS" -> a.switchKeyModeTo(this, if (name == "SELS") 1 else 0)
            "DUP" -> a.evaluateCalc(this)
            "DDOWN" -> a.commitDualResult(this)
            "DCOPY" -> if (pref.pref_dual_mode == 2) a.evaluateCalc(this) else a.commitDualResult(this) // the shown screen to the other ("} A" / "{ B")
            "DAC" -> { allClear(0); allClear(1); allClear(2) }
        }
    }

    /** Pending operator with the entered number: + − × ÷; twice the same operator sets K. */
    fun calcOperation(op: String) {
        // The error state blocks every operator until AC.
        if (calcStatE) return
        // During a recheck correction the operator only replaces the step's operator; nothing is
        // calculated.
        if (bRevCorrect) { operationCor = op; refreshDisplay(); return }
        // A preview screen, or a false from recheckStep, stops the key before any sound or change.
        if (bViewPrev || !recheckStep(op)) return
        playKeySound(2)
        speakResultMode1()
        // With speech on and pref_ttsmode2 1, the operator itself is spoken.
        if (pref.pref_tts && pref.pref_ttsmode2 == 1) btnTalkClick(2, op)
        val v = parseDecimal(textInput)
        // The same operator right after itself turns the constant on with calcK = calcResult.
        // Example: 3 × × then 5 = gives 5 × 3 = 15, and 6 = then gives 18.
        if (bOperation && lastOperation == op) {
            calcStatK = true
            calcK = calcResult
            HistEntryK()
            refreshDisplay()
            return
        }
        // Unless an operator was just pressed, the typed number joins the chain: a pending
        // operator (without the constant) is applied to calcResult, otherwise the number starts
        // the chain. Example: 2 + then 3 then × gives calcResult 5.
        if (!(bOperation && isOperator(lastOperation))) {
            HistEntry(op, textInput, bHMSin, bDATEin)
            val r = if (isOperator(lastOperation) && !calcStatK) operate(calcResult, lastOperation, v) else v
            // Null is a division by zero and false an overflow, both already shown as errors;
            // either way the new operator is not stored.
            if (r == null || !setResult(r)) return
        } else {
            // An operator right after another only replaces the pending operator; the press is
            // still recorded.
            HistEntry(op, textInput, bHMSin, bDATEin)
        }
        // Switching to a different operator ends the constant.
        if (lastOperation != op) calcStatK = false
        lastOperation = op
        strHistOPE = op
        calcViewMode = 2
        bOperation = true
        nHistMODE = 1
        refreshDisplay()
    }

    /** "=": applies the pending operator (K: the stored first operand), adds to GT. */
    fun calcEqual() {
        if (calcStatE || bViewPrev || !recheckStep("=")) return
        playKeySound(3)
        speakResultMode1()
        if (pref.pref_tts) btnTalkClick(2, " = ")
        val v = parseDecimal(textInput)
        val op = lastOperation
        // With no pending operator, = just takes the typed number as the result, with no history
        // or GT.
        if (!isOperator(op)) { calcResult = v; calcResultN = v; calcViewMode = 2; refreshDisplay(); return }
        // With the constant, the typed number comes first and calcK second, so each = repeats the
        // step on a new number.
        val (a, b) = if (calcStatK) v to calcK else calcResult to v
        // Null is a division by zero, already in the error state.
        val r = operate(a, op, b) ?: return
        HistEntry("=", textInput, bHMSin, bDATEin)
        if (!setResult(r)) return
        // For R the division rounds toward zero, so setResult holds the integer quotient, and the
        // remainder is a minus quotient × b. Example: 17 R 5 gives 3 and 2; -17 R 5 gives -3 and
        // -2.
        if (op == "R") { bMod = true; calcResultQUO = r; calcResultREM = a.subtract(r.multiply(b)) }
        // The row records R as REM, with quotient and remainder.
        appendHistory(a, b, calcResult, if (op == "R") "REM" else op, calcResultQUO, calcResultREM)
        strHistOPE = "="
        HistEntryEQR(false)
        // With the constant the operator stays pending so the next = repeats it; otherwise the
        // next operator starts a new chain from the result.
        lastOperation = if (calcStatK) op else "="
        // Every completed = adds its shown result to the grand total.
        addGrandTotal(calcResult)
        refreshDisplay()
        speakResultMode3()
    }

    /** %: × gives a×b/100, ÷ gives a/b×100, + and − add or take b percent of a. */
    fun calcPercent() {
        if (calcStatE || bViewPrev || !recheckStep("%")) return
        playKeySound(3)
        val a = calcResult
        val b = parseDecimal(textInput)
        // Example with a = 200 and b = 10: × gives 20, ÷ gives 2000, + gives 220, - gives 180, and
        // with no pending operator the result is 0.1. A null from ÷ 0% leaves only the error
        // state.
        val r = percentOf(a, lastOperation, b) ?: return
        calcResultPCT = a
        if (!setResult(r)) return
        HistEntryPercent(b, calcResult, true)
        // % ends the chain like = does.
        lastOperation = "="
        addGrandTotal(calcResult)
        refreshDisplay()
    }

    /**
     * The percentage step for each pending operator; ÷ goes through operate, so a 0% divisor takes
     * the division-by-zero error path.
     */
    fun percentOf(a: BigDecimal, op: String, b: BigDecimal): BigDecimal? {
        val pct = b.divide(BigDecimal(100), MathContext.DECIMAL128)
        return when (op) {
            "\u00D7" -> a.multiply(pct)
            "\u00F7" -> operate(a, "\u00F7", pct)
            "+" -> a.add(a.multiply(pct))
            "-" -> a.subtract(a.multiply(pct))
            else -> pct
        }
    }

    /** Tax-in (plus) or tax-out (minus) with rate n (1 to 5); an unset (negative) rate does nothing. */
    fun calcTax(n: Int, plus: Boolean) {
        // The key sent to recheckStep is TAX+ or TAX- for the first rate and TAXn+ or TAXn- for
        // the others, e.g. TAX3-.
        if (calcStatE || bViewPrev || !recheckStep((if (n == 1) "TAX" else "TAX$n") + (if (plus) "+" else "-"))) return
        // Any n outside 2 to 5 uses the first rate.
        val rate = when (n) { 2 -> pref.pref_tax_rate2; 3 -> pref.pref_tax_rate3; 4 -> pref.pref_tax_rate4; 5 -> pref.pref_tax_rate5; else -> pref.pref_tax_rate }
        if (rate.signum() < 0) return
        playKeySound(3)
        val v = parseDecimal(textInput)
        // Example at rate 10: plus turns 1000 into 1100 and 999 into 1098; minus turns 1100 into
        // 1000.
        val r = taxOf(v, rate, plus)
        nTaxRate = n
        bTaxIn = plus
        bTaxOut = !plus
        decTAX_INPUT = v
        // decTAX_IN is always the amount with tax and decTAX_OUT the amount without, whichever way
        // the key went, so decTAX is the tax. Example: 1000 TAX+ at 10 gives 1100, 1000 and 100.
        decTAX_IN = if (plus) r else v
        decTAX_OUT = if (plus) v else r
        decTAX = decTAX_IN.subtract(decTAX_OUT)
        if (!setResult(r)) return
        HistEntryTax(v, rate, calcResult, (if (n == 1) "TAX" else "TAX$n") + (if (plus) "+" else "-"), false, false)
        // Tax ends the chain like =, but unlike = and % it does not add to GT.
        lastOperation = "="
        refreshDisplay()
    }

    fun calcGrandTotal() {
        if (calcStatE || bViewPrev || !recheckStep("G")) return
        playKeySound(3)
        // GT straight after GT zeroes the total and its count; otherwise the total is recorded and
        // shown as the result.
        if (lastOperation == "G") {
            calcGT = BigDecimal.ZERO
            cntGT = 0
            calcStatGT = false
        } else {
            HistEntryGT(calcGT)
            // A total with too many digits puts the view in the error state.
            setResult(calcGT)
            lastOperation = "G"
        }
        refreshDisplay()
    }

    /**
     * Adds one finished result to the grand total, counts it and marks GT as holding something.
     */
    private fun addGrandTotal(r: BigDecimal) {
        calcGT = calcGT.add(r)
        cntGT++
        calcStatGT = true
    }

    /**
     * R (integer division with remainder) counts as an operator; "=", "G" and " " do not.
     */
    fun isOperator(op: String) = op == "+" || op == "-" || op == "\u00D7" || op == "\u00F7" || op == "R"

    /** v with rate percent tax added (plus) or taken out, cut to whole units. */
    fun taxOf(v: BigDecimal, rate: BigDecimal, plus: Boolean): BigDecimal {
        val f = BigDecimal.ONE.add(rate.divide(BigDecimal(100), MathContext.DECIMAL128))
        // The division needs a MathContext because results such as 1000 / 1.08 do not terminate;
        // DOWN then drops the fraction toward zero, so 925.92… gives 925.
        return (if (plus) v.multiply(f) else v.divide(f, MathContext.DECIMAL128)).setScale(0, RoundingMode.DOWN)
    }

    /** a op b; ÷0 sets the error state and gives null. */
    fun operate(a: BigDecimal, op: String, b: BigDecimal): BigDecimal? = when (op) {
        "+" -> a.add(b)
        "-" -> a.subtract(b)
        "\u00D7" -> a.multiply(b)
        "\u00F7", "R" -> if (b.signum() == 0) { bDIV0 = true; setError("0."); null } else if (op == "R") a.divide(b, 0, RoundingMode.DOWN) else a.divide(b, MathContext.DECIMAL128)
        else -> b
    }

    /** Shows r as the result; more integer digits than nMax set the error state. */
    fun setResult(r: BigDecimal): Boolean {
        // Only integer digits count. Example with nMax 12: 999999999999.5 passes, and
        // 1000000000000 fails.
        if (r.setScale(0, RoundingMode.DOWN).abs().toPlainString().length > nMax) {
            // The error text keeps the leading nMax digits by moving the point left by the
            // surplus. Example with nMax 12: 1234567890123 has precision 13 and scale 0, so the
            // point moves 1 place and the error shows 123456789012.3.
            setError(r.movePointLeft(r.precision() - r.scale() - nMax).setScale(nMax, RoundingMode.DOWN).stripTrailingZeros().toPlainString())
            return false
        }
        calcResultN = r
        // textInput takes the rounded, digit-limited text and calcResult is parsed back from it,
        // while calcResultN keeps the exact value.
        textInput = trimDec(r)
        calcResult = parseDecimal(textInput)
        calcViewMode = 2
        bOperation = true
        bNumber = false
        return true
    }

    fun setError(value: String) {
        calcStatE = true
        eValueStr = value
        playKeySound(6)
        refreshDisplay()
    }

    /**
     * CE drops only the typed number; the pending operator and result stay. In the error state it
     * acts as AC.
     */
    fun clearEntry() {
        if (calcStatE) { allClear(0); return }
        textInput = "0"
        calcViewMode = 0
        bShowAC = true
        refreshDisplay()
    }

    /** AC: clears the shown calculation (0) or a saved dual screen (1, 2), the error state and a review; memory and GT stay. */
    fun allClear(mode: Int) {
        // Any nonzero mode only replaces a saved screen (1 si1, any other si2) with a fresh
        // StatusInfo carrying this view's digit and rounding settings; the shown calculation is
        // untouched and nothing is redrawn.
        if (mode != 0) {
            val si = StatusInfo()
            loadStatusInfo(si)
            if (mode == 1) si1 = si else si2 = si
            return
        }
        // A running recheck preview or jump is ended first.
        if (bViewPrev || bRevGoto) endReview()
        playKeySound(4)
        HistEntryClearKey()
        calcStatE = false
        calcStatK = false
        bDIV0 = false
        eValueStr = ""
        textInput = "0"
        calcResult = BigDecimal.ZERO
        calcResultN = BigDecimal.ZERO
        lastOperation = " "
        strHistOPE = ""
        calcViewMode = 2
        bOperation = false
        bNumber = false
        bShowAC = true
        // The time and date input, finished-input and result flags are cleared as well.
        bHMSin = false; bHMSinf = false; bHMSr = false
        bDATEin = false; bDATEinf = false; bDATEr = false
        bMod = false
        refreshDisplay()
    }

    /** v as display text, rounded by nRoundSelect (F, CUT, UP, 5/4) to nMinSelect decimals, within nMax digits. */
    fun trimDec(v: BigDecimal, bRound: Boolean = true, bLimit: Boolean = true): String {
        var d = v
        // With bRound false or nRoundSelect 0 every decimal stays, subject only to the digit
        // limit.
        if (bRound && nRoundSelect != 0) {
            val mode = when (nRoundSelect) { 1 -> RoundingMode.DOWN; 2 -> RoundingMode.UP; else -> RoundingMode.HALF_UP }
            val dec = when { nMinSelect in 0..9 -> nMinSelect; nMinSelect > 10 -> 10 - nMinSelect; else -> 2 }
            d = d.setScale(dec, mode)
        }
        // The limit cuts decimals so that integer and decimal digits fit in nMax. Example with
        // nMax 12: 123456.123456789 keeps 6 decimals, giving 123456.123456.
        if (bLimit) {
            val intDigits = d.setScale(0, RoundingMode.DOWN).abs().toPlainString().length
            // maxOf keeps the scale at 0 when the integer part alone reaches nMax.
            if (d.scale() > nMax - intDigits) d = d.setScale(maxOf(0, nMax - intDigits), RoundingMode.DOWN)
        }
        // toPlainString after stripTrailingZeros avoids exponent form: 1.50 shows 1.5, and 100
        // stays 100 rather than 1E+2.
        val s = d.stripTrailingZeros().toPlainString()
        return if (s == "-0") "0" else s
    }

    /**
     * Unlike trimDec, this one does not round by default; it only limits the digits.
     */
    fun formatNumber(v: BigDecimal, bRound: Boolean = false, bLimit: Boolean = true): String = trimDec(v, bRound, bLimit)
    fun formatResult(v: BigDecimal): String = trimDec(v)
    fun formatValue(v: BigDecimal): String = trimDec(v)


    /** Keys act only while no recheck preview is shown. */
    fun isInputAllowed(kind: Int = 0, key: String = ""): Boolean = !bViewPrev || bRevCorrect || bRevGoto
    fun canPressKey(kind: Int, key: String) = isInputAllowed(kind, key)
    fun acceptKey(kind: Int, key: String) = isInputAllowed(kind, key)
    fun canUseFunctionKey() = isInputAllowed()
    fun canUseMemoryKey() = isInputAllowed()
    fun canProcessMemoryKey() = isInputAllowed()
    fun canProcessExchangeKey() = isInputAllowed()
    fun canEditInput() = isInputAllowed()
    fun isCalcReady() = isInputAllowed()
    fun canChangeDispFormat() = isInputAllowed()
    fun canToggleFormat() = isInputAllowed()
    fun canHandleHms() = isInputAllowed()
    fun isAllClear() = bShowAC
    fun refreshButtons(all: Boolean) = invalidate()

    /**
     * Back to no tax step: status and selection empty, every amount zero.
     */
    fun resetTax() {
        nTAXStat = 0
        TAXSel = ""
        decTAX_INPUTraw = BigDecimal.ZERO
        decTAX_INPUT = BigDecimal.ZERO
        decTAX_IN = BigDecimal.ZERO
        decTAX_OUT = BigDecimal.ZERO
        decTAX = BigDecimal.ZERO
    }

    fun updateTaxMRC() { bMRC = false }

    /** The typed h, m, s become seconds in textInput (bHMSsign set: positive). */
    fun completeHms() {
        // Example: h "1", m "2", s "3" give 3723, or -3723 with bHMSsign false.
        textInput = hmsSeconds(strHMSh, strHMSm, strHMSs, bHMSsign).toPlainString()
        bHMSinf = true
    }
    /**
     * The same conversion for a saved screen.
     */
    fun completeHmsOf(si: StatusInfo) {
        si.textInput = hmsSeconds(si.strHMSh, si.strHMSm, si.strHMSs, si.bHMSsign).toPlainString()
        si.bHMSinf = true
    }
    fun convertHmsInput() = completeHms()
    fun convertStatusHmsInput(si: StatusInfo) = completeHmsOf(si)

    /** Seconds as h-mm'ss| for the display. */
    fun formatHms(v: BigDecimal): String {
        // Fractions of a second are dropped toward zero, and the sign goes before the hours.
        // Example: -3723 gives -1-02'03|.
        val t = v.setScale(0, RoundingMode.DOWN).toLong()
        val a = Math.abs(t)
        return (if (t < 0) "-" else "") + (a / 3600) + "-" + "%02d".format(a / 60 % 60) + "'" + "%02d".format(a % 60) + "|"
    }
    fun toHmsString(v: BigDecimal) = formatHms(v)
    fun parseNumber(s: String) = parseDecimal(s)

    /** The typed month and day become the day of the year (of leap year 2000) in textInput; an invalid date throws. */
    fun completeDate() {
        // Example: month "3" and day "1" give 61, since 2000 is a leap year; month 2 with day 30
        // throws DateTimeException.
        textInput = dayOfYear(strDATEm, strDATEd).toString()
        bDATEinf = true
    }
    fun convertDateInput() = completeDate()

    /** Day of the year as m-dd. */
    fun formatDateInput(n: Int): String {
        // floorMod wraps n into 1 to 366. Example: 61 shows 3-01, 0 shows 12-31 and 367 shows
        // 1-01.
        val d = LocalDate.ofYearDay(2000, Math.floorMod(n - 1, 366) + 1)
        return d.monthValue.toString() + "-" + "%02d".format(d.dayOfMonth)
    }
    fun intToDateString(n: Int) = formatDateInput(n)
    fun formatDateResult(v: BigDecimal) = formatDateInput(v.toInt())
    fun toDateString(v: BigDecimal) = formatDateResult(v)

    /** Value text (kind 1) or display text for speech with [HMS]/[DATE]/[REM] tags (kind 2). */
    fun getDispStr(kind: Int, screen: Int): String {
        // The value is the result in result mode, otherwise the typed text.
        val v = if (calcViewMode == 2) calcResult else parseDecimal(textInput)
        // Kind 1 is plain value text; a remainder result shows as quotient-remainder, e.g. 3-2 for
        // 17 R 5.
        if (kind == 1) return if (bMod) trimDec(calcResultQUO) + "-" + trimDec(calcResultREM) else trimDec(v)
        val t = v.setScale(0, RoundingMode.DOWN).toLong()
        return when {
            // Hours keep the sign, while minutes and seconds use the absolute value. Example:
            // -3723 gives [HMS] -1 2 3.
            bHMSr || bHMSinf -> "[HMS] " + (t / 3600) + " " + (Math.abs(t) / 60 % 60) + " " + (Math.abs(t) % 60)
            // The date goes through the same wrap as formatDateInput.
            bDATEr || bDATEinf -> LocalDate.ofYearDay(2000, Math.floorMod(t.toInt() - 1, 366) + 1).let { "[DATE] " + it.monthValue + " " + it.dayOfMonth }
            bMod -> "[REM] " + trimDec(calcResultQUO) + " " + trimDec(calcResultREM)
            else -> trimDec(v)
        }
    }

    fun copyValue(kind: Int, screen: Int) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("calc", getDispStr(kind, screen)))
    }

    /** A number on the clipboard becomes the input. */
    fun pasteFromClipboard() {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // An empty clipboard, or text that is not a number once commas and apostrophes are
        // dropped, leaves the input as it was.
        val s = cm.primaryClip?.getItemAt(0)?.coerceToText(context)?.toString() ?: return
        val v = try { parseDecimal(s) } catch (e: NumberFormatException) { return }
        // The pasted value is rounded and cut like a result, then shown as typed input.
        textInput = trimDec(v)
        calcViewMode = 0
        bOperation = false
        bNumber = true
        refreshDisplay()
    }

    /** A step a op b = r, with the HMS/date flags of each value, becomes a row that MainActivity.updateHists writes to the history table. */
    fun applyResult(a: BigDecimal, b: BigDecimal, r: BigDecimal, op: String, bHMSA: Boolean, bDATEA: Boolean, bHMSB: Boolean, bDATEB: Boolean,
                    bHMSR: Boolean, bDATER: Boolean, quo: BigDecimal = BigDecimal.ZERO, rem: BigDecimal = BigDecimal.ZERO) {
        // No row is made when history is off or in recheck mode 3.
        if (!pref.pref_hist_use || nRevMode == 3) return
        val h = History()
        val now = Date()
        h.tickDate = now.time + 621355968000000000L
        // Local time without a zone, in ISO order.
        h.histDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(now)
        h.strOperator = op
        h.decValA = a; h.bHMSA = bHMSA; h.bDATEA = bDATEA
        h.decValB = b; h.bHMSB = bHMSB; h.bDATEB = bDATEB
        h.decValR = r; h.bHMSR = bHMSR; h.bDATER = bDATER
        h.devValQUO = quo
        h.devValREM = rem
        // Rows from the second dual screen are tagged 1.
        h.nScreen = if (bUseDUAL && pref.pref_dual_mode == 2) 1 else 0
        lstHistNew.add(h)
        histANS = h
    }
    fun applyCalculation(a: BigDecimal, b: BigDecimal, r: BigDecimal, op: String, bSrv: Boolean, bCorrect: Boolean, bTime: Boolean,
                         bColor: Boolean, bMrc: Boolean, bRecheck: Boolean) = applyResult(a, b, r, op, bSrv, bCorrect, bTime, bColor, bMrc, bRecheck)
    /**
     * The operands are recorded as plain numbers; only the result carries the current time and
     * date result flags.
     */
    fun appendHistory(a: BigDecimal, b: BigDecimal, r: BigDecimal, op: String, quo: BigDecimal = BigDecimal.ZERO, rem: BigDecimal = BigDecimal.ZERO) =
        applyResult(a, b, r, op, false, false, false, false, bHMSr, bDATEr, quo, rem)
    fun addTape(a: BigDecimal, b: BigDecimal, r: BigDecimal, op: String) = appendHistory(a, b, r, op)

    fun sharedPrefs(name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * apply() writes in the background, and readers of the same preferences see the value at once.
     */
    fun savePref(key: String, value: String) = sharedPrefs(prefName).edit().putString(key, value).apply()
    fun savePreference(key: String, value: String) = savePref(key, value)
    fun savePrefString(key: String, value: String) = savePref(key, value)

    /**
     * Field pairs copied between the view and a StatusInfo. saveStatus and loadStatus run this
     * same list in opposite directions, so a pair added here moves both ways, and both sides must
     * have the same type.
     */
    private val siCopy: List<(StatusInfo, Boolean) -> Unit> = listOf(
        p(CalcView::textInput, StatusInfo::textInput), p(CalcView::calcViewMode, StatusInfo::CalcViewMode),
        p(CalcView::eValueStr, StatusInfo::EValueStr), p(CalcView::calcStatE, StatusInfo::CalcStatE),
        p(CalcView::calcStatGT, StatusInfo::CalcStatGT), p(CalcView::calcStatK, StatusInfo::CalcStatK),
        p(CalcView::strDISP, StatusInfo::strDISP), p(CalcView::strDISPw, StatusInfo::strDISPw),
        p(CalcView::calcResult, StatusInfo::calcResult), p(CalcView::calcResultN, StatusInfo::calcResultN),
        p(CalcView::calcResultPCT, StatusInfo::calcResultPCT), p(CalcView::calcResultQUO, StatusInfo::calcResultQUO),
        p(CalcView::calcResultREM, StatusInfo::calcResultREM), p(CalcView::lastOperation, StatusInfo::lastOperation),
        p(CalcView::lastOperation2, StatusInfo::lastOperation2), p(CalcView::calcK, StatusInfo::calcK),
        p(CalcView::calcMem, StatusInfo::calcMem), p(CalcView::calcGT, StatusInfo::calcGT),
        p(CalcView::strHMSh, StatusInfo::strHMSh), p(CalcView::strHMSm, StatusInfo::strHMSm), p(CalcView::strHMSs, StatusInfo::strHMSs),
        p(CalcView::strDATEm, StatusInfo::strDATEm), p(CalcView::strDATEd, StatusInfo::strDATEd), p(CalcView::nDATE, StatusInfo::nDATE),
        p(CalcView::nHMS, StatusInfo::nHMS), p(CalcView::bHMSsign, StatusInfo::bHMSsign),
        p(CalcView::bHMSin, StatusInfo::bHMSin), p(CalcView::bHMSinf, StatusInfo::bHMSinf), p(CalcView::bHMSr, StatusInfo::bHMSr),
        p(CalcView::bDATEin, StatusInfo::bDATEin), p(CalcView::bDATEinf, StatusInfo::bDATEinf), p(CalcView::bDATEr, StatusInfo::bDATEr),
        p(CalcView::bHMSMem, StatusInfo::bHMSMem), p(CalcView::bDATEMem, StatusInfo::bDATEMem),
        p(CalcView::decCSM_COST, StatusInfo::decCSM_COST), p(CalcView::decCSM_SELL, StatusInfo::decCSM_SELL),
        p(CalcView::decCSM_MAR, StatusInfo::decCSM_MAR), p(CalcView::nCSMInd, StatusInfo::nCSMInd),
        p(CalcView::decEXCH_in, StatusInfo::decEXCH_in), p(CalcView::nEXCH1, StatusInfo::nEXCH1),
        p(CalcView::nEXCH2, StatusInfo::nEXCH2), p(CalcView::nEXCHshow, StatusInfo::nEXCHshow), p(CalcView::bEXCH, StatusInfo::bEXCH),
        p(CalcView::nTaxRate, StatusInfo::nTaxRate), p(CalcView::nTAXStat, StatusInfo::nTAXStat),
        p(CalcView::decTAX_INPUT, StatusInfo::decTAX_INPUT), p(CalcView::decTAX_IN, StatusInfo::decTAX_IN),
        p(CalcView::decTAX_OUT, StatusInfo::decTAX_OUT), p(CalcView::decTAX, StatusInfo::decTAX),
        p(CalcView::bTaxIn, StatusInfo::bTaxIn), p(CalcView::bTaxOut, StatusInfo::bTaxOut),
        p(CalcView::calcResultFix, StatusInfo::calcResultFix), p(CalcView::bNumber, StatusInfo::bNumber),
        p(CalcView::bOperation, StatusInfo::bOperation), p(CalcView::bMod, StatusInfo::bMod),
        p(CalcView::bModModeDisp, StatusInfo::bModModeDisp), p(CalcView::bMRC, StatusInfo::bMRC),
        p(CalcView::nCountState, StatusInfo::nCountState), p(CalcView::nCount, StatusInfo::nCount),
        p(CalcView::hist, StatusInfo::hist), p(CalcView::bShowAC, StatusInfo::bShowAC),
        p(CalcView::nMax, StatusInfo::nMax), p(CalcView::nMinSelect, StatusInfo::nMinSelect), p(CalcView::nRoundSelect, StatusInfo::nRoundSelect)
    )
    /**
     * save true copies the view's value into the StatusInfo, false copies it back. Values move by
     * assignment, so a mutable object such as hist ends up shared by both.
     */
    private fun <T> p(a: KMutableProperty1<CalcView, T>, b: KMutableProperty1<StatusInfo, T>): (StatusInfo, Boolean) -> Unit =
        { s, save -> if (save) b.set(s, a.get(this)) else a.set(this, b.get(s)) }

    /** The shown calculation as a StatusInfo (dual display). */
    fun saveStatus(): StatusInfo = StatusInfo().also { s -> siCopy.forEach { it(s, true) } }
    /**
     * Copies every pair back into the view; with refresh false nothing is redrawn, which is how
     * reloadStat loads.
     */
    fun loadStatus(si: StatusInfo, refresh: Boolean) {
        siCopy.forEach { it(si, false) }
        if (refresh) refreshDisplay()
    }
    /** A fresh StatusInfo takes the view's digit and rounding settings. */
    fun loadStatusInfo(si: StatusInfo) {
        si.nMax = nMax
        si.nMinSelect = nMinSelect
        si.nRoundSelect = nRoundSelect
    }

    /** Saved state under key: into the view (si null) or into si1/si2. */
    fun reloadStat(prefs: SharedPreferences, key: String, si: StatusInfo?) {
        val json = prefs.getString(key, "") ?: ""
        // With nothing stored, the current state stays.
        if (json.isBlank()) return
        val r = StateJsonReader.readStatusJson(json)
        when {
            si == null -> loadStatus(r, false)
            // si is matched by identity and replaced rather than filled in; a StatusInfo that is
            // neither si1 nor si2 receives nothing.
            si === si1 -> si1 = r
            si === si2 -> si2 = r
        }
    }
    fun saveHistList(prefs: SharedPreferences, key: String, list: ArrayList<History>) {
        val json = prefs.getString(key, "") ?: ""
        // The list is emptied first, so a missing or blank key leaves it empty.
        list.clear()
        if (json.isNotBlank()) list.addAll(StateJsonReader.readHistList(json))
    }
    fun reloadHistoryList(prefs: SharedPreferences, key: String, list: ArrayList<History>) = saveHistList(prefs, key, list)

    /**
     * 1 and 2 give the saved dual screens, written as null when unset; anything else gives the
     * live state.
     */
    fun getStatJson(n: Int): String = json.writeValueAsString(when (n) { 1 -> si1; 2 -> si2; else -> saveStatus() })
    fun getHistJson(n: Int): String = json.writeValueAsString(when (n) { 0 -> lstHistA; 1 -> lstHistB; 2 -> lstHistA1; 3 -> lstHistB1; else -> lstHistP })
    fun getIndStateJson(n: Int): String = json.writeValueAsString(when (n) { 1 -> indState1; 2 -> indState2; else -> indState })
    /** The recheck state (StatusInfoHS fields, taken from the view fields of the same name) as JSON. */
    fun getStatJsonHS(): String {
        val hs = StatusInfoHS()
        // Each StatusInfoHS field takes the view's field of the same name, ignoring case, and of
        // the same type; unmatched fields keep their defaults.
        for (f in StatusInfoHS::class.java.declaredFields) {
            val src = CalcView::class.java.declaredFields.firstOrNull { it.name.equals(f.name, true) && it.type == f.type } ?: continue
            src.isAccessible = true
            f.isAccessible = true
            f.set(hs, src.get(this))
        }
        return json.writeValueAsString(hs)
    }
    fun parseIndState(s: String): Array<Boolean?> = json.readValue(s, Array<Boolean?>::class.java)

    /**
     * Both state arrays get the same value; drawContent reads the first.
     */
    fun changeButtonState(i: Int, state: Int) {
        buttonState[i] = state
        buttonStateSub[i] = state
    }

    /** Cost, sell, margin: the pressed item can be worked out when the two items set last are the other two. */
    fun isCalcCSM(nMode: Int): Boolean {
        // aryCSM holds the last two items set as "a|b", with 0 for none. Example: with "1|2", mode
        // 3 gives true and mode 1 gives false; "0|1" or "2|2" give false for every mode.
        val set = aryCSM.split("|")
        return set.size == 2 && set[0] != "0" && set[1] != "0" && set[0] != set[1] && nMode.toString() !in set
    }
    /** Records nMode as the item set last. */
    fun updateCSMMode(nMode: Int) {
        // Shifts nMode in as the newest item unless it already is. Example: "1|2" then 3 gives
        // "2|3", and 3 again leaves it.
        val last = aryCSM.split("|").last()
        if (last != nMode.toString()) aryCSM = last + "|" + nMode
    }

    fun formatDecimal(v: BigDecimal, bRound: Boolean = true): String = trimDec(v, bRound, true)
    fun toDisplayString(v: BigDecimal): String = trimDec(v)

    /** v as display text; more integer digits than nMax throw when limitCheck. */
    fun checkDigits(v: BigDecimal, adj: Boolean, limitDsp: Boolean, limitCheck: Boolean, neg: Boolean): String {
        // Integer digits are counted as in setResult, but here an overflow throws
        // ArithmeticException instead of entering the error state.
        if (limitCheck && v.setScale(0, RoundingMode.DOWN).abs().toPlainString().length > nMax) throw ArithmeticException("over $nMax digits")
        val s = trimDec(v, adj, limitDsp)
        // With neg false the minus sign is dropped.
        return if (neg) s else s.removePrefix("-")
    }

    /**
     * Drops the typed number and shows it as input, leaving the result, operator and history
     * alone.
     */
    fun clearInput() {
        textInput = "0"
        calcViewMode = 0
        bOperation = false
        bNumber = false
    }
    fun clearInputState() = clearInput()
    fun resetInput() = clearInput()
    fun clearByMode(mode: Int) = allClear(mode)
    fun refreshValues() = refreshDisplay()

    /** Clears the recorded steps of the recheck. */
    fun allClearCheck() {
        // The five recheck lists are emptied and every review counter and flag reset; lstHistNew
        // is left alone.
        listOf(lstHistA, lstHistB, lstHistA1, lstHistB1, lstHistP).forEach { it.clear() }
        nCountREV = 0
        nCountREVprev = 0
        nViewREV = 0
        nRevMode = 0
        bRevCorrect = false
        bViewPrev = false
        strNGStep = ""
    }

    /** A value picked from the history (ans; hms: a time value) becomes the input. */
    fun applyHistory(ans: BigDecimal, hms: Boolean) {
        // The picked value is rounded and cut like a result; hms sets both the input and the
        // finished-input time flags.
        textInput = trimDec(ans)
        calcViewMode = 0
        bOperation = false
        bNumber = true
        bHMSin = hms
        bHMSinf = hms
        refreshDisplay()
    }
    fun copyToClipboard(kind: Int, screen: Int) = copyValue(kind, screen)

    fun handleRecheckError() = refreshDisplay()

    /** The set's settings, stored as text under each PrefInfo field name in the preferences file prefName. */
    fun loadSetting(reset: Boolean) {
        // The hardware key map is emptied here, so handleKey rebuilds it from the new settings on
        // its next use.
        lstKeymap.clear()
        val all = sharedPrefs(prefName).all
        for (f in PrefInfo::class.java.declaredFields) {
            // Absent keys keep PrefInfo's current value; each stored value is read through its
            // text, whatever type the preferences hold.
            val v = all[f.name]?.toString() ?: continue
            f.isAccessible = true
            // A number that does not parse keeps the field's old value.
            try {
                // Only primitive int, boolean, float and long fields, plus String and BigDecimal
                // ones, are filled; any other field type is skipped.
                when (f.type) {
                    Int::class.javaPrimitiveType -> f.setInt(pref, v.toInt())
                    Boolean::class.javaPrimitiveType -> f.setBoolean(pref, v.toBoolean())
                    Float::class.javaPrimitiveType -> f.setFloat(pref, v.toFloat())
                    Long::class.javaPrimitiveType -> f.setLong(pref, v.toLong())
                    String::class.java -> f.set(pref, v)
                    BigDecimal::class.java -> f.set(pref, BigDecimal(v))
                }
            } catch (e: NumberFormatException) {
            }
        }
        // The keys must come before applyPrefs, which looks for a GT key in key_name.
        initKeys()
        applyPrefs()
    }

    /** Digit limit, rounding and decimals from the settings. */
    fun applyPrefs() {
        // pref_nums of 0 or less keeps the current limit.
        if (pref.pref_nums > 0) nMax = pref.pref_nums
        nRoundSelect = pref.pref_round_sel
        nMinSelect = pref.pref_dec_sel
        // True only when some key is named exactly GT.
        bUseGT = key_name?.contains("GT") == true
    }

    /**
     * Keys on a grid 7 wide and 8 high (index = row * 7 + column): btn_key, completed to the 47-key form as the key
     * layout settings do, fills rows 0-2 and 6-7 and the last four columns of rows 3-5, beside 7 8 9 / 4 5 6 / 1 2 3.
     * A key named again right of or below itself is one wide or tall key; the covered cell gets shape 4 or 3.
     */
    fun initKeys() {
        // btn_key is slash-separated, and an empty name becomes BLANK.
        var keys = pref.btn_key.split("/").map { it.ifEmpty { "BLANK" } }.toMutableList()
        // Short lists are padded to 26 names, then go through convertButtonKeys2to3 below 31 names
        // and convertButtonKey3to4 below 45.
        while (keys.size < 26) keys.add("BLANK")
        if (keys.size < 31) keys = DebugLog.convertButtonKeys2to3(keys)
        if (keys.size < 45) keys = DebugLog.convertButtonKey3to4(keys)
        val names = Array(56) { "BLANK" }
        var k = 0
        for (r in 0 until 8) for (c in 0 until 7) {
            // Rows 3 to 5, columns 0 to 2 always hold the digits, e.g. row 4, column 1 gives NUM5;
            // the other 47 cells take names from keys in reading order, BLANK once they run out.
            names[r * 7 + c] = if (r in 3..5 && c < 3) "NUM" + (7 - 3 * (r - 3) + c) else keys.getOrElse(k++) { "BLANK" }
        }
        key_name = names
    }

    @Synchronized // the init thread builds the keys while the main thread lays out and draws them
    fun initButtons() {
        // The keys are built first if initKeys has not run.
        val names = key_name ?: run { initKeys(); key_name!! }
        lstBI.clear()
        for (i in names.indices) {
            val bi = ButtonInfo(i % 7, i / 7, 0, 0, names[i], 0, 0)
            // A cell that repeats the key to its left becomes covered (shape 4); failing that, one
            // that repeats the key above becomes covered (shape 3). Example: the same name at
            // cells 20 and 27 makes 27 shape 3.
            if (i % 7 > 0 && names[i - 1] == names[i] && names[i] != "BLANK") bi.nShape = 4
            else if (i >= 7 && names[i - 7] == names[i] && names[i] != "BLANK") bi.nShape = 3
            lstBI.add(bi)
        }
        for (i in names.indices) {
            // The key just before a covered cell, if not itself covered, is marked wide (2), and
            // the key above one tall (1); initLayout doubles that side. A key therefore spans at
            // most two cells.
            if (i % 7 < 6 && lstBI[i + 1].nShape == 4 && lstBI[i].nShape == 0) lstBI[i].nSizeType = 2
            if (i + 7 < names.size && lstBI[i + 7].nShape == 3 && lstBI[i].nShape == 0) lstBI[i].nSizeType = 1
            ButtonRenderer.updateKeyTop(this, i)
        }
        applyPrefs()
    }

    /** Key, frame and LCD colours of the set. */
    fun initColors() {
        for (f in CalcView::class.java.declaredFields) {
            // Each view field named colorBtnNN, borderBtnNN or blurBtnNN is copied from
            // pref_color_btnNN, pref_border_btnNN or pref_blur_btnNN, e.g. blurBtn34 from
            // pref_blur_btn34. A view field with no such PrefInfo twin makes getDeclaredField
            // throw NoSuchFieldException.
            val m = Regex("(color|border|blur)Btn(\\d\\d)").matchEntire(f.name) ?: continue
            val src = PrefInfo::class.java.getDeclaredField("pref_" + m.groupValues[1] + "_btn" + m.groupValues[2])
            src.isAccessible = true
            f.isAccessible = true
            f.setInt(this, src.getInt(pref))
        }
        colorLCDFrame = pref.pref_color_lcd1
        colorLCDText = pref.pref_color_lcd2
        colorLCDTextB = pref.pref_color_lcd6
        borderLCDTextB = pref.pref_border_lcd6
        blurLCDTextB = pref.pref_blur_lcd6
        NGcolorLCDText = pref.pref_color_lcd_ng; NGcolorLCDTextB = pref.pref_bcolor_lcd_ng
        NGborderLCDTextB = pref.pref_border_lcd_ng; NGblurLCDTextB = pref.pref_blur_lcd_ng
        EDcolorLCDText = pref.pref_color_lcd_ed; EDcolorLCDTextB = pref.pref_bcolor_lcd_ed
        EDborderLCDTextB = pref.pref_border_lcd_ed; EDblurLCDTextB = pref.pref_blur_lcd_ed
        PRcolorLCDText = pref.pref_color_lcd_pr; PRcolorLCDTextB = pref.pref_bcolor_lcd_pr
        PRborderLCDTextB = pref.pref_border_lcd_pr; PRblurLCDTextB = pref.pref_blur_lcd_pr
    }

    /** View and LCD sizes: the LCD takes the top quarter. */
    fun initSizes() {
        // Before layout, width and height are 0, and initLayout then stops.
        vwidth = width.toFloat()
        vheight = height.toFloat()
        vh = vheight
        lcd_width = vwidth
        lcd_height = vheight / 4f
        rectLCD = RectF(0f, 0f, lcd_width, lcd_height)
        // The LCD digits are half the LCD height and right-aligned.
        segPaint.textSize = lcd_height / 2f; segPaint.textAlign = Paint.Align.RIGHT
    }

    /** Cell and key rectangles: the keys share the space under the LCD by rows. */
    @Synchronized
    fun initLayout(force: Boolean = false) {
        initSizes()
        // Before the view has a width or the keys exist there is nothing to place; onSizeChanged
        // calls again once it does.
        if (vwidth <= 0f || lstBI.isEmpty()) return
        // Only the rows and columns that hold keys take space (at least btn_minrows rows above the digits).
        val used = lstBI.filter { key_name?.getOrNull(it.y * 7 + it.x) != "BLANK" }
        // used is never empty, because the digit cells are never BLANK. top is the first used row
        // but never below 3 minus btn_minrows. Example: keys from row 2 with btn_minrows 3 give
        // top 0.
        val top = minOf(used.minOf { it.y }, maxOf(0, 3 - pref.btn_minrows))
        // Columns run from 0 to the rightmost used one. Example: 1080 px with keys up to column 6
        // gives cells about 154.3 px wide.
        val cw = vwidth / (used.maxOf { it.x } + 1)
        // Rows run from top to the lowest used one. Example: 1920 px high with a 480 px LCD and
        // rows 0 to 7 gives 1440 / 8 = 180 px per row.
        val ch = (vheight - lcd_height) / (used.maxOf { it.y } + 1 - top)
        BTN_H_M = ch.toInt()
        BTN_H_S = ch.toInt()
        gridViewInfo.clear()
        btnViewInfo.clear()
        for (bi in lstBI) {
            val w = if (bi.nSizeType == 2) 2 else 1
            val h = if (bi.nSizeType == 1) 2 else 1
            gridViewInfo.add(ViewInfo(cw, ch, bi.x * cw, lcd_height + (bi.y - top) * ch))
            // Wide and tall keys cover two cells minus the 4 px gap.
            btnViewInfo.add(ViewInfo(cw * w - 4f, ch * h - 4f, 2f, 2f))
            // right and bottom are the key's far edges in view pixels, which buttonIndexAt tests
            // against.
            bi.right = ((bi.x + w) * cw).toInt()
            bi.bottom = (lcd_height + (bi.y - top + h) * ch).toInt()
        }
    }

    fun initBitmaps() {
        ButtonRenderer.prepareBG(this)
        loadKeyBitmap()
    }

    /** The set's key and LCD faces; no font files ship with the app, so the platform faces stand in. */
    fun initFonts() {
        zektonTypeFace = Typeface.DEFAULT_BOLD
        vAGrTypeFace = Typeface.DEFAULT
        esBexTypeFace = Typeface.MONOSPACE
        poppinsTypeFace = Typeface.SANS_SERIF
        textPaint.typeface = zektonTypeFace
        segPaint.typeface = Typeface.MONOSPACE
    }

    fun prepareInitialize() = loadSetting(false)
    fun initializeValues() { calcViewMode = 2; textInput = "0"; lastOperation = " " }
    fun initializeViews() { initButtons(); initColors() }
    fun initializeLayout() = initLayout()
    fun afterInitialize() = refreshDisplay()
    /**
     * Sound is prepared here, and the saved state is reloaded in GlobalScope, a coroutine not tied
     * to this view.
     */
    fun initializeForApp() { prepareSound(); GlobalScope.launch { reloadStatusCoroutine(this@CalcView) } }
    /**
     * postInvalidate lets threads other than the main one ask for a redraw.
     */
    fun updateView(all: Boolean) { nDirty++; postInvalidate() }
    /**
     * The whole setup, in order, on the calling thread; bInit marks it done.
     */
    fun initializeSnap(all: Boolean) { loadSetting(false); initButtons(); initColors(); initLayout(); bInit = true }


    /** The key face image of the set: the drawable named by pref_keybg_type. */
    fun loadKeyBitmap() {
        // The name is lower-cased to form a drawable resource name; an unknown name leaves bmpKY
        // as it was.
        val id = resources.getIdentifier(pref.pref_keybg_type.lowercase(Locale.US), "drawable", context.packageName)
        if (id != 0) bmpKY = BitmapFactory.decodeResource(resources, id)
    }
    fun initKeyBitmaps() = loadKeyBitmap()
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Every size change lays the keys out again; drawContent draws nothing until this has
        // filled gridViewInfo.
        initLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawContent(canvas, buttonState, buttonStateSub)
    }

    fun drawBackground(c: Canvas, bmp: Bitmap?) {
        // The background is built on first use.
        if (bitmapBG == null) ButtonRenderer.prepareBG(this)
        ButtonRenderer.drawWallWork(this, c, 0, false)
    }
    fun drawView(c: Canvas, v: View) = drawBackground(c, null)

    /** The LCD value and every key (pressed keys in their pressed look). */
    @Synchronized
    fun drawContent(c: Canvas, state: IntArray, state2: IntArray) {
        // Nothing is drawn until initLayout has a rectangle for every key.
        if (gridViewInfo.size < lstBI.size) return
        // bCA510 swaps the value for the model-name LCD; both take the point 95% across and 80%
        // down the LCD.
        if (bCA510) ButtonRenderer.drawLcdDisplay(this, c, lcd_width - lcd_width / 20f, lcd_height * 0.8f) else drawDisplay(c, lcd_width - lcd_width / 20f, lcd_height * 0.8f)
        // Covered cells are skipped, since the key that covers them draws across both; any nonzero
        // state draws as pressed.
        for (i in lstBI.indices) if (lstBI[i].nShape != 3 && lstBI[i].nShape != 4) ButtonRenderer.drawButton(this, c, i, if (state[i] != 0) 1 else 0, null)
    }

    /** The key under (x, y); a covered cell answers for the key that covers it. */
    fun buttonIndexAt(x: Float, y: Float): Int {
        for (i in lstBI.indices) {
            // A missing rectangle means layout has not run, so there is no key.
            val g = gridViewInfo.getOrNull(i) ?: return -1
            // Covered cells never match, so a touch on one lands on the wide or tall key whose
            // rectangle reaches over it.
            if (x >= g.lpos && y >= g.tpos && x < lstBI[i].right && y < lstBI[i].bottom && lstBI[i].nShape == 0) return i
        }
        return -1
    }

    /** A key fires on release inside the key it went down on. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val i = buttonIndexAt(event.x, event.y)
        when (event.actionMasked) {
            // Only the first pointer is tracked; a down outside every key presses nothing.
            MotionEvent.ACTION_DOWN -> if (i >= 0) { buttonIds[0] = i; changeButtonState(i, 1) }
            MotionEvent.ACTION_UP -> {
                // The key is always released, but it fires only when the lift is on the same key.
                // Example: down on 7, slide to 8, lift: 7 pops up and nothing is entered.
                val d = buttonIds[0]
                buttonIds[0] = -1
                if (d >= 0) {
                    changeButtonState(d, 0)
                    // With pref_vibration, startReadAloudA runs first; with pref_effect,
                    // playKeyEffect runs at the lift point.
                    if (d == i) { if (pref.pref_vibration) startReadAloudA(); if (pref.pref_effect) playKeyEffect(i, event.x, event.y); pressButton(i) }
                }
            }
            // A cancelled gesture releases the key without firing it.
            MotionEvent.ACTION_CANCEL -> if (buttonIds[0] >= 0) { changeButtonState(buttonIds[0], 0); buttonIds[0] = -1 }
        }
        invalidate()
        return true
    }
    /** Drawer toggle; savedPrefs is the set as it was when BEZ went on. */
    var BEZ: Boolean = false
    var savedPrefs: PrefInfo = PrefInfo()

    var strFormat = ""; var bHMSgt = false; var nHMSMode = 0; var bCalcStatQuo = false; var bCalcStatRem = false; var bSNAPcur = false

    /** Settings, then the state saved under prefName (stat_json, indState_json, lstHist*_json), as for a snapshot. */
    fun loadState(refresh: Boolean) {
        loadSetting(false)
        val sp = sharedPrefs(prefName)
        reloadStat(sp, "stat_json", null)
        // indState is replaced only when something is stored.
        sp.getString("indState_json", "")?.takeIf { it.isNotBlank() }?.let { indState = parseIndState(it) }
        // Each list is emptied and then filled from its own key; A1 and B1 are not read back.
        reloadHistoryList(sp, "lstHistA_json", lstHistA); reloadHistoryList(sp, "lstHistB_json", lstHistB); reloadHistoryList(sp, "lstHistP_json", lstHistP)
        if (refresh) refreshDisplay()
    }

    // Widget: the view's size and settings; the state cleared, then read back from prefName.
    val viewWidth get() = vwidth
    val viewHeight get() = vheight
    val settings get() = pref
    fun buttonIndexAt(x: Int, y: Int) = buttonIndexAt(x.toFloat(), y.toFloat())
    /**
     * A fresh StatusInfo with this view's digit settings is loaded, clearing the calculation
     * without the sound and history entry that AC makes.
     */
    fun resetStat() = loadStatus(StatusInfo().also { loadStatusInfo(it) }, false)
    fun resetHist() { lstHistA.clear(); lstHistB.clear(); lstHistP.clear() }
    fun resetIndState() { indState = arrayOfNulls(60) }
    fun resetButtons() { buttonState.fill(0); buttonStateSub.fill(0) }
    fun restoreStat() = reloadStat(sharedPrefs(prefName), "stat_json", null)
    fun restoreHist() { val sp = sharedPrefs(prefName); reloadHistoryList(sp, "lstHistA_json", lstHistA); reloadHistoryList(sp, "lstHistB_json", lstHistB); reloadHistoryList(sp, "lstHistP_json", lstHistP) }
    /**
     * refreshButtons only asks for a redraw.
     */
    fun restoreButtons() { sharedPrefs(prefName).getString("indState_json", "")?.takeIf { it.isNotBlank() }?.let { indState = parseIndState(it) }; refreshButtons(true) }

    /** Result preview: the value "=" would give now (K: with the stored constant), put in the list's last row. */
    fun previewResult(list: ArrayList<History>) {
        val v = parseDecimal(textInput); val op = lastOperation
        // An empty list throws NoSuchElementException.
        list.last().decValA = when {
            // No pending operator, or a zero divisor, previews the typed number itself, so the
            // preview never enters the error state. Example: 12 ÷ with 4 typed previews 3; with
            // the constant on and calcK 3, typing 12 previews 4.
            !isOperator(op) || ((op == "\u00F7" || op == "R") && (if (calcStatK) calcK else v).signum() == 0) -> v
            calcStatK -> operate(v, op, calcK)
            else -> operate(calcResult, op, v)
        } ?: v
    }

    // CalcViewTask: auto review steps, and each key's press animation through the sub-status
    // values btn_downstep (pressed) and btn_upstep (released) list, e.g. "1,2,10" and "2,1,0".
    @JvmField var isAutoReviewMode = false
    @JvmField var autoReviewState = 0
    @JvmField var autoReviewStep = 0
    @JvmField var autoReviewStepCount = 0
    @JvmField var redrawRequestCount = 0
    /**
     * Entries that are not whole numbers are dropped: "1,x,3" gives [1, 3].
     */
    val pressProgressStep get() = pref.btn_downstep.split(",").mapNotNull { it.trim().toIntOrNull() }
    val releaseProgressStep get() = pref.btn_upstep.split(",").mapNotNull { it.trim().toIntOrNull() }

    // Quitting with pref_k_mode 0 shows the model name (drawLcdDisplay) in place of the value.
    var bCA510 = false
    /**
     * The JVM name keeps this function from clashing with the setBCA510 setter that the property
     * already generates.
     */
    @JvmName("assignBCA510")
    fun setBCA510(b: Boolean) { bCA510 = b }
    fun updateDisplay(b: Boolean) { refreshDisplay(); if (b) invalidate() }
    // Hardware keys: btn_skey (or the standard map) binds key codes to key names; keys are
    // ignored while the drawer menu is open, and a bound key fires on release like a touch.
    var bMenuClosed = true
    fun setMenuClosed(b: Boolean) { bMenuClosed = b }
    val lstKeymap = ArrayList<KeyBinding>()
    val lstKeycodeStat = ArrayList<Int>()
    fun loadKeymap() {
        lstKeymap.clear()
        // An empty custom map, or REFSTD, uses btn_skey_std.
        var wk = pref.btn_skey.trim(); if (wk == "" || wk == "REFSTD") wk = pref.btn_skey_std.trim()
        // Entries are separated by | and each is "code/names". Example: "66/EQ|67/BS,CE" binds 66
        // to EQ and 67 to BS and CE. An entry without / or with nothing after it is skipped, and a
        // code that is not a number throws NumberFormatException.
        for (vf in wk.split("|")) { val i = vf.indexOf("/"); val s = vf.substring(i + 1).trim()
            if (i > 0 && s != "") lstKeymap.add(KeyBinding(vf.substring(0, i).trim().toInt(), s, s.split(","), ArrayList<Int>())) }
    }
    fun handleKey(keyCode: Int, down: Boolean): Boolean {
        // While the drawer menu is open, keys are left unhandled.
        if (!bMenuClosed) return false
        if (lstKeymap.isEmpty()) loadKeymap()
        // Codes that are not bound are left unhandled.
        val km = lstKeymap.firstOrNull { it.keyCode == keyCode } ?: return false
        // The first grid cell whose name the binding lists; -1 when no such key is on the grid.
        val idx = key_name?.indexOfFirst { km.keyNames.contains(it) } ?: -1
        if (down) {
            // Repeated downs of a held key are absorbed, since lstKeycodeStat remembers the code
            // until its up.
            if (!lstKeycodeStat.contains(keyCode)) { lstKeycodeStat.add(keyCode); if (idx >= 0) changeButtonState(idx, 1); invalidate() }
            return true
        }
        // An up without a recorded down is consumed and ignored.
        if (!lstKeycodeStat.remove(keyCode)) return true
        // A bound name with no key on the grid still runs through executeKey by its first listed
        // name.
        if (idx >= 0) { changeButtonState(idx, 0); pressButton(idx) } else executeKey(km.keyNames.first().toString())
        invalidate()
        return true
    }

    companion object {
        /**
         * One Jackson mapper shared by every view.
         */
        private val json = ObjectMapper()
        /** The value after cur in steps (the first when cur is not in it; the last stays). */
        @JvmStatic fun progressSubStatus(cur: Int, steps: List<Int>): Int {
            // Example: steps [1, 2, 10] turn 1 into 2 and 2 into 10, keep 10 at 10, and turn 5
            // into 1; empty steps keep cur.
            val i = steps.indexOf(cur)
            return if (i < 0) steps.firstOrNull() ?: cur else steps.getOrElse(i + 1) { cur }
        }
        const val CALCMODE_TEXT = 0
        const val CALCMODE_RESULT = 2

        /** Display or input text to a number: group marks dropped, "" and "-" give 0. */
        fun parseDecimal(s: String?): BigDecimal {
            // Commas, apostrophes and a trailing point are removed, so "1'234'567." gives 1234567;
            // other text that BigDecimal cannot read throws NumberFormatException.
            val t = (s ?: "").replace(",", "").replace("'", "").trim().trimEnd('.')
            return if (t == "" || t == "-") BigDecimal.ZERO else BigDecimal(t)
        }
        fun toDecimal(s: String?) = parseDecimal(s)
        fun parseValue(s: String?) = parseDecimal(s)
        fun parseToDecimal(s: String?) = parseDecimal(s)

        /** Marks the integer part with ': the first group of `first` digits, then groups of `rest`. */
        fun groupDigits(str: String, first: Int, rest: Int, jp: Boolean): String {
            val neg = str.startsWith("-")
            val body = if (neg) str.substring(1) else str
            val dot = body.indexOf('.')
            var ip = if (dot >= 0) body.substring(0, dot) else body
            val fp = if (dot >= 0) body.substring(dot) else ""
            val sb = StringBuilder()
            var n = first
            // Marks are inserted from the right: the lowest group has first digits and each higher
            // one rest digits. Example: "1234567.89" with 3 and 4 gives 1234'567.89, and with 3
            // and 3 gives 1'234'567.89.
            while (ip.length > n) {
                sb.insert(0, "'" + ip.takeLast(n))
                ip = ip.dropLast(n)
                n = rest
            }
            return (if (neg) "-" else "") + ip + sb + fp
        }
        /** h, m, s typed as text to seconds, negative unless positive. */
        fun hmsSeconds(h: String, m: String, s: String, positive: Boolean): BigDecimal {
            // Empty parts count as 0, and a part that is not a whole number throws
            // NumberFormatException. Example: "", "90", "5" give 5405.
            val t = BigDecimal((h.trim().ifEmpty { "0" }.toLong() * 3600 + m.trim().ifEmpty { "0" }.toLong() * 60 + s.trim().ifEmpty { "0" }.toLong()))
            return if (positive) t else t.negate()
        }
        /**
         * A fractional month is cut, so "3.9" counts as March.
         */
        fun dayOfYear(m: String, d: String) = LocalDate.of(2000, m.trim().toBigDecimal().toInt(), d.trim().toInt()).dayOfYear
        fun completeDateOf(si: StatusInfo) {
            si.textInput = dayOfYear(si.strDATEm, si.strDATEd).toString()
            si.bDATEinf = true
        }
        fun convertStatusDateInput(si: StatusInfo) = completeDateOf(si)
        /**
         * Records a cost, sell and margin step through applyResult, with the margin as the result.
         */
        fun registerHistory(view: CalcView, cost: BigDecimal, sell: BigDecimal, mar: BigDecimal, op: String, bHMSA: Boolean, bDATEA: Boolean,
                          bHMSB: Boolean, bDATEB: Boolean, bHMSR: Boolean, bDATER: Boolean, flags: Int) =
            view.applyResult(cost, sell, mar, op, bHMSA, bDATEA, bHMSB, bDATEB, bHMSR, bDATER)
        /** In the error state the display shows the error value. */
        fun ErrorMessage(view: CalcView) {
            if (view.calcStatE) view.strDISP = view.eValueStr
        }
        fun formatDisplay(str: String, first: Int, rest: Int, jp: Boolean) = groupDigits(str, first, rest, jp)

        /** v as plain text: rounded and limited as the view's settings say when bRound, else up to maxScale decimals. */
        fun formatNumber(view: CalcView, v: BigDecimal, bRound: Boolean, bLimit: Boolean, bNeg: Boolean, maxScale: Int): String =
            if (bRound || bLimit) view.trimDec(v, bRound, bLimit)
            else v.setScale(minOf(maxOf(v.scale(), 0), maxScale), RoundingMode.HALF_UP).stripTrailingZeros().toPlainString().let { if (bNeg) it.removePrefix("-") else it }
        /**
         * Same as formatNumber. Example: with bRound and bLimit false, 2.345 and maxScale 2 give
         * 2.35, and bNeg drops the minus sign only in that branch.
         */
        fun formatResult(view: CalcView, v: BigDecimal, bRound: Boolean, bLimit: Boolean, bNeg: Boolean, maxScale: Int) = formatNumber(view, v, bRound, bLimit, bNeg, maxScale)
        fun formatValue(view: CalcView, v: BigDecimal, bRound: Boolean, bLimit: Boolean, bNeg: Boolean, maxScale: Int) = formatNumber(view, v, bRound, bLimit, bNeg, maxScale)
    }
}
