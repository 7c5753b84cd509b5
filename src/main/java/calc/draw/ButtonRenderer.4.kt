package calc.draw

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import androidx.emoji2.text.p_2
import common.AppUtil
import logging.LogUtil
import jp.co.quadedex.calcbas.calcview.CalcView

// Path builders for button outlines, LCD and button text drawing,
// and the removal of cached button bitmaps of a CalcView.
object ButtonRenderer {

    /**
     * Builds two rounded corner pieces: one at the top right and one at the bottom left of the rect.
     */
    fun createDiagonalCornerPath(
        view: CalcView,
        rect: RectF,
        cornerWidth: Float,
        cornerHeight: Float,
        inset: Float
    ): Path {
        val left = rect.left
        val right = rect.right
        val top = rect.top
        val bottom = rect.bottom

        val p1 = Path()

        // Worked example for a rect spanning 0..100 with cornerWidth 20 and inset 4: the piece
        // runs from (90, 0) round to (100, 10), in to (96, 10), back round to (90, 4), then closes
        // at (90, 0).
        p1.moveTo(right - cornerWidth / 2f, top)
        p1.quadTo(right, top, right, top + cornerWidth / 2f)
        p1.lineTo(right - inset, top + cornerWidth / 2f)
        p1.quadTo(right - inset, top + inset, right - cornerWidth / 2f, top + inset)
        p1.lineTo(right - cornerWidth / 2f, top)
        p1.close()

        val p2 = Path()
        p2.moveTo(left + cornerHeight / 2f, bottom - inset)
        p2.lineTo(left + cornerHeight / 2f, bottom)
        p2.quadTo(left, bottom,left,  bottom - cornerHeight / 2f)
        p2.lineTo(left + inset, bottom - cornerWidth / 2f)
        p2.quadTo(left + inset,  bottom - inset, left + cornerHeight / 2f,  bottom - inset)
        p2.close()

        // The two closed pieces are merged into one Path, so a single draw call fills both
        // corners.
        p1.addPath(p2)

        return p1
    }


    /**
     * Builds an oval-like path inside the rect from four cubic curves.
     */
    fun createOvalPath(view: CalcView, rect: RectF): Path {

        val p = Path()

        val left = rect.left
        val right = rect.right
        val top = rect.top
        val bottom = rect.bottom
        val x = left + (right - left) / 2
        val y = top + (bottom - top) / 2

        // Each quarter uses the rect corner as both control points. This gives a squarer outline
        // than a true ellipse. For a 100 x 60 rect at the origin it starts at (50, 0) and bends
        // through (100, 30).
        p.moveTo(x.toFloat(), top)
        p.cubicTo(right.toFloat(), top.toFloat(), right.toFloat(), top.toFloat(), right.toFloat(), y.toFloat())
        p.cubicTo(right.toFloat(), bottom.toFloat(), right.toFloat(), bottom.toFloat(), x.toFloat(), bottom.toFloat())
        p.cubicTo(left.toFloat(), bottom.toFloat(), left.toFloat(), bottom.toFloat(), left.toFloat(), y.toFloat())
        p.cubicTo(left.toFloat(), top.toFloat(), left.toFloat(), top.toFloat(), x.toFloat(), top.toFloat())
        p.close()

        return p
    }


    /**
     * Bezier outline of a half-rounded shape; upper selects the top half, otherwise the bottom half.
     */
    fun createBulgePath(view: CalcView, cWk: Canvas, rect: RectF, upper: Boolean): Path {
        // Worked example for a 100 x 60 rect at the origin: the midpoint is (50, 30) and the inner
        // edge dips to y = 36 at x ≈ 33.3 and 66.7. mind_x = 10 and mind_y = 6 lift the middle
        // control points back to y = 30. Both halves trace this same dividing curve in opposite
        // directions, so an upper and a lower path built on one rect meet without a gap.
        val p = Path()
        val left = rect.left
        val right = rect.right
        val top = rect.top
        val bottom = rect.bottom
        val x = rect.width()
        val y = rect.height()

        // Truncated to Int, so for a rect under 10 px wide or high the value is 0 and the middle
        // segment becomes flatter.
        val mind_x = (x * 0.1f).toInt()
        val mind_y = (0.1f * y).toInt()

        val nijibez1 = x / 2 + left
        val nijibez2 = y / 2 + top
        val bezz3 = (y / 4)
        val bezz2 = (y / 6)
        val bezz4 = (y / 10)
        val hez1 = (x / 20)
        val hez2 = (x / 8)
        val hez3 = (x / 6)

        if (upper) {
            p.moveTo(nijibez1.toFloat(), top)
            p.cubicTo(right, top, right, top, right, nijibez2.toFloat())
            p.cubicTo(right - hez1, nijibez2 - bezz2, right - hez2, nijibez2 + bezz3, nijibez1 + hez3, nijibez2 + bezz4)
            p.cubicTo(nijibez1 + hez3 - mind_x, nijibez2 + bezz4 - mind_y, nijibez1 - hez3 + mind_x, nijibez2 + bezz4 - mind_y, nijibez1 - hez3, nijibez2 + bezz4)
            p.cubicTo(left + hez2, nijibez2 + bezz3, left + hez1, nijibez2 - bezz2, left, nijibez2)
            p.cubicTo(left, top, left, top, nijibez1, top)
            p.close()
        } else {
            p.moveTo(nijibez1.toFloat(), bottom)
            p.cubicTo(left, bottom, left, bottom, left, nijibez2.toFloat())
            p.cubicTo(left + hez1, nijibez2 - bezz2, left + hez2, nijibez2 + bezz3, nijibez1 - hez3, nijibez2 + bezz4)
            p.cubicTo(nijibez1 - hez3 + mind_x, nijibez2 + bezz4 - mind_y, nijibez1 + hez3 - mind_x, nijibez2 + bezz4 - mind_y, nijibez1 + hez3, nijibez2 + bezz4)
            p.cubicTo(right - hez2, nijibez2 + bezz3, right - hez1, nijibez2 - bezz2, right, nijibez2.toFloat())
            p.cubicTo(right, bottom, right, bottom, nijibez1.toFloat(), bottom)
            p.close()
        }
        return p
    }

