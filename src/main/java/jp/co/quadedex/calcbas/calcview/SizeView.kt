/*
 * Draws a resize overlay over a CalcView, but only while that view's bResize flag is set. It reads
 * the LCD offset, LCD width, typeface and speedscale from calcview, and its own htSize, bLocked
 * and bOutrange flags, which are set from outside. onMeasure and onSizeChanged store the view size
 * in vwidth and vheight. onDraw then lays out guide lines, the LCD outline, hatching and four
 * buttons as fractions of that size, and calls drawButton for each button. calcview must be
 * assigned before drawing; while it is null, onDraw draws nothing.
 */
package jp.co.quadedex.calcbas.calcview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.emoji2.text.DebugLogger
import com.applovin.exoplayer2.common.base.e_2
import app.ui.DebugLog
import calc.draw.ButtonRenderer
import calc.draw.roundedRectPath
import jp.co.quadedex.calcbas.R
import util.MathStringUtils
import ui.GoogleAdViewHolder

/**
 * Overlay drawn while the LCD is being resized: guide lines around the size line, the LCD
 * outline, a diagonal line pattern at the top and bottom, and the no-change / reset /
 * lock / unlock buttons.
 */
class SizeView : LinearLayout {

    /**
     * Source of every position, scale and font used in drawing. onDraw returns early while it is
     * null, but drawButton dereferences it with !!, so it must be set before drawButton is called.
     */
    var calcview: CalcView? = null

    /**
     * Y of the size line in onDraw's scaled space, where tmpheight spans the whole view height.
     * The guide lines, the LCD outline's bottom edge and the lock/unlock buttons are all placed
     * relative to it.
     */
    var htSize: Int = 0

    var wdSize: Int = 0

    /** Chooses which of the lock / unlock buttons gets the highlighted colour set. */
    var bLocked: Boolean = false

    /**
     * View width in pixels, written by onMeasure and onSizeChanged and read by onDraw.
     */
    var vwidth: Float = 0f

    var vheight: Float = 0f

    /** Chooses the colour set of the no-change button. */
    var bOutrange1: Boolean = false

    /** Chooses the colour set of the reset button. */
    var bOutrange2: Boolean = false

    /**
     * Set by both constructors and used to load the button titles from string resources.
     */
    lateinit var ctx: Context
    var TAG: String = "CALCBAS"
    var CLASSNAME: String = "SizeView"

    /**
     * Both constructors force WRAP_CONTENT layout params, replacing any params that were inflated
     * from XML attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ctx = context
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        ctx = context
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Draws a rounded button centred on (CenterX, CenterY), filled with colset.fillColor and
     * outlined with colset.strokeColor. Each corner is a quadratic curve whose control point is
     * the rectangle corner, with radius 10*speedscale (10 at speedscale 1).
     */
    fun drawButton(canvas: Canvas, CenterX: Float, CenterY: Float, Width: Float, Height: Float, buttonTitle: String, colset: GoogleAdViewHolder) {
        val paint = Paint()
        val point = 20.0f * calcview!!.pref.speedscale
        paint.strokeWidth = 2.0f * calcview!!.pref.speedscale
        paint.typeface = calcview!!.zektonTypeFace
        paint.textScaleX = 1.0f
        paint.textSize = 20f
        // The size is fitted to "T" rather than to the title, so it depends only on the button
        // box; textScaleX then squeezes the title to 90% of Width.
        paint.textSize = DebugLog.fitTextSize("T", Width * 0.9f, Height * 0.8f, paint)
        paint.textScaleX = DebugLog.fitTextScaleX(buttonTitle, Width * 0.9f, paint, false)
        val textwd = paint.measureText(buttonTitle)
        val parentRect = RectF(CenterX - Width / 2, CenterY - Height / 2, CenterX + Width / 2, CenterY + Height / 2)
        val arcRr = point / 2
        val arc = Path()
        arc.moveTo(parentRect.left + arcRr, parentRect.top)
        arc.lineTo(parentRect.right - arcRr, parentRect.top)
        arc.quadTo(parentRect.right, parentRect.top, parentRect.right, parentRect.top + arcRr)
        arc.lineTo(parentRect.right, parentRect.bottom - arcRr)
        arc.quadTo(parentRect.right, parentRect.bottom, parentRect.right - arcRr, parentRect.bottom)
        arc.lineTo(parentRect.left + arcRr, parentRect.bottom)
        arc.quadTo(parentRect.left, parentRect.bottom, parentRect.left, parentRect.bottom - arcRr)
        arc.lineTo(parentRect.left, parentRect.top + arcRr)
        arc.quadTo(parentRect.left, parentRect.top, parentRect.left + arcRr, parentRect.top)
        arc.close()
        paint.setColor(colset.fillColor)
        paint.style = Paint.Style.FILL
        canvas.drawPath(arc, paint)
        paint.setColor(colset.strokeColor)
        paint.style = Paint.Style.STROKE
        canvas.drawPath(arc, paint)
        paint.style = Paint.Style.FILL_AND_STROKE
        // Centres the text using its measured width and puts the baseline a quarter of the height
        // below the centre.
        canvas.drawText(buttonTitle, CenterX - textwd / 2, CenterY + Height / 4, paint)
    }

