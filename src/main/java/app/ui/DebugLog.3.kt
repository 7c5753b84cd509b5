package app.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import jp.co.quadedex.calcbas.models.PrefInfo

object DebugLog {
    private var entryList0: MutableList<Any?> = ArrayList()
    private var el128cPresetList: MutableList<Any?> = ArrayList()
    private var elg37PresetList: MutableList<Any?> = ArrayList()
    private var eln431PresetList: MutableList<Any?> = ArrayList()
    private var eln942PresetList: MutableList<Any?> = ArrayList()
    private var elna92PresetList: MutableList<Any?> = ArrayList()
    private var els952PresetList: MutableList<Any?> = ArrayList()
    private var elvw31PresetList: MutableList<Any?> = ArrayList()
    private var css24: CSetSet? = null
    private var css25: CSetSet? = null
    private var css26: CSetSet? = null
    private var css27: CSetSet? = null
    private var css20: CSetSet? = null
    private var css21: CSetSet? = null
    private var css22: CSetSet? = null
    private var css23: CSetSet? = null
    private var colorSet14: ColorSet? = null
    private var colorSet15: ColorSet? = null
    private var colorSet16: ColorSet? = null
    private var colorSet17: ColorSet? = null
    private var colorSet18: ColorSet? = null

    /**
     * Locale.ENGLISH fixes the digit and decimal symbols regardless of the device locale.
     * RoundingMode.DOWN truncates, so "0.00" formats 1.239 as "1.23".
     */
    fun formatInt(value: Int): String {
        val symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        val formatter = DecimalFormat("0", symbols)
        formatter.setRoundingMode(RoundingMode.DOWN)
        val formatted = formatter.format(value.toLong())
        return formatted
    }

    fun formatDouble(pattern: String, value: Double): String {
        val symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        val formatter = DecimalFormat(pattern, symbols)
        formatter.setRoundingMode(RoundingMode.DOWN)
        val formatted = formatter.format(value)
        return formatted
    }

    fun formatBigDecimal(pattern: String, value: BigDecimal): String {
        val symbols = DecimalFormatSymbols.getInstance(Locale.ENGLISH)
        val formatter = DecimalFormat(pattern, symbols)
        formatter.setRoundingMode(RoundingMode.DOWN)
        val formatted = formatter.format(value)
        return formatted
    }

    fun setCssSet20(cSet: CSetSet) {
        css20 = cSet
    }

    /**
     * Throws as a lateinit property would if setCssSet20 has not been called yet. The other
     * getCssSet methods follow the same rule.
     */
    fun getCssSet20(): CSetSet {
        val cSet = css20
        if (cSet != null) {
            return cSet

        }
        throw UninitializedPropertyAccessException("lateinit property css20 has not been initialized")
    }

    fun setCssSet21(cSet: CSetSet) {
        css21 = cSet
    }

    fun getCssSet21(): CSetSet {
        val cSet = css21
        if (cSet != null) {
            return cSet

        }
        throw UninitializedPropertyAccessException("lateinit property css21 has not been initialized")
    }

    fun setCssSet22(cSet: CSetSet) {
        css22 = cSet
    }

    fun getCssSet22(): CSetSet {
        val cSet = css22
        if (cSet != null) {
            return cSet

        }
        throw UninitializedPropertyAccessException("lateinit property css22 has not been initialized")
    }

    fun setCssSet23(cSet: CSetSet) {
        css23 = cSet
    }

    fun getCssSet23(): CSetSet {
        val cSet = css23
        if (cSet != null) {
            return cSet

        }
        throw UninitializedPropertyAccessException("lateinit property css23 has not been initialized")
    }

    fun setCssSet24(cSet: CSetSet) {
        css24 = cSet
    }

    fun getCssSet24(): CSetSet {
        val cSet = css24
        if (cSet != null) {
            return cSet

        }
        throw UninitializedPropertyAccessException("lateinit property css24 has not been initialized")
    }

    fun setCssSet25(cSet: CSetSet) {
        css25 = cSet
    }

    fun getCssSet25(): CSetSet {
        val cSet = css25
        if (cSet != null) {
            return cSet

        }
        throw UninitializedPropertyAccessException("lateinit property css25 has not been initialized")
    }

    fun setCssSet26(cSet: CSetSet) {
        css26 = cSet
    }

