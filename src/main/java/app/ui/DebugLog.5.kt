package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.ads.mediation.nend.NendAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.LinkedHashSet
import java.util.Locale
import java.util.TimeZone
import jp.co.quadedex.calcbas.models.ButtonSet
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import net.nend.android.NendAdInterstitial

object DebugLog {

    /**
     * These lateinit properties throw UninitializedPropertyAccessException if they are read before
     * they are assigned.
     */
    lateinit var css00: CSetSet
    lateinit var css01: CSetSet
    lateinit var css02: CSetSet
    lateinit var css03: CSetSet
    lateinit var css04: CSetSet
    lateinit var css05: CSetSet
    lateinit var css06: CSetSet
    lateinit var css07: CSetSet
    lateinit var css00J: CSetSet
    lateinit var css01J: CSetSet
    lateinit var css08: CSetSet
    lateinit var css09: CSetSet
    lateinit var css10: CSetSet
    lateinit var css11: CSetSet
    lateinit var css12: CSetSet
    lateinit var css13: CSetSet
    lateinit var css14: CSetSet
    lateinit var css15: CSetSet
    lateinit var css16: CSetSet
    lateinit var css17: CSetSet

    lateinit var colorSet00: ColorSet
    lateinit var colorSet01: ColorSet
    lateinit var colorSet02: ColorSet
    lateinit var colorSet03: ColorSet
    lateinit var colorSet04: ColorSet

    lateinit var buttonSet00: ButtonSet
    lateinit var buttonSet01: ButtonSet
    lateinit var buttonSet02: ButtonSet
    lateinit var buttonSet03: ButtonSet
    lateinit var buttonSet04: ButtonSet
    lateinit var buttonSet05: ButtonSet
    lateinit var buttonSet06: ButtonSet

    /**
     * Requires at least 33 entries (indices 0 to 32), otherwise indexing throws; entries past
     * index 32 are dropped. The 33 inputs become 47 outputs: 6 "BLANK" markers are inserted
     * between groups and 8 more are appended.
     */
    fun convertButtonKey3to4(from: List<String>): MutableList<String> {
        if (isDebugLogEnabled()) debugLog("ConverBtnKey3to4: from [" + from.size + "]")
        var out0:   MutableList<String> = ArrayList()
        out0.clear()
        out0.add(from[0])
        out0.add(from[1])
        out0.add(from[2])
        out0.add(from[3])
        out0.add(from[4])
        out0.add(from[5])
        out0.add("BLANK")
        out0.add(from[6])
        out0.add(from[7])
        out0.add(from[8])
        out0.add(from[9])
        out0.add(from[10])
        out0.add(from[11])
        out0.add("BLANK")
        out0.add(from[12])
        out0.add(from[13])
        out0.add(from[14])
        out0.add(from[15])
        out0.add(from[16])
        out0.add(from[17])
        out0.add("BLANK")
        out0.add(from[18])
        out0.add(from[19])
        out0.add(from[20])
        out0.add("BLANK")
        out0.add(from[21])
        out0.add(from[22])
        out0.add(from[23])

        out0.add("BLANK")
        out0.add(from[24])
        out0.add(from[25])
        out0.add(from[26])
        out0.add("BLANK")
        out0.add(from[27])
        out0.add(from[28])
        out0.add(from[29])

        out0.add(from[30])
        out0.add(from[31])
        out0.add(from[32])

        out0.add("BLANK")
        out0.add("BLANK")
        out0.add("BLANK")
        out0.add("BLANK")

        out0.add("BLANK")
        out0.add("BLANK")
        out0.add("BLANK")
        out0.add("BLANK")

        if (isDebugLogEnabled()) debugLog("ConverBtnKey3to4: out [" + out0.size + "]")
        return  out0
    }

    fun countTripleBarSeparators(strFrom:String): Int {
        // 指定された"|||"の個数
        val tmpTxt: String = strFrom

        val baseRowCnt = tmpTxt.length
        val rxc0 = tmpTxt.replace("|||", "")
        val rResultCnt = rxc0.length

        // Replacement removes non-overlapping matches from left to right. "a|||b|||c" shrinks from
        // 9 to 3 characters, so the result is 6 / 3 = 2. "||||" gives (4 - 1) / 3 = 1.
        val out0 = (baseRowCnt - rResultCnt) / 3
        return out0
    }

    fun createPaint(typeFam: Typeface, col: Int): Paint {
        // ***********************
        // 塗料を作る
        // ***********************
        val paint: Paint = Paint()
        paint.color  = col
        paint?.typeface = typeFam
        // Anti-aliasing smooths the edges of drawn text and shapes.
        paint.isAntiAlias = true
        return paint
    }

