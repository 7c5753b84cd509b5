package app.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.google.android.gms.ads.internal.overlay.b_2
import g0.a_2
import java.math.BigDecimal
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.PrefInfo
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import logging.LogConcat
import text.StringConcat

object DebugLog {

    // --- 定数 ---
    private const val DEBUG_TAG = "CALCBAS"

    // --- カラーセット ---
    @JvmField var colorSet01: ColorSet? = null
    @JvmField var colorSet02: ColorSet? = null
    @JvmField var colorSet03: ColorSet? = null
    @JvmField var colorSet04: ColorSet? = null
    @JvmField var colorSet05: ColorSet? = null
    @JvmField var colorSet06: ColorSet? = null
    @JvmField var colorSet07: ColorSet? = null
    @JvmField var colorSet08: ColorSet? = null
    @JvmField var colorSet09: ColorSet? = null
    @JvmField var colorSet10: ColorSet? = null
    @JvmField var colorSet11: ColorSet? = null
    @JvmField var colorSet12: ColorSet? = null
    @JvmField var colorSet13: ColorSet? = null
    @JvmField var colorSet14: ColorSet? = null
    @JvmField var colorSet15: ColorSet? = null
    @JvmField var colorSet16: ColorSet? = null
    @JvmField var colorSet17: ColorSet? = null

    @JvmField var colorSetGroup1: CSetSet? = null
    @JvmField var colorSetGroup2: CSetSet? = null
    @JvmField var colorSetGroup3: CSetSet? = null
    @JvmField var colorSetGroup4: CSetSet? = null
    @JvmField var colorSetGroup5: CSetSet? = null
    @JvmField var colorSetGroup6: CSetSet? = null

    // --- ヘルパー関数群 ---

    fun md5Hex(s: String): String {
        // Output is 32 lowercase hex characters. "%02x" formats a negative Byte as its unsigned
        // value, so each byte always gives two characters.
        val md = MessageDigest.getInstance("MD5")

        // MD5を実行
        val digest = md.digest(s.toByteArray(Charsets.UTF_8))

        // 16進数文字列に変換して連結
        return digest.joinToString(separator = "") { "%02x".format(it) }
    }

    fun formatDecimal(
        decimalPlaces: Int,
        nVal: BigDecimal
    ): String {
        // 動的にフォーマット文字列を作成 (例: "%.5f")
        val format = "%.${decimalPlaces}f"
        // Locale.ENGLISH keeps '.' as the separator. BigDecimal is rounded half-up, so 1.005 with
        // 2 places gives "1.01". Negative decimalPlaces makes the format throw.
        return String.format(java.util.Locale.ENGLISH, format, nVal)
    }

    /**
     * Needs at least 26 entries, indexes 0 to 25. The result is 33 entries: seven rows, each
     * ending in "BLANK", with from[21..25] moved to the first row. If the input is short, the
     * exception is logged and the entries added so far are returned.
     */
    fun convertButtonKeys2to3(from: List<String>): MutableList<String> {
        if (isDebugLogEnabled()) {
            debugLog("ConverBtnKey2to3: from [${from.size}]")
        }
        var arrKeys3D = mutableListOf("")
        try {
            arrKeys3D.clear()

            arrKeys3D.add(from[21])
            arrKeys3D.add(from[22])
            arrKeys3D.add(from[23])
            arrKeys3D.add(from[24])
            arrKeys3D.add(from[25])
            arrKeys3D.add("BLANK")

            arrKeys3D.add(from[0])
            arrKeys3D.add(from[1])
            arrKeys3D.add(from[2])
            arrKeys3D.add(from[3])
            arrKeys3D.add(from[4])
            arrKeys3D.add("BLANK")

            arrKeys3D.add(from[5])
            arrKeys3D.add(from[6])
            arrKeys3D.add(from[7])
            arrKeys3D.add(from[8])
            arrKeys3D.add(from[9])
            arrKeys3D.add("BLANK")

            arrKeys3D.add(from[10])
            arrKeys3D.add(from[11])
            arrKeys3D.add("BLANK")

            arrKeys3D.add(from[12])
            arrKeys3D.add(from[13])
            arrKeys3D.add("BLANK")

            arrKeys3D.add(from[14])
            arrKeys3D.add(from[15])
            arrKeys3D.add("BLANK")

            arrKeys3D.add(from[16])
            arrKeys3D.add(from[17])
            arrKeys3D.add(from[18])
            arrKeys3D.add(from[19])
            arrKeys3D.add(from[20])
            arrKeys3D.add("BLANK")
        } catch (ex: Exception) {
            if (isDebugLogEnabled()) {
                LogConcat.logConcat("ConverBtnKey2to3: ERR [", ex.toString(), "]")
            }
        }

        if (isDebugLogEnabled()) {
            debugLog("ConverBtnKey2to3: out [${arrKeys3D.size}]")
        }
        return arrKeys3D
    }

