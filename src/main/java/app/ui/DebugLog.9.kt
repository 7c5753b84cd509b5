package app.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Paint
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.text.MessageFormat
import jp.co.quadedex.calcbas.models.ButtonSet
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import app.config.CommonUtils
import app.log.LogUtils
import util.MathStringUtils

object DebugLog {
    // カラーセット(color set)
    lateinit var colorSetT: ColorSet

    // CSSSET
    lateinit var csetSetE: CSetSet

    // CSSSET
    lateinit var csetSetO: CSetSet

    // CSSSET
    lateinit var css14: CSetSet

    // CSSSET
    lateinit var css15: CSetSet

    // CSSSET
    lateinit var css16: CSetSet

    // CSSSET
    lateinit var css17: CSetSet

    // CSSSET
    lateinit var css18: CSetSet

    // CSSSET
    lateinit var css19: CSetSet

    // CSSSET
    lateinit var csetSetW2: CSetSet

    // CSSSET
    lateinit var csetSetX2: CSetSet

    // CSSSET
    lateinit var csetSetY2: CSetSet

    // CSSSET
    lateinit var csetSetZ2: CSetSet

    lateinit var buttonSet1: ButtonSet

    lateinit var buttonSet2: ButtonSet

    lateinit var buttonSet3: ButtonSet

    lateinit var buttonSet4: ButtonSet

    lateinit var buttonSet5: ButtonSet

    var entryList0: MutableList<*> = mutableListOf<Any?>()

    // Converts a unit code, or two codes joined by "|", to their display names
    fun normalizeUnit(strFrom: String): String {
		var strTo: String = ""
        // The split always gives at least two parts here, so strVal[1] exists; any parts after the
        // second are dropped.
        if (strFrom.indexOf("|", 0) != -1) {
            val strVal = strFrom.split("|")
            // A blank side is kept as it is, without a lookup.
            strTo = CommonUtils.concat(
                if (MathStringUtils.isTrimmedEqual(strVal[0], ""))
                    strVal[0]
                else
                    getValueFromList(
                        "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                        strVal[0],
                        strVal[0]
                    ),
                "|",
                if (MathStringUtils.isTrimmedEqual(strVal[1], ""))
                    strVal[1]
                else
                    getValueFromList(
                        "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                        strVal[1],
                        strVal[1]
                    )
            )
        } else
            strTo = getValueFromList(
                "CM:cm,IN:in,FT:ft,YD1:yd,KM:km,YD2:yd,MI:mi,NM:nm,G:g,KG:kg,OZ:oz,LB:lb,MT3:m3,IN3:cuin,FT3:cuft,YD3:cuyd,M2:m2,KM2:km2,A:a,HA:ha,LTR:ltr,ZS2:floz,GA1:gal,BL1:bar,LTR:ltr,ZK2:floz,GA2:gal,BL2:bar,LTR:ltr,ZS1:oz us,ZK1:oz uk,GAL:gal",
                strFrom,
                strFrom
            )

        return strTo
    }

    /**
     * An empty strFNTmp falls back to the last segment of the URL path. Only failures before or at
     * openStream return false; read and write errors are logged, yet the result is still true.
     */
    fun saveUrlToFile(act: Activity, strURL: String, strFNTmp: String): Boolean {
        var strFN: String = strFNTmp
        try {
            val u = URL(strURL)
            val strFNurl = File(u.path).getName()
            if (strFN == "")
                strFN = strFNurl
            if (isDebugLogEnabled()) {
                debugLog("SaveURLtoFile: [$strURL][$strFN]")
            }
            val ins = FirebasePerfUrlConnection.openStream(u)
            try {
                // The file goes into the app's private files directory and overwrites any file
                // with the same name.
                val fou = FileOutputStream(File(act.filesDir!!.getAbsolutePath(), strFN))
                try {
                    val buf = ByteArray(4096)
                    var n: Int
                    // read returns -1 at end of stream; also stores the byte count in n before the
                    // comparison.
                    while (ins.read(buf, 0, buf.size).also { n = it } != -1) {
                        fou.write(buf, 0, n)
                    }
                } catch (e: Exception) {
                    if (isDebugLogEnabled()) {
                        debugLog("SaveURLtoFile: reading file error [$e]")
                    }
                } finally {
                    fou.close()
                }
            } catch (e: Exception) {
                if (isDebugLogEnabled()) {
                    debugLog("SaveURLtoFile: OutputStream error [$e]")
                }
            } finally {
                ins.close()
            }
        } catch (e: Exception) {
            if (isDebugLogEnabled()) {
                LogUtils.logConcat(
                    "SaveURLtoFile: openStream error [", e.toString(), "]"
                )
            }
            return false
        }

        return true
    }

	// TEST デバイスに登録
    fun configureTestDevices() {
        val testDeviceList: MutableList<String?> = ArrayList()
        testDeviceList.add("B3EEABB8EE11C2BE770B684D95219ECB")
        testDeviceList.add("EE4D015A633F1BEAF003D5E594B7E89E")
        testDeviceList.add("33286151547ECBB4BF8840CFFF0F8027")
        testDeviceList.add("BF0F64F4BF7E4FA51241D1D4BE91757B")
        // This applies to ad requests made after this call.
        val requestConfiguration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceList)
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)
    }

    /**
     * Works on a mutable ARGB_8888 copy so that Canvas can draw on it. orgBitmap is recycled, so
     * callers must not use it after this call. If a step throws, the bitmap is returned as far as
     * it got: the copy, or the scaled copy.
     */
    fun tintBitmap(orgBitmap: Bitmap, color: Int, factor: Float, dot: Boolean): Bitmap {
        var basBitmap: Bitmap =
            orgBitmap.copy(
                Bitmap.Config.ARGB_8888, true
            )
        try {
            val w = basBitmap.getWidth()
            val h = basBitmap.getHeight()
            var wok = w
            var hok = h
            // Sizes are clamped to at least 1 because createScaledBitmap rejects a zero width or
            // height.
            if (wok < 1)
                wok = 1
            if (hok < 1)
                hok = 1
            if (dot) {
                // Example: width 10 with factor 0.05 gives 0, which is then raised to 1.
                val wScaled = (wok * factor).toInt()
                val hScaled = (hok * factor).toInt()
                basBitmap = Bitmap.createScaledBitmap(
                    basBitmap,
                    if (wScaled < 1) 1 else wScaled,
                    if (hScaled < 1) 1 else hScaled,
                    true
                )
            } else {
                basBitmap = Bitmap.createScaledBitmap(
                    basBitmap, wok, hok, true
                )
            }

            // オリジナルの解放
            orgBitmap.recycle()

            val canvas = Canvas(basBitmap)
            val basicColor = basBitmap.getPixel(0, 0)
            // The top-left pixel is the multiply colour and color is added on top, so the tint
            // depends on that corner pixel.
            val fil = LightingColorFilter(basicColor, color)
            val paint = Paint()
            paint.setColorFilter(fil)
            paint.setFilterBitmap(true)
            canvas.drawBitmap(basBitmap, 0f, 0f, paint)
        } catch (e: Exception) {
            if (isDebugLogEnabled()) {
                LogUtils.logConcat(
                    "SetBitmapColor: error [", e.toString(), "]"
                )
            }
        }

        return basBitmap
    }
    fun formatMessage(digit1: String, template: String): String {
        // The template refers to digit1 as {0}; single quotes in the template escape text. A null
        // result becomes "".
        return MessageFormat.format(template, digit1) ?: ""
    }
}