    @Suppress("INACCESSIBLE_TYPE")
    public override fun onDraw(canvas: Canvas) {
        if (DebugLog.isDebug()) e_2.t(CLASSNAME, ": onDraw in htSize:[", htSize, "]")
        if (calcview == null) return

        // Drawn only while the calculator is in resize mode.
        if (!calcview!!.bResize) return
        // Paired with canvas.restore() at the end, which undoes the translate to the LCD position
        // and the scale.
        canvas.save()
        canvas.translate(calcview!!.lcd_lpos, calcview!!.lcd_tpos)

        var tmpheight = vheight
        var tmpwidth = vwidth
        // The canvas shrinks by 1/speedscale while the extents grow by speedscale, so drawing up
        // to tmpwidth still reaches vwidth pixels. For example, speedscale 2 and vwidth 1000 give
        // tmpwidth 2000, which is drawn as 1000px. Stroke widths are multiplied by speedscale so
        // they keep a constant pixel width.
        if (calcview!!.pref.speedscale != 1.0f) {
            canvas.scale(1f / calcview!!.pref.speedscale, 1f / calcview!!.pref.speedscale)
            tmpheight *= calcview!!.pref.speedscale
            tmpwidth *= calcview!!.pref.speedscale
        }

        // --- Green guide lines: two full-width lines and two shorter centre lines around htSize ---
        val paint = Paint()
        paint.setColor(Color.GREEN)
        paint.strokeWidth = 10.0f * calcview!!.pref.speedscale
        paint.style = Paint.Style.STROKE
        // Offset is 1/200 of the height, so tmpheight 1600 puts the outer lines at htSize±8.
        // Tripling it gives ±24 for the shorter lines across the middle third.
        var point = tmpheight / 100.0f
        point /= 2.0f
        canvas.drawLine(0.0f, htSize - point, tmpwidth, htSize - point, paint)
        canvas.drawLine(0.0f, htSize + point, tmpwidth, htSize + point, paint)
        point *= 3.0f
        paint.strokeWidth = 5.0f * calcview!!.pref.speedscale
        var left = tmpwidth / 3.0f
        var right = tmpwidth / 3.0f * 2
        canvas.drawLine(left, htSize - point, right, htSize - point, paint)
        canvas.drawLine(left, htSize + point, right, htSize + point, paint)

        // --- Green rounded rectangle around the LCD area ---
        paint.setColor(Color.GREEN)
        paint.strokeWidth = 5.0f * calcview!!.pref.speedscale
        // Width and height are each split into 160 units. The corner radius is 8 units of the
        // smaller side, and the rectangle is inset 5 width units on each side, 2 height units from
        // the top, and ends 4 height units above htSize. Its right edge uses lcd_width rather than
        // tmpwidth.
        point = tmpwidth / 160.0f
        val unitHt = tmpheight / 160.0f
        var roundRr = unitHt * 8f
        if (tmpwidth < tmpheight) roundRr = point * 8f
        val roundRect = RectF(point * 5f, unitHt * 2f, calcview!!.lcd_width - point * 5f, htSize - unitHt * 4f)
        val roundPath = calcview!!.roundedRectPath(roundRect, roundRr, roundRr, roundRr, roundRr)
        canvas.drawPath(roundPath, paint)

        // --- Red diagonal lines along the top and bottom edges ---
        var dispposwd = (tmpwidth / 3).toInt()
        var dispposht = tmpheight * 0.15f
        var dispposht2 = tmpheight * 0.8f
        paint.setColor(Color.RED)
        paint.strokeWidth = 5.0f * calcview!!.pref.speedscale
        // Each line moves tmpwidth/3 to the right across a band, with the top band 0–15% and the
        // bottom band 80–100% of the height. Starting one offset to the left makes the bands fill
        // edge to edge; for tmpwidth 1000, x runs from -333 in steps of 50, giving 34 lines per
        // band. Kotlin needs a positive step, so tmpwidth must be at least 20.
        for (x in 0 - dispposwd until tmpwidth.toInt() + dispposwd step (tmpwidth / 20).toInt()) {
            canvas.drawLine(x.toFloat(), 0.0f, (x + dispposwd).toFloat(), dispposht, paint)
            canvas.drawLine(x.toFloat(), dispposht2, (x + dispposwd).toFloat(), tmpheight, paint)
        }

        // --- Buttons: no change at the top and reset at the bottom on the right, lock | unlock above the guide lines ---
        point = tmpwidth / 100 * 40
        roundRr = tmpheight / 100 * 5
        var leftpos = tmpwidth * 0.7f
        var toppos = tmpheight * 0.08f
        val redAlt = DebugLog.scaleColor(0.90f, Color.RED)
        // The white-fill set marks a button whose bOutrange flag is true; otherwise the red fill
        // with redAlt stroke is used.
        val colset: GoogleAdViewHolder = GoogleAdViewHolder(Color.WHITE, Color.RED, 4)
        val colset2: GoogleAdViewHolder = GoogleAdViewHolder(Color.RED, redAlt, 4)
        val colset3 = if (bOutrange1) colset else colset2
        val colset4 = if (bOutrange2) colset else colset2
        drawButton(canvas, leftpos, toppos, point, roundRr, ctx.getString(R.string.resize_nochange), colset3)
        drawButton(canvas, leftpos, tmpheight * 0.93f, point, roundRr, ctx.getString(R.string.resize_reset), colset4)
        paint.setColor(Color.CYAN)
        paint.style = Paint.Style.FILL_AND_STROKE
        point = tmpwidth / 100 * 40
        roundRr = tmpheight / 100 * 5
        // Lock and unlock centres sit 0.55 button widths either side of the middle, which leaves a
        // gap of 0.1 button width. Their centre is one button height above htSize.
        leftpos = tmpwidth / 2 - point / 2 * 1.1f
        toppos = htSize - roundRr
        val blueAlt = DebugLog.scaleColor(0.5f, Color.BLUE)
        val blueCyanAlt = DebugLog.scaleColor(0.98f, Color.CYAN)
        val colset5: GoogleAdViewHolder = GoogleAdViewHolder(Color.WHITE, blueAlt, 4)
        val colset6: GoogleAdViewHolder = GoogleAdViewHolder(Color.CYAN, blueCyanAlt, 4)
        // The two choices are opposite, so exactly one of lock and unlock gets the white fill.
        val colset7 = if (bLocked) colset5 else colset6
        val colset8 = if (!bLocked) colset5 else colset6
        drawButton(canvas, leftpos, toppos, point, roundRr, ctx.getString(R.string.resize_lock), colset7)

        // Cyan arrow above the lock button: horizontal line with an arrowhead pointing left.
        paint.strokeWidth = 10.0f * calcview!!.pref.speedscale
        // The bar sits half a button height above the buttons' top edge and runs from the lock
        // button's centre to its right edge. paint is still cyan FILL_AND_STROKE from the lines
        // above.
        canvas.drawLine(leftpos, toppos - roundRr, leftpos + point / 2, toppos - roundRr, paint)
        paint.strokeWidth = 1f
        // Arrowhead is a filled right triangle with the tip at leftpos, 2*msz long and msz high,
        // where msz is a third of the button height.
        var msz = roundRr / 3
        val lfPath = Path()
        lfPath.moveTo(leftpos, toppos - roundRr)
        lfPath.lineTo(leftpos + msz * 2, toppos - roundRr)
        lfPath.lineTo(leftpos + msz * 2, toppos - roundRr - msz)
        lfPath.close()
        canvas.drawPath(lfPath, paint)
        // Mirror of the lock side: the unlock button's centre sits the same distance right of the
        // middle, and its bar and arrowhead are flipped.
        leftpos = tmpwidth / 2 + point / 2 * 1.1f
        drawButton(canvas, leftpos, toppos, point, roundRr, ctx.getString(R.string.resize_unlock), colset8)

        // Cyan arrow above the unlock button: horizontal line with an arrowhead pointing right.
        paint.strokeWidth = 10.0f * calcview!!.pref.speedscale
        canvas.drawLine(leftpos - point / 2, toppos - roundRr, leftpos, toppos - roundRr, paint)
        paint.strokeWidth = 1f
        msz = roundRr / 3
        val rtPath = Path()
        rtPath.moveTo(leftpos, toppos - roundRr)
        rtPath.lineTo(leftpos - msz * 2, toppos - roundRr)
        rtPath.lineTo(leftpos - msz * 2, toppos - roundRr - msz)
        rtPath.close()
        canvas.drawPath(rtPath, paint)
        canvas.restore()
        if (DebugLog.isDebug()) DebugLogger.e(CLASSNAME, ": onDraw out")
    }

    @Suppress("INACCESSIBLE_TYPE")
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the spec sizes whatever the measure mode, so the view always claims the full size
        // it is offered.
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        vwidth = width.toFloat()
        vheight = height.toFloat()
        if (DebugLog.isDebug()) MathStringUtils.logWithSuffix(StringBuilder().append(CLASSNAME).append(": onMeasure ScreenWidth:[").append(vwidth).append("] ScreeHeight:[").append(vheight), "]")
        this.setMeasuredDimension(width, height)
    }

    @Suppress("INACCESSIBLE_TYPE")
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (DebugLog.isDebug()) DebugLog.log("$CLASSNAME: onSizeChanged in w:$w h:$h")
        // The size is stored after super so that vwidth and vheight follow the final size even
        // when onMeasure saw a different spec.
        super.onSizeChanged(w, h, oldw, oldh)
        vwidth = w.toFloat()
        vheight = h.toFloat()

        if (DebugLog.isDebug()) MathStringUtils.logWithSuffix(StringBuilder().append(CLASSNAME).append(": onSizeChanged vwidth:[").append(vwidth).append("] vheight:[").append(vheight), "]")
    }
}