    fun parseDecimalOrDefault(
        strInput: String,
        decDefault: BigDecimal
    ): BigDecimal {
        // Accepts an optional minus, digits, an optional possessive ".digits" and an optional
        // ",digits", so "1.5,2" matches. "+1", "1." and ".5" fall back to decDefault.
        val patternDecimal = "-?\\d+(\\.\\d+)?+(\\,\\d+)?"
        val regex = Regex(patternDecimal)
        return if (regex.matches(strInput)) {
            // 正規表現に一致する場合は解析を続行
            parseLocalizedBigDecimal(strInput)
        } else {
            // 一致しない場合はデフォルト値を返す
            decDefault
        }
    }

    fun parseLongOrDefault(
        nDefault: Long,
        strInput: String
    ): Long {
        // No trimming is done, so " 5" or "5 " returns nDefault, as does a value out of Long
        // range.
        strInput.toLongOrNull()?.let { return it }
        return nDefault
    }

    fun parseIntOrDefault(
        nDefault: Int,
        strInput: String
    ): Int {
        strInput.toIntOrNull()?.let { return it }
        return nDefault
    }

    fun parseColorOrDefault(
        nDefault: Int,
        str: String
    ): Int {
        return try {
            // A missing '#' is added, so "ff0000" and "#ff0000" are equal. Color.parseColor throws
            // on an unknown format, which yields nDefault.
            val s = if (!str.startsWith("#")) "#$str" else str
            Color.parseColor(s)
        } catch (ex: Exception) {
            nDefault
        }
    }

    fun parseBoolOrDefault(
        strInput: String,
        boolDefault: Boolean
    ): Boolean {
        // Comparison is case-insensitive after trimming. Anything other than true/false, including
        // "1" or "yes", gives boolDefault.
        val str = strInput.lowercase(Locale.getDefault()).trim()
        if (!(str == "false" || str == "true")) {
            return boolDefault
        }
        return str.toBoolean()
    }

    /**
     * Splits the decimal string into 4-digit groups from the right and appends arrKanji[i] to
     * group i. For 123456789 the groups are 1, 2345 and 6789, with units arrKanji[2], arrKanji[1]
     * and none. Zero-valued groups are dropped entirely, and zero itself gives "".
     */
    fun toKanjiNumber(nVal: BigDecimal): String {
        val str = nVal.toString()
        val length = str.length
        val arrKanji = arrayOf("", "\u4E07", "\u5104", "\u5146", "\u4EAC", "\u5793")
        var sTmp = ""

        val groupCount = ceil(length.toDouble() / 4).toInt()

        for (i in 0 until groupCount) {
            val i3: Int = length - (i + 1) * 4
            val i4: Int = length - i * 4

            val i3Safe = if (i3 < 0) 0 else i3
            val i4Safe = if (i4 < 0) 0 else i4

            // Assumes a non-negative integer of at most 24 digits. A sign, decimal point or
            // exponent in toString() makes toInt() throw, and a seventh group overruns arrKanji.
            val sTmp2 = str.substring(i3Safe, i4Safe).toInt()
            if (sTmp2 != 0) {
                sTmp = sTmp2.toString() + arrKanji[i]+ sTmp
            }
        }
        return sTmp
    }

