package calc.draw

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.config.CommonUtils
import app.ui.DebugLog
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import util.MathStringUtils
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

abstract class ButtonRenderer {
    companion object
    {
        /**
         * キャッシュからビットマップを読み込む。
         */
        @JvmStatic
        fun readBitmapFromCache(view: CalcView, strFN: String): Bitmap? {
            val bFileExist = view.context.getFileStreamPath(strFN).exists()
            // A cached file is read only when both cache settings are on and the file exists.
            // Otherwise null is returned, so the caller must fall back to the resource.
            if (view.pref.pref_use_cache && view.pref.pref_use_fcache && bFileExist) {
                if (DebugLog.isDebugEnabled()) {
                    MathStringUtils.throwConcatenated(view.CLASSNAME, ": ReadBitmapFromCache: [", strFN, "]")
                }
                val opt = BitmapFactory.Options()
                // RGB_565 has no alpha channel and uses half the memory of ARGB_8888.
                opt.inPreferredConfig = Bitmap.Config.RGB_565
                try {
                    val defaultFile = File(view.strPathCache, strFN)
                    val fileInput: InputStream = FileInputStream(defaultFile)
                    val icon: Bitmap? = BitmapFactory.decodeStream(fileInput, null, opt)
                    fileInput.close()
                    // デコードに失敗したら使用禁止
                    if (icon != null) {
                        return icon
                    }
                } catch (e: Exception) {
                    if (DebugLog.isDebugEnabled()) {
                        MathStringUtils.throwConcatenated(view.CLASSNAME, ": onPageSelected: [", e.toString(), "]")
                    }
                }
            }
            return null
        }

        /**
         * リソースからビットマップを読み込み色変換して返す。bext時はMAG自動補正。
         */
        @JvmStatic
        fun readBitmapFromResWithColor(view: CalcView, resources: Resources, strFN: String, bitmapOptions: BitmapFactory.Options, bitmap: Bitmap?):Bitmap? {

                // Getting a mag
                var mag = view.MAG

                // Forcedly modify the mag
                if (view.BEXT) {
                    if (DebugLog.isDebugEnabled()) {
                        MathStringUtils.throwAppendedWithInt(
                            StringBuilder().append(view.CLASSNAME).append(": ReadBitmapFromResWithColor: MAG[").append(mag)
                                .append("] htSize[").append(view.pref.htSize), "] htSizeL[", view.pref.htSizeL,
                            "] STD_LCDHEIGHT[600]"
                        )
                    }
                    if (view.bLand) {
                        // In landscape the scale follows htSizeL against a 600 baseline and is
                        // floored at 0.7 before speedscale is applied. With htSizeL 480 and MAG
                        // 1.0 this gives 0.8 × speedscale, and with htSizeL 300 it gives 0.7 ×
                        // speedscale. In portrait MAG is used unchanged.
                        mag = view.pref.speedscale * maxOf(0.7f,(view.pref.htSizeL.toFloat() / 600.0f) * mag)
                    }
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.log(view.CLASSNAME + ": ReadBitmapFromResWithColor: MAG[" + mag + "]")
                    }
                }

                // 指定IDのビットマップがないとき
                var bitmap = bitmap
                // Only a null bitmap is decoded, recolored and cached. A bitmap passed in is
                // returned as it is, without recoloring or scaling.
                if (bitmap == null) {
                    if (DebugLog.isDebugEnabled()) {
                        MathStringUtils.throwAppendedWithInt(
                            StringBuilder().append(view.CLASSNAME)
                                .append(": ReadBitmapFromResWithColor: [nId:2131231338][strFN:").append(strFN)
                                .append("] MAG[").append(mag), "] colorLCDText:[", view.colorLCDText, "]"
                        )
                    }
                    // データの供給
                    bitmap = BitmapFactory.decodeResource(resources, R.drawable.ind_00, bitmapOptions)

                    if (DebugLog.isDebugEnabled()) {
                        MathStringUtils.logAppended(CommonUtils.buildMessage(view.CLASSNAME,
                            ": ReadBitmapFromResWithColor: [", bitmap!!.getWidth(), "x", bitmap.getHeight()
                        ), "]")
                    }

                    // 一時データを保持する
                    var bitmap2 = bitmap

                    // リサイズする
                    if (DebugLog.isDebugEnabled()) {
                        val sbLog = CommonUtils.buildMessage(view.CLASSNAME,
                            ": ReadBitmapFromResWithColor: Before [", bitmap2!!.getWidth(), "][", bitmap2.getHeight()
                        ).toString() + "] MAG:[" + mag + "]"
                        DebugLog.log(sbLog)
                    }
                    // The color is applied and the image is scaled by mag in one step.
                    bitmap2 = DebugLog.recolorBitmap(bitmap2!!, view.colorLCDText, mag, true)
                    if (DebugLog.isDebugEnabled()) {
                        MathStringUtils.logAppended(CommonUtils.buildMessage(view.CLASSNAME,
                            ": ReadBitmapFromResWithColor: After [", bitmap2!!.getWidth(), "][", bitmap2.getHeight()
                        ), "]")
                    }

                    // May get null, please process before here
                    // 設定が有効ならばキャッシュに保存する
                    if (view.pref.pref_use_cache) {
                        if(bitmap2 != null) {
                            saveBitmapToCache(view, bitmap2, strFN)
                        }
                    }

                    // データの割り当てをする
                    bitmap = bitmap2
                }
                return bitmap
        }
    }
}