    fun formatBarSeparators(decimalMode: Int, button: String): String {
        // Only a mode of exactly 1 maps "|" to "."; every other mode maps it to a double quote.
        val result: String = if (decimalMode.equals(1)) {
            button.replace("|", ".")
        } else {
            button.replace("|", "\"")
        }
        return result
    }

    /**
     * Removes characters that are not allowed in file names. The result can be empty if every
     * character is removed.
     */
    fun sanitizeFileName(originalFileName: String): String {
        var fileName: String = originalFileName
        fileName = fileName.replace("<", "")
        fileName = fileName.replace(">", "")
        fileName = fileName.replace(" ", "")
        fileName = fileName.replace(":", "")
        fileName = fileName.replace("*", "")
        fileName = fileName.replace("?", "")
        fileName = fileName.replace("\"", "")
        fileName = fileName.replace("/", "")
        fileName = fileName.replace("\\", "")
        fileName = fileName.replace("?", "")
        fileName = fileName.replace("|", "")
        return fileName
    }

    fun getLocalizedContext(base: Context?): Context? {
        if (base == null) {
            return null
        } else {
            var tmpPref: SharedPreferences? = null
            if (MainHelper.ma != null && MainHelper.Capp != null) {
                tmpPref = MainHelper.Capp!!.sharedPrefsBoot
            }
            // When MainHelper is not ready yet, the "boot" preferences are read through a package
            // context instead.
            if (tmpPref  == null) {
                tmpPref = base.createPackageContext("jp.co.quadedex.calcbas", Context.CONTEXT_RESTRICTED).getSharedPreferences("boot", Context.MODE_PRIVATE)
            }
            var pref_lang_str: String? = tmpPref!!.getString("pref_lang", "default")
            if (pref_lang_str == null) {
                pref_lang_str = "default"
            }
            DebugLog.debugLog("GetLangContext pref_lang:[" + pref_lang_str + "]")

            DebugLog.debugLog("GetLangContext resources:[" + Locale.getDefault().getLanguage() + "(" + Locale.getDefault().getCountry() + ")]")

            // A null result means no language override: either the preference is "default" or it
            // is missing.
            if (pref_lang_str.equals("default")) {
                return null
            } else {
                // "lang_country" is split into language and country
                var kn   = pref_lang_str
                var cn = ""
                if (pref_lang_str.indexOf("_") != -1) {
                    // Only the first two parts are used, so "pt_BR" becomes language "pt" and
                    // country "BR". Without "_", the country stays "".
                    val arr = pref_lang_str.split('_')
                    kn = arr[0]
                    cn = arr[1]
                }
                if (DebugLog.isDebugLogEnabled()) { DebugLog.debugLog("GetLangContext [" + kn + "(" + cn + ")]") }
                val newLocale = Locale(kn, cn)
                DebugLog.debugLog("GetLangContext newLocale [" + newLocale.getLanguage() + "(" + newLocale.getCountry() + ")]")

                // Works on a copy so the base context's configuration is left unchanged.
                val configuration = Configuration(base.getResources().getConfiguration())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val list = LinkedHashSet<Locale>()
                    list.add(newLocale)
                    val localeList = LocaleList.getDefault()
                    for (i in 0 until localeList.size()) {
                        list.add(localeList.get(i))
                    }
                    list.toTypedArray()
                    configuration.setLocales(LocaleList(newLocale))
                    return base.createConfigurationContext(configuration)
                }
                configuration.setLocale(newLocale)
                return base.createConfigurationContext(configuration)
            }
        }
    }

    // Converts a GMT "yyyy-MM-dd HH:mm:ss" date into local "yyyy/MM/dd HH:mm:ss"
    fun convertGmtDate(strDate: String): String {
        val inFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        inFormat.timeZone = TimeZone.getTimeZone("GMT")
        // The input is parsed as GMT and formatted in the device's default time zone. A malformed
        // string throws ParseException, which is not caught here.
        val date = inFormat.parse(strDate)
        val outFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        val strOut = outFormat.format(date!!)
        return strOut
    }

    // Returns the entry following strKey in a "||"-separated list, else the first entry
    fun getValueByKey(strKey: String, strList: String): String {
        if (strList.trim() == "") {
            return ""
        }
        if (strList.indexOf("||") == -1) {
            return strList.trim()
        }
        val list = strList.split("||")
        var found = false
        var result = ""
        for (item in list) {
            if (found) {
                result = item.trim()
                break
            }
            if (strKey.trim() == item.trim()) {
                found = true
            }
        }
        // The first entry is also the fallback when the key is the last entry, when the key is
        // absent, or when the following entry is blank. With "a||b||c", key "b" gives "c" and key
        // "c" gives "a".
        if (result == "") {
            result = if (list.size == 0) {
                strList.trim()
            } else {
                list[0].trim()
            }
        }
        return result
    }

    // Looks up the second item of the string array whose first item matches defaultValue
    fun getArrayValueByKey(context: Activity, resourceId: Int, defaultValue: String): String {
        val resources = context.resources
        val array = context.resources.obtainTypedArray(resourceId)
        var result = ""
        // Matching continues after a hit, so the last matching array wins, and "" is returned when
        // none match. Each referenced array needs at least two items.
        for (i in 0 until array.length()) {
            val id = array.getResourceId(i, -1)
            if (id != -1) {
                val stringArray = resources.getStringArray(id)
                if (defaultValue.trim() == stringArray[0].toString().trim()) {
                    result = stringArray[1].toString().trim()
                }
            }
        }
        // The TypedArray must be recycled once reading is finished.
        array.recycle()
        return result
    }

    // Reads the value of "key:value" from a comma-separated string
    fun getKeyValue(strFrom: String, strKey: String, strDefault: String): String {
        var result = strDefault
        try {
            val keyLength = strKey.trim().length + 1
            // The leading comma lets the first key match and shifts the prefixed index by one, so
            // start equals the key's index in strFrom. With "a:1,bb:2" and key "bb", start is 4
            // and the value begins at 4 + 3 = 7, giving "2".
            val start = ("," + strFrom).indexOf("," + strKey + ":")
            if (start != -1) {
                val end = strFrom.indexOf(",", start + 2)
                result = if (end != -1) {
                    strFrom.substring(start + keyLength, end)
                } else {
                    strFrom.substring(start + keyLength)
                }
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun openUrl(ctx: Context, url: String) {
        // urlからインテントを作成
        val t: String = if (url.trim() == "") {
            "https://www.google.com"
        } else {
            url
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(t))
        // インテント開始
        ctx?.startActivity(intent)
    }

    fun loadFullScreenAd() {
        // Earlier ad references are cleared and any shown Nend interstitial is dismissed before
        // the counter is checked.
        if (MainHelper.ma != null) {
            MainHelper.ma!!.interstitialAd = null
            MainHelper.ma!!.fbInterAd = null
            MainHelper.ma!!.imIntAd = null
            MainHelper.ma!!.fbInterAvailabled = false
            NendAdInterstitial.dismissAd()
            val c = MainHelper.ma!!
            val appL = c.capp!!
            val isJp = appL.lang == "ja"
            if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(c.logTag + ": CheckFullScreenAd: [" + (c.prefInfo.pref_ad_count + 1) + "]/[5]")
            val writeTime: Long = c.prefInfo.pref_video_done
            var resultTime: Long = 0L
            if (writeTime != 0L){
                val now = System.currentTimeMillis()
                resultTime = now - writeTime
            }


            // skip within 30 minutes after a video was watched
            var resultFlag: Boolean = true
            // A zero pref_video_done means no video was recorded. A timestamp later than now gives
            // a negative difference and does not suppress the ad. 1800000 ms is 30 minutes.
            if (resultTime > 0L && resultTime < 1800000L) {
                resultFlag = false
            }
            val pc = c.prefInfo.pref_ad_count
            if (resultFlag) {
                // When pref_item_01 is set, the counter is reset to 0 and no ad is requested.
                if (c.prefInfo.pref_item_01) {
                    c.prefInfo.pref_ad_count = 0L
                    c.updatePrefString("pref_ad_count", c.prefInfo.pref_ad_count.toString(), "data")
                } else {
                    c.prefInfo.pref_ad_count = pc + 1
                    c.updatePrefString("pref_ad_count", c.prefInfo.pref_ad_count.toString(), "data")
                    // The counter is stored on every call and is not reset here. Once it reaches
                    // 5, every later call outside the video window requests another ad.
                    if (c.prefInfo.pref_ad_count >= 5) {
                        if (DebugLog.isDebugLogEnabled()) DebugLog.debugLog(c.logTag + ": CheckFullScreenAd: Admob Interstitial: Loading")


                        var bundle = Bundle()
                        bundle.putSerializable(
                            "key_interstitial_type",
                            NendAdapter.InterstitialType.TYPE_NORMAL
                        )
                        val requestBuilder = AdRequest.Builder()
                            .addNetworkExtrasBundle(NendAdapter::class.java, bundle)
                        val appL = c.capp!!
                        // A stored value of 1 adds "npa"="1" to the AdMob extras. A missing value
                        // (-1) or any other value adds nothing.
                        if (appL.sharedPrefsBoot.getInt("ad_personalized", -1) == 1) {
                            bundle = Bundle()
                            bundle.putString("npa", "1")
                            requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
                        }
                        val request = requestBuilder.build()

                        InterstitialAd.load(c, "ca-app-pub-0000000000000000/0000000000", request, InterstitialAdCallback(c))
                    }
                }
            }
        }
    }
}
