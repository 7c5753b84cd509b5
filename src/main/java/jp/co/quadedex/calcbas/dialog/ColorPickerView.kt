/*
 * Draws a hue ring, a saturation and brightness square for the current hue, an OK box filled with
 * the chosen color, and a palette icon, all around a canvas origin moved to (CENTER_X, CENTER_Y).
 * onSizeChanged derives that geometry from the smaller side of the view and rebuilds the paints
 * through preparePaints. onDraw and onTouchEvent repeat the same formulas, so a change to one must
 * be mirrored in the other. Ring touches set selectColor and selectHue, and square touches pick
 * saturation and brightness for that hue; each pick reaches mListener. A release on the palette
 * icon opens PaletteColorDialog with mListener2.
 */
package jp.co.quadedex.calcbas.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.emoji2.text.DebugLogger
import app.colorpicker.PaletteColorDialog
import app.config.CommonUtils
import jp.co.quadedex.calcbas.R
import app.ui.DebugLog
import util.MathStringUtils
import kotlin.math.atan2
import kotlin.math.sqrt

class ColorPickerView : View {
    val ACTNAME = "ColorPickerView"

    /**
     * Receives ColorChanged for every pick on the ring or the square and for a release inside the
     * OK box. The last three arguments are always 0 here.
     */
    var mListener: OnColorChangedListener? = null
    /**
     * Handed to PaletteColorDialog on a palette tap. It is unwrapped with !!, so it must be set
     * before then.
     */
    var mListener2: OnColorChangedListener2? = null
    lateinit var mPaint: Paint
    lateinit var mPaintC: Paint
    lateinit var mOKPaint: Paint
    lateinit var mPaintT: Paint
    var sg: Shader? = null
    var lg: Shader? = null
    /**
     * Seven evenly spaced hue stops. The first and last are equal, so the sweep and the touch
     * interpolation both close without a seam.
     */
    var mColors = IntArray(0)
    /**
     * Starting stops for the square's shader only; onDraw overwrites this with ten samples per
     * row.
     */
    var mChroma = IntArray(0)
    var selectColor = 0
    /**
     * The hue that the square is drawn with. Ring picks and updateSelectColor re-derive it, but
     * square picks leave it unchanged, so the square keeps its hue while you drag.
     */
    var selectHue = 0f

