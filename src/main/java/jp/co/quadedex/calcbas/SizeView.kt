/*
 * Draws a resize overlay on top of the calculator view, but only while calcview reports bResize.
 * It shows green guide lines around the height htSize, a rounded frame and red diagonal hatching
 * bands at the top and bottom. It also draws "no change" and "reset" label buttons and a
 * lock/unlock pair with arrows. Callers set htSize, bLocked and the two out-of-range flags to
 * choose positions and highlight colours. onMeasure and onSizeChanged keep vwidth and vheight
 * current for onDraw.
 */
package jp.co.quadedex.calcbas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.DebugLog as AppUtils
import common.ButtonRenderer

class SizeView : LinearLayout {

    lateinit var ctx: Context
    var calcview: CalcView? = null
    var TAG = "CALCBAS"
    var CLASSNAME = "SizeView"
    /**
     * View size in pixels, updated by onMeasure and onSizeChanged; onDraw multiplies local copies
     * by speedscale.
     */
    var vwidth = 0.0f
    var vheight = 0.0f
    /**
     * Vertical position, in the scaled drawing units of onDraw, of the guide lines and the
     * lock/unlock buttons.
     */
    var htSize = 0
    var wdSize = 0
    /**
     * True highlights the lock button and false highlights the unlock button.
     */
    var bLocked = false
    /**
     * bOutrange1 highlights the "no change" button and bOutrange2 highlights the "reset" button,
     * both as white on red.
     */
    var bOutrange1 = false
    var bOutrange2 = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ctx = context
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        super.setLayoutParams(layoutParams)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        ctx = context
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        super.setLayoutParams(layoutParams)
    }

    class ColorSet2(var strokeColor: Int, var fillColor: Int) {
    }

    /**
     * Draws a rounded box centred on (x, y) with the given width and height, filled and outlined
     * in colset, with strText centred inside. calcview must be non-null.
     */
    fun drawLabelButton(c: Canvas, x: Float, y: Float, width: Float, height: Float, strText: String, colset: ColorSet2) {

        val paint = Paint()

        // Paintオブジェクト初期化
        val radiusV = calcview!!.pref.speedscale * 20.0f
        paint.strokeWidth = calcview!!.pref.speedscale * 2.0f
        paint.typeface = calcview!!.zektonTypeFace

        paint.textScaleX = 1.0f

        val textSize = 20f
        paint.textSize = textSize

        var strTextScaleTypicalSize = width * 0.9f
        var strTextScaleText = height * 0.8f
        // Text height is the size AppUtils.fitTextSize returns for a sample "T" within 90% of the
        // box width and 80% of its height, so every label uses a size that does not depend on its
        // own text.
        var realTextSize = AppUtils.fitTextSize("T", strTextScaleTypicalSize, strTextScaleText, paint)
        paint.textSize = realTextSize

        // Horizontal scale is then chosen for the actual label with the same limits; measureText
        // below uses both settings.
        val realFontScale = AppUtils.fitTextScaleX(strText, strTextScaleTypicalSize, strTextScaleText, paint)
        paint.textScaleX = realFontScale

        val strLen = paint.measureText(strText)

        val rectB = RectF(x - width / 2, y - height / 2, x + width / 2, y + height / 2)

        // 角丸四角形の描画
        val rectF = rectB
        val path = Path()
        val left = rectF.left
        val top = rectF.top
        val right = rectF.right
        val bottom = rectF.bottom
        val rV = radiusV / 2.0f

        // Straight edges stop rV short of each corner, and each quadTo uses the box corner as
        // control point to round it.
        path.moveTo(left + rV, top)
        path.lineTo(right - rV, top)
        path.quadTo(right, top, right, top + rV)
        path.lineTo(right, bottom - rV)
        path.quadTo(right, bottom, right - rV, bottom)
        path.lineTo(left + rV, bottom)
        path.quadTo(left, bottom, left, bottom - rV)
        path.lineTo(left, top + rV)
        path.quadTo(left, top, left + rV, top)
        path.close()
        // Fill goes first so that the outline drawn next stays visible on top of it.
        paint.color = colset.fillColor
        paint.style = Paint.Style.FILL
        c.drawPath(path, paint)
        paint.color = colset.strokeColor
        paint.style = Paint.Style.STROKE
        c.drawPath(path, paint)

        paint.style = Paint.Style.FILL_AND_STROKE
        // Centred horizontally by the measured width; the baseline sits a quarter of the height
        // below the centre.
        c.drawText(strText, x - strLen / 2, y + height / 4, paint)
    }

    override fun onDraw(canvas: Canvas) {
        if (AppUtils.isDebug()) {
            val str = "$CLASSNAME: onDraw in htSize:[$htSize]"
        }

        // Nothing is drawn without a calculator view or outside resize mode, and these returns
        // happen before canvas.save, so no restore is skipped.
        if (null == calcview) {
            return
        }

        if (!calcview!!.bResize) {
            return
        }

        // Moves the origin to the LCD's left and top so all coordinates below are relative to it.
        canvas.save()
        canvas.translate(calcview!!.lcd_lpos, calcview!!.lcd_tpos)

        var vheight = this.vheight
        var vwidth = this.vwidth
        // Scaling by 1/speedscale while enlarging the sizes keeps pixel extents the same; e.g.
        // speedscale 2 and vwidth 400 gives 800 units drawn at half scale, still 400 pixels.
        if (1.0f != calcview!!.pref.speedscale) {
            canvas.scale(1.0f / calcview!!.pref.speedscale, 1.0f / calcview!!.pref.speedscale)
            vheight *= calcview!!.pref.speedscale
            vwidth *= calcview!!.pref.speedscale
        }

        // Paintオブジェクト初期化
        val p = Paint()

        p.color = Color.GREEN

        p.strokeWidth = calcview!!.pref.speedscale * 10.0f
        p.style = Paint.Style.STROKE

        // One hundredth of the height; the two thick lines sit half a unit above and below htSize.
        val unitY = vheight / 100.0f
        canvas.drawLine(0.0f, htSize - (unitY / 2.0f), vwidth, htSize - (unitY / 2.0f), p)
        canvas.drawLine(0.0f, htSize + (unitY / 2.0f), vwidth, htSize + (unitY / 2.0f), p)

        p.strokeWidth = calcview!!.pref.speedscale * 5.0f
        // Shorter lines cover the middle third of the width, 1.5 units from htSize.
        canvas.drawLine(vwidth / 3.0f, htSize - (unitY / 2.0f * 3.0f), vwidth / 3.0f * 2.0f, htSize - (unitY / 2.0f * 3.0f), p)
        canvas.drawLine(vwidth / 3.0f, htSize + (unitY / 2.0f * 3.0f), vwidth / 3.0f * 2.0f, htSize + (unitY / 2.0f * 3.0f), p)

        p.color = Color.GREEN

        p.strokeWidth = calcview!!.pref.speedscale * 5.0f
        // Corner radius is one twentieth of the smaller side, e.g. 400x800 gives 20.
        var rV = (vwidth / 160.0f) * 8.0f
        val rVH = (vheight / 160.0f) * 8.0f
        if (!(vwidth < vheight)) {
            rV = rVH
        }

        // Frame insets: vwidth/32 at the sides, vheight/80 at the top, and vheight/40 above htSize
        // at the bottom.
        val rectangle = RectF(((vwidth / 160.0f) * 5.0f), ((vheight / 160.0f) * 2.0f), (calcview!!.lcd_width - ((vwidth / 160.0f) * 5.0f)), (htSize - ((vheight / 160.0f) * 4.0f)))
        val p1 = ButtonRenderer.roundRectPath(
            calcview!!,
            rectangle,
            rV,
            rV,
            rV,
            rV
        )
        canvas.drawPath(p1, p)

        // Hatching bands fill the top 15% and the bottom 20% of the height.
        val  y1 = vheight * 0.15f
        val  y2 = vheight * 0.8f

        p.color = Color.RED

        p.strokeWidth = calcview!!.pref.speedscale * 5.0f

        // Lines start a third of the width to the left and end a third past the right edge, each
        // slanting a third of the width across. With vwidth 400 the loop runs from -133 to below
        // 533 in steps of 20, which gives 34 lines per band. The step must be positive, so vwidth
        // must be at least 20.
        val constantEnd = vwidth.toInt()
        val from = -vwidth.toInt() / 3
        val to = constantEnd + vwidth.toInt() / 3
        val step = vwidth.toInt() / 20

        //hyp線
        for (i in from until to step step) {
            canvas.drawLine(i.toFloat(), 0f, (i + vwidth.toInt() / 3).toFloat(), y1, p)
            canvas.drawLine(i.toFloat(), y2, (i + vwidth.toInt() / 3).toFloat(), vheight, p)
        }

        val x3 = ((vwidth / 100) * 40)
        val y3 = ((vheight / 100) * 5)
        val x5 = vwidth * 0.7f
        val y5 = vheight * 0.08f

        // An out-of-range flag switches its button to white on red; otherwise it is outlined in
        // red over a shade of red.
        val pushColorSet = if (bOutrange1)
            ColorSet2(Color.WHITE, Color.RED)
        else
            ColorSet2(Color.RED, AppUtils.shadeColor(Color.RED, 0.9f))

        val pushColorSet2 = if (bOutrange2)
            ColorSet2(Color.WHITE, Color.RED)
        else
            ColorSet2(Color.RED, AppUtils.shadeColor(Color.RED, 0.9f))

        // Both buttons are 40% wide and 5% high, centred at 70% of the width, at 8% and 93% of the
        // height.
        drawLabelButton(canvas, x5, y5, x3.toFloat(), y3.toFloat(), ctx.getString(R.string.resize_nochange), pushColorSet)

        drawLabelButton(canvas, x5, vheight * 0.93f, x3.toFloat(), y3.toFloat(), ctx.getString(R.string.resize_reset), pushColorSet2)

        p.color = Color.CYAN

        p.style = Paint.Style.FILL_AND_STROKE

        val x3b = (vwidth / 100.0f) * 40.0f
        val y3b = unitY * 5.0f
        // Centres sit 22% of the width either side of the middle, so the two 40%-wide buttons
        // leave a small gap.
        val x5b = vwidth / 2.0f - x3b / 2.0f * 1.1f
        val x5u = vwidth / 2.0f + x3b / 2.0f * 1.1f

        // Exactly one of the pair is white on dark blue, chosen by bLocked; the other is cyan.
        val pushColorSet1 = if (bLocked) ColorSet2(Color.WHITE, AppUtils.shadeColor(Color.BLUE, 0.5f)) else ColorSet2(Color.CYAN, AppUtils.shadeColor(Color.CYAN, 0.98f))

        val pushColorSet2b = if (!bLocked) ColorSet2(Color.WHITE, AppUtils.shadeColor(Color.BLUE, 0.5f)) else ColorSet2(Color.CYAN, AppUtils.shadeColor(Color.CYAN, 0.98f))

        drawLabelButton(canvas, x5b, htSize - y3b, (vwidth / 100.0f) * 40.0f, unitY * 5.0f, ctx.getString(R.string.resize_lock), pushColorSet1)

        p.strokeWidth = calcview!!.pref.speedscale * 10.0f
        // Arrow shaft above the lock button runs from its centre rightward over half its width.
        canvas.drawLine(x5b, htSize - y3b - y3b, x5b + x3b / 2.0f, htSize - y3b - y3b, p)
        p.strokeWidth = 1.0f

        // 矢印
        val y5t = y3b / 3.0f
        // Right-triangle head, two thirds of y3b long and one third high, drawn with a thin
        // stroke.
        val x3t = 2.0f * y5t
        val pp = Path()
        pp.moveTo(x5b, htSize - y3b - y3b)
        pp.lineTo(x5b + x3t, htSize - y3b - y3b)
        pp.lineTo(x5b + x3t, htSize - y3b - y3b - y5t)
        pp.close()
        canvas.drawPath(pp, p)

        drawLabelButton(canvas, x5u, htSize - y3b, (vwidth / 100.0f) * 40.0f, unitY * 5.0f, ctx.getString(R.string.resize_unlock), pushColorSet2b)

        p.strokeWidth = calcview!!.pref.speedscale * 10.0f
        // Mirrored shaft above the unlock button runs leftward from its centre.
        canvas.drawLine(x5u - x3b / 2.0f, htSize - y3b - y3b, x5u, htSize - y3b - y3b, p)
        p.strokeWidth = 1.0f

        // 矢印
        val y5t2 = y3b / 3.0f
        val x3t2 = 2.0f * y5t2
        val pp2 = Path()
        pp2.moveTo(x5u, htSize - y3b - y3b)
        pp2.lineTo(x5u - x3t2, htSize - y3b - y3b)
        pp2.lineTo(x5u - x3t2, htSize - y3b - y3b - y5t2)
        pp2.close()
        canvas.drawPath(pp2, p)

        // Undoes the translation and scaling applied after save.
        canvas.restore()

        if (AppUtils.isDebug()) {
            val str2 = "$CLASSNAME: onDraw out"
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the sizes from both specs whatever their mode and reports them as the measured
        // size.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        vwidth = width.toFloat()
        vheight = height.toFloat()

        if (AppUtils.isDebug()) {
            val str = "$CLASSNAME: onMeasure ScreenWidth:[$vwidth] ScreeHeight:[$vheight]"
        }

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (AppUtils.isDebug()) {
            val str = "$CLASSNAME: onSizeChanged in w:$w h:$h"
        }

        super.onSizeChanged(w, h, oldw, oldh)

        // Keeps vwidth and vheight in step with the final layout size.
        vwidth = w.toFloat()
        vheight = h.toFloat()

        if (AppUtils.isDebug()) {
            val str = "$CLASSNAME: onSizeChanged vwidth:[$vwidth] vheight:[$vheight]"
        }
    }
}
