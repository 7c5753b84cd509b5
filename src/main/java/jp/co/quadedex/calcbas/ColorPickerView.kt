/*
 * Draws a colour picker with four parts: a hue ring, a saturation/value square for the current
 * hue, a filled OK box with a label, and a palette icon, all laid out around a centre point.
 * onSizeChanged computes that centre, the ring's stroke width and the OK box corners, and
 * preparePaints then rebuilds the Paints from them. onDraw translates the canvas to the centre, so
 * every shape and every touch test uses centre-origin coordinates. Touches on the ring or the
 * square update selectColor and notify mListener, a press released inside the OK box notifies
 * again, and a release on the icon opens a PaletteDialog.
 */
package jp.co.quadedex.calcbas

import android.content.Context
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

import app.ui.DebugLog as AppUtils
import common.OnColorChangedListener
import common.OnPaletteSelectedListener
import common.PaletteDialog

class ColorPickerView : View {
    /**
     * Set by onDraw in centre-origin coordinates and read by onTouchEvent's palette hit test, so
     * it stays null until the first draw.
     */
    var palRect: Rect? = null

    /**
     * Sweep shader for the hue ring, centred on the origin because onDraw translates to the ring
     * centre before drawing.
     */
    var sg : Shader? = null
    var lg : Shader? = null
    lateinit var mPaint     : Paint
    lateinit var mPaintT    : Paint
    lateinit var mPaintC    : Paint
    lateinit var mOKPaint   : Paint
    var mListener  : OnColorChangedListener? = null
    var mListener2 : OnPaletteSelectedListener? = null


    var mWidth : Int = 0
    /**
     * True when the current gesture began inside the OK box; while set, moves only track the
     * highlight and never pick a colour.
     */
    var mTrackingOK: Boolean = false
    var mHighlightOK: Boolean = false

    /**
     * Ring centre in view pixels; onSizeChanged replaces these starting values.
     */
    var CENTER_X = 250
    var CENTER_Y = 250
    /**
     * Used as the ring's stroke width; it is 0 until the first onSizeChanged.
     */
    var CENTER_RADIUS = 0


    /**
     * OK_X0..OK_X1 is the horizontal span of both the OK box and the square, and also the square's
     * vertical span; OK_Y0..OK_Y1 is the OK box's vertical span below the ring.
     */
    var OK_X0 = 0.0f
    var OK_X1 = 0.0f
    var OK_Y0 = 0.0f
    var OK_Y1 = 0.0f

    val ACTNAME = "ColorPickerView"

    var mColors = IntArray(0)
    var mChroma = IntArray(0)

    /**
     * Colour shown in the OK box; selectHue is kept in step with it so that the square is drawn
     * for that hue.
     */
    var selectColor: Int = 0
    var selectHue : Float = 0f

    val PI = Math.PI.toFloat()

