package calc.draw

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import androidx.emoji2.text.p_2
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import logging.JoinLog
import textlog.ConcatLog
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Locale

// Prepares the background bitmap and the off-state button bitmap for a calculator view.
object ButtonRenderer {
    /**
     * Fills view.bitmapBG from one of three sources: a bundled drawable named by pref_bg_type, a
     * user image when the type is BG00 or BG99, or the bg00 drawable as fallback.
     */
    fun prepareBG(view: CalcView) {
        val srcBmp: Bitmap
        if (DebugLog.isDebug()) {
            p_2.e(view.CLASSNAME, ": PrepareBG in")
        }
        val r = view.context.resources
        val bf = BitmapFactory.Options()
        // RGB_565 takes two bytes per pixel and has no alpha channel.
        bf.inPreferredConfig = Bitmap.Config.RGB_565
        // Keeps the decoded bitmap at the resource's pixel size whatever the screen density.
        bf.inScaled = false
        if (view.pref.pref_bg_type != "BG00" && view.pref.pref_bg_type != "BG99") {
            // Resource names are lowercase, so the stored type is lowercased before lookup.
            var resid =
                r.getIdentifier(view.pref.pref_bg_type.lowercase(Locale.getDefault()), "drawable", view.context.packageName)
            // The image is scaled by speedscale, e.g. 1080x1920 at 0.5 gives 540x960; the unscaled
            // source is recycled afterwards.
            if (view.pref.speedscale != 1f) {
                srcBmp = BitmapFactory.decodeResource(r, resid, bf)
                view.bitmapBG = Bitmap.createScaledBitmap(
                    srcBmp,
                    (srcBmp.width * view.pref.speedscale).toInt(),
                    (srcBmp.height * view.pref.speedscale).toInt(), true
                )
                srcBmp.recycle()
            } else {
                view.bitmapBG = BitmapFactory.decodeResource(r, resid, bf)
            }
            // Density 0 marks the bitmap as having no density, so drawing does not rescale it.
            view.bitmapBG?.setDensity(0)
            if (DebugLog.isDebug()) {
                DebugLog.log(
                    view.CLASSNAME + ": PrepareBG PrepareBG pref.pref_bg_type[" + view.pref.pref_bg_type
                            + "] resid w[" + view.bitmapBG?.width + "] h[" + view.bitmapBG?.height + "]"
                )
            }
        } else {
            if (view.pref.pref_bg_uri != "") {
                try {
                    if (!view.pref.pref_bg_uri.startsWith("content://") &&
                        !view.pref.pref_bg_uri.startsWith("file://")
                    ) {
                        val cacheFN = File(view.strPathCache, view.pref.pref_bg_uri)
                        val istr1: InputStream = FileInputStream(cacheFN)
                        if (view.pref.speedscale != 1f) {
                            // A failed decode throws here and lands in the catch below; in the
                            // unscaled branch it leaves bitmapBG null instead.
                            srcBmp = BitmapFactory.decodeStream(istr1, null, bf)!!
                            view.bitmapBG = Bitmap.createScaledBitmap(
                                srcBmp,
                                (srcBmp.width * view.pref.speedscale).toInt(),
                                (srcBmp.height * view.pref.speedscale).toInt(), true
                            )
                            srcBmp.recycle()
                        } else {
                            view.bitmapBG = BitmapFactory.decodeStream(istr1, null, bf)
                        }
                        view.bitmapBG?.setDensity(0)
                        if (DebugLog.isDebug()) {
                            DebugLog.log(
                                view.CLASSNAME + ": PrepareBG load from local file [" + view.pref.pref_bg_uri
                                        + "] w[" + view.bitmapBG?.width + "] h[" + view.bitmapBG?.height + "]"
                            )
                        }
                    } else {
                        val uh = Uri.parse(view.pref.pref_bg_uri)
                        val istr2 = view.context.contentResolver.openInputStream(uh)
                        if (view.pref.speedscale != 1f) {
                            srcBmp = BitmapFactory.decodeStream(istr2, null, bf)!!
                            view.bitmapBG = Bitmap.createScaledBitmap(
                                srcBmp,
                                (srcBmp.width * view.pref.speedscale).toInt(),
                                (srcBmp.height * view.pref.speedscale).toInt(), true
                            )
                            srcBmp.recycle()
                        } else {
                            view.bitmapBG = BitmapFactory.decodeStream(istr2, null, bf)
                        }
                        view.bitmapBG?.setDensity(0)

                        if (DebugLog.isDebug()) {
                            DebugLog.log(
                                view.CLASSNAME + ": PrepareBG load from user bitmap [" + view.pref.pref_bg_uri
                                        + "] w[" + view.bitmapBG?.width + "] h[" + view.bitmapBG?.height + "]"
                            )
                        }
                    }
                } catch (ex: Exception) {
                    if (DebugLog.isDebug()) {
                        JoinLog.logJoined(view.CLASSNAME, ": PrepareBG: [", ex.toString(), "]")
                    }
                    // Any failure to open or decode the user image falls back to bg00 and clears
                    // pref_bg_uri, so later calls go straight to bg00.
                    val bgName = "BG00".lowercase(Locale.getDefault())
                    val resid = r
                        .getIdentifier(bgName, "drawable", view.context.packageName)
                    view.bitmapBG = BitmapFactory.decodeResource(r, resid, bf)
                    view.bitmapBG?.setDensity(0)
                    view.pref.pref_bg_uri = ""
                    if (DebugLog.isDebug()) {
                        p_2.e(view.CLASSNAME, ": PrepareBG out")
                    }
                }
            } else {
                val bgName = "BG00".lowercase(Locale.getDefault())
                val resid: Int = r.getIdentifier(bgName, "drawable", view.context.packageName)
                view.bitmapBG = BitmapFactory.decodeResource(r, resid, bf)
                view.bitmapBG?.setDensity(0)
                if (DebugLog.isDebug()) {
                    p_2.e(view.CLASSNAME, ": PrepareBG BG00 resid")
                }
            }
        }
        if (DebugLog.isDebug()) {
            p_2.e(view.CLASSNAME, ": PrepareBG out")
        }
    }