    var mWidth = 0
    /**
     * These defaults hold only until onSizeChanged. CENTER_RADIUS is used as the ring's stroke
     * width, not as a radius.
     */
    var CENTER_X = 250
    var CENTER_Y = 250
    var CENTER_RADIUS = 0
    /**
     * OK box edges, relative to the moved origin. OK_X0..OK_X1 also bound the square on both axes.
     */
    var OK_X0 = 0f
    var OK_X1 = 0f
    var OK_Y0 = 0f
    var OK_Y1 = 0f
    val PI = 3.1415927f
    var MAG = 1f
    /**
     * Set by an ACTION_DOWN inside the OK box and cleared on ACTION_UP. While it is set, moves
     * only update mHighlightOK and never change the color.
     */
    var mTrackingOK = false
    var mHighlightOK = false
    var _context: Context? = null
    /**
     * Palette icon bounds in moved coordinates, assigned only in onDraw. onTouchEvent therefore
     * relies on a draw having happened first.
     */
    var palRect: Rect? = null

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        _context = context
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        _context = context
        initialize()
    }

    /**
     * Runs with all geometry still zero, so the paints built here are provisional until
     * onSizeChanged calls preparePaints again.
     */
    fun initialize() {
        if (DebugLog.isDebug()) {
            DebugLogger.e(ACTNAME, ": Initialize in")
        }
        mListener = null
        mListener2 = null
        selectColor = -0x1
        val hsv = FloatArray(3)
        Color.colorToHSV(selectColor, hsv)
        selectHue = hsv[0]
        mColors = intArrayOf(
            -0x10000, -0xff01, -0xffff01, -0xff0001, -0xff0100, -0x100, -0x10000
        )
        mChroma = intArrayOf(-0x1000000, -0x777778, -0x1)
        preparePaints()
        if (DebugLog.isDebug()) {
            DebugLogger.e(ACTNAME, ": Initialize out")
        }
    }

    /**
     * Rebuilds all four paints from the current geometry, so it must run after any change to
     * CENTER_* or OK_*. With CENTER_X 450 and CENTER_RADIUS 80, the ring stroke is 80, the
     * square's line stroke is 9 and the OK stroke is 22, because of integer division.
     */
    private fun preparePaints() {
        // Centered at 0,0 because onDraw moves the canvas origin to the view's center before
        // drawing.
        this.sg = SweepGradient(0f, 0f, mColors, null)
        this.lg = LinearGradient(
            OK_X0,
            0f,
            OK_X1,
            0f,
            mChroma,
            null,
            Shader.TileMode.CLAMP
        )

        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.setStyle(Paint.Style.STROKE)
        mPaint.setShader(sg)
        mPaint.setStrokeWidth(CENTER_RADIUS.toFloat())
        if (DebugLog.isDebug()) {
            DebugLog.log(
                ACTNAME + ": PreparePaints (" + CENTER_X + " : " + CENTER_Y + ") " + CENTER_RADIUS
            )
        }

        mPaintC = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintC.setStyle(Paint.Style.FILL)
        mPaintC.setShader(lg)
        mPaintC.setStrokeWidth(((CENTER_X * 2) / 100).toFloat())

        mOKPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mOKPaint.setStyle(Paint.Style.FILL)
        mOKPaint.setColor(selectColor)
        mOKPaint.setStrokeWidth(((CENTER_X * 5) / 100).toFloat())

        mPaintT = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintT.setStyle(Paint.Style.FILL_AND_STROKE)
        mPaintT.setColor(Color.argb(255, 0, 0, 0))
        mPaintT.setTextSize(20f)
        mPaintT.setTextAlign(Paint.Align.CENTER)
        // The size from DebugLog.fitTextSize, given the label and the OK box's width and height,
        // replaces the 20 set above.
        mPaintT.setTextSize(
            DebugLog.fitTextSize(
                "BG TEXT",
                OK_X1 - OK_X0,
                OK_Y1 - OK_Y0,
                mPaintT
            )
        )
    }

    /**
     * Sets the color from outside without calling either listener. The hue is re-derived so the
     * next draw shows the square for that hue.
     */
    fun updateSelectColor(nColor: Int) {
        selectColor = nColor

        // HSV変換
        val hsv = FloatArray(3)
        Color.colorToHSV(nColor, hsv)
        selectHue = hsv[0]
        mOKPaint?.setColor(selectColor)
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        if (DebugLog.isDebug()) {
            DebugLog.appendAndLog(StringBuilder(), ACTNAME, ": onDetachedFromWindow")
        }
        super.onDetachedFromWindow()
    }


    override fun onDraw(canvas: Canvas?) {
        // Ring radius to the middle of the stroke: with CENTER_X 450 and stroke 80, r = (450 − 80)
        // × 0.8 = 296. The r1 and r2 values in onTouchEvent repeat this formula.
        val r = (CENTER_X - mPaint.getStrokeWidth()) * 0.8f
        canvas?.translate(CENTER_X.toFloat(), CENTER_Y.toFloat())

        canvas?.drawOval(RectF(-r, -r, r, r), mPaint)

        // One horizontal line per brightness step, saturation grows from left to right
        var light = 0f
        // light steps 0, 0.01, … to about 0.99, giving about 100 rows. Row y runs from OK_X0
        // toward OK_X0 + 0.7 × CENTER_X, which is −157.5 to 157.5 for CENTER_X 450, so the
        // square's vertical span matches the touch test.
        while (light < 1f) {
            mChroma = IntArray(10)
            var nHueH: Float = 0f
            // Saturation goes 0, 0.1, … to about 0.9 along each row. The 0.9 top matches the scale
            // in the square-touch formula.
            for (nIndex in 0 until 10) {
                mChroma[nIndex] = hsvToColor(selectHue, nHueH, light)

                nHueH += 0.1f
            }

            lg = LinearGradient(
                OK_X0,
                0f,
                OK_X1,
                0f,
                mChroma,
                null,
                Shader.TileMode.CLAMP
            )
            mPaintC.setShader(lg)
            canvas?.drawLine(
                OK_X0,
                OK_X0 + CENTER_X * 0.7f * light,
                OK_X1,
                OK_X0 + CENTER_X * 0.7f * light,
                mPaintC
            )
            light += 0.01f
        }
        canvas?.drawRoundRect(RectF(OK_X0, OK_Y0, OK_X1, OK_Y1), 5f, 5f, mOKPaint)
        // The label goes on top of the filled OK box.
        canvas?.drawText(
            "BG TEXT",
            OK_X0 + (OK_X1 - OK_X0) / 2f,
            OK_Y0 + (OK_Y1 - OK_Y0) / 2f,
            mPaintT
        )
        val bmpPaint: Paint = Paint()
        bmpPaint.setFilterBitmap(true)
        // The icon is a square as tall as the OK box, with a gap of 0.2 × its size to the box's
        // left. For CENTER_X 450 it is 135 wide, spanning x −319 to −184 and y 382 to 517.
        val nSize = (OK_Y1 - OK_Y0).toInt()
        palRect = Rect(
            (OK_X0 - nSize * 1.2).toInt(),
            OK_Y0.toInt(),
            (OK_X0 - nSize * 1.2).toInt() + nSize,
            OK_Y0.toInt() + nSize
        )

        val mOpt: BitmapFactory.Options = BitmapFactory.Options()
        mOpt.inScaled = true
        val mImg: Bitmap =
            BitmapFactory.decodeResource(this.getResources(), R.drawable.home_menu15, mOpt)

        canvas?.drawBitmap(mImg, null, palRect!!, bmpPaint)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (DebugLog.isDebug()) {
            DebugLog.appendAndLog(MathStringUtils.builderOf(ACTNAME, ": onSizeChanged (w:", w, " : h:", h), ")")
        }
        if (DebugLog.isDebug()) {
            DebugLog.appendAndLog(MathStringUtils.builderOf(ACTNAME, ": SetWidth in (", w, " : ", h), ")")
        }

        // Both branches differ only in which side they read, so the geometry always follows the
        // smaller of w and h.
        MAG = 1f
        if (w < h) {
            // Example with w 1000 and h 1600: CENTER_X = (1000 − 100) / 2 = 450, CENTER_Y = 500 −
            // 100 = 400, CENTER_RADIUS = 80, OK_X0 and OK_X1 = ∓157.5, OK_Y0 = 382.5, OK_Y1 =
            // 517.5.
            mWidth = (w * MAG).toInt()
            CENTER_X = (mWidth - (mWidth * 0.1).toInt()) / 2
            CENTER_Y = mWidth / 2 - (mWidth / 2 * 0.2f).toInt()
            CENTER_RADIUS = (CENTER_Y * 20) / 100

            // CENTER_X / 2 is integer division before the 0.7 scale, so an odd CENTER_X drops half
            // a pixel.
            OK_X0 = -CENTER_X / 2 * 0.7f
            OK_X1 = CENTER_X / 2 * 0.7f
            OK_Y0 = (CENTER_X * 0.85).toFloat()
            OK_Y1 = (CENTER_X * 1.15).toFloat()
            if (DebugLog.isDebug()) {
                DebugLog.log(
                    MathStringUtils.builderOf(ACTNAME, ": SetWidth 1 (", CENTER_X, " : ", CENTER_Y)
                        .append(") ").append(CENTER_RADIUS).append(" ").append(MAG).toString()
                )
            }
        } else {
            mWidth = (h * MAG).toInt()
            CENTER_X = (mWidth - (mWidth * 0.1).toInt()) / 2
            CENTER_Y = mWidth / 2 - (mWidth / 2 * 0.2f).toInt()
            CENTER_RADIUS = (CENTER_Y * 20) / 100

            OK_X0 = -CENTER_X / 2 * 0.7f
            OK_X1 = CENTER_X / 2 * 0.7f
            OK_Y0 = (CENTER_X * 0.85).toFloat()
            OK_Y1 = (CENTER_X * 1.15).toFloat()
            if (DebugLog.isDebug()) {
                DebugLog.log(
                    MathStringUtils.builderOf(ACTNAME, ": SetWidth 2 (", CENTER_X, " : ", CENTER_Y)
                        .append(") ").append(CENTER_RADIUS).append(" ").append(MAG).toString()
                )
            }
        }
        // The stroke widths, gradients and text size depend on the new geometry, so the paints
        // must be rebuilt here.
        preparePaints()
        if (DebugLog.isDebug()) {
            DebugLogger.e(ACTNAME, ": onSizeChanged out")
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var r = 0f
        var inPal = false
        var inRect = false
        var inOK = false
        var inOval = false

        // Shifts the touch point into the same moved coordinates that onDraw uses.
        val x =
            event!!.getX() - CENTER_X
        val y =
            event.getY() - CENTER_Y
        // r1 and r2 are the drawn ring's outer and inner edges. Touches between r2 and r1 pick a
        // hue, and nearer touches go to the square test. In the example, r1 is 336 and r2 is 256.
        val r1: Float = (CENTER_X - mPaint.getStrokeWidth()) * 0.8f + mPaint.getStrokeWidth() / 2f
        val r2: Float = (CENTER_X - mPaint.getStrokeWidth()) * 0.8f - mPaint.getStrokeWidth() / 2f

        r = sqrt(x * x + y * y)
        // The ring and the square are tested only within r1; the OK box and the palette icon are
        // tested only outside it.
        if (r <= r1) {
            // On the ring: hue, inside the ring: saturation and brightness
            if (r > r2) {
                inOval = true
            } else {
                inRect =
                    (x >= OK_X0
                            && x < OK_X1
                            && y >= OK_X0
                            && y < OK_X1)
            }
        } else {
            inOK =
                (x >= OK_X0
                        && x < OK_X1
                        && y >= OK_Y0
                        && y < OK_Y1)

            inPal =
                (x >= palRect!!.left && x <= palRect!!.right
                        && y >= palRect!!.top && y <= palRect!!.bottom)
        }

        if (DebugLog.isDebug()) {
            DebugLog.log(
                (ACTNAME + ": OnTouchEvent r:" + r + " r1:" + r1 + " r2:" + r2
                        + " inOval:" + inOval
                        + " inRect:" + inRect
                        + " inOK:" + inOK
                        + " inPal:[" + inPal + "]"
                        + " x:[" + x + "]"
                        + " y:[" + y + "]")
            )
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // ACTION_DOWN decides whether this gesture tracks the OK box, and later moves keep
                // that choice until ACTION_UP.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    mTrackingOK = inOK
                    if (inOK) {
                        mHighlightOK = true
                        invalidate()
                    }
                }
                if (mTrackingOK) {
                    if (mHighlightOK != inOK) {
                        mHighlightOK = inOK
                        invalidate()
                    }
                } else if (inOval) {
                    // Hue
                    // [-pi, pi]
                    var v: Float = atan2(y.toDouble(), x.toDouble()).toFloat() / (2 * PI)
                    // [0, 1]
                    if (v < 0) v += 1f
                    // 色を計算する
                    val colors = mColors
                    selectColor = if (v <= 0f) {
                        colors[0]
                    } else if (v >= 1f) {
                        colors[colors.size - 1]
                    } else {
                        // Blend the two neighbouring colors linearly
                        val p = v * (colors.size - 1)
                        val i = p.toInt()
                        val frac = p - i
                        val c0 = colors[i]
                        val c1 = colors[i + 1]
                        val alpha = Color.alpha(c0)
                        val red = Color.red(c0)
                        val green = Color.green(c0)
                        val blue = Color.blue(c0)
                        Color.argb(
                            Math.round((Color.alpha(c1) - alpha) * frac) + alpha,
                            Math.round((Color.red(c1) - red) * frac) + red,
                            Math.round((Color.green(c1) - green) * frac) + green,
                            Math.round(frac * (Color.blue(c1) - blue)) + blue
                        )
                    }

                    mOKPaint.setColor(selectColor)

                    // HSV変換
                    val hsv = FloatArray(3)
                    Color.colorToHSV(selectColor, hsv)
                    selectHue = hsv[0]

                    mListener?.ColorChanged(mOKPaint.getColor(), 0, 0, 0)

                    invalidate()
                } else if (inRect) {
                    // With CENTER_X 450, x = 0 gives saturation 157.5 / 450 / 0.7 × 0.9 = 0.45,
                    // and y = 0 gives brightness 0.5. Points past the square's edges are clamped
                    // by hsvToColor.
                    selectColor = hsvToColor(selectHue, (x - OK_X0) / CENTER_X / 0.7f * 0.9f, (y - OK_X0) / CENTER_X / 0.7f)
                    mOKPaint.setColor(selectColor)

                    mListener?.ColorChanged(mOKPaint.getColor(), 0, 0, 0)

                    invalidate()
                }
            }

            MotionEvent.ACTION_UP -> {
                // OK fires only when the gesture both began and ends inside the box.
                if (mTrackingOK) {
                    if (inOK) {
                        if (DebugLog.isDebug()) {
                            DebugLogger.e(ACTNAME, ": OnTouchEvent [OK]")
                        }
                        mListener?.ColorChanged(mOKPaint.getColor(), 0, 0, 0)
                    }
                    mTrackingOK = false
                    invalidate()
                }
                // Checked on every release whether or not the OK box is being tracked. It needs
                // _context and mListener2 to be non-null.
                if (inPal) {
                    if (DebugLog.isDebug()) {
                        DebugLogger.e(ACTNAME, ": OnTouchEvent [PAL]")
                    }
                    PaletteColorDialog(_context!!, mListener2!!, mOKPaint.getColor()).show()
                }
            }

            else -> {}
        }

        // Returning true keeps the view receiving the rest of each gesture.
        return true
    }
    companion object {
        /**
         * Clamps inputs before Color.HSVToColor: hue to [0, 359], where 360 and above becomes 359
         * rather than wrapping, and saturation and value to [0, 1]. For example, (400, 1.2, −0.1)
         * becomes (359, 1, 0).
         */
        @JvmStatic
        fun hsvToColor(h: Float, s: Float, v: Float): Int {
            var _h = h
            var _s = s
            var _v = v
            val hsv = FloatArray(3)
            _h = if (_h >= 360) 359f else if (_h < 0) 0f else _h
            _s = if (_s > 1f) 1f else if (_s < 0) 0f else _s
            _v = if (_v > 1f) 1f else if (_v < 0) 0f else _v
            hsv[0] = _h
            hsv[1] = _s
            hsv[2] = _v
            return Color.HSVToColor(hsv)
        }
    }
}
