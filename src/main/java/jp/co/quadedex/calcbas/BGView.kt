/*
 * A full-size layout background that paints itself in one of three ways. With no CalcView
 * attached, it fills a green rectangle. If the attached CalcView contains a surfaceview, it draws
 * nothing here. Otherwise it hands drawing to that CalcView's drawBackground. The size used is the
 * view's raw size multiplied by speedscale. speedscale comes from the "speedscale" string
 * preference when no CalcView is attached, or from the CalcView's own preferences once one is.
 */
package jp.co.quadedex.calcbas

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.AppState
import app.ui.DebugLog as AppUtils

class BGView : LinearLayout {
    /**
     * Stays null until set from outside; whether it is null decides the drawing path in onDraw and
     * the speedscale source in onSizeChanged.
     */
    var calcview: CalcView? = null
    var vwidth: Float = 0.0F //このViewの幅
    var vheight: Float = 0.0F //このViewの高さ
    /**
     * Unscaled size from onSizeChanged, kept so scaling always starts from the raw size.
     */
    var vwidth_r: Float = 0.0F
    var vheight_r: Float = 0.0F
    var lpos: Int = 0
    var tpos: Int = 0
    var TAG: String = "CALCBAS"
    var CLASSNAME: String = "BGView"
    var ctx: Context
    /**
     * Defaults to 1.0, so onMeasure before any draw or resize leaves sizes unscaled.
     */
    var speedscale: Float = 1.0F

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ctx=context
        setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        ctx=context
        setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onDraw(canvas: Canvas) {
        if(AppUtils.isDebug()){puts(CLASSNAME+": onDraw in");}
        val start=System.currentTimeMillis()
        if(calcview==null){
            val mainActivity= AppState.mainActivity
            // A missing preference falls back to "1.0"; a non-numeric stored string makes toFloat
            // throw.
            speedscale=(mainActivity!!.calcbasApp!!.getSharedPrefs().getString("speedscale", "1.0") ?: "1.0").toFloat()
            val paint = Paint()
            paint!!.setColor( android.graphics.Color.GREEN );
            paint!!.setStrokeWidth( 1F );
            paint!!.setStyle( Paint.Style.FILL_AND_STROKE );
            // The rectangle starts at the top-left corner. For example, a view 1080×1920 with
            // speedscale 0.5 gets a 540×960 fill.
            canvas.drawRect( RectF( 0F, 0F, vwidth, vheight), paint );
        } else if(calcview!!.findViewById<SurfaceView>(R.id.surfaceview)!=null){
            if(AppUtils.isDebug()){puts(CLASSNAME+": onDraw in CalcSurface 任せ");}
        }else{
            speedscale=calcview!!.pref.speedscale
            // Passes this view so CalcView can draw into its canvas.
            calcview!!.drawBackground( canvas, this);
        }
        // The elapsed time only feeds the debug output.
        val interval=System.currentTimeMillis()-start
        if(AppUtils.isDebug()){puts(CLASSNAME+": onDraw out "+ interval + "(ms)")}
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            View.MeasureSpec.getSize(widthMeasureSpec),
            View.MeasureSpec.getSize(heightMeasureSpec)
        )
        // Scales by the speedscale value in place at the time, which may be stale until the next
        // onDraw or onSizeChanged refreshes it.
        vwidth=View.MeasureSpec.getSize(widthMeasureSpec).toFloat()*speedscale//このViewの幅
        vheight=View.MeasureSpec.getSize(heightMeasureSpec).toFloat()*speedscale//このViewの高さ
        if(AppUtils.isDebug()){puts(CLASSNAME+": onMeasure ScreenWidth:["+vwidth+"] ScreeHeight:["+vheight+"]")}
    }

    override fun onSizeChanged( w: Int, h: Int, oldw: Int, oldh: Int) {
        if(AppUtils.isDebug()){puts(CLASSNAME+": onSizeChanged in w:"+w+" h:"+h)}
        super.onSizeChanged(w, h, oldw, oldh)
        vwidth=w.toFloat()//このViewの幅
        vheight=h.toFloat()//このViewの高さ
        vwidth_r=vwidth
        vheight_r=vheight
        if(calcview==null){
            speedscale=(AppState.mainActivity!!.calcbasApp!!.getSharedPrefs().getString("speedscale","1.0") ?: "1.0").toFloat()
        }else{
            speedscale=calcview!!.pref.speedscale
        }
        // Example: w 1000 with speedscale 0.8 leaves vwidth_r at 1000 and sets vwidth to 800.
        vwidth=vwidth_r*speedscale
        vheight=vheight_r*speedscale
        if (AppUtils.isDebug()) {
            puts(
                CLASSNAME + ": onSizeChanged vwidth_r:["
                        + vwidth_r + "] vheight_r:[" + vheight_r + "] -> vwidth:["
                        + vwidth + "] vheight:[" + vheight + "] speedscale:[" + speedscale+ "]"
            )
        }
    }
}

// デバッグ出力（何もしない）
private fun puts(str: String) {
}
