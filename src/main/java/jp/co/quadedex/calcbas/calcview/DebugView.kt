/*
 * Draws a test-mode overlay over the CalcView's LCD area: diagonal stripes across top and bottom
 * bands plus a "<< TESTMODE >>" label. It draws only when a CalcView is attached and its nDebug is
 * non-zero. onMeasure and onSizeChanged store the raw pixel size. At draw time, that size and the
 * stroke width are multiplied by pref.speedscale while the canvas is scaled by its inverse, so the
 * overlay keeps the view's pixel extent.
 */
package jp.co.quadedex.calcbas.calcview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.emoji2.text.DebugLogger
import com.applovin.exoplayer2.common.base.e_2
import app.ui.AppState
import app.ui.DebugLog
import util.MathStringUtils

/**
 * ＤＥＢＵＧＶＩＥＷクラス
 */
class DebugView : LinearLayout {
    lateinit var ctx: Context
    var TAG: String = "CALCBAS"
    var CLASSNAME: String = "DebugView"
    var calcview: CalcView? = null
    var vwidth = 0f
    var vheight = 0f
    /**
     * Only read here in the debug log line in onDraw.
     */
    var htSize = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ctx = context

        // set viewgroup
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        ctx = context

        // set viewgroup
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (DebugLog.isDebug()) {
            e_2.t(CLASSNAME, ": onDraw in htSize:[", htSize, "]")
        }
        // Throws if the preference is absent or not numeric; the parsed value is discarded, and
        // the drawing uses calcview.pref instead.
        val spdval = AppState.app!!.preferences.getString("speedscale", "1.0")!!
        spdval.toFloat()

        // Returns with nothing drawn when no CalcView is attached or when its nDebug is 0.
        val cv = calcview ?: return
        if (cv.nDebug == 0)
            return
        // save/restore bracket the translate and scale so they do not affect later drawing.
        canvas.save()
        // Moves the origin to the CalcView's LCD top-left corner.
        canvas.translate(cv.lcd_lpos, cv.lcd_tpos)
        var ht = vheight
        var wd = vwidth
        // draw in unscaled pixels when a speed scale is set
        if (calcview?.pref!!.speedscale != 1.0f) canvas.scale(
            1 / calcview?.pref!!.speedscale,
            1 / calcview?.pref!!.speedscale
        )
        // Enlarges the extents to offset the 1/speedscale canvas scale, e.g. speedscale 2 turns ht
        // 300 into 600 units, which draw as 300 pixels.
        if (calcview?.pref!!.speedscale != 1.0f) ht *= calcview?.pref!!.speedscale
        if (calcview?.pref!!.speedscale != 1.0f) wd *= calcview?.pref!!.speedscale

        val paint: Paint = Paint()
        val tm1: Float
        val tm2: Float
        // The top band ends at 15% of the height and the bottom band starts at 80%, e.g. ht 600
        // gives 90 and 480.
        tm2 = ht * 0.15f
        tm1 = ht * 0.80f
        paint.color = -0x10000
        // Multiplied by the scale so the stroke still comes out 5 pixels after the canvas shrink.
        paint.strokeWidth = 5f * calcview?.pref!!.speedscale
        // diagonal stripes along the top and bottom edges
        for (i in 0 - (wd / 3).toInt() until wd.toInt() + (wd / 3).toInt() step (wd / 20).toInt()) {
            // Each stripe slants right by a third of the width across the top band.
            canvas.drawLine(
                i.toFloat(),
                0f,
                (i + (wd / 3).toInt()).toFloat(),
                tm2,
                paint
            )
            // The same slant repeated across the bottom band, from tm1 down to ht.
            canvas.drawLine(
                i.toFloat(),
                tm1,
                (i + (wd / 3).toInt()).toFloat(),
                ht,
                paint
            )
        }
        val textPaint: Paint = Paint()
        textPaint.color = -0x10000
        textPaint.isAntiAlias = true
        textPaint.textSize = 14.0f
        // Position and size are in the scaled canvas units, so on screen they shrink as speedscale
        // grows.
        canvas.drawText("<< TESTMODE >>", 100F, 100f, textPaint)
        canvas.restore()

        if (DebugLog.isDebug()) {
            DebugLogger.e(CLASSNAME, ": onDraw out")
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // Unlike BGView, the stored size here is never multiplied by speedscale.
        vwidth = width.toFloat()
        vheight = height.toFloat()
        if (DebugLog.isDebug()) {
            MathStringUtils.logBuilder(
                StringBuilder().append(CLASSNAME).append(": onMeasure ScreenWidth:[").append(vwidth)
                    .append("] ScreeHeight:[").append(vheight),
                "]"
            )
        }
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (DebugLog.isDebug()) {
            DebugLog.Err(CLASSNAME + ": onSizeChanged in w:" + w + " h:" + h)
        }
        super.onSizeChanged(w, h, oldw, oldh)
        // Overwrites the measured values with the final laid-out size.
        vwidth = w.toFloat()
        vheight = h.toFloat()
        if (DebugLog.isDebug()) {
            MathStringUtils.logBuilder(
                StringBuilder().append(CLASSNAME).append(": onSizeChanged vwidth:[").append(vwidth)
                    .append("] vheight:[").append(vheight),
                "]"
            )
        }
    }
}
