package calc.draw

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sqrt

// Draws a button's body, its bevelled highlight, dark edge, curve and face,
// then its label, for each button shape.
fun CalcView.drawButton(
    c: Canvas, x: Int, y: Int, w: Int, h: Int,
    strButton: String, mode: Int, mKeyType: Int,
    colorBorder: Int, colorFace: Int, colorHighlight: Int, colorDark: Int, colorShadow: Int, colorText: Int,
    textSize: Int, textStyle: Int, textX: Int,
    cornerRadius: Float, textY: Int, textAlign: Int
) {
    if (DebugLog.isEnabled()) {
        DebugLog.log("$CLASSNAME: DrawButtonOrg [$strButton] [$mode/$mKeyType]")
    }

    // The shorter view side sets the scale, so radius and margin stay the same in either
    // orientation. For example, a shorter side of 1080 gives density 6.75, radius 3.375 and margin
    // 6.75.
    val metrics = vwidth.let { vw -> if (vw > vheight) vheight else vw }
    val density = metrics / 160f
    val radius = density * 0.5f
    val margin = density * 1.0f
    val widthSquare = w.toDouble()
    val heightSquare = h.toDouble()
    // width is the button's diagonal. For example, w = h = 100 gives a diagonal of 141.42, length
    // 70.71 and radian π/4. That makes length / cos(radian) = 100, so offset = 0.
    val width = sqrt(heightSquare.pow(2.0) + widthSquare.pow(2.0))
    val length = width / 2.0
    val sum = widthSquare + heightSquare
    val radian = widthSquare / sum * 90.0 * Math.PI / 180.0
    // How far the gradient extends beyond the button's top and bottom edges
    val offset = abs(length / cos(radian)) - heightSquare

    paintBorder?.color = colorBorder
    paintBorder?.strokeWidth = 2f
    paintHighlight?.color = colorHighlight
    paintDark?.color = colorDark
    // Once the gradient shader below is set, it replaces this colour when drawing; only the
    // colour's alpha still applies.
    paintCurve?.color = blackColor

    val yStart = y.toFloat()
    val yHeight = (y + h).toDouble()

    // The gradient runs diagonally from the top-left to the bottom-right, from highlight to dark.
    // CLAMP holds the end colours past both ends.
    val shader = LinearGradient(
        x.toFloat(),
        (y.toDouble() - offset).toFloat(),
        (x + w).toFloat(),
        (yHeight + offset).toFloat(),
        colorHighlight,
        colorDark,
        Shader.TileMode.CLAMP
    )

    paintCurve?.shader = shader
    paintFace?.color = colorFace
    paintShine?.color = colorShadow

    val strokeWidth = margin
    paintShine?.strokeWidth = strokeWidth

    textPaint?.color = colorText
    paintFace?.style = Paint.Style.FILL_AND_STROKE
    val rFrame = RectF(x.toFloat(), yStart, (x + w).toFloat(), (y + h).toFloat())
    // Each inner rectangle is inset from the frame. The base plate is inset by 2 + radius and the
    // outer edge by a further margin. At density 6.75 that is 5.375 and 12.125 px per side.
    val rBasePlate = RectF(x.toFloat() + (2f + radius), yStart + (2f + radius), (x + w).toFloat() - (2f + radius), (y + h).toFloat() - (2f + radius))
    val rOuterEdge = RectF(x.toFloat() + (2f + radius + margin), yStart + (2f + radius + margin), (x + w).toFloat() - (2f + radius + margin), (y + h).toFloat() - (2f + radius + margin))
    val rSurface = RectF(x.toFloat(), yStart, (x + w).toFloat(), (y + h).toFloat())

    // Key types 0, 1 and 2 take the else branch.
    if (mKeyType != 0 && mKeyType != 1 && mKeyType != 2) {
        // Only key type 10 is drawn here; other types draw nothing
        if (mKeyType == 10) {
            val basePath = roundedRectPath(
                rSurface,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
            // The highlight paint briefly carries the frame colour. The fill is drawn before the
            // border so the border stroke stays visible on top.
            paintHighlight?.color = colorLCDFrame
            c.drawPath(basePath, paintHighlight!!)
            c.drawPath(basePath, paintBorder!!)

            // Type 10 draws its bevel highlight in the dark colour, not the highlight colour.
            paintHighlight?.color = colorDark
            paintHighlight!!.maskFilter = BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL)
            val inner = notchedKeyPath(
                rBasePlate,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                margin
            )
            c.drawPath(inner, paintHighlight!!)
            // The paints are shared, so each blur is cleared right after use. Otherwise it would
            // carry into the next layer and the next button.
            paintHighlight!!.maskFilter = null

            paintDark!!.maskFilter = BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL)
            val tabPath = tabKeyPath(
                rBasePlate,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                margin
            )
            c.drawPath(tabPath, paintDark!!)
            paintDark!!.maskFilter = null

            paintCurve!!.maskFilter = BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL)
            val diag = createDiagonalCornerPath(
                rBasePlate,
                cornerRadius,
                cornerRadius,
                margin
            )
            c.drawPath(diag, paintCurve!!)
            paintCurve!!.maskFilter = null

            // The face is drawn after the bevel layers and covers their middle, leaving only a rim
            // of each.
            val surf = roundedRectPath(rOuterEdge, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            c.drawPath(surf, paintFace!!)
            val outer = roundedRectPath(
                rFrame,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
            c.drawPath(outer, paintBorder!!)

            // The label origin is shifted by the whole margin here, and by half of it for types 1
            // and 2.
            drawButtonText(
                c,
                rOuterEdge.left.toInt() + margin.toInt(),
                rOuterEdge.top.toInt() + margin.toInt(),
                rOuterEdge.width().toInt(),
                rOuterEdge.height().toInt(),
                strButton,
                colorText,
                textSize,
                textStyle,
                textX,
                textY,
                textAlign
            )
        }
    } else {
        val topBase = roundedRectPath(rFrame, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        paintHighlight?.color = colorLCDFrame
        c.drawPath(topBase, paintHighlight!!)
        c.drawPath(topBase, paintBorder!!)

        paintHighlight?.color = colorHighlight
        paintHighlight!!.maskFilter = BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL)

        val nPath = notchedKeyPath(
            rBasePlate,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            radius + 2f + margin
        )
        c.drawPath(nPath, paintHighlight!!)
        paintHighlight!!.maskFilter = null

        paintDark!!.maskFilter = BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL)
        // The tab and diagonal layers use a fixed 10 px, not scaled by density.
        val notch = tabKeyPath(
            rBasePlate,
            cornerRadius,
            cornerRadius,
            cornerRadius,
            10f
        )
        c.drawPath(notch, paintDark!!)
        paintDark!!.maskFilter = null

        paintCurve!!.maskFilter = BlurMaskFilter(margin, BlurMaskFilter.Blur.NORMAL)
        val diag = createDiagonalCornerPath(
            rBasePlate,
            cornerRadius,
            cornerRadius,
            10f
        )
        c.drawPath(diag, paintCurve!!)
        paintCurve!!.maskFilter = null

        // The base plate border is drawn before the face, so only its part outside the outer edge
        // stays visible.
        val pred = roundedRectPath(rBasePlate, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        c.drawPath(pred, paintBorder!!)
        val final = roundedRectPath(rOuterEdge, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        c.drawPath(final, paintFace!!)

        // Key types 1 and 2 shift the label by half the margin; type 0 does not
        val textOffset = if (mKeyType == 0) 0 else (margin / 2).toInt()
        drawButtonText(
            c,
            rOuterEdge.left.toInt() + textOffset,
            rOuterEdge.top.toInt() + textOffset,
            rOuterEdge.width().toInt(),
            rOuterEdge.height().toInt(),
            strButton,
            colorText,
            textSize,
            textStyle,
            textX,
            textY,
            textAlign
        )
    }
}