    /**
     * Builds bmpBTNOff, the off-state button layer, from the cached BGoff.jpg when allowed,
     * otherwise by drawing it and saving it as the new cache.
     */
    fun prepareButtonBG(view: CalcView, c: Canvas) {
        // Widgets never get a button layer.
        if (view.bWidget) {
            return
        }
        if (DebugLog.isDebug()) {
            p_2.e(view.CLASSNAME, ": PrepareButtonBG in")
        }
        // The previous layer is recycled first so two full-size bitmaps are not held at once.
        if (view.bmpBTNOff != null) {
            view.bmpBTNOff?.recycle()
            view.bmpBTNOff = null
        }
        var bCreated = false
        val cache: File
        cache = view.context.getFileStreamPath("BGoff.jpg")
        if (DebugLog.isDebug()) {
            JoinLog.logJoined(view.CLASSNAME, ": PrepareButtonBG about to load [", view.strPathCache, "/BGoff.jpg]")
        }
        // The cache is used only outside snapshot mode and only when both cache preferences are
        // on.
        if (!view.bSNAP && view.pref.pref_use_cache && view.pref.pref_use_fcache) {
            if (cache.exists()) {
                var inStream: FileInputStream
                val opt = BitmapFactory.Options()
                opt.inPreferredConfig = Bitmap.Config.RGB_565
                try {
                    if (DebugLog.isDebug()) {
                        DebugLog.log(view.CLASSNAME + ": PrepareButtonBG load [" + view.strPathCache + "/BGoff.jpg]")
                    }
                    val strBG = view.strPathCache
                    var f: File
                    f = File(strBG, "BGoff.jpg")
                    inStream = FileInputStream(f)
                    view.bmpBTNOff = BitmapFactory.decodeStream(inStream, null, opt)
                    inStream.close()
                    // A null decode counts as a miss, so the layer is drawn below.
                    bCreated = view.bmpBTNOff != null
                } catch (ie: Exception) {
                    if (DebugLog.isDebug()) {
                        ConcatLog.logConcat(view.CLASSNAME, ": PrepareButtonBG ERR ", ie.toString())
                    }
                    bCreated = false
                }
            }
        }
        if (!bCreated) {
            if (DebugLog.isDebug()) {
                p_2.e(view.CLASSNAME, ": PrepareButtonBG selfdraw in")
            }
            try {
                // Size is the canvas size divided by scale and multiplied by speedscale, e.g. 1080
                // wide at scale 2 and speedscale 1 gives 540. A failure gets one identical retry;
                // a second failure propagates.
                view.bmpBTNOff =
                    Bitmap.createBitmap(
                        (c.width / view.scale * view.pref.speedscale).toInt(),
                        (c.height / view.scale * view.pref.speedscale).toInt(),
                        Bitmap.Config.RGB_565
                    )
            } catch (e: Exception) {
                view.bmpBTNOff = Bitmap.createBitmap(
                    (c.width / view.scale * view.pref.speedscale).toInt(),
                    (c.height / view.scale * view.pref.speedscale).toInt(),
                    Bitmap.Config.RGB_565
                )
            }

            val newCanvas = Canvas(view.bmpBTNOff!!)
            // Loads the background only when none is held yet.
            if (view.bitmapBG == null) {
                prepareBG(view)
            }
            drawWallWork(view, newCanvas, 1, false)
            // Written so the next call with caching enabled can load it instead of drawing.
            saveBitmapToCache(view, view.bmpBTNOff!!, "BGoff.jpg")
            if (DebugLog.isDebug()) {
                p_2.e(view.CLASSNAME, ": PrepareButtonBG selfdraw out")
            }
        }
        // Set on every path that reaches here, cached or drawn.
        view.bBtnInit = true
        if (DebugLog.isDebug()) {
            p_2.e(view.CLASSNAME, ": PrepareButtonBG out")
        }
    }

}
