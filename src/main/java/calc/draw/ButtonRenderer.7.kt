package calc.draw

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import jp.co.quadedex.calcbas.calcview.CalcView

/**
 * Holds no state of its own. Every call writes colors, shaders, stroke widths and mask filters
 * into the paints owned by the given view, so those paints keep the last button's settings
 * afterwards.
 */
object ButtonRenderer {

    // Draws a button's frame, bevel, shading and face for the given style, then its text.
    fun drawButton(view: CalcView, c: Canvas, x: Int, y: Int, width: Int, height: Int, strButton: String, style: Int, borderColor: Int, faceColor: Int, highlightColor: Int, darkColor: Int, shineColor: Int, textColor: Int, fontSize: Int, fontStyle: Int, fontFlags: Int, radius: Float, gradient: Int, textAlign: Int, textFlags: Int) {
        // The scale unit is the smaller of vwidth and vheight divided by 160. For example, 480
        // gives 3, so cornerRadius is 4.5, primaryOffset 2.1, secondaryOffset 3.1 and
        // tertiaryOffset 7.6.
        val cornerRadius     = 1.5f * ((if (view.vwidth > view.vheight) view.vheight else view.vwidth) / 160.0f)
        val primaryOffset    = 0.7f * ((if (view.vwidth > view.vheight) view.vheight else view.vwidth) / 160.0f)
        val secondaryOffset   = 1.0f + primaryOffset
        val tertiaryOffset    = secondaryOffset + cornerRadius
        // How far the bevel gradient reaches beyond the top and bottom edges
        val angle = width.toDouble() / (width.toDouble() + height.toDouble()) * 90.0 * 3.141592653589793 / 180.0
        // Half the diagonal divided by cos(angle), minus height. A 100x100 button gives 0; a
        // 200x100 button gives 60° and 223.6 - 100 = 123.6. Zero height with nonzero width pushes
        // cos toward zero and the result very large; zero width and height give NaN.
        val curveRadius = Math.abs(
            (Math.sqrt(
                Math.pow(height.toDouble(), 2.0) + Math.pow(width.toDouble(), 2.0)
            ) / 2.0) / Math.cos(angle)
        ) - height.toDouble()
        view.paintBorder?.color = borderColor
        view.paintBorder?.strokeWidth = 1f
        view.paintHighlight?.color = highlightColor
        view.paintDark?.color = darkColor
        // Once the shader below is set, only this color's alpha still affects what paintCurve
        // draws.
        view.paintCurve?.color = view.blackColor
        val bevelTop = (y - curveRadius).toFloat()
        val bevelBottom = (y + height + curveRadius).toFloat()
        // Runs diagonally from highlight to dark across the stretched box. The face gradients
        // below run from dark to highlight instead.
        val gradBevel = LinearGradient(x.toFloat(), bevelTop, (x + width).toFloat(), bevelBottom, highlightColor, darkColor, Shader.TileMode.CLAMP)
        view.paintCurve?.shader = gradBevel

        view.paintFace?.color = faceColor
        view.paintShine?.color = shineColor
        view.paintShine?.strokeWidth = cornerRadius
        view.textPaint?.color = textColor



        view.paintFace?.style = Paint.Style.FILL_AND_STROKE

        // Style-dependent shift added to every face gradient endpoint; it is 0 for style 0 and for
        // unknown styles.
        val faceHalfStroke = when (style) {
            1, 2 -> cornerRadius / 2
            10   -> cornerRadius
            else -> 0.0f
        }

        // Set the shader (gradient) for painting the face
        val gradFace = when (gradient) {
            // Horizontal gradient from the left edge to the middle. MIRROR repeats it reversed, so
            // both sides are dark and the middle is light. width / 2 and height / 2 are integer
            // divisions, so an odd width of 101 gives 50.
            1    -> LinearGradient((x + faceHalfStroke), (y + height / 2 + faceHalfStroke), faceHalfStroke + (width / 2 + x), (y + height / 2 + faceHalfStroke), darkColor, highlightColor, Shader.TileMode.MIRROR)
            // Vertical gradient down the middle, over the same stretched span as the bevel.
            2    -> LinearGradient(width / 2 + x + faceHalfStroke, bevelTop + faceHalfStroke, width / 2 + x + faceHalfStroke, faceHalfStroke + bevelBottom, darkColor, highlightColor, Shader.TileMode.CLAMP)
            else -> LinearGradient((x + faceHalfStroke), bevelTop + faceHalfStroke, (x + width) + faceHalfStroke, faceHalfStroke + bevelBottom, darkColor, highlightColor, Shader.TileMode.CLAMP)
        }

        view.paintFace?.setShader(gradFace)


        // Same bounds as drawLCDRect. Style 10 uses this one; the other styles use drawLCDRect.
        val drawButtonRect = RectF(x.toFloat(),y.toFloat(),
            (x + width).toFloat(),
            (y + height).toFloat())

        // Inset by secondaryOffset on each side, e.g. 3.1 with unit 3. innerHighlightRect insets a
        // further cornerRadius, 7.6 in all, so a button narrower than 15.2 yields a rect with left
        // past right.
        val highlightRect  = RectF(
            x.toFloat() + secondaryOffset, y.toFloat() + secondaryOffset,
            (x + width).toFloat() - secondaryOffset,
            (y + height).toFloat() - secondaryOffset)

        val innerHighlightRect = RectF(
            x.toFloat() + tertiaryOffset, y.toFloat() + tertiaryOffset,
            (x + width).toFloat() - tertiaryOffset,
            (y + height).toFloat() - tertiaryOffset)

        val drawLCDRect = RectF(x.toFloat(),y.toFloat(),
            (x + width).toFloat(),
            (y + height).toFloat())

        view.textPaint?.getFontMetrics(null)

        // Styles other than 0, 1, 2 and 10 draw nothing
        when (style) {
            // Each branch needs paintHighlight, paintBorder, paintDark, paintCurve and paintFace
            // to be non-null. The ?. setters above skip a null paint silently, but the !! below
            // throws.
            10   -> {
                val clippedChannelPath = roundedRectPath(view,drawButtonRect, radius, radius, radius, radius)
                // The frame fill reuses paintHighlight, so its color is set to colorLCDFrame first
                // and changed again before the next path.
                view.paintHighlight?.color = view.colorLCDFrame
                c.drawPath(clippedChannelPath, view.paintHighlight!!)
                c.drawPath(clippedChannelPath, view.paintBorder!!)

                // Style 10 fills the notched path with darkColor, where styles 0, 1 and 2 use
                // highlightColor.
                view.paintHighlight?.color = darkColor
                val innerMask = notchedKeyPath(view, highlightRect, radius, radius, radius, cornerRadius)
                c.drawPath(innerMask, view.paintHighlight!!)

                // Apply the inner shadow
                view.paintDark!!.maskFilter = BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL)

                val innerButtonPath = tabKeyPath(view, highlightRect, radius, radius, radius, cornerRadius)
                c.drawPath(innerButtonPath, view.paintDark!!)
                // The blur is cleared right after its one draw, so later draws with this shared
                // paint, here or for the next button, stay sharp.
                view.paintDark!!.maskFilter = null

                view.paintCurve!!.maskFilter = BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL)
                val curvePath = createDiagonalCornerPath(view, highlightRect, radius, radius, cornerRadius)
                c.drawPath(curvePath, view.paintCurve!!)
                view.paintCurve!!.maskFilter = null

                val finalShape = roundedRectPath(view, innerHighlightRect, radius, radius, radius, radius)
                c.drawPath(finalShape, view.paintFace!!)

                // Style 10 strokes the border on the outer rect last, over the face. Other styles
                // stroke highlightRect before the face.
                val buttonEdge = roundedRectPath(view, drawButtonRect, radius, radius, radius, radius)
                c.drawPath(buttonEdge, view.paintBorder!!)

                // The text origin is shifted by cornerRadius, but the box keeps the inner rect's
                // size, so it reaches that far past the right and bottom. Styles 1 and 2 shift by
                // half that; style 0 does not shift.
                drawButtonText(
                    view, c,
                    innerHighlightRect.left.toInt() + cornerRadius.toInt(),
                    innerHighlightRect.top.toInt() + cornerRadius.toInt(),
                    innerHighlightRect.width().toInt(),
                    innerHighlightRect.height().toInt(),
                    strButton, textColor, fontSize, fontStyle, fontFlags, textAlign, textFlags
                )
            }
            1,2 -> {
                val clippedChannelPath = roundedRectPath(view,drawLCDRect, radius, radius, radius, radius)
                view.paintHighlight?.color = view.colorLCDFrame
                c.drawPath(clippedChannelPath, view.paintHighlight!!)
                c.drawPath(clippedChannelPath, view.paintBorder!!)

                view.paintHighlight?.color = highlightColor
                val innerMask = notchedKeyPath(view, highlightRect, radius, radius, radius, cornerRadius)
                c.drawPath(innerMask, view.paintHighlight!!)

                // Apply the inner shadow
                view.paintDark!!.maskFilter = BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL)