    var MAG: Float =1.0f
    var _context : Context? = null

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        _context = context
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle) {
        _context = context
        initialize()
    }

    /**
     * Called by both constructors before any size is known, so the Paints it builds use zero
     * geometry until onSizeChanged calls preparePaints again.
     */
    fun initialize() {
        if(AppUtils.isDebug()) (ACTNAME + ": Initialize in").L_d()

        mListener = null
        mListener2 = null

        selectColor = Color.WHITE
        selectHue = hueOf(selectColor)

        mColors = intArrayOf(0xFF0000FF.toInt(),0xFF00FFFF.toInt(),0x0000FFFF,0x00FFFFFF,0x00FF00FF,0xFFFF00FF.toInt(),0xFF0000FF.toInt())
        mChroma = intArrayOf(0x000000FF,0x888888FF.toInt(),0xFFFFFFFF.toInt())
        // Seven sweep stops whose first and last entries are equal, so the ring closes without a
        // seam and the touch lookup can read colors[i + 1] for i up to 5.
        mColors = intArrayOf(0xFFFF0000.toInt(),0xFFFF00FF.toInt(),0xFF0000FF.toInt(),0xFF00FFFF.toInt(),0xFF00FF00.toInt(),0xFFFFFF00.toInt(),0xFFFF0000.toInt())
        // Three stops for the first square gradient; onDraw replaces this array with ten stops per
        // row.
        mChroma = intArrayOf(0xFF000000.toInt(),0xFF888888.toInt(),0xFFFFFFFF.toInt())

        preparePaints()

        if (AppUtils.isDebug()) (ACTNAME + ": Initialize out").L_d()
  }

    /**
     * Prepare Paint
     */
    fun preparePaints() {
        // Both shaders depend on OK_X0 and OK_X1, so this must run again after the geometry
        // changes, which onSizeChanged does.
        sg = SweepGradient(0f, 0f, mColors, null)
        lg = LinearGradient(OK_X0 ,0f , OK_X1, 0f, mChroma, null, Shader.TileMode.CLAMP)

        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint.style = Paint.Style.STROKE
        mPaint.shader = sg
        // onDraw and onTouchEvent both derive the ring radius from this stroke width.
        mPaint.strokeWidth = (CENTER_RADIUS).toFloat()
        if (AppUtils.isDebug()) (ACTNAME + ": PreparePaints (" + CENTER_X + " : " + CENTER_Y +") " + CENTER_RADIUS).L_d()

        mPaintC = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintC.style = Paint.Style.FILL
        mPaintC.shader = lg
        // Rows of the square are placed 0.7% of CENTER_X apart but stroked 2% wide, so
        // neighbouring rows overlap; with CENTER_X 450 that is 3.15 px spacing and a 9 px stroke.
        mPaintC.strokeWidth = (CENTER_X*2/100).toFloat()

        mOKPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mOKPaint.style = Paint.Style.FILL
        mOKPaint.color = selectColor
        mOKPaint.strokeWidth = (CENTER_X*5/100).toFloat()

        mPaintT = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintT.style = Paint.Style.FILL_AND_STROKE
        mPaintT.color = Color.argb(255, 0, 0, 0)
        mPaintT.textSize = 20f
        mPaintT.textAlign = Paint.Align.CENTER
        // Starts from 20 and lets fitTextSize choose a size for the label from the OK box's width
        // and height.
        mPaintT.textSize = AppUtils.fitTextSize("BG TEXT", OK_X1 - OK_X0, OK_Y1 - OK_Y0, mPaintT)
   }


    /**
     * Sets the colour from outside the view; recomputing selectHue makes the next draw show the
     * square for the new hue.
     */
    fun updateSelectColor(color: Int) {
        selectColor = color
        selectHue = hueOf(selectColor)
        if(mOKPaint != null) mOKPaint.color = selectColor
        invalidate()
    }

    /**
     * Linear step from a to b, rounded; for example a 255, b 0, t 0.5 gives 255 + round(-127.5) =
     * 128.
     */
    fun lerpChannel(a: Int, b: Int, t: Float): Int {
        return a + Math.round(t * (b - a))
    }

    fun hueOf(color: Int): Float {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        return hsv[0]
    }
    /**
     * HSV→Color
     */
    fun hsvToColor(h: Float, s: Float, v: Float): Int {
        // Out-of-range inputs are clamped rather than rejected: hue to 0..359 and s, v to 0..1.
        // For example, h 360 becomes 359 and s 1.3 becomes 1.
        var h1 = h
        var v1 = v
        var s1 = s

        if (h1 >= 360)  h1 = 359f
        else if (h1 < 0 ) h1 = 0f
        if (s1 > 1.0 )  s1 = 1.0f
        else if (s1 < 0 ) s1 = 0f
        if (v1 > 1.0 )  v1 = 1.0f
        else if (v1 < 0 ) v1 = 0f

        val color_hsv = FloatArray(3)

        color_hsv[0] = h1
        color_hsv[1] = s1
        color_hsv[2] = v1

        val color = Color.HSVToColor(color_hsv)

        return color
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        if(AppUtils.isDebug()) (ACTNAME + ": onDetachedFromWindow").L_d()
        super.onDetachedFromWindow()
    }

    public override fun onDraw(canvas: Canvas?) {
        // Ring radius keeps the stroke inside CENTER_X. With CENTER_X 450 and stroke 80 it is (450
        // - 80) * 0.8 = 296, so the painted band runs from 256 to 336.
        val r = (CENTER_X - mPaint.strokeWidth) * 0.8f

        // Every later shape, and palRect, is in coordinates relative to this centre, which matches
        // the offsets that onTouchEvent subtracts.
        canvas?.translate(CENTER_X.toFloat(), CENTER_Y.toFloat())

        canvas?.drawOval(RectF(-r, -r, r, r), mPaint)

        var j : Float =0.0f

        // About 100 rows run from value 0 towards value 1, each at y = OK_X0 + 0.7 * CENTER_X * j,
        // so the square spans roughly OK_X0 to OK_X1 vertically.
        while(j < 1.0f)
        {
            // Ten stops per row give saturation 0 to 0.9 across the row, for the fixed selectHue
            // and this row's value j.
            mChroma = IntArray(10)

            var i = 0
            var t = 0.0f
            while(i < 10) {
                mChroma[i] = hsvToColor(selectHue,t,j)
                t += 0.1f
                i++
           }

            // A new shader is needed for each row because each row's stops differ in value.
            lg = LinearGradient(OK_X0 ,0f , OK_X1, 0f, mChroma, null, Shader.TileMode.CLAMP)
            mPaintC.shader = lg
            canvas?.drawLine(OK_X0 ,OK_X0 + (CENTER_X*0.7f*j) , OK_X1, OK_X0 + (CENTER_X*0.7f*j), mPaintC)
            j += 0.01f
       }

        // The OK box sits below the ring and is filled with the current selection through
        // mOKPaint.
        canvas?.drawRoundRect(
                RectF(
                        OK_X0,
                        OK_Y0,
                        OK_X1,
                        OK_Y1
                ),
                5f,
                5f,
                mOKPaint
        )
        // The label goes on top of the filled OK box.
        canvas?.drawText("BG TEXT", (OK_X1 - OK_X0)/2f + OK_X0, (OK_Y1 - OK_Y0)/2f + OK_Y0, mPaintT)

        // The palette icon is a square as tall as the OK box, placed 1.2 box heights left of the
        // box's left edge. With CENTER_X 450 it spans left -319, right -184, top 382, bottom 517.
        val paint = Paint().apply { isFilterBitmap = true }
        val size = (OK_Y1 - OK_Y0).toInt()
        palRect = Rect(( OK_X0 - size*1.2 ).toInt(), OK_Y0.toInt(), ( OK_X0 - size*1.2 ).toInt() + size, OK_Y0.toInt() + size)
        val options = BitmapFactory.Options().apply { inScaled = true }
        // The bitmap is decoded from resources on every draw and scaled into palRect.
        val dst = BitmapFactory.decodeResource(getResources(), R.drawable.home_menu15, options)

        canvas?.drawBitmap(dst, null, palRect!!, paint)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if(AppUtils.isDebug()) {
            StringBuilder(ACTNAME).apply {
                append(": onSizeChanged (w:")
                append(w)
                append(" : h:")
                append(h)
                append(')')
            }.toString().L_d()
        }

        if(AppUtils.isDebug()) {
            StringBuilder(ACTNAME).apply {
                append(": SetWidth in (")
                append(w)
                append(" : ")
                append(h)
                append(')')
            }.toString().L_d()
        }
        // Geometry is built from the shorter side so the picker fits in either orientation; both
        // branches compute the same values from mWidth.
        MAG = 1f
        if(w < h)
        {
            // Screen H > W (Portrait)
            mWidth = (w * 1f).toInt()
            // With w 1000: CENTER_X = (1000 - 100) / 2 = 450, CENTER_Y = 500 - 100 = 400, and
            // CENTER_RADIUS = 400 * 20 / 100 = 80.
            CENTER_X   = (mWidth - (mWidth*0.1).toInt()) / 2
            CENTER_Y   = (mWidth / 2)
            CENTER_Y  -= (CENTER_Y.toFloat()*0.2f).toInt()
            CENTER_RADIUS = CENTER_Y * 20 / 100
            // For CENTER_X 450, x runs from -157.5 to 157.5 (integer -225 times 0.7). The box's
            // final y range is 0.85 to 1.15 of CENTER_X, that is 382.5 to 517.5, which lies wholly
            // beyond the ring's outer edge at 336.
            OK_X0 = (-CENTER_X / 2) * 0.7f
            OK_Y0 = ((CENTER_X.toDouble() * 0.9)).toFloat()
            OK_X1 = (CENTER_X / 2) * 0.7f
            OK_Y1 = ((CENTER_X.toDouble() * 1.2)).toFloat()
            OK_Y0 = ((CENTER_X.toDouble() * 0.85)).toFloat()
            OK_Y1 = ((CENTER_X.toDouble() * 1.15)).toFloat()

            if(AppUtils.isDebug()) {
                StringBuilder(ACTNAME).apply {
                    append(": SetWidth 1 (")
                    append(CENTER_X)
                    append(" : ")
                    append(CENTER_Y)
                    append(") ")
                    append(CENTER_RADIUS)
                    append(" ")
                    append(MAG)
                }.toString().L_d()
            }
        }
        else
        {
            // Screen W >= H (Landscape)
            mWidth  = (h * 1f).toInt()
            // Same formulas as the portrait branch, driven by the height instead of the width.
            CENTER_X   = (mWidth - (mWidth*0.1).toInt()) / 2
            CENTER_Y   = (mWidth / 2)
            CENTER_Y  -= (CENTER_Y.toFloat()*0.2f).toInt()
            CENTER_RADIUS = CENTER_Y * 20 / 100
            OK_X0 = (-CENTER_X / 2) * 0.7f
            OK_Y0 = ((CENTER_X.toDouble() * 0.9)).toFloat()
            OK_X1 = (CENTER_X / 2) * 0.7f
            OK_Y1 = ((CENTER_X.toDouble() * 1.2)).toFloat()
            OK_Y0 = ((CENTER_X.toDouble() * 0.85)).toFloat()
            OK_Y1 = ((CENTER_X.toDouble() * 1.15)).toFloat()

            if(AppUtils.isDebug()) {
                StringBuilder(ACTNAME).apply {
                    append(": SetWidth 2 (")
                    append(CENTER_X)
                    append(" : ")
                    append(CENTER_Y)
                    append(") ")
                    append(CENTER_RADIUS)
                    append(" ")
                    append(MAG)
                }.toString().L_d()
            } }

        // Rebuilds the Paints so that stroke widths, shaders and label size follow the new
        // geometry.
        preparePaints()
        if(AppUtils.isDebug()) (ACTNAME + ": onSizeChanged out").L_d()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Shifts the touch into the centre-origin frame that onDraw uses.
        var x = event!!.x - CENTER_X
        var y = event.y - CENTER_Y

        var r = Math.sqrt((x*x + y*y).toDouble()).toFloat()

        // r1 and r2 are the outer and inner edges of the drawn band: the ring radius plus or minus
        // half the stroke.
        val r1 = (CENTER_X - mPaint.strokeWidth) * 0.8f + mPaint.strokeWidth/2.0f
        val r2 = (CENTER_X - mPaint.strokeWidth) * 0.8f - mPaint.strokeWidth/2.0f
        var inOval = false
        var inRect = false
        var inOK   = false
        var inPal  = false

        // Inside r2 (the drawn ring's inner edge) is the saturation/value square. Between r2 and
        // r1 (its outer edge) is the ring. The OK box and palette are tested only beyond r1.
        if(r <= r1) {
            if(r > r2) {
                inOval = true
            } else
                if(x >= OK_X0) {
                    if(x < OK_X1 && y >= OK_X0 && y < OK_X1) {
                        inRect = true
                    }
                }
        } else {
            if(x >= OK_X0 && x < OK_X1 && y >= OK_Y0 && y < OK_Y1) {
                inOK = true
            }
            // palette icon rectangle is in the translated (center-origin) coordinates
            val palRectLocal = palRect!!
            if (x >= palRectLocal.left && x <= palRectLocal.right &&
                y >= palRectLocal.top && y <= palRectLocal.bottom) inPal = true
        }

        if(AppUtils.isDebug()) {
        (ACTNAME + ": OnTouchEvent" +" r:" + r + " r1:" + r1  + " r2:" + r2  + " inOval:" + inOval  + " inRect:" + inRect +  " inOK:" + inOK + " inPal:[" + inPal + "] x:[" + x+ "] y:[" + y + "]").L_d()
        }
        when (event.action)
        {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
               // ACTION_DOWN sets the mode for the whole gesture: a gesture that starts inside the
               // OK box tracks that box until release, and any other gesture may pick a colour on
               // every DOWN and MOVE.
               if(event.action == MotionEvent.ACTION_DOWN) {
               mTrackingOK = inOK
                if(inOK){
                    mHighlightOK = true
                    invalidate()
                }
               }
                if(mTrackingOK) {
                    // The highlight follows whether the finger is still over the box, and the view
                    // redraws only when that changes.
                    if(mHighlightOK != inOK) {
                        mHighlightOK = inOK
                        invalidate()
                    }
                } else {
                    if (inOval) {
                        //------------------------------------
                        // Cal from Touch Position
                        var rotate = (Math.atan2(y.toDouble(), x.toDouble())).toFloat()/(2f*PI)
                        if (rotate < 0) rotate += 1
                        var color: Int
                        val colors = mColors
                        if (rotate <= 0) color = colors[0]
                        else if (rotate >= 1) color = colors[colors.size - 1]
                        else {
                            // The turn fraction selects a segment between adjacent stops and
                            // blends it channel by channel; for example, rotate 0.25 gives p 1.5,
                            // which mixes colors[1] and colors[2] halfway.
                            var p = rotate * (colors.size - 1)
                            val i = p.toInt()
                            p -= i.toFloat()
                            val c0 = colors[i]
                            val c1 = colors[i + 1]
                            val a = lerpChannel(Color.alpha(c0), Color.alpha(c1), p)
                            val r = lerpChannel(Color.red(c0), Color.red(c1), p)
                            val g = lerpChannel(Color.green(c0), Color.green(c1), p)
                            val b = lerpChannel(Color.blue(c0), Color.blue(c1), p)
                            color = Color.argb(a, r, g, b)
                        }
                        //------------------------------------
                        selectColor = color
                        mOKPaint.color = selectColor
                        selectHue = hueOf(selectColor)
                        // Every listener call in this view passes 0 for the three trailing
                        // arguments.
                        mListener?.onColorChanged(mOKPaint.color, 0, 0, 0)
                        invalidate()
                    } else if(inRect) {
                        // s and v are the offsets from the square's corner over its side
                        // 0.7*CENTER_X, s scaled to the 0..0.9 that onDraw shows. hsvToColor
                        // clamps anything past the edges, and the hue stays as it was.
                        selectColor = hsvToColor(selectHue, (x-OK_X0) / CENTER_X / 0.7f * 0.9f , ((y-OK_X0) / CENTER_X) / 0.7f)
                        mOKPaint.color = selectColor
                        mListener?.onColorChanged(mOKPaint.color, 0, 0, 0)
                        invalidate()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Only a gesture that began in the OK box and ends inside it reports the colour
                // again; releasing outside the box just ends the tracking.
                if(mTrackingOK) {
                    if(inOK) {
                        if(AppUtils.isDebug()) (ACTNAME + ": OnTouchEvent [OK]").L_d()
                        mListener?.onColorChanged(mOKPaint.color, 0, 0, 0)
                    }
                    mTrackingOK = false
                    invalidate()
                }
                // The palette opens on any release over its icon, wherever the gesture began; the
                // dialog receives the current OK colour and mListener2, which must be set by then.
                if(inPal) {
                    if(AppUtils.isDebug()) (ACTNAME + ": OnTouchEvent [PAL]").L_d()
                    PaletteDialog(_context!!,mListener2!!,mOKPaint.color).show()
                }
            }
        }
        // Consuming every event keeps MOVE and UP arriving for the whole gesture.
        return true
    }
}
