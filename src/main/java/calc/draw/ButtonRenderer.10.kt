package calc.draw

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Draws calculator keys as layered paths on a Canvas, using geometry scaled to the view.
 */
object ButtonRenderer {

    // Draws a key of kind 0, 1, 2 or 10: frame, bevel, gradients, face and label.
    fun drawButton2(
        view: CalcView,
        canvas: Canvas,
        x: Int,
        y: Int,
        w: Int,
        h: Int,
        label: String,
        kind: Int,
        borderColor: Int,
        baseColor: Int,
        textColor: Int,
        fontSize: Int,
        gravity: Int,
        spacing: Int,
        radius: Float,
        shadowColor: Int,
        shadowRadius: Int
    ) {
        // Every gradient on the key is built from baseColor and these two variants.
        val highlightColor = DebugLog.lightenColor(0.3f, baseColor)
        val darkColor = DebugLog.darkenColor(0.7f, baseColor)
        // Sizes scale with the shorter side of the view. Example: 1080 x 1920 gives scale 6.75, ff
        // 20.25 and num2 0.0675. num2.toInt() is 0 unless scale is at least 100.
        val num1 = if (view.vwidth > view.vheight) view.vheight else view.vwidth
        val scale = num1.toFloat() / 160f
        val num2 = scale * 0.01f
        val ff = scale * 3.0f
        val cx = (x + w / 2).toFloat()
        val cy = (y + h / 2).toFloat()
        // Distance above the key's top at which the radial highlight is centred
        val maxRadius =
            abs(
                sqrt(w.toDouble().pow(2.0) + h.toDouble().pow(2.0)) / 2.0 /
                    cos(w.toDouble() / (w.toDouble() + h.toDouble()) * 90.0 * Math.PI / 180.0)
            ) - h.toDouble()
        val paint = Paint()
        paint.isAntiAlias = true

        val outerRect = RectF(x.toFloat() - 1f, y.toFloat() - 1f, (x + w + 1).toFloat(), (y + h + 1).toFloat())
        val rectOuter = RectF(x.toFloat(), y.toFloat(), (x + w).toFloat(), (y + h).toFloat())
        // This is inset by 1 px, half of the 2 px border stroke, so a stroke on this path reaches
        // exactly the edge of the rectOuter clip and no further.
        val rect0 =
            RectF(
                x.toFloat() + (2.0f / 2),
                y.toFloat() + (2.0f / 2),
                (x + w).toFloat() - (2.0f / 2),
                (y + h).toFloat() - (2.0f / 2)
            )
        val rectInner = RectF(x.toFloat() + 2.0f, y.toFloat() + 2.0f, (x + w).toFloat() - 2.0f, (y + h).toFloat() - 2.0f)
        // Example with ff = 20.25: mf2 is 22.25, so the base insetY is 15.575. Kind 1 or 2 gives
        // insetY 18.69 and insetX 24.3. Landscape then multiplies insetY by 0.7.
        val mf2 = ff + 2.0f
        var insetY = mf2 * 0.7f
        val insetX: Float
        when (kind) {
            1,
            2 -> {
                insetY *= 1.2f
                insetX = ff * 1.2f
            }
            10 -> {
                insetY *= 1.4f
                insetX = 1.4f * ff
            }
            else -> insetX = ff
        }
        // Landscape keys shrink only the vertical inset of the face and text box.
        if (view.bLand) {
            insetY *= 0.7f
        }
        var rect2 =
            RectF(
                x.toFloat() + insetX,
                y.toFloat() + insetY,
                (x + w).toFloat() - insetX,
                (y + h).toFloat() - insetY
            )
        // The bevel lines run from the corners of rectInner to the corners of this rect. They are
        // steeper vertically because mf2 exceeds ff by 2.
        val rect3 =
            RectF(
                x.toFloat() + ff * 1.2f,
                y.toFloat() + mf2 * 1.2f,
                (x + w).toFloat() - ff * 1.2f,
                (y + h).toFloat() - mf2 * 1.2f
            )
        view.textPaint?.getFontMetrics(null)
        // textPaint is shared with the view. When it is null the colour is not set, and the label
        // falls back to whatever it had.
        view.textPaint?.setColor(textColor)
        // Any kind other than 0, 1, 2 or 10 draws nothing, including no label.
        when (kind) {
            1,
            2,
            10,
            -> {
                // The blurred strokes and circles spill past the key, and this clip holds them to
                // its rounded outline. The restore happens before the label is drawn, so the text
                // is never clipped.
                canvas.save()
                canvas.clipPath(roundedRectPath(view, rectOuter, radius, radius, radius, radius))
                val RoundedRectPath =
                    roundedRectPath(view, rect0, radius, radius, radius, radius)
                val RoundedRectPath2 =
                    roundedRectPath(view, rectOuter, radius, radius, radius, radius)
                // While a shader is set, it supplies the colour. The base colour set next matters
                // only once the shader is removed.
                paint.setShader(
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (y + h).toFloat(),
                        highlightColor,
                        darkColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setColor(baseColor)
                paint.setStrokeWidth(1f)
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                canvas.drawPath(RoundedRectPath2, paint)
                // Integer division: w = 100 gives 33. The circle is centred on the key's top edge
                // and blurred by its own radius, which makes a soft glow.
                val f11 = ((w / 3).toFloat())
                // The gradient centre lies maxRadius above the top edge. Example: w = 100 and h =
                // 50 give about 61.8, so most of the circle takes the clamped end colour.
                paint.setShader(
                    RadialGradient(
                        cx,
                        (y.toDouble() - maxRadius).toFloat(),
                        f11,
                        baseColor,
                        highlightColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        f11,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawCircle(cx, y.toFloat(), f11, paint)
                // The paint is reused for every layer, so the filter and shader are cleared before
                // the next layer sets its own.
                paint.setMaskFilter(null)
                paint.setShader(null)
                paint.setStyle(Paint.Style.STROKE)
                paint.setStrokeWidth(2f)
                // This is opaque black in ARGB.
                paint.setColor(-0x1000000)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        ff,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawLine(rectInner.left, rectInner.bottom, rect3.left, rect3.bottom, paint)
                canvas.drawLine(
                    rectInner.right,
                    rectInner.bottom,
                    rect3.right,
                    rect3.bottom,
                    paint
                )
                paint.setMaskFilter(null)
                // The oval is filled twice. The first pass strokes 5 px wide, so its outer 2.5 px
                // ring keeps the highlight-to-base gradient. The second pass fills only the
                // interior with the reversed gradient, which leaves a bright rim around a darker
                // centre.
                val createOvalPath = createOvalPath(view, rect2)
                paint.setStrokeWidth(5f)
                paint.setShader(
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (y + h).toFloat(),
                        highlightColor,
                        baseColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                canvas.drawPath(createOvalPath, paint)
                paint.setShader(
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (y + h).toFloat(),
                        baseColor,
                        highlightColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL)
                canvas.drawPath(createOvalPath, paint)
                val createBulgePath = createBulgePath(view, canvas, rect2, false)
                paint.setShader(
                    LinearGradient(
                        cx,
                        cy,
                        cx,
                        (y + h).toFloat(),
                        highlightColor,
                        darkColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        2.0f,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawPath(createBulgePath, paint)
                val createBulgePath2 = createBulgePath(view, canvas, rect2, false)
                // Integer maths applies the thirds before doubling. Example: h = 50 gives 16 * 2 =
                // 32, not 33.
                val i3 = h / 3 * 2
                paint.setShader(
                    LinearGradient(
                        cx,
                        (y + h - i3).toFloat(),
                        cx,
                        (y + h).toFloat(),
                        baseColor,
                        highlightColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        2.0f,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawPath(createBulgePath2, paint)
                val createBulgePath3 = createBulgePath(view, canvas, rect2, true)
                // With MIRROR tiling the gradient reflects back beyond y + i3 instead of holding
                // darkColor, so the lower face is shaded as well.
                val gradient =
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (i3 + y).toFloat(),
                        darkColor,
                        baseColor,
                        Shader.TileMode.MIRROR
                    )
                view.paintFace?.setShader(gradient)
                view.paintFace?.setStyle(Paint.Style.FILL)
                view.paintFace?.setMaskFilter(
                    BlurMaskFilter(
                        2.0f,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                // The ?. calls above skip silently when paintFace is null, but this line throws.
                // The shader and mask set here stay on view.paintFace after the call.
                canvas.drawPath(createBulgePath3, view.paintFace!!)
                val RectF = RectF(
                    x.toFloat() - 0f,
                    y.toFloat() - 0f,
                    (x + w).toFloat() + 0f,
                    (y + h).toFloat() + 0f
                )
                val RoundedRectPath3 = roundedRectPath(view, 
                    RectF, radius, radius, radius, radius)
                paint.setShader(null)
                paint.setColor(view.blackColor)
                paint.setStrokeWidth(ff)
                paint.setStyle(Paint.Style.STROKE)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        ff,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                // A blurred black stroke, ff wide, on the clip outline. The half outside the clip
                // is cut away, so only an inner shadow rim shows.
                canvas.drawPath(RoundedRectPath3, paint)
                paint.setColor(borderColor)
                paint.setStrokeWidth(2f)
                paint.setStyle(Paint.Style.STROKE)
                paint.setMaskFilter(null)
                // The 2 px border sits on the clip edge, so only its inner 1 px is visible.
                canvas.drawPath(RoundedRectPath2, paint)
                canvas.restore()
                // The label is laid out in the face rect, offset by num2 truncated to whole
                // pixels.
                drawButtonText(
                    view,
                    canvas,
                    rect2.left.toInt() + num2.toInt(),
                    rect2.top.toInt() + num2.toInt(),
                    rect2.width().toInt(),
                    rect2.height().toInt(),
                    label,
                    textColor,
                    fontSize,
                    gravity,
                    spacing,
                    shadowColor,
                    shadowRadius
                )
            }
            0 -> {
                canvas.save()
                canvas.clipPath(roundedRectPath(view, rectOuter, radius, radius, radius, radius))
                val RoundedRectPath4 = roundedRectPath(view, rect0, radius, radius, radius, radius)
                paint.setColor(view.colorLCDFrame)
                paint.setStrokeWidth(1f)
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                canvas.drawPath(RoundedRectPath4, paint)
                paint.setColor(borderColor)
                paint.setStrokeWidth(2f)
                paint.setStyle(Paint.Style.STROKE)
                canvas.drawPath(RoundedRectPath4, paint)
                val RoundedRectPath5 = roundedRectPath(view, rectInner, radius, radius, radius, radius)
                paint.setShader(
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (y + h).toFloat(),
                        highlightColor,
                        darkColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setColor(baseColor)
                paint.setStrokeWidth(1f)
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                canvas.drawPath(RoundedRectPath5, paint)
                // This clip intersects the outer one, so every later draw stays inside the inner
                // face. The restore below undoes both clips.
                canvas.clipPath(RoundedRectPath5)
                val f12 = ((w / 3).toFloat())
                paint.setShader(
                    RadialGradient(
                        cx,
                        (y.toDouble() - maxRadius).toFloat(),
                        f12,
                        darkColor,
                        baseColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        f12,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawCircle(cx, y.toFloat(), f12, paint)
                paint.setMaskFilter(null)
                paint.setShader(null)
                // This is opaque white in ARGB. White blurred lines light the upper bevel corners,
                // and black ones below shade the lower corners.
                paint.setColor(-1)
                paint.setStyle(Paint.Style.STROKE)
                paint.setStrokeWidth(ff)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        ff,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawLine(rectInner.left, rectInner.top, rect3.left, rect3.top, paint)
                canvas.drawLine(rectInner.right, rectInner.top, rect3.right, rect3.top, paint)
                paint.setMaskFilter(null)
                paint.setColor(-0x1000000)
                paint.setStrokeWidth(2f)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        ff,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawLine(rectInner.left, rectInner.bottom, rect3.left, rect3.bottom, paint)
                canvas.drawLine(rectInner.right, rectInner.bottom, rect3.right, rect3.bottom, paint)
                paint.setMaskFilter(null)
                // The same two-pass rim as the other branch, but with an 8 px stroke, which gives
                // a 4 px ring outside the oval.
                val createOvalPath2 = createOvalPath(view, rect2)
                paint.setStrokeWidth(8f)
                paint.setShader(
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (y + h).toFloat(),
                        highlightColor,
                        baseColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL_AND_STROKE)
                canvas.drawPath(createOvalPath2, paint)
                paint.setShader(
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (y + h).toFloat(),
                        baseColor,
                        highlightColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL)
                canvas.drawPath(createOvalPath2, paint)
                val createBulgePath4 = createBulgePath(view, canvas, rect2, false)
                val i4 = h / 3 * 2
                paint.setShader(
                    LinearGradient(
                        cx,
                        (y + h - i4).toFloat(),
                        cx,
                        (y + h).toFloat(),
                        baseColor,
                        highlightColor,
                        Shader.TileMode.CLAMP
                    )
                )
                paint.setStyle(Paint.Style.FILL)
                paint.setMaskFilter(
                    BlurMaskFilter(
                        2.0f,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawPath(createBulgePath4, paint)
                val createBulgePath5 = createBulgePath(view, canvas, rect2, true)
                val gradient2 =
                    LinearGradient(
                        cx,
                        y.toFloat(),
                        cx,
                        (i4 + y).toFloat(),
                        darkColor,
                        baseColor,
                        Shader.TileMode.MIRROR
                    )
                view.paintFace?.setShader(gradient2)
                view.paintFace?.setStyle(Paint.Style.FILL)
                view.paintFace?.setMaskFilter(
                    BlurMaskFilter(
                        2.0f,
                        BlurMaskFilter.Blur.NORMAL
                    )
                )
                canvas.drawPath(createBulgePath5, view.paintFace!!)
                paint.setColor(borderColor)
                paint.setStrokeWidth(2f)
                paint.setStyle(Paint.Style.STROKE)
                paint.setMaskFilter(null)
                canvas.drawPath(RoundedRectPath5, paint)
                // In landscape the label gets a taller box than the drawn face: ff at the sides
                // and num2 + 2 above and below.
                if (view.bLand) {
                    rect2 = RectF(
                        x.toFloat() + ff,
                        y.toFloat() + (num2 + 2.0f),
                        (x + w).toFloat() - ff,
                        (y + h).toFloat() - (num2 + 2.0f)
                    )
                }
                canvas.restore()
                drawButtonText(
                    view,
                    canvas,
                    rect2.left.toInt(),
                    rect2.top.toInt(),
                    rect2.width().toInt(),
                    rect2.height().toInt(),
                    label,
                    textColor,
                    fontSize,
                    gravity,
                    spacing,
                    shadowColor,
                    shadowRadius
                )
            }
        }
    }

}
