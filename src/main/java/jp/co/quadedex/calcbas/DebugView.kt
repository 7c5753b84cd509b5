/*
 * Draws a test-mode marker over the calculator display: when a linked CalcView reports a nonzero
 * debug setting, it paints red diagonal stripes across the top and bottom bands of that view's LCD
 * area and the text "<< TESTMODE >>". onMeasure and onSizeChanged store the view's size in vwidth
 * and vheight, and onDraw uses those values for the stripe geometry. calcview has to be assigned
 * from outside, and nothing is drawn while it is null.
 */
package jp.co.quadedex.calcbas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import app.ui.AppState
import app.ui.DebugLog as AppUtils

class DebugView : LinearLayout {
    /**
     * Supplies the debug flag, the LCD offset and the speed scale; the owner sets it.
     */
    var calcview: CalcView? = null
    var vwidth = 0f
    var vheight = 0f
    var htSize = 0
    lateinit var ctx: Context

    var TAG: String = "CALCBAS"
    var CLASSNAME: String = "DebugView"

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.ctx = context
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        this.ctx = context
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDraw(canvas: Canvas) {
        if (AppUtils.isLoggable()) log9d(
                this.CLASSNAME
                        + ": onDraw in htSize:[" + htSize + "]"
        )

        val speedscalpref: String? =
                AppState.mainActivity!!.app!!.getPrefs().getString("speedscale", "1.0")
        val r = speedscalpref!!.toFloat()

        // Both early returns come before canvas.save, so no save is left without a matching
        // restore.
        if (calcview == null) return
        if (calcview!!.getNDebug() == 0) return
        canvas.save()
        // Moves the origin to the LCD's left and top position, so all later coordinates are
        // relative to it.
        canvas.translate(calcview!!.getLcd_lpos(), calcview!!.getLcd_tpos())

        var yPosMin: Float
        var yPosMax: Float
        var sizeX = (vwidth * 1.0).toFloat()
        var sizeY = vheight * 1.0f
        // Drawing at a scale of 1/s while multiplying the sizes by s keeps the stripes over the
        // same area on screen; for example, s = 2 and vwidth 500 give sizeX 1000, which is drawn
        // at half size as 500 px.
        if (calcview!!.getPref().getSpeedscale() != 1.0f) {
            canvas.scale(
                    1.0f / calcview!!.getPref().getSpeedscale(),
                    1.0f / calcview!!.getPref().getSpeedscale()
            )
            sizeY *= calcview!!.getPref().getSpeedscale()
            sizeX *= calcview!!.getPref().getSpeedscale()
        }

        // 上下の帯に赤い斜線を描く
        var paint: Paint? = null
        paint = Paint()

        // The top band covers 0–15% of the height and the bottom band 80–100%, so the middle stays
        // clear.
        yPosMin = sizeY * 0.15f
        yPosMax = sizeY * 0.80f

        paint.color = Color.RED
        // The width is multiplied by the scale so that, after the 1/s canvas scale, each line is 5
        // px wide.
        paint.strokeWidth = 5f * calcview!!.getPref().getSpeedscale()
        // The range starts a third of the width left of the origin and ends a third past the right
        // edge, so the slanted lines fill the corners; for sizeX 1000, x runs -333, -283, … below
        // 1333 in steps of 50, and each line spans 333 px across.
        for (x in 0 - (sizeX / 3).toInt() until sizeX.toInt() + (sizeX / 3).toInt() step (sizeX / 20).toInt()) {
            canvas.drawLine(x.toFloat(), 0f, (x + (sizeX / 3).toInt()).toFloat(), yPosMin, paint)
            canvas.drawLine(x.toFloat(), yPosMax, (x + (sizeX / 3).toInt()).toFloat(), sizeY, paint)
        }
        val textPaint = Paint()
        textPaint.color = Color.RED
        textPaint.isAntiAlias = true
        textPaint.textSize = 14.0f
        canvas.drawText("<< TESTMODE >>", 100f, 100f, textPaint)
        // Restores the translation and scale so that later drawing is not affected.
        canvas.restore()
        if (AppUtils.isLoggable()) log9d(
                this.CLASSNAME
                        + ": onDraw out"
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure mode is ignored and the spec sizes are used as they are, so the view takes
        // whatever size the parent offers.
        val widthsize = MeasureSpec.getSize(widthMeasureSpec)
        val heightsize = MeasureSpec.getSize(heightMeasureSpec)

        vwidth = widthsize.toFloat()
        vheight = heightsize.toFloat()
        if (AppUtils.isLoggable()) {
            log9d(
                    this.CLASSNAME
                            + ": onMeasure ScreenWidth:["
                            + vwidth
                            + "] ScreeHeight:["
                            + vheight
                            + "]"
            )
        }


        setMeasuredDimension(widthsize, heightsize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (AppUtils.isLoggable()) {
            log9d(
                    this.CLASSNAME + ": onSizeChanged in " + "w:" + w +
                            " h:" + h
            )
        }
        super.onSizeChanged(w, h, oldw, oldh)
        vwidth = w.toFloat()
        vheight = h.toFloat()
        if (AppUtils.isLoggable()) {
            log9d(
                    this.CLASSNAME
                            + ": onSizeChanged vwidth:["
                            + vwidth
                            + "] vheight:["
                            + vheight
                            + "]"
            )
        }

    }
}
