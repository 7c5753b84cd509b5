/*
 * Draws a spinning ring of arcs as an animatable drawable. start() records the start time and asks
 * for a redraw. Each draw() made while running asks for the next one, so frames keep coming
 * through invalidateSelf until stop() clears the flag.
 */
package progress

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock

/** Busy indicator: `style` arcs (at least one) turning round the centre while it runs. */
class ProgressDrawable(private val style: Int) : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
    private var startTime = 0L
    private var running = false

    fun setColor(color: Int) { paint.color = color; invalidateSelf() }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The stroke width is a tenth of the shorter side; for example, 100×60 bounds give a 6 px
        // stroke.
        val w = minOf(b.width(), b.height()) / 10f
        paint.strokeWidth = w
        // The oval is the bounds inset by the stroke width on every side, so non-square bounds
        // give an ellipse.
        val r = RectF(b.centerX() - b.width() / 2f + w, b.centerY() - b.height() / 2f + w, b.centerX() + b.width() / 2f - w, b.centerY() + b.height() / 2f - w)
        // A style of zero or less still draws one arc.
        val n = maxOf(1, style)
        // The rotation covers 0 to 359.64 degrees each second, at 0.36 degrees per millisecond.
        val turn = ((SystemClock.uptimeMillis() - startTime) % 1000L) * 0.36f
        // The n arcs are spaced 360/n degrees apart and are each 270/n degrees long; for example,
        // style 3 gives three 90° arcs 120° apart.
        for (i in 0 until n) canvas.drawArc(r, turn + i * 360f / n, 270f / n, false, paint)
        if (running) invalidateSelf()
    }

    override fun start() { if (!running) { running = true; startTime = SystemClock.uptimeMillis(); invalidateSelf() } }
    /**
     * This only clears the flag; a redraw already requested still draws one last frame, which then
     * stops the loop.
     */
    override fun stop() { running = false }
    override fun isRunning() = running
    override fun setAlpha(alpha: Int) { paint.alpha = alpha }
    override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
