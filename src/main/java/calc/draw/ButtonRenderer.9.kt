package calc.draw

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import jp.co.quadedex.calcbas.calcview.CalcView
import app.ui.DebugLog

object ButtonRenderer {
    /**
     * ボタンの枠、ベゼル、表面、テキストを描画します。
     * 
     * @param view CalcViewインスタンス
     * @param c 描画用Canvas
     * @param x ボタンのX座標
     * @param y ボタンのY座標
     * @param sx ボタンの幅
     * @param sy ボタンの高さ
     * @param strButton ボタンの文字列
     * @param shape ボタンの形状（0 / 1, 2, 10）
     * @param frameColor 枠の色
     * @param backColor 背景色
     * @param textColor 文字色
     * @param rnd 角丸の半径
     */
    fun drawButton(
        view: CalcView,
        c: Canvas,
        x: Int,
        y: Int,
        sx: Int,
        sy: Int,
        strButton: String,
        shape: Int,
        frameColor: Int,
        backColor: Int,
        textColor: Int,
        textSize: Int,
        textStyle: Int,
        gravi: Int,
        rnd: Float,
        tx: Int,
        ty: Int
    ) {
        // 背景色から求めるグラデーション用の色
        val c0: Int = DebugLog.lightenColor(0.3f, backColor)
        // c0 and c1 are derived from backColor once and feed every gradient below.
        val c1: Int = DebugLog.darkenColor(0.7f, backColor)
        
        // Sizes scale with the shorter view side over 160. A shorter side of 480 gives ratio 3.0,
        // floatSiz 3 and highlightWidth 9.
        val ss: Float = if(view.vwidth > view.vheight) view.vheight.toFloat()  else view.vwidth.toFloat()
        val scaleRatio = ss / 160f
        val floatSiz = (1f * scaleRatio)
        val highlightWidth = (3f * scaleRatio)
        
        val ax = (sx / 2 + x).toFloat()
        val hy = sy / 2
        val ay = Math.pow(sx.toDouble(), 2.0) +  Math.pow(sy.toDouble(), 2.0)
        // Distance from the button centre to a corner, divided by the cosine of an angle that
        // grows with the width share. For sx=100, sy=100 the angle is 45° and the result is 100,
        // so bulgeStrength is 0. For sx=200, sy=100 the angle is 60° and the result is about
        // 223.6, so bulgeStrength is about 123.6. As sx dominates sy the angle nears 90° and the
        // value grows without bound.
        val ay2 = Math.abs((Math.sqrt(ay) / 2) / Math.cos(sx.toDouble() / (sx + sy) * 90 * Math.PI / 180))
        // 放射状グラデーションの中心をボタン上端から上へずらす量
        val bulgeStrength = ay2 - sy
        
        // 再利用可能なPaintオブジェクト
        val paint = Paint().apply {
            isAntiAlias = true
            isDither = true
        }
        
        // 再利用可能な矩形オブジェクト
        val borderRect = RectF(x.toFloat(), y.toFloat(), (x + sx).toFloat(), (y + sy).toFloat())
        val innerRect = RectF(
            borderRect.left + 1.0f,
            borderRect.top + 1.0f,
            borderRect.right - 1.0f,
            borderRect.bottom - 1.0f
        )

        val bezeInset = 2f + floatSiz
        val bezelRect = RectF(
            borderRect.left + bezeInset,
            borderRect.top + bezeInset,
            borderRect.right - bezeInset,
            borderRect.bottom - bezeInset
        )

        // At ratio 3, bezeInset is 5, cVar is 14 and diamondInset is 9.8. Shapes 1 and 2 give
        // 11.76 with faceInset 10.8. Shape 10 gives 13.72 with faceInset 12.6. Landscape then
        // multiplies only the vertical inset by 0.7.
        val cVar = bezeInset + highlightWidth
        var diamondInset = cVar * 0.7f
        var faceInset = highlightWidth
        when (shape) {
            1, 2 -> { diamondInset *= 1.2f; faceInset = highlightWidth * 1.2f }
            10 -> { diamondInset *= 1.4f; faceInset = highlightWidth * 1.4f }
        }
        if (view.bLand) {
            diamondInset *= 0.7f
        }
        // The face uses faceInset horizontally and diamondInset vertically, so the two insets can
        // differ.
        var faceRect = RectF(
            borderRect.left + faceInset,
            borderRect.top + diamondInset,
            borderRect.right - faceInset,
            borderRect.bottom - diamondInset
        )

        // At ratio 3, shadowRect is inset 10.8 horizontally and 16.8 vertically. The bevel lines
        // join bezelRect corners to these corners.
        val dVar = cVar * 1.2f
        val shadowInset = highlightWidth * 1.2f
        val shadowRect = RectF(
            borderRect.left + shadowInset,
            borderRect.top + dVar,
            borderRect.right - shadowInset,
            borderRect.bottom - dVar
        )

        // テキスト描画準備
        view.textPaint?.getFontMetrics(null)
        // textPaint is also view-owned, and its colour stays textColor after this call.
        view.textPaint?.color = textColor

        // 形状による分岐処理
        when (shape) {
            // Any shape other than 0, 1, 2 or 10 draws nothing, because the when has no else
            // branch.
            0 -> {
                // Two clips stack here, the border and later the bezel. restore() drops both
                // before the text is drawn, so the label is not cut to the bezel.
                c.save()
                c.clipPath(roundedRectPath(view, borderRect, rnd, rnd, rnd, rnd))
                
                // 内部ボーダー
                val borderPath = roundedRectPath(view, innerRect, rnd, rnd, rnd, rnd)
                paint.color = view.colorLCDFrame
                paint.strokeWidth = 1f
                paint.style = Paint.Style.FILL_AND_STROKE
                c.drawPath(borderPath, paint)
                
                // 外枠
                paint.color = frameColor
                paint.strokeWidth = 2f
                paint.style = Paint.Style.STROKE
                c.drawPath(borderPath, paint)
                
                // ベゼル
                val bezelPath = roundedRectPath(view, bezelRect, rnd, rnd, rnd, rnd)

                // While a shader is set, the backColor assigned below contributes only its alpha.
                paint.shader = LinearGradient(
                    ax,y.toFloat(),ax,(y + sy ).toFloat(),  c0, c1,
                    Shader.TileMode.CLAMP
                )// LinearGradientを使用
                paint.color = backColor
                paint.strokeWidth = 1f  
                paint.style = Paint.Style.FILL_AND_STROKE
                c.drawPath(bezelPath, paint)

                // Clip to the button shape (roundRect)
                c.clipPath(bezelPath)

                val y3 = y.toDouble()
                
                val radius = (sx /3).toFloat()
                
                // The gradient centre sits bulgeStrength above the top edge, but the circle is
                // centred on the top edge itself. Only its lower half survives the bezel clip, and
                // the blur equal to the radius (sx/3) softens its rim.
                paint.shader = RadialGradient(
                    ax, (y3 - bulgeStrength).toFloat() ,radius ,   c1 ,backColor, 
                    Shader.TileMode.CLAMP
                )
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.setMaskFilter(android.graphics.BlurMaskFilter(radius, android.graphics.BlurMaskFilter.Blur.NORMAL))
                
                // ボタン上端を中心に放射状グラデーションの円を描画
                c.drawCircle(ax, y.toFloat(),  radius, paint)
                
                // ブラーのクリーンアップ
                paint.setMaskFilter(null)
                // The shader must be cleared here. While a shader is set it supplies the colour,
                // and the white and black lines below would ignore paint.color.
                paint.shader = null

                // Inner Bezel (Highlight)
                paint.color = -1 // White
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = highlightWidth
                paint.setMaskFilter(android.graphics.BlurMaskFilter(highlightWidth, android.graphics.BlurMaskFilter.Blur.NORMAL))
                
                // The white diagonals run from the top bezel corners inward to the shadowRect
                // corners. Only shape 0 draws them.
                c.drawLine(bezelRect.left, bezelRect.top, shadowRect.left, shadowRect.top, paint)
                c.drawLine(bezelRect.right, bezelRect.top, shadowRect.right, shadowRect.top, paint)
                paint.setMaskFilter(null)

                // Inner Bezel (Shadow/Depth)
                paint.color = -16777216 // Black
                paint.strokeWidth = 2f
                paint.setMaskFilter(android.graphics.BlurMaskFilter(highlightWidth, android.graphics.BlurMaskFilter.Blur.NORMAL))
                
                // Draw Left Bezel
                c.drawLine(bezelRect.left, bezelRect.bottom, shadowRect.left, shadowRect.bottom, paint)
                // Draw Right Bezel
                c.drawLine(bezelRect.right, bezelRect.bottom, shadowRect.right, shadowRect.bottom, paint)
                paint.setMaskFilter(null)

                val ovalPath = createOvalPath(view, faceRect)
                
                // 楕円のボーダーを描画
                paint.strokeWidth = 8f  
                // The oval is drawn twice. This pass fills and adds an 8 px stroke. The plain fill
                // after it covers only the interior, so the stroke survives as a ring with the
                // opposite gradient.
                paint.shader = LinearGradient(
                     ax, y.toFloat() ,ax , (y + sy ).toFloat(), c0, backColor, 
                    Shader.TileMode.CLAMP
                )// LinearGradientを使用
                
                paint.style = Paint.Style.FILL_AND_STROKE

                c.drawPath(ovalPath, paint) 

                paint.shader = LinearGradient(
                    ax, y.toFloat() ,ax , (y + sy ).toFloat(),   backColor, c0, 
                    Shader.TileMode.CLAMP
                )// LinearGradientを使用
                paint.style = Paint.Style.FILL // ボーダーを描画しない

                c.drawPath(ovalPath, paint)

                // 湾曲パスを作成
                val topCurvePath = createBulgePath(view, c, faceRect,  false)

                // LinearGradientを使用
                val bulgeSize = (sy / 3 * 2) // ボタンの高さの3分の2
                val shader = LinearGradient(
                    ax, (y + sy - bulgeSize).toFloat() ,ax , (y + sy ).toFloat(),  backColor, c0, 
                    Shader.TileMode.CLAMP
                )
                
                // paintFace belongs to the view and is shared. The shader and blur set here stay
                // on it after this call returns. It must be non-null: the ?. setters would be
                // skipped, but the !! in drawPath throws.
                view.paintFace?.shader = shader
                view.paintFace?.style = Paint.Style.FILL
                
                // ブラーで縁をぼかす
                view.paintFace?.setMaskFilter(
                    android.graphics.BlurMaskFilter(
                        2f, 
                        android.graphics.BlurMaskFilter.Blur.NORMAL
                    )
                )
                
                c.drawPath(topCurvePath, view.paintFace!!)

                // 反転した湾曲パスを作成
                val bottomCurvePath = createBulgePath(view, c, faceRect,  true)
                
                // LinearGradientを使用
                val shader2 = LinearGradient(
                     ax, y.toFloat() , ax, (y +  bulgeSize).toFloat(),  c1, backColor, 
                    Shader.TileMode.MIRROR
                )
             
                view.paintFace?.shader = shader2
                view.paintFace?.style = Paint.Style.FILL
                
                // ブラーで縁をぼかす
                view.paintFace?.setMaskFilter(
                    android.graphics.BlurMaskFilter(
                        2f,
                        android.graphics.BlurMaskFilter.Blur.NORMAL
                    )
                )
                
                c.drawPath(bottomCurvePath, view.paintFace!!)

                paint.color = frameColor
                paint.strokeWidth = 2f
                paint.style = Paint.Style.STROKE
                paint.setMaskFilter(null)  
                c.drawPath(bezelPath, paint)
                // In landscape the face was drawn with diamondInset reduced by 0.7. The text box
                // is rebuilt afterwards from the full bezel and highlight insets instead, so the
                // text area differs from the drawn face.
                if(view.bLand==true){
                    faceRect = RectF(
                    borderRect.left + highlightWidth,
                    borderRect.top + bezeInset  ,
                    borderRect.right - highlightWidth,
                    borderRect.bottom - bezeInset  )} 
                c.restore()
                // テキストを描画
                drawButtonText(view, c, faceRect.left.toInt(), faceRect.top.toInt() , faceRect.width().toInt(), faceRect.height().toInt(), strButton, textColor, textSize, textStyle, gravi, tx, ty)
            }
            // This branch differs from shape 0 in several ways. It uses a backColor-to-c0 radial
            // gradient, has no white highlight lines, strokes the oval at 5 px and adds a blurred
            // shadow along innerRect.
            1, 2, 10 -> {
                c.save()
                c.clipPath(roundedRectPath(view, borderRect, rnd, rnd, rnd, rnd))
                
                // 内部ボーダー
                val borderPath = roundedRectPath(view, innerRect, rnd, rnd, rnd, rnd)
                paint.color = view.colorLCDFrame
                paint.strokeWidth = 1.0f
                paint.style = Paint.Style.FILL_AND_STROKE
                c.drawPath(borderPath, paint)
                
                // 外枠
                paint.color = frameColor
                paint.strokeWidth = 2.0f
                paint.style = Paint.Style.STROKE
                c.drawPath(borderPath, paint)

                // ベゼル
                val bezelPath = roundedRectPath(view, bezelRect, rnd, rnd, rnd, rnd)
                
                // ベゼルの色塗り（上から下への縦方向グラデーション）
                paint.shader = LinearGradient(
                    ax, y.toFloat(),
                    ax, (y + sy).toFloat(),
                    c0 ,c1, Shader.TileMode.CLAMP
                )
                // ベゼルの描画
                paint.color = backColor
                paint.strokeWidth = 1f
                paint.style = Paint.Style.FILL_AND_STROKE
                c.drawPath(bezelPath, paint)

                // Clip to the button shape (roundRect)
                c.clipPath(bezelPath)

                val y3 = y.toDouble()
                
                val radius = (sx / 3).toFloat()
                
                paint.shader = RadialGradient(
                    ax, (y3 - bulgeStrength).toFloat(),  radius,
                    backColor,  c0,  
                    Shader.TileMode.CLAMP
                )
                
                paint.style = Paint.Style.FILL_AND_STROKE
                
                paint.setMaskFilter(android.graphics.BlurMaskFilter(
                    radius,
                    android.graphics.BlurMaskFilter.Blur.NORMAL
                ))
                
                // ボタン上端を中心に放射状グラデーションの円を描画
                c.drawCircle(ax, y.toFloat(),  radius, paint)
                
                // ブラーのクリーンアップ
                paint.setMaskFilter(null)
                paint.shader = null
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 2f
                paint.color = -16777216
                // ベゼル下側の斜めの影を描画
                paint.setMaskFilter(android.graphics.BlurMaskFilter(
                    highlightWidth, 
                    android.graphics.BlurMaskFilter.Blur.NORMAL
                ))
                c.drawLine(
                    bezelRect.left,
                    bezelRect.bottom,
                    shadowRect.left,
                    shadowRect.bottom,
                    paint
                )
                c.drawLine(
                    bezelRect.right,
                    bezelRect.bottom,
                    shadowRect.right,
                    shadowRect.bottom,
                    paint
                )

                paint.setMaskFilter(null)  
                val ovalPath = createOvalPath(view, faceRect)
                
                // 楕円のボーダーを描画
                paint.strokeWidth = 5f  
                paint.shader  = LinearGradient(
                     ax, y.toFloat() ,ax , (y + sy ).toFloat(), c0, backColor, 
                    Shader.TileMode.CLAMP
                )// LinearGradientを使用
                paint.style = Paint.Style.FILL_AND_STROKE

                c.drawPath(ovalPath, paint) 

                paint.shader  = LinearGradient(
                        ax, y.toFloat() ,ax , (y + sy ).toFloat(),  backColor, c0, 
                    Shader.TileMode.CLAMP
                )// LinearGradientを使用
                paint.style = Paint.Style.FILL // ボーダーを描画しない

                c.drawPath(ovalPath, paint)

                // 湾曲パスを作成
                val topCurvePath = createBulgePath(view, c, faceRect,  false)

                // LinearGradientを使用
                val bulgeSize = (sy / 3 * 2) // ボタンの高さの3分の2
                val shader = LinearGradient(
                    ax, (y + sy - bulgeSize).toFloat() ,ax , (y + sy ).toFloat(),  backColor, c0, 
                    Shader.TileMode.CLAMP
                )
                
                view.paintFace?.shader = shader
                view.paintFace?.style = Paint.Style.FILL
                
                // ブラーで縁をぼかす
                view.paintFace?.setMaskFilter(
                    android.graphics.BlurMaskFilter(
                        2f,
                        android.graphics.BlurMaskFilter.Blur.NORMAL
                    )
                )
                
                c.drawPath(topCurvePath, view.paintFace!!)

                // 反転した湾曲パスを作成
                val bottomCurvePath = createBulgePath(view, c, faceRect,  true)
                
                // LinearGradientを使用
                val shader2 = LinearGradient(
                     ax, y.toFloat() , ax, (y +  bulgeSize).toFloat(),  c1, backColor, 
                    Shader.TileMode.MIRROR
                )
             
                view.paintFace?.shader = shader2
                view.paintFace?.style = Paint.Style.FILL
                
                // ブラーで縁をぼかす
                view.paintFace?.setMaskFilter(
                    android.graphics.BlurMaskFilter(
                        2f,
                        android.graphics.BlurMaskFilter.Blur.NORMAL
                    )
                )
                
                c.drawPath(bottomCurvePath, view.paintFace!!)

                // 内側ボーダーに沿った影
                val borderRect3 = RectF(
                    innerRect.left,
                    innerRect.top,
                    innerRect.right,
                    innerRect.bottom
                )
                
                val borderPath3 = roundedRectPath(view, borderRect3, rnd, rnd, rnd, rnd)
                // Clearing the shader lets blackColor, and later frameColor, show as solid
                // colours.
                paint.shader = null
                paint.color =  view.blackColor
                paint.strokeWidth = highlightWidth
                paint.style = Paint.Style.STROKE
                paint.setMaskFilter(android.graphics.BlurMaskFilter(
                    highlightWidth,
                    android.graphics.BlurMaskFilter.Blur.NORMAL
                ))
                c.drawPath(borderPath3, paint)

                paint.color = frameColor
                paint.strokeWidth = 2f
                paint.style = Paint.Style.STROKE
                paint.setMaskFilter(null)  
                c.drawPath(bezelPath, paint)
      
                c.restore()
                // テキストを描画
                drawButtonText(view, c, faceRect.left.toInt() + floatSiz.toInt(), faceRect.top.toInt() + floatSiz.toInt(), faceRect.width().toInt(), faceRect.height().toInt(), strButton, textColor, textSize, textStyle, gravi, tx, ty)
            }
        }

    }
}
