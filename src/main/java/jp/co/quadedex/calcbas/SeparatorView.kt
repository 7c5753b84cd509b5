/*
 * Draws a thin cyan horizontal line across the view's width. onMeasure stores the width offered by
 * the parent in screenWidth and fixes the height at 10 pixels. onDraw then strokes a 2-pixel line
 * at y = 1 from 0 to that width, so drawing relies on a measure pass having run first.
 */
package jp.co.quadedex.calcbas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class SeparatorView : View {
    /**
     * Only onMeasure sets this, so it stays 0 and the line has no length until the first measure.
     */
    var screenWidth = 0f
    lateinit var ctx: Context

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ctx = context
        val mW = ViewGroup.LayoutParams.WRAP_CONTENT
        val mH = ViewGroup.LayoutParams.WRAP_CONTENT
        // WRAP_CONTENT in both directions; onMeasure ignores the spec mode and takes its size
        // directly.
        val lp = ViewGroup.LayoutParams(mW, mH)
        layoutParams = lp
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        ctx = context
        val mW = ViewGroup.LayoutParams.WRAP_CONTENT
        val mH = ViewGroup.LayoutParams.WRAP_CONTENT
        val lp = ViewGroup.LayoutParams(mW, mH)
        layoutParams = lp
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()
        paint.color = Color.CYAN
        paint.strokeWidth = 2f
        // With a 2-pixel stroke centred at y = 1, the line covers y = 0 to 2 of the 10-pixel
        // height.
        canvas.drawLine(0f, 1f, screenWidth, 1f, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // 初期化タイミングでビューのサイズを調べる
        val width = MeasureSpec.getSize(widthMeasureSpec)
        screenWidth = width.toFloat()
        val height = 10

        // 設定
        setMeasuredDimension(width, height)
    }

}
