/*
 * Runs one of four tasks on MainActivity, chosen by mode, and casts adContainerRef.element to a
 * different type in each. Mode 0 hides the ad container and two home menu layouts, and sets the
 * menu row's weightSum to 7. Mode 1 draws a CalcView into a cropped PNG thumbnail in filesDir.
 * Mode 2 passes a CSetSet to ThumbnailUtils.saveThumbnailBitmap, and any other mode passes a
 * ColorSet.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.LinearLayout
import androidx.emoji2.text.DebugLogger
import app.history.CommonUtils
import java.io.File
import java.io.FileOutputStream
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView
import jp.co.quadedex.calcbas.models.CSetSet
import jp.co.quadedex.calcbas.models.ColorSet
import kotlin.jvm.internal.Ref
import util.MathStringUtils

internal class UiTaskRunnable(val activity: MainActivity, val adContainerRef: Ref.ObjectRef<*>, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (DebugLog.isDebug()) DebugLogger.e(activity.logTag, ": UpdateAdFree: bPRO hide ads")
                activity.findViewById<LinearLayout>(R.id.home_menu2layout)?.visibility =
                    View.GONE
                activity.findViewById<LinearLayout>(R.id.home_menu2alayout)?.visibility =
                    View.GONE
                (adContainerRef.element as LinearLayout).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.menu_item_layout)
                    ?.weightSum = 7.0f
                MathStringUtils.appendLog(
                    StringBuilder(),
                    activity.logTag,
                    ": UpdateAdFree: weightSum [7]")
            }
            1 -> {
                val sbk = adContainerRef.element as CalcView
                // Both names are declared outside the try block so the catch block can delete
                // whichever files were already named when the failure happened.
                var fileName = ""
                var fileNameF = ""
                try {
                    if(DebugLog.isDebug()) DebugLog.log(activity.logTag + ": SaveCurrentThumbnailBitmap 1")
                    val appDir = activity.filesDir
                    val filePathSimg = appDir.absolutePath
                    val sInfo = activity.prefInfo
                    fileName = "CSS_" + DebugLog.safeName(sInfo.setstr_sel) + "u.png"
                    fileNameF = "CSS_" + DebugLog.safeName(sInfo.setstr_sel) + "f.png"
                    // The full-size capture matches the view's current size. If the width or
                    // height is zero, createBitmap throws and control jumps to the catch block.
                    var imgsrc = Bitmap.createBitmap(sbk.width,sbk.height,Bitmap.Config.ARGB_8888)
                    val cv = Canvas(imgsrc)
                    // Both flags are raised only for this one draw call into the offscreen canvas
                    // and lowered right after it.
                    sbk.bSNAP = true
                    sbk.bSNAPcur = true
                    sbk.draw(cv)
                    sbk.bSNAPcur = false
                    sbk.bSNAP = false

                    if (DebugLog.isDebug()) DebugLog.log(activity.logTag + ": SaveCurrentThumbnailBitmap 2")
                    val nwidth: Int = 315
                    val nheight: Int = 560
                    // Worked size: the capture is scaled to 315x560, then a 240x240 square is cut
                    // starting at (65,3). That covers columns 65 to 304 and rows 3 to 242, so the
                    // square stays inside the scaled image. Each earlier bitmap is recycled once
                    // the next one exists.
                    val imgsrc2 = Bitmap.createScaledBitmap(imgsrc, nwidth, nheight, true)
                    imgsrc.recycle()
                    val x: Int = 65
                    val y: Int = 3
                    val csdep: Int = 240
                    val imgsrc3 = Bitmap.createBitmap(imgsrc2, x, y, csdep, csdep, null, true)
                    imgsrc2.recycle()
                    val dstFile: File? = File(filePathSimg, fileName)
                    // Writes to filesDir/CSS_<safe name>u.png and replaces any earlier thumbnail
                    // for the same set.
                    val fileOut = FileOutputStream(dstFile)
                    imgsrc3?.compress(Bitmap.CompressFormat.PNG, 100, fileOut)
                    fileOut.close()
                    imgsrc3?.recycle()


                    if(DebugLog.isDebug()) DebugLog.log(activity.logTag + ": SaveCurrentThumbnailBitmap [" + fileName + "]")
                } catch (e: Exception) {
                    // Remove whatever thumbnail files may be left from the failed attempt
                    val tfile = activity.getFileStreamPath(fileName)
                    if (tfile.exists()) {
                        tfile.delete()
                    }
                    val tfile2 = activity.getFileStreamPath(fileNameF)
                    if (tfile2.exists()) {
                        tfile2.delete()
                    }
                    if(DebugLog.isDebug()) {
                        val e_out = e.toString()
                        MathStringUtils.logConcat(StringBuilder(),activity.logTag
                            ,": SaveCurrentThumbnailBitmap [",e_out,"]")
                    }
                }
            }
            2 -> {
                // Passes the CSetSet in the second argument slot with the other object slots null;
                // mode 3 and above use the first slot for a ColorSet instead.
                ThumbnailUtils.saveThumbnailBitmap(activity, null, adContainerRef.element as CSetSet?, null, 8188)
            }
            else -> {
                ThumbnailUtils.saveThumbnailBitmap(activity, adContainerRef.element as ColorSet?, null, null, 8188)
            }
        }
    }
}
