/*
 * Declares a View that claims the full size offered by its parent's measure specs and draws
 * nothing beyond what the base View draws. The init block gives it wrap-content layout params at
 * construction. onLayout does no work, and no method shown here reads or writes the position,
 * margin and id fields.
 */
package jp.co.quadedex.calcbas

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class CalcViewGrid(context: Context, attrs: AttributeSet, defStyle: Int) : View(context, attrs, defStyle) {
    var TAG = "CALCBAS"
    var CLASSNAME = "CalcViewGrid"
    var endSide = 2

    lateinit var ctx: Context
    var vwidth = 0f
    var vheight = 0f
    var lpos = 0
    var tpos = 0
    var rpos = 0
    var bpos = 0

    var nidTOP = 0
    var nidLEFT = 0

    var mgnW = 0
    var mgnH = 0

    init {
        ctx = context
        val layParam = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        this.layoutParams = layParam
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // MeasureSpec.getSize ignores the spec's mode, so an AT_MOST or UNSPECIFIED spec still
        // yields its raw size value, which for UNSPECIFIED can be 0.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }
}