                val innerButtonPath = tabKeyPath(view, highlightRect, radius, radius, radius, cornerRadius)
                c.drawPath(innerButtonPath, view.paintDark!!)
                view.paintDark!!.maskFilter = null

                view.paintCurve!!.maskFilter = BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL)
                val curvePath = createDiagonalCornerPath(view, highlightRect, radius, radius, cornerRadius)
                c.drawPath(curvePath, view.paintCurve!!)
                view.paintCurve!!.maskFilter = null

                val finalShape = roundedRectPath(view, highlightRect, radius, radius, radius, radius)
                c.drawPath(finalShape, view.paintBorder!!)

                val innerFace = roundedRectPath(view, innerHighlightRect, radius, radius, radius, radius)

                c.drawPath(innerFace, view.paintFace!!)

                drawButtonText(
                    view, c,
                    innerHighlightRect.left.toInt() + (cornerRadius / 2).toInt(),
                    innerHighlightRect.top.toInt() + (cornerRadius / 2).toInt(),

                        innerHighlightRect.width().toInt(),
                    innerHighlightRect.height().toInt(),
                    strButton, textColor, fontSize, fontStyle, fontFlags, textAlign, textFlags
                )
            }

            0    -> {
                val clippedChannelPath = roundedRectPath(view,drawLCDRect, radius, radius, radius, radius)
                view.paintHighlight?.color = view.colorLCDFrame
                c.drawPath(clippedChannelPath, view.paintHighlight!!)
                c.drawPath(clippedChannelPath, view.paintBorder!!)

                view.paintHighlight?.color = highlightColor
                val innerMask = notchedKeyPath(view, highlightRect, radius, radius, radius, cornerRadius)
                c.drawPath(innerMask, view.paintHighlight!!)

                // Apply the inner shadow
                view.paintDark!!.maskFilter = BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL)

                val innerButtonPath = tabKeyPath(view, highlightRect, radius, radius, radius, cornerRadius)
                c.drawPath(innerButtonPath, view.paintDark!!)
                view.paintDark!!.maskFilter = null

                view.paintCurve!!.maskFilter = BlurMaskFilter(cornerRadius, BlurMaskFilter.Blur.NORMAL)
                val curvePath = createDiagonalCornerPath(view, highlightRect, radius, radius, cornerRadius)
                c.drawPath(curvePath, view.paintCurve!!)
                view.paintCurve!!.maskFilter = null

                val finalShape = roundedRectPath(view, highlightRect, radius, radius, radius, radius)
                c.drawPath(finalShape, view.paintBorder!!)

                val innerFace = roundedRectPath(view, innerHighlightRect, radius, radius, radius, radius)

                c.drawPath(innerFace, view.paintFace!!)

                drawButtonText(
                    view, c,
                    innerHighlightRect.left.toInt(),
                    innerHighlightRect.top.toInt(),
                    innerHighlightRect.width().toInt(),
                    innerHighlightRect.height().toInt(),
                    strButton, textColor, fontSize, fontStyle, fontFlags, textAlign, textFlags)
                }
        }

    }
}
