/*
 * A plain View that takes whatever size its parent offers and draws only what View itself draws.
 * It can be built only through the three-argument constructor, and onLayout does nothing. The
 * position, id, side and margin fields are assigned nowhere in this class and not read here
 * either.
 */
package jp.co.quadedex.calcbas.calcview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class CalcViewGrid : View {
    lateinit var ctx: Context
    var TAG: String = "CALCBAS"
    var CLASSNAME: String = "CalcViewGrid"
    var vwidth: Float = 0f
    var vheight: Float = 0f
    var lpos: Int = 0
    var tpos: Int = 0
    var rpos: Int = 0
    var bpos: Int = 0
    var nidTOP = 0
    var nidLEFT = 0
    /**
     * Defaults to 2; nothing in this class reads it.
     */
    var endSide = 2
    var mgnW = 0
    var mgnH = 0

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        ctx = context

        // set viewgroup
        this.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Ignores the spec mode, so the view reports the full size offered.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    /**
     * メモ：★★
     * Viewの原点とは、ビューグループのレイアウト上の位置ではなく、
     * コンポーネント自身のもつ２次元フレームの左上が原点(0.0)となります。
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    }
}
