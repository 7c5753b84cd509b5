/*
 * Writes a bitmap as a PNG named fileName into strPathCache, after deleting any file of that name
 * in the app's private files directory. Any exception is caught and logged only when debug logging
 * is on, so callers get no sign of failure.
 */
package calc.draw

import android.graphics.Bitmap
import util.MathStringUtils
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import java.io.File
import java.io.FileOutputStream

/**
 * ビットマップをキャッシュディレクトリにPNGで保存する
 * @param fileName String
 * @param bitmap Bitmap
 */
fun saveBitmapCoroutine(
    calcView: CalcView,
    fileName: String,
    bitmap: Bitmap
) {
    if (DebugLog.isEnabled)
        MathStringUtils.logConcat(calcView.CLASSNAME, ": SaveBitmatpToCache: [", fileName, "]")

    try {
        val context = calcView.context
        val file = context.getFileStreamPath(fileName)
        if (file.exists()) {
            file.delete()
        }
        val tmpFile = File(calcView.strPathCache, fileName)
        val out = FileOutputStream(tmpFile)
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.close()
    } catch(e : Exception) {
        if (DebugLog.isEnabled)
            MathStringUtils.logConcat(calcView.CLASSNAME, ": SaveBitmatpToCache: Error[", e.toString(), "]")
    }
}