    fun dayOfYearToMmdd(nDayOfYear: Int): String {
        // 1〜365以外は未対応とする
        if (nDayOfYear < 1 || nDayOfYear > 365) {
            throw Exception("Invalid dayOfYear.")
        }

        val locale = Locale.ENGLISH

        val inputFormat = SimpleDateFormat("yyyy/MM/dd", locale)
        val outputFormat = SimpleDateFormat("Mdd", locale)

        // 閏年ではない年を基準にする
        val startDate = inputFormat.parse("2002/01/01")

        val calendar = Calendar.getInstance().apply {
            time = startDate!!
            // nDayOfYear = 1日目は1/1であるため -1
            add(Calendar.DATE, nDayOfYear - 1)
        }

        // 先頭を空白で埋めて4桁にする (SimpleDateFormatの"M"は先頭に0を付けないため)
        val rawMMdd = ("    " + outputFormat.format(calendar.time)).takeLast(4)
        return rawMMdd
    }

    /**
     * Alpha is not included. The result is RRGGBB in upper case.
     */
    fun colorToHex(color: Int): String {
        val r =
            lastTwoChars("00" + Color.red(color).toString(16))
                .uppercase(Locale.getDefault())
        val g =
            lastTwoChars("00" + Color.green(color).toString(16))
                .uppercase(Locale.getDefault())
        val b =
            lastTwoChars("00" + Color.blue(color).toString(16))
                .uppercase(Locale.getDefault())
        return StringConcat.concat3(r, g, b)
    }

    // 色を反転する
    fun invertColor(color: Int): Int =
        Color.argb(
            255,
            255 - Color.red(color),
            255 - Color.green(color),
            255 - Color.blue(color)
        ) // 完全不透明

    fun lightenColor(
        factor: Float,
        color: Int
    ): Int {
        // 透明度は変更しない
        val alpha = Color.alpha(color)

        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)

        // 各RGB成分に対して明度を上げる処理 (係数0.0〜1.0のうち、0.0が元の色、1.0が白)
        val newR = ((r * (1 - factor) / 255f + factor) * 255f).toInt()
        val newG = ((g * (1 - factor) / 255f + factor) * 255f).toInt()
        val newB = ((b * (1 - factor) / 255f + factor) * 255f).toInt()

