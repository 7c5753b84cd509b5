/*
 * Draws the calculator's background, either by filling itself with a solid colour or by handing
 * the canvas to an attached CalcView. It keeps two sizes: the raw pixel size from the last size
 * change (vwidth_r/vheight_r) and that size multiplied by speedscale (vwidth/vheight). speedscale
 * comes from calcview.pref when a CalcView is attached, and otherwise from the "speedscale" string
 * preference in AppState.app. When the CalcView has a calcsurf, onDraw draws nothing, leaving that
 * surface to render.
 */
package jp.co.quadedex.calcbas.calcview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.emoji2.text.DebugLogger
import com.applovin.exoplayer2.common.base.e_2
import app.ui.AppState
import app.ui.DebugLog
import logging.LogBuilder as LogFormat
import util.MathStringUtils

class BGView : LinearLayout {
    /**
     * Context given at construction; both constructors set it.
     */
    var ctx: Context
    var TAG: String = "CALCBAS"
    var CLASSNAME: String = "BGView"
    /**
     * Set from outside this class; while null, the view fills itself and reads the scale from
     * preferences.
     */
    var calcview: CalcView? = null
    /**
     * Scaled size (raw size × speedscale), used as the fill rectangle when no CalcView is
     * attached.
     */
    var vwidth: Float = 0f
    var vheight: Float = 0f
    /**
     * Unscaled size from the last onSizeChanged, kept so rescaling always starts from raw pixels.
     */
    var vwidth_r: Float = 0f
    var vheight_r: Float = 0f
    var lpos: Int = 0
    var tpos: Int = 0
    /**
     * Starts at 1 so sizes stay raw until a preference or CalcView supplies a scale.
     */
    var speedscale: Float = 1f

    /**
     * Both constructors request WRAP_CONTENT; a parent layout may still replace these params.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ctx = context

        // set viewgroup
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        ctx = context

        // set viewgroup
        this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDraw(canvas: Canvas) {
        if (DebugLog.isDebug()) {
            DebugLogger.e(CLASSNAME, ": onDraw in")
        }
        // Elapsed time is computed on every draw but logged only in debug mode.
        val timestart = System.currentTimeMillis()
        val cv = calcview
        if (cv == null) {
            // no CalcView attached yet: read the scale from the preferences and fill the background
            val st = AppState
            val spi = st.app!!.preferences
            // A missing preference falls back to "1.0"; a stored value that is not a number makes
            // toFloat throw NumberFormatException.
            val scval = spi.getString("speedscale", "1.0") ?: "1.0"
            speedscale = scval.toFloat()
            val p = Paint()
            p.color = -0xff0100
            p.strokeWidth = 1f
            p.style = Paint.Style.FILL_AND_STROKE
            // Fills the scaled area from the origin, e.g. a 400×600 view with speedscale 0.5 fills
            // only 200×300 at the top left.
            canvas.drawRect(RectF(0f, 0f, vwidth, vheight), p)
        } else {
            if (cv.calcsurf != null) {
                if (DebugLog.isDebug()) {
                    DebugLogger.e(CLASSNAME, ": onDraw in CalcSurface 任せ")
                }
            } else {
                // Refreshes speedscale from the CalcView's preferences before drawing, then passes
                // this view to drawView along with the canvas.
                speedscale = calcview!!.pref.speedscale
                calcview!!.drawView(canvas, this)
            }
        }
        val timeend = (System.currentTimeMillis() - timestart)
        if (DebugLog.isDebug()) {
            e_2.u(CLASSNAME, ": onDraw out ", timeend, "(ms)")
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        // The spec size is taken whatever its mode, then scaled, e.g. 1080 with speedscale 0.5
        // gives vwidth 540.
        vwidth = width.toFloat() * speedscale
        vheight = height.toFloat() * speedscale
        if (DebugLog.isDebug()) {
            MathStringUtils.logBuilder(
                StringBuilder().append(CLASSNAME).append(": onMeasure ScreenWidth:[").append(vwidth)
                    .append("] ScreeHeight:[").append(vheight),
                "]"
            )
        }
        // The measured size reported to the parent stays unscaled; only the internal fields carry
        // the scale.
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (DebugLog.isDebug()) {
            DebugLog.Err(CLASSNAME + ": onSizeChanged in w:" + w + " h:" + h)
        }
        super.onSizeChanged(w, h, oldw, oldh)
        // Raw sizes are stored first so vwidth_r/vheight_r hold the unscaled values.
        vwidth = w.toFloat()
        vheight = h.toFloat()
        vwidth_r = vwidth
        vheight_r = vheight
        // Chooses the scale source the same way onDraw does.
        if (calcview == null)
        {
            val st = AppState
            val spi = st.app!!.preferences
            val scval = spi.getString("speedscale", "1.0") ?: "1.0"
            speedscale = scval.toFloat()
        }
        else
            speedscale = calcview!!.pref.speedscale
        // Scaling from the raw copies means repeated size changes never compound the factor.
        vwidth = vwidth_r * speedscale
        vheight = vheight_r * speedscale
        if (DebugLog.isDebug()) {
            val builder = StringBuilder()
            builder.append(CLASSNAME)
            builder.append(": onSizeChanged vwidth_r:[")
            builder.append(vwidth_r)
            builder.append("] vheight_r:[")
            builder.append(vheight_r)
            LogFormat.appendValues(builder, "] -> vwidth:[", vwidth, "] vheight:[", vheight)
            DebugLog.Err(builder.append("] speedscale:[").append(speedscale).append("]").toString())
        }
    }
}