    /**
     * Draws LCD text with an optional border (stroke) or blurred glow.
     *
     * @param mode 1 = ED colours, 2 = NG colours, 3 = PR colours, anything else = normal colours
     */
    fun drawLcdText(view: CalcView, canvas: Canvas, text: String, x: Float, y: Float, origPaint: Paint, mode: Int) {

        val calColorLCDText: Int
        val calColorLCDTextB: Int
        val calBorderLCDTextB: Int
        val calBlurLCDTextB: Int

        when (mode) {
            1 -> {
                calColorLCDText = view.EDcolorLCDText
                calColorLCDTextB = view.EDcolorLCDTextB
                calBorderLCDTextB = view.EDborderLCDTextB
                calBlurLCDTextB = view.EDblurLCDTextB
            }
            2 -> {
                calColorLCDText = view.NGcolorLCDText
                calColorLCDTextB = view.NGcolorLCDTextB
                calBorderLCDTextB = view.NGborderLCDTextB
                calBlurLCDTextB = view.NGblurLCDTextB
            }
            3 -> {
                calColorLCDText = view.PRcolorLCDText
                calColorLCDTextB = view.PRcolorLCDTextB
                calBorderLCDTextB = view.PRborderLCDTextB
                calBlurLCDTextB = view.PRblurLCDTextB
            }
            else -> {
                calColorLCDText = view.colorLCDText
                calColorLCDTextB = view.colorLCDTextB
                calBorderLCDTextB = view.borderLCDTextB
                calBlurLCDTextB = view.blurLCDTextB
            }
        }

        // A zero border draws only the fill. Any other value draws an outline or glow first, then
        // the fill on top, so the fill covers the inner side of the outline.
        if (calBorderLCDTextB == 0) { // borderwidth=0
            val sv_col = origPaint!!.color
            origPaint.color = calColorLCDText
            canvas!!.drawText(text, x, y, origPaint)
            origPaint.color = sv_col
        } else { // bdr>0
            if (calBlurLCDTextB == 1) {
                val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
                mPaint.setColor(calColorLCDTextB)
                // BlurMaskFilter rejects a radius of zero or less, so this branch depends on
                // border * MAG being positive. The SOLID style keeps the glyph solid and spreads
                // the blur outside it.
                mPaint.setMaskFilter(BlurMaskFilter((calBorderLCDTextB * view.MAG).toFloat(), BlurMaskFilter.Blur.SOLID))
                mPaint.setAntiAlias(true)
                mPaint.setTypeface(origPaint!!.getTypeface())
                mPaint.setStyle(Paint.Style.FILL)
                mPaint.setTextSize(origPaint!!.getTextSize())
                mPaint.setTextAlign(origPaint!!.getTextAlign())
                mPaint.setTextScaleX(origPaint!!.getTextScaleX())
                canvas!!.drawText(text, x, y, mPaint)
                val sv_col = origPaint!!.color
                origPaint.color = calColorLCDText
                canvas!!.drawText(text, x, y, origPaint)
                origPaint.color = sv_col
            } else {
                // The caller's colour, style and stroke width are saved here and restored
                // afterwards, so origPaint leaves this method as it came in.
                val sv_col = origPaint!!.color
                val svv_col = origPaint!!.style
                val sv_wwidth = origPaint!!.strokeWidth
                origPaint.color = calColorLCDTextB
                origPaint.style = Paint.Style.STROKE
                origPaint.strokeWidth = (calBorderLCDTextB * view.MAG).toFloat()
                canvas!!.drawText(text, x, y, origPaint)
                origPaint.color = calColorLCDText
                origPaint.style = svv_col
                origPaint.strokeWidth = sv_wwidth
                canvas!!.drawText(text, x, y, origPaint)
                origPaint.color = sv_col
            }
        }
    }

