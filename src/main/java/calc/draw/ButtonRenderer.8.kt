package calc.draw

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView

object ButtonRenderer {

    @JvmStatic
    fun CalcView.drawBeveledButton(
        c: Canvas,
        x: Int,
        y: Int,
        w: Int,
        h: Int,
        strButton: String,
        bezelType: Int,
        colorLead: Int,
        colorBody: Int,
        colorLightBevel: Int,
        colorDarkBevel: Int,
        colorLight: Int,
        colorFont: Int,
        fontSize: Int,
        fontStyle: Int,
        fontOffset: Int,
        keyRound: Float,
        keyShape: Int,
        fontOpacity: Int,
        fontShadow: Int
    ) {
        val baseSize = if (vwidth > vheight) vheight else vwidth
        // Bevel width scales with the shorter view side, so 320 px gives 320 / 160 × 1.5 = 3.
        val bz = baseSize / 160f * 1.5f

        // Amount by which the bevel gradient extends above and below the key, derived from half the diagonal
        val halfDiagonal = Math.sqrt(Math.pow(h.toDouble(), 2.0) + Math.pow(w.toDouble(), 2.0)) / 2
        // Extra length the corner-to-corner gradient reaches past the top and bottom edges. It is
        // half the diagonal divided by the cosine of an angle that grows with width's share of w +
        // h. A 100x100 key gives 70.71 / cos 45° − 100 = 0. A 200x100 key gives 111.8 / cos 60° −
        // 100 ≈ 123.6, so wide keys stretch the gradient far past the rect.
        val len1 = Math.abs(halfDiagonal / Math.cos(w.toDouble() / (w.toDouble() + h.toDouble()) * 90.0 * Math.PI / 180.0)) - h.toDouble()
        val gradientTop = (y.toDouble() - len1).toFloat()
        val gradientBottom = ((y + h).toDouble() + len1).toFloat()

        paintBorder?.also {
            it.color = colorLead
            it.strokeWidth = 1f
        }
        paintHighlight?.setColor(colorLightBevel)
        paintDark?.setColor(colorDarkBevel)
        paintCurve?.setColor(blackColor)
        paintCurve?.shader = LinearGradient(x.toFloat(), gradientTop, (x + w).toFloat(), gradientBottom, colorLightBevel, colorDarkBevel, Shader.TileMode.CLAMP)
        paintFace?.setColor(colorBody)
        paintShine?.setColor(colorLight)
        paintShine?.strokeWidth = bz
        textPaint?.color = colorFont
        paintFace?.style = Paint.Style.FILL_AND_STROKE

        // This shifts the face gradient, and in the branches below the label moves by the same
        // amount. Unknown types get no shift.
        val bzOffset = when (bezelType) {
            0 -> 0f
            in 1..2 -> bz / 2
            10 -> bz
            else -> 0f
        }

        paintFace?.shader = when (keyShape) {
            // MIRROR repeats dark-to-light across each half width, so the face is light at the
            // centre line and dark at both sides.
            1 -> {
                val centerY = y + h / 2 + bzOffset
                LinearGradient(x.toFloat() + bzOffset, centerY, (x + w / 2).toFloat() + bzOffset, centerY, colorDarkBevel, colorLightBevel, Shader.TileMode.MIRROR)
            }
            2 -> {
                val centerX = x + w / 2 + bzOffset
                LinearGradient(centerX, gradientTop + bzOffset, centerX, gradientBottom + bzOffset, colorDarkBevel, colorLightBevel, Shader.TileMode.CLAMP)
            }
            else -> LinearGradient(x.toFloat() + bzOffset, gradientTop + bzOffset, (x + w).toFloat() + bzOffset, gradientBottom + bzOffset, colorDarkBevel, colorLightBevel, Shader.TileMode.CLAMP)
        }

        val rect1 = RectF(x.toFloat(), y.toFloat(), (x + w).toFloat(), (y + h).toFloat())
        val rect2 = RectF(x.toFloat() + 1f, y.toFloat() + 1f, (x + w).toFloat() - 1f, (y + h).toFloat() - 1f)
        // The face shrinks less as the bezel offset grows. With bz = 3, type 0 insets 4, types 1
        // and 2 inset 2.5, and type 10 insets 1, so rect3 then equals rect2.
        val inset = 1f + bz - bzOffset
        val rect3 = RectF(x.toFloat() + inset, y.toFloat() + inset, (x + w).toFloat() - inset, (y + h).toFloat() - inset)
        val rect4 = RectF(x.toFloat(), y.toFloat(), (x + w).toFloat(), (y + h).toFloat())

        textPaint?.getFontMetrics(null)
        // A bezel type other than 0, 1, 2 or 10 draws nothing, even though the paints above have
        // already been changed.
        when (bezelType) {
            0 -> {
                val path0 = roundedRectPath(rect4, keyRound, keyRound, keyRound, keyRound)
                // The highlight paint first fills the outline in the frame colour, then is set
                // back to the bevel colour before the notched bevel is drawn.
                paintHighlight?.color = colorLCDFrame
                // The paints must already exist here, because each !! throws if one is null.
                c.drawPath(path0, paintHighlight!!)
                c.drawPath(path0, paintBorder!!)
                paintHighlight?.color = colorLightBevel
                c.drawPath(notchedKeyPath(rect2, keyRound, keyRound, keyRound, bz), paintHighlight!!)
                // The blur is cleared right after this draw so later draws with the same paint
                // stay sharp.
                paintDark!!.maskFilter = BlurMaskFilter(bz, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(tabKeyPath(rect2, keyRound, keyRound, keyRound, bz), paintDark!!)
                paintDark!!.maskFilter = null
                paintCurve!!.maskFilter = BlurMaskFilter(bz, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(createDiagonalCornerPath(rect2, keyRound, keyRound, bz), paintCurve!!)
                paintCurve!!.maskFilter = null
                c.drawPath(roundedRectPath(rect2, keyRound, keyRound, keyRound, keyRound), paintBorder!!)
                val pathFace = roundedRectPath(rect3, keyRound, keyRound, keyRound, keyRound)
                c.drawPath(pathFace, paintFace!!)
                drawButtonText(c, rect3.left.toInt(), rect3.top.toInt(), rect3.width().toInt(), rect3.height().toInt(), strButton, colorFont, fontSize, fontStyle, fontOffset, fontOpacity, fontShadow)
            }
            1, 2 -> {
                val pathLead = roundedRectPath(rect4, keyRound, keyRound, keyRound, keyRound)
                paintHighlight?.setColor(colorLCDFrame)
                c.drawPath(pathLead, paintHighlight!!)
                c.drawPath(pathLead, paintBorder!!)
                paintHighlight?.setColor(colorLightBevel)
                c.drawPath(notchedKeyPath(rect2, keyRound, keyRound, keyRound, bz), paintHighlight!!)
                paintDark!!.maskFilter = BlurMaskFilter(bz, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(tabKeyPath(rect2, keyRound, keyRound, keyRound, bz), paintDark!!)
                paintDark!!.maskFilter = null
                paintCurve!!.maskFilter = BlurMaskFilter(bz, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(createDiagonalCornerPath(rect2, keyRound, keyRound, bz), paintCurve!!)
                paintCurve!!.maskFilter = null
                val pathDarkRim = roundedRectPath(rect2, keyRound, keyRound, keyRound, keyRound)
                c.drawPath(pathDarkRim, paintBorder!!)
                val pathFace = roundedRectPath(rect3, keyRound, keyRound, keyRound, keyRound)
                c.drawPath(pathFace, paintFace!!)
                val textShift = (bz / 2).toInt()
                drawButtonText(c, rect3.left.toInt() + textShift, rect3.top.toInt() + textShift, rect3.width().toInt(), rect3.height().toInt(), strButton, colorFont, fontSize, fontStyle, fontOffset, fontOpacity, fontShadow)
            }
            10 -> {
                val path0 = roundedRectPath(rect1, keyRound, keyRound, keyRound, keyRound)
                paintHighlight?.color = colorLCDFrame
                c.drawPath(path0, paintHighlight!!)
                c.drawPath(path0, paintBorder!!)
                paintHighlight?.color = colorDarkBevel
                c.drawPath(notchedKeyPath(rect2, keyRound, keyRound, keyRound, bz), paintHighlight!!)
                paintDark!!.maskFilter = BlurMaskFilter(bz, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(tabKeyPath(rect2, keyRound, keyRound, keyRound, bz), paintDark!!)
                paintDark!!.maskFilter = null
                paintCurve!!.maskFilter = BlurMaskFilter(bz, BlurMaskFilter.Blur.NORMAL)
                c.drawPath(createDiagonalCornerPath(rect2, keyRound, keyRound, bz), paintCurve!!)
                paintCurve!!.maskFilter = null
                val pathFace = roundedRectPath(rect3, keyRound, keyRound, keyRound, keyRound)
                c.drawPath(pathFace, paintFace!!)
                // Here the outline is stroked on rect1 after the face, so it sits on top. The
                // other types stroke rect2 before the face.
                c.drawPath(roundedRectPath(rect1, keyRound, keyRound, keyRound, keyRound), paintBorder!!)
                drawButtonText(c, rect3.left.toInt() + bz.toInt(), rect3.top.toInt() + bz.toInt(), rect3.width().toInt(), rect3.height().toInt(), strButton, colorFont, fontSize, fontStyle, fontOffset, fontOpacity, fontShadow)
            }
        }
    }

    /**
     * 汎用のボタン本体を描画
     */
    @JvmStatic
    fun CalcView.drawButtonBody(
        c: Canvas,
        bx: Int, by: Int,
        bw: Int, bh: Int,
        strButton: String,
        bezelType: Int,
        colorLead: Int,
        colorPrimary: Int,
        colorSecondary: Int,
        colorLight: Int,
        colorDark: Int,
        fontSize: Int,
        fontStyle: Int,
        fontOffset: Int,
        fontOpacity: Int
    ) {
        // 縦横比から角丸の半径と形状を決める
        val aspectRatio = bw.toFloat() / bh.toFloat()
        val r: Float
        val keyShape: Int

        // Above 1.2 counts as wide, 0.8 to 1.2 as near square, and below 0.8 as tall. r is not
        // used for the circle shape.
        if (aspectRatio > 1.2f) {
            // 横長の場合は角丸
            keyShape = 1
            r = bh.toFloat()
        } else if (aspectRatio > 0.8f) {
            // 正方形に近い場合は円
            keyShape = 0
            r = bw.toFloat()
        } else {
            // 縦長の場合は高さの半分を半径とする角丸
            r = bh.toFloat() / 2f
            keyShape = 2
        }

        paintBorder?.apply {
            color = colorLead
            strokeWidth = 2.0f
        }
        paintFace?.setColor(colorPrimary)
        textPaint?.setColor(colorLight)
        paintDark?.setColor(colorSecondary)
        paintFace?.style = Paint.Style.FILL_AND_STROKE

        val rect = RectF(bx.toFloat(), by.toFloat(), (bx + bw).toFloat(), (by + bh).toFloat())

        textPaint?.getFontMetrics(null)
        var actualFontColor = colorLight
        var actualShadowColor = colorDark

        when (bezelType) {
            0 -> {
                paintFace?.setColor(colorPrimary)
            }
            10 -> {
                paintFace?.setColor(colorSecondary)
                // In type 10 the face takes the secondary colour and the text the primary, and the
                // shadow is the even mix of both.
                actualShadowColor = DebugLog.blendColor(0.5f, colorPrimary, colorSecondary)
                textPaint?.setColor(colorPrimary)
                actualFontColor = colorPrimary
            }
            else -> {
                // The weight grows with the bezel type, so type 3 blends at 0.3. The font uses the
                // same weight with the two colours swapped, and its shadow sits halfway between
                // the font colour and the primary colour.
                paintFace?.setColor(DebugLog.blendColor(bezelType * 0.1f, colorPrimary, colorSecondary))
                actualFontColor = DebugLog.blendColor(bezelType * 0.1f, colorSecondary, colorPrimary)
                actualShadowColor = DebugLog.blendColor(0.5f, actualFontColor, colorPrimary)
                textPaint?.setColor(actualFontColor)
            }
        }

        // ボタンの形状を作成
        var shapePath = Path()
        when (keyShape) {
            // The full arc is an oval inscribed in rect, and it is round only when bw equals bh.
            0 -> shapePath.addArc(rect, 0f, 360f)
            else -> {
                shapePath = roundedRectPath(rect, r, r, r, r)
            }
        }

        // 面を塗りつぶす
        c.drawPath(shapePath, paintFace!!)
        // 枠線を描画
        c.drawPath(shapePath, paintBorder!!)

        // テキストを描画
        drawButtonText(c, bx, by, bw, bh, strButton, actualFontColor, actualShadowColor, fontSize, fontStyle, fontOffset, fontOpacity)
    }
}