        return Color.argb(alpha, newR, newG, newB)
    }

    /**
     * "CALCBAS" logs at DEBUG only if the device log level for the tag has been lowered. The
     * default level is INFO, so this returns false unless enabled.
     */
    fun isDebugLogEnabled(): Boolean = Log.isLoggable(DEBUG_TAG, Log.DEBUG)

    fun parseDate(
        dateStr: String,
        pattern: String
    ): Date? {
        // An invalid pattern or unparseable text yields null. SimpleDateFormat is lenient, so a
        // month of 13 rolls into the next year. Trailing text after a parsed prefix is ignored.
        val formatter: SimpleDateFormat? =
            try {
                SimpleDateFormat(pattern, Locale.ENGLISH)
            } catch (e: IllegalArgumentException) {
                null
            }

        return formatter?.let {
            try {
                it.parse(dateStr)
            } catch (e: ParseException) {
                null
            }
        }
    }

    // Locale指定可能版

    fun formatDateWithLocale(
        date: Date,
        pattern: String = "M/dd/yyyy hh:mm:ss a",
        loc: Locale = Locale.ENGLISH
    ): String? {
        val formatter: SimpleDateFormat? =
            try {
                SimpleDateFormat(pattern, loc)
            } catch (e: IllegalArgumentException) {
                null
            }

        return formatter?.let {
            try {
                it.format(date)
            } catch (e: ParseException) {
                null
            }
        }
    }

    // 英語ロケール

    fun formatDate(
        d: Date,
        strFormat: String
    ): String = SimpleDateFormat(strFormat, Locale.ENGLISH).format(d)

    // よく使う定型フォーマット

    fun formatDateTime(d: Date): String = SimpleDateFormat("M/dd/yyyy hh:mm:ss a", Locale.ENGLISH).format(d)

    /**
     * Year-month-day digits as one Int, so numeric order matches calendar order for four-digit
     * years.
     */
    fun dateToInt(d: Date): Int = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(d).toInt()

    fun getColorSet06(): ColorSet? = colorSet06

    fun getColorSet07(): ColorSet? = colorSet07

    fun getColorSet08(): ColorSet? = colorSet08

    fun getColorSet09(): ColorSet? = colorSet09

    fun getColorSet10(): ColorSet? = colorSet10

    fun getColorSet11(): ColorSet? = colorSet11

    fun getColorSet12(): ColorSet? = colorSet12

    fun getColorSet13(): ColorSet? = colorSet13

    fun getColorSet14(): ColorSet? = colorSet14

    fun getColorSet15(): ColorSet? = colorSet15

    fun getColorSet16(): ColorSet? = colorSet16

    fun getColorSet17(): ColorSet? = colorSet17

    // Wi-Fi・モバイル・VPN/Ethernet のいずれかで接続されているか
    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val systemService = context.getSystemService("connectivity") as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= 23) {
            if (systemService == null) {
                return false
            }
            val networkCapabilities =
                systemService.getNetworkCapabilities(systemService.activeNetwork) ?: return false
            return b_2.z(networkCapabilities) ||
                b_2.B(networkCapabilities) ||
                b_2.t(networkCapabilities)
        } else {
            if (systemService == null) {
                return false
            }
            val activeNetworkInfo = systemService.activeNetworkInfo ?: return false
            return activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ||
                activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE ||
                activeNetworkInfo.type == ConnectivityManager.TYPE_VPN
        }
    }

    @Suppress("DEPRECATION")
    fun applySystemUiVisibility(
        window: Window,
        pref: PrefInfo
    ) {
        val currentApiVersion = Build.VERSION.SDK_INT
        var flags: Int
        if (DebugLog.isDebugLogEnabled()) {
            DebugLog.debugLog("hideSystemUI")
        }

        // --- 新しいAndroid OSの場合 ---
        if (currentApiVersion >= Build.VERSION_CODES.O) {
            if (DebugLog.isDebugLogEnabled()) {
                DebugLog.debugLog("hideSystemUI API26")
            }

            if (pref.fsc_navi_colset) {
                // ナビゲーションバーの色設定が有効な場合
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog("hideSystemUI API26 ナビゲーションバー色指定あり")
                }
                val aLabXYZ = DoubleArray(3)
                a_2.a(
                    Color.red(pref.fsc_navi_color),
                    Color.green(pref.fsc_navi_color),
                    Color.blue(pref.fsc_navi_color),
                    aLabXYZ
                )
                // XYZ から L*a*b* に変換
                val fx: Double = a_2.f(aLabXYZ[0] / 95.047)
                val fy: Double = a_2.f(aLabXYZ[1] / 100.0)
                val fz: Double = a_2.f(aLabXYZ[2] / 108.883)
                aLabXYZ[0] = max(0.0, 116.0 * fy - 16.0)
                aLabXYZ[1] = (fx - fy) * 500.0
                aLabXYZ[2] = (fy - fz) * 200.0

                // L* above 50 means the navigation bar is light, so light-bar mode is requested
                // for dark icons.
                if (aLabXYZ.first() > 50.0) { // 色が明るい場合
                    flags =
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    window.decorView.systemUiVisibility = flags
                    if (DebugLog.isDebugLogEnabled()) {
                        DebugLog.debugLog("hideSystemUI API26 ナビゲーションバー Lightモード(白背景)")
                    }
                } else { // 色が暗い場合
                    // 現在のフラグのLightナビゲーションバーのビットを反転
                    flags =
                        window.decorView.systemUiVisibility xor
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    window.decorView.systemUiVisibility = flags
                    if (DebugLog.isDebugLogEnabled()) {
                        DebugLog.debugLog(
                            "hideSystemUI API26 ナビゲーションバー Lightモード(白背景) 剥奪"
                        )
                    }
                }
            }
        }

        // --- ステータスバーとナビゲーションバーの色設定 ---
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) { // Android 5.0 (API 21) 以上
            // ステータスバーの色設定
            if (pref.fsc_stat_colset) {
                window.statusBarColor = pref.fsc_stat_color
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog("hideSystemUI ステータスバー色指定 あり")
                }
            } else {
                // AppState.activity must be set here, otherwise `!!` throws. The same holds for
                // the navigation bar branch below.
                window.statusBarColor =
                    AppState.activity!!.defStatusBarColor
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog("hideSystemUI ステータスバー色指定 なし")
                }
            }

            // ナビゲーションバーの色設定
            if (pref.fsc_navi_colset) {
                window.navigationBarColor = pref.fsc_navi_color
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog("hideSystemUI ナビゲーションバー色指定 あり")
                }
            } else {
                window.navigationBarColor =
                    AppState.activity!!.backgroundColor
                if (DebugLog.isDebugLogEnabled()) {
                    DebugLog.debugLog("hideSystemUI ナビゲーションバー色指定 なし")
                }
            }
        }

        // --- 表示モードの設定 ---
        if ((pref.fsc_hide_stat and pref.fsc_hide_navi) or pref.fsc_fullscreen) {
            // フルスクリーンモード (ステータスバーとナビゲーションバーを隠す)
            if (DebugLog.isDebugLogEnabled()) {
                DebugLog.debugLog("hideSystemUI no navi/no stat")
            }
            window.decorView.systemUiVisibility =
                (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        } else if (pref.fsc_hide_stat) {
            // ステータスバーのみを隠す
            if (DebugLog.isDebugLogEnabled()) {
                DebugLog.debugLog("hideSystemUI no stat")
            }
            window.decorView.systemUiVisibility =
                (
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        } else if (pref.fsc_hide_navi) {
            // ナビゲーションバーのみを隠す
            if (DebugLog.isDebugLogEnabled()) {
                DebugLog.debugLog("hideSystemUI no navi")
            }
            window.decorView.systemUiVisibility =
                (
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        } else {
            // すべてを表示 (デフォルトの状態)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
        if (DebugLog.isDebugLogEnabled()) {
            DebugLog.debugLog("hideSystemUI out")
        }
    }

    fun findTextSize(
        s: String,
        targetWidthPx: Float,
        targetHeightPx: Float,
        paint: Paint?
    ): Float {
        // Without a Paint nothing can be measured, so a fixed size of 105 is returned.
        if (paint == null) return 210.0f / 2

        // Works on a copy so the caller's textSize and textScaleX stay unchanged. Resetting
        // textScaleX to 1 measures unstretched width.
        val tmpPaint = Paint(paint)
        tmpPaint.textScaleX = 1.0f

        var minSizePx = 10.0f
        var maxSizePx = 300.0f
        var previousAttempt = 0.0f

        // 二分探索のループ
        for (i in 0 until 100) {
            val currentAttempt = (minSizePx + maxSizePx) / 2
            tmpPaint.textSize = currentAttempt

            // サイズが安定したら終了
            if (previousAttempt == currentAttempt) break

            tmpPaint.fontMetrics
            val measuredWidthPx = tmpPaint.measureText(s, 0, s.length)
            // getFontMetrics(null) returns the recommended line spacing, which is compared against
            // the target height.
            val measuredHeightPx = tmpPaint.getFontMetrics(null)

            if (measuredWidthPx <= targetWidthPx && measuredHeightPx <= targetHeightPx) {
                minSizePx = currentAttempt // もっと大きくできるかも
            } else {
                maxSizePx = currentAttempt // 大きすぎるのでサイズを下げる
            }
            previousAttempt = currentAttempt
        }
        // The largest size that fitted both width and height. This is 10 if even that was never
        // tried successfully.
        return minSizePx
    }

    fun fitTextScale(s: String, targetWidthPx: Float, paint: Paint?, bLimitSize: Boolean = false): Float {
        if (paint == null) {
            return 1.0f
        }

        var fScale = 1.0f

        val tmpPaint = Paint(paint)
        val baseWidth = tmpPaint.measureText(s, 0, s.length)
        tmpPaint.getFontMetrics(null)

        if (baseWidth <= targetWidthPx) {
            // 収まっていて拡大しない場合は等倍
            if (!bLimitSize) {
                return fScale
            }
            // 幅に合わせたスケール (0.01 刻みで切り捨て)
            fScale = floor(targetWidthPx / baseWidth * 100.0f) / 100.0f
            if (fScale != 0.0f) {
                return fScale
            }
        } else {
            // はみ出る場合：幅に収まるスケール (0.01 刻みで切り捨て)
            fScale = floor(targetWidthPx / baseWidth * 100.0f) / 100.0f
            if (fScale != 0.0f) {
                return fScale
            }
        }

        // スケールが 0 になる場合の最小値
        return 0.1f
    }
}