    /**
     * Draws LCD text with the normal colours.
     */
    fun drawLcdTextDefault(view: CalcView, canvas: Canvas, text: String, x: Float, y: Float, origPaint: Paint) {
        drawLcdText(view, canvas, text, x, y, origPaint, 0)
    }

    /**
     * Deletes the cached indicator files and background bitmaps; a "W" prefix is used for the widget copies.
     */
    fun deleteCachedBitmap(view: CalcView, widget: Boolean) {
        val prefix: String
        if (widget) {
            prefix = "W"
        } else {
            prefix = ""
        }
        if (AppUtil.isDebug()) {
            LogUtil.log(view.CLASSNAME, ": DeleteCachedBitmap in [", prefix, "]")
        }
        try {
            val tagFile = view.context.getFileStreamPath(prefix + "IND_TAG.TXT")
            if (tagFile.exists()) {
                tagFile.delete()
            }
            // This covers indicator files ind_00 to ind_54. A missing file only makes delete()
            // return false, so no exists() check is needed.
            for (i in 0 until 55) {
                view.context.getFileStreamPath(prefix + "ind_" + AppUtil.zeroPad(i, 2)).delete()
            }
            // Each bitmap is recycled to free its pixel memory before its field is set to null.
            if (view.bitmapBGd != null) {
                view.bitmapBGd!!.recycle()
            }
            view.bitmapBGd = null
            if (view.bmpBTNOff != null) {
                view.bmpBTNOff!!.recycle()
            }
            view.bmpBTNOff = null
            if (view.bitmapBG != null) {
                view.bitmapBG!!.recycle()
            }
            view.bitmapBG = null
            if (AppUtil.isDebug()) {
                AppUtil.log(view.CLASSNAME + ": DeleteCachedBitmap [" + prefix + " BGd.jpg]")
            }
            if (AppUtil.isDebug()) {
                AppUtil.log(view.CLASSNAME + ": DeleteCachedBitmap [" + prefix + " BGd.jpg] DoDelete")
            }
            val bgdFile = view.context.getFileStreamPath(prefix + "BGd.jpg")
            if (bgdFile.exists()) {
                bgdFile.delete()
            }
            if (AppUtil.isDebug()) {
                AppUtil.log(view.CLASSNAME + ": DeleteCachedBitmap [" + prefix + " BGoff.jpg]")
            }
            // BGoff.jpg is removed only when the cache preference is set or this is the widget
            // app.
            if (view.pref.pref_use_cache || view.bWidgetAPP) {
                val bgOffFile = view.context.getFileStreamPath(prefix + "BGoff.jpg")
                if (bgOffFile.exists()) {
                    bgOffFile.delete()
                }
            }
            view.bInitBIPosition = false
        } catch (e: Exception) {
            if (AppUtil.isDebug()) {
                LogUtil.log(view.CLASSNAME, ": DeleteCachedBitmap: [", e.toString(), "]")
            }
        }
        if (AppUtil.isDebug()) {
            p_2.e(view.CLASSNAME, ": DeleteCachedBitmap out")
        }
    }

    /**
     * Draws button text with the view's text paint, optionally with a border (stroke) or blurred glow.
     */
    fun drawButtonText(view: CalcView, canvas: Canvas, x: Float, y: Float, strButton: String, borderColor: Int, border: Int, blur: Int) {
        view.textPaint?.getFontMetrics(null)
        if (border == 0) {
            canvas.drawText(strButton, x, y, view.textPaint!!)
        } else if (blur == 1) {
            // The glow is drawn with a separate paint, so textPaint is not altered in this branch.
            val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
            mPaint.setColor(borderColor)
            mPaint.setMaskFilter(BlurMaskFilter(view.MAG * border, BlurMaskFilter.Blur.SOLID))
            mPaint.setAntiAlias(true)
            mPaint.setTypeface(view.textPaint?.typeface)
            mPaint.setStyle(Paint.Style.FILL)
            mPaint.setTextSize(view.textPaint?.textSize!!)
            mPaint.setTextAlign(view.textPaint?.textAlign)
            mPaint.setTextScaleX(view.textPaint?.textScaleX!!)
            canvas.drawText(strButton, x, y, mPaint)
            canvas.drawText(strButton, x, y, view.textPaint!!)
        } else {
            val sv_col = view.textPaint?.color
            val sv_style = view.textPaint?.style
            val sv_width = view.textPaint?.strokeWidth
            // textPaint is changed to a stroke for the outline and then restored before the fill
            // is drawn over it.
            view.textPaint?.color = borderColor
            view.textPaint?.style = Paint.Style.STROKE
            view.textPaint?.strokeWidth = view.MAG * border
            canvas.drawText(strButton, x, y, view.textPaint!!)
            view.textPaint?.color = sv_col!!
            view.textPaint?.style = sv_style!!
            view.textPaint?.strokeWidth = sv_width!!
            canvas.drawText(strButton, x, y, view.textPaint!!)
        }
    }
}