    fun getCssSet26(): CSetSet {
        val cSet = css26
        if (cSet != null) {
            return cSet

        }
        throw UninitializedPropertyAccessException("lateinit property css26 has not been initialized")
    }

    fun setCssSet27(cSet: CSetSet) {
        css27 = cSet
    }

    fun getCssSet27(): CSetSet {
        val cSet = css27
        if (cSet != null) {
            return cSet

        }
        throw UninitializedPropertyAccessException("lateinit property css27 has not been initialized")
    }

    fun now(): Long {
        val now = System.currentTimeMillis()
        return now
    }

    /**
     * Output is 24-hour time to the minute in the device default time zone.
     */
    fun formatDateTime(value: Long): String {
        val now = Date(value)
        val formatDate_Japan = SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.ENGLISH)
        val formatted = formatDate_Japan.format(now)
        return formatted
    }

    /**
     * offset multiplies each RGB channel, so 1.0 keeps the color, 0.0 gives black, and 0.5 turns
     * red 200 into 100. Alpha is kept. Offsets outside 0..1 return argb unchanged.
     */
    fun darkenColor(offset: Float, argb: Int): Int {

        if ((offset < 0.0f) || (offset > 1.0f)) {
            return argb
        }

        return Color.argb(
            Color.alpha(argb),
            Math.max((Color.red(argb) * offset).toInt(), 0),
            Math.max((Color.green(argb) * offset).toInt(), 0),
            Math.max((Color.blue(argb) * offset).toInt(), 0))
    }

    /**
     * Moves channel toward targetChannel by scale times their distance, truncated toward channel.
     * For example, scale 0.5 from 100 toward 200 gives 150, and from 200 toward 100 also gives
     * 150.
     */
    fun interpolateChannel(scale: Float, channel: Int, targetChannel: Int): Int {
        if (channel > targetChannel) {
            var res = (scale * (channel - targetChannel)).toInt();
            return (channel - res);
        } else {
            var res = (scale * (targetChannel - channel)).toInt();
            return (channel + res);
        }
    }

    /**
     * An offset at or below 0 returns srcColor and one at or above 1 returns targetColor. Between
     * these, only RGB is blended and alpha is always taken from srcColor.
     */
    fun blendColor(offset: Float, srcColor: Int, targetColor: Int): Int {

        if (offset <= 0.0f) {
            return srcColor
        } else if (offset >= 1.0f) {
            return targetColor
        }

        val alfa = Color.alpha(srcColor)

        var resR = 0
        var srcR = Color.red(srcColor)
        var targR = Color.red(targetColor)
        resR = interpolateChannel(offset, srcR, targR)

        var resG = 0
        var srcG = Color.green(srcColor)
        var targetG = Color.green(targetColor)
        resG = interpolateChannel(offset, srcG, targetG)
        var resB = 0
        var srcB = Color.blue(srcColor)
        var targB = Color.blue(targetColor)
        resB = interpolateChannel(offset, srcB, targB)
        return Color.argb(alfa, Math.max(resR, 0), Math.max(resG, 0), Math.max(resB, 0))
    }

    /**
     * Months map to fixed start days of a non-leap year, so March always starts at day 60 (1 + 31
     * + 28). For example "0315" gives 60 + 15 - 1 = 74. Input shorter than four characters throws,
     * and non-digit month or day text throws from toInt.
     */
    fun mmddToDayOfYear(strMMDD: String): Int {
        var nMonth = 0
        var nDay = 0

        if (strMMDD.length < 4) {
            throw Exception("Invalid MMDD")
        }

        var strM = substringSafe(target = strMMDD, start = 0, length = 2).trim()
        var strD = substringSafe(0 + 2, 2, strMMDD)

        nMonth = strM.toInt()
        nDay = strD.toInt()

        if ((nMonth < 1) || (12 < nMonth)) {
            throw Exception("Invalid nMonth")
        }
        var dayOfYear = 0
        when (nMonth) {
            1 -> dayOfYear = 1
            2 -> dayOfYear = 32
            3 -> dayOfYear = 60
            4 -> dayOfYear = 91
            5 -> dayOfYear = 121
            6 -> dayOfYear = 152
            7 -> dayOfYear = 182
            8 -> dayOfYear = 213
            9 -> dayOfYear = 244
            10 -> dayOfYear = 274
            11 -> dayOfYear = 305
            12 -> dayOfYear = 335
        }
        dayOfYear = dayOfYear + nDay - 1
        return dayOfYear
    }

    /**
     * For example, padNumber(7, 3) gives "007". Numbers wider than keta are not cut.
     */
    fun padNumber(n: Int, keta: Int): String {
        var strFormat = "%0" + keta.toString() + "d"
        var strResult =
            String.format(Locale.ENGLISH, strFormat, n)

        return strResult
    }

    /**
     * n of 0 or less returns "".
     */
    fun makeZeroString(n: Int): String {
        var strResult = ""

        for (i in 0..n - 1) {
            strResult = strResult + "0"
        }
        return strResult
    }

    /**
     * Strings shorter than two characters throw.
     */
    fun lastTwoChars(strFrom: String): String {
        return strFrom.substring(strFrom.length - 2)
    }

    /**
     * Returns "" instead of throwing when start or start + length falls outside target.
     */
    fun substringSafe(start: Int, length: Int, target: String): String {
        try {
            return target.substring(start, start + length)
        } catch (ex: Exception) {
            return ""
        }
    }

    fun applyOrientation(act: Activity, pref: PrefInfo) {
        //手動で向きを設定する場合
        when (pref.fsc_rotate) {
            1 -> {
                act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            2 -> {
                act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            else -> {
                act.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
    }

    /**
     * Numeric conversions here all truncate to 18 decimal places, so 5 becomes
     * 5.000000000000000000.
     */
    fun intToBigDecimalNum(num: Int): BigDecimal {
        val bDec = BigDecimal.valueOf(num.toLong())
        return bDec.setScale(18, BigDecimal.ROUND_DOWN)
    }

    fun doubleToBigDecimal(num: Double): BigDecimal {
        // Going through toString keeps the short decimal form, so 0.1 becomes 0.100000000000000000
        // rather than the exact binary expansion of the double. NaN or infinity throws here.
        val bD = num.toString()
        return BigDecimal(bD).setScale(18, BigDecimal.ROUND_DOWN)
    }

    fun parseBigDecimalHms(numStr: String): BigDecimal {
        val numStr1 = numStr.trim()
        return BigDecimal(numStr1).setScale(18, BigDecimal.ROUND_DOWN)
    }

    fun intToBigDecimalHms(num: Int): BigDecimal {
        return BigDecimal.valueOf(num.toLong()).setScale(18, BigDecimal.ROUND_DOWN)
    }

    fun scaleBigDecimal(num: BigDecimal): BigDecimal {
        val bD = num
        return bD.setScale(18, BigDecimal.ROUND_DOWN)
    }

    /**
     * The pattern is only n zeros with no decimal point, so the integer part is padded to n digits
     * and the fraction is rounded away with the default half-even mode. For example, n = 3 turns
     * 7.5 into "008".
     */
    fun formatWithDecimalPlaces(numFragNum: Int, num: BigDecimal): String {
        var meFormat : String
        meFormat = ""
        for (x in 0 until numFragNum) {
            meFormat = meFormat + "0"
        }
        val symbols = DecimalFormatSymbols(Locale.ENGLISH)
        val formatter = DecimalFormat(meFormat, symbols)
        val formatted = formatter.format(num)
        return formatted
    }

    //非英語圏locale対応
    fun parseLocalizedBigDecimal(numStr: String): BigDecimal {
        var result: BigDecimal
        var bD = BigDecimal.valueOf(0)

        val numStrX: String
        numStrX = numStr.replace(" ", "")
        try {
            var nf: DecimalFormat
            // A '.' selects English parsing, where '.' is the decimal mark and ',' groups, so
            // "1,234.5" gives 1234.5. Without a '.', German parsing treats ',' as the decimal
            // mark, so "1,5" gives 1.5.
            if (numStrX.contains(".")) {
                nf = NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat
            } else {
                //. が無ければデフォルトで欧州形式で解釈
                nf = NumberFormat.getInstance(Locale.GERMAN) as DecimalFormat
            }
            nf.setParseBigDecimal(true)
            nf.setParseIntegerOnly(false)
            bD = nf.parse(numStrX) as BigDecimal
            result = bD.setScale(18, BigDecimal.ROUND_DOWN)
            return result
        } catch (e: Exception) {
            DebugLog.debugLog("toBigDecimalNUM ERR:[" + e + "]")
            bD = BigDecimal.valueOf(0)
        }

        result = bD.setScale(18, BigDecimal.ROUND_DOWN)
        return result
    }

    /**
     * Parsing follows the device default locale after spaces and apostrophes are removed, so
     * "1'234" reads as 1234. Unlike parseLocalizedBigDecimal, a parse failure reaches the caller.
     */
    fun parseGroupedBigDecimal(numStr: String): BigDecimal {
        var rntVal: BigDecimal
        val nfG = NumberFormat.getInstance() as DecimalFormat
        nfG.setParseBigDecimal(true);
        nfG.setParseIntegerOnly(false)

        val numStrX: String
        numStrX = numStr.replace(" ", "")
        var numStrY = numStrX.replace("'", "")

        rntVal = nfG.parse(numStrY) as BigDecimal
        rntVal = rntVal.setScale(18, BigDecimal.ROUND_DOWN)
        return rntVal
    }

    //画面サイズにあった広告バナーサイズにする
    fun getAdSize(act: Activity, adview: AdView, mANmode: Boolean): AdSize {
        val display: Display = act.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()

        display.getMetrics(outMetrics)

        var density = outMetrics.density
        var adWidthPixels = adview.width.toFloat()
        // The view width is 0 until it has been laid out, so the full screen width is used
        // instead.
        if (adWidthPixels == 0.0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        debugLog("getAdSize adWidthPixels:[" + adWidthPixels + "] outMetrics:[" + outMetrics.widthPixels.toFloat() + " x " + outMetrics.heightPixels.toFloat() + "]")

        // The adaptive banner call takes dp, not pixels. For example, 1080 px at density 2.625
        // gives 411 dp.
        var adWidth = (adWidthPixels / density).toInt()

        if (mANmode) {
            //画面サイズを判定
            val scrSize =
                act.getResources().getDimensionPixelSize(jp.co.quadedex.calcbas.R.dimen.screen_size);
            debugLog("getAdSize screen_size:[" + scrSize + "]")
            // When screen_size resolves to 0, the adaptive width is kept but the height is forced
            // to 50.
            if (scrSize == 0) {
                //小さいサイズだった場合はサイズを本来より小さくして広告を表示する
                var adAppBannerSize1 =
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(act, adWidth)
                debugLog("getAdSize adSize:[" + adAppBannerSize1.getWidth() + " x " + adAppBannerSize1.getHeight() + "] 50強制")
                adAppBannerSize1 = AdSize(adAppBannerSize1.getWidth(), 50)
                return adAppBannerSize1
            }
        }
        var adAppBannerSize =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(act, adWidth)

        debugLog("getAdSize adSize:[" + adAppBannerSize.getWidth() + " x " + adAppBannerSize.getHeight() + "] 判断に任せる")

        return adAppBannerSize
    }

    fun createTintedBitmap(resources: Resources, drawableId: Int, width: Int, height: Int, color: Int): Bitmap {
        val drawable = resources.getDrawable(drawableId)

        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        // BlendModeColorFilter exists only from API 29, so older devices use the PorterDuff form.
        // SRC_ATOP keeps the drawable's alpha shape and replaces its color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val blendModeColorFilter =
                BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            drawable.colorFilter = blendModeColorFilter
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        // Without bounds the drawable would draw nothing onto the bitmap.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Returns the stored list itself, so callers' changes alter the list held here. The same
     * applies to the other getEntryList methods.
     */
    fun getEntryList0(): MutableList<Any?> {
        return entryList0
    }

    fun getEntryList1(): MutableList<Any?> {
        return el128cPresetList
    }

    fun getEntryList2(): MutableList<Any?> {
        return elg37PresetList
    }

    fun getEntryList3(): MutableList<Any?> {
        return eln431PresetList
    }

    fun getEntryList4(): MutableList<Any?> {
        return eln942PresetList
    }

    fun getEntryList5(): MutableList<Any?> {
        return elna92PresetList
    }

    fun getEntryList6(): MutableList<Any?> {
        return els952PresetList
    }

    fun getEntryList7(): MutableList<Any?> {
        return elvw31PresetList
    }

    fun getColorSet14(): ColorSet? {
        return colorSet14
    }

    fun getColorSet15(): ColorSet? {
        return colorSet15
    }

    fun getColorSet16(): ColorSet? {
        return colorSet16
    }

    fun getColorSet17(): ColorSet? {
        return colorSet17
    }

    fun getColorSet18(): ColorSet? {
        return colorSet18
    }
}
