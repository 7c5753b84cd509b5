package calc.draw

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView

/**
 * ボタンの描画
 */
fun drawRoundButton(view: CalcView, canvas: Canvas, x: Int, y: Int, w: Int, h: Int, s: String, SType: Int, acolorBorder: Int, acolorFace: Int, acolorHighlight: Int, acolorShadow: Int, acolorLetter: Int, acolorLetterEdge: Int, ax_get_vw: Int, ay_get_vw: Int, aj: Float, aysize: Int, SSType: Int) {
    // The inset scales with the shorter side of the view, so both orientations get the same bevel.
    // For a 1080 px short side, aif = 1080/160*0.5 = 3.375 and bx = 5.375.
    val bw_get_vw = if (view.vwidth > view.vheight) view.vheight else view.vwidth
    val aif = bw_get_vw / 160f * 0.5f
    var acolorL: Int
    var acolorLE: Int
    var bx = 2f
    bx += aif
    view.paintBorder?.setColor(acolorBorder)
    view.paintBorder?.setStrokeWidth(2f)
    view.textPaint?.setColor(acolorLetter)
    view.paintFace?.setStyle(Paint.Style.FILL_AND_STROKE)
    val ax = x.toFloat()
    val ay = y.toFloat()
    val aw = (x + w).toFloat()
    val ah = (y + h).toFloat()
    // The face sits bx inside the cell, and the text box sits a further aif inside the face. With
    // x=0 and w=100, the face spans 5.375..94.625 and the text 8.75..91.25.
    var rectFGet = RectF(ax + bx, ay + bx, aw - bx, ah - bx)
    var rectFText = RectF(rectFGet.left + aif, rectFGet.top + aif, rectFGet.right - aif, rectFGet.bottom - aif)
    // This is a separate rect from rectFGet, which the pressed branch replaces, so it keeps the
    // unshifted bounds.
    val rectDGet = RectF(ax + bx, ay + bx, aw - bx, ah - bx)
    acolorL = acolorLetter
    acolorLE = acolorLetterEdge
    // SType 0 draws the raised button, 10 the fully pressed one; values in between blend face and shadow colors
    if (SType == 0) {
        view.paintFace?.setColor(acolorFace)
    } else if (SType == 10) {
        view.paintFace?.setColor(acolorShadow)
        // The pressed state draws the text in the face color over a shadow-colored face, with the
        // edge halfway between the two.
        acolorLE = DebugLog.blendColor(0.5f, acolorFace, acolorShadow)
        view.textPaint?.setColor(acolorFace)
        acolorL = acolorFace
    } else {
        // The ratio is 0.1 per SType step, so SType 3 gives 0.3. The letter color blends the same
        // pair in the reverse argument order.
        view.paintFace?.setColor(DebugLog.blendColor(0.1f * SType, acolorFace, acolorShadow))
        acolorL = DebugLog.blendColor(0.1f * SType, acolorShadow, acolorFace)
        acolorLE = DebugLog.blendColor(0.5f, acolorL, acolorFace)
        view.textPaint?.setColor(acolorL)
    }
    // The draw order is shadow, then face, then border. The face covers the shadow's core, so only
    // the blur of radius aif shows around the edge, and the border stays on top of the fill.
    if (SType == 0) {
        view.paintShadow?.setColor(acolorShadow)
        view.paintShadow?.setStrokeWidth(1f)
        // The !! calls throw if a paint is null, whereas the ?. setters above silently skip.
        // paintShadow, paintFace and paintBorder must all be set before this runs.
        view.paintShadow!!.setAntiAlias(true)
        view.paintShadow!!.setMaskFilter(BlurMaskFilter(aif, BlurMaskFilter.Blur.NORMAL))
        view.paintShadow!!.setStyle(Paint.Style.FILL_AND_STROKE)
        val pathShadowRound = view.roundedRectPath(rectDGet, aj, aj, aj, aj)
        canvas.drawPath(pathShadowRound, view.paintShadow!!)
        // This sets the face back to acolorFace, replacing the color chosen above; the in-between
        // branch does the same.
        view.paintFace?.setColor(acolorFace)
        view.paintHighlight?.setColor(acolorHighlight)
        var pathRound = view.roundedRectPath(rectFGet, aj, aj, aj, aj)
        canvas.drawPath(pathRound, view.paintFace!!)
        pathRound = view.roundedRectPath(rectFGet, aj, aj, aj, aj)
        canvas.drawPath(pathRound, view.paintBorder!!)
        // The text box is passed as truncated Ints.
        view.drawButtonText(canvas, rectFText.left.toInt(), rectFText.top.toInt(), rectFText.width().toInt(), rectFText.height().toInt(),
            s, acolorL, acolorLE, ax_get_vw, ay_get_vw, aysize, SSType)
    } else if (SType == 10) {
        // pressed: the button is shifted down and right, without a shadow
        val aif2= 0f
        // aif2 is 0, so the face moves by aif and keeps its size: 5.375..94.625 becomes
        // 8.75..98.0.
        rectFGet = RectF(rectFGet.left + aif - aif2, rectFGet.top + aif - aif2, rectFGet.right + aif - aif2, rectFGet.bottom + aif - aif2)
        // Setting right and bottom to the unshifted face edges moves the text box by aif at the
        // same width: 8.75..91.25 becomes 12.125..94.625.
        rectFText = RectF(rectFText.left + aif - aif2, rectFText.top + aif - aif2, aw - bx, ah - bx)
        view.paintFace?.setColor(acolorShadow)
        var pathRound = view.roundedRectPath(rectFGet, aj, aj, aj, aj)
        canvas.drawPath(pathRound, view.paintFace!!)
        pathRound = view.roundedRectPath(rectFGet, aj, aj, aj, aj)
        canvas.drawPath(pathRound, view.paintBorder!!)
        view.drawButtonText(canvas, rectFText.left.toInt(), rectFText.top.toInt(), rectFText.width().toInt(), rectFText.height().toInt(),
            s, acolorL, acolorLE, ax_get_vw, ay_get_vw, aysize, SSType)
    } else {
        view.paintShadow?.setColor(acolorShadow)
        view.paintShadow?.setStrokeWidth(1f)
        view.paintShadow!!.setAntiAlias(true)
        view.paintShadow!!.setMaskFilter(BlurMaskFilter(aif, BlurMaskFilter.Blur.NORMAL))
        view.paintShadow!!.setStyle(Paint.Style.FILL_AND_STROKE)
        val pathShadowRound = view.roundedRectPath(rectDGet, aj, aj, aj, aj)
        canvas.drawPath(pathShadowRound, view.paintShadow!!)

        view.paintFace?.setColor(acolorFace)
        view.paintHighlight?.setColor(acolorHighlight)
        var pathRound = view.roundedRectPath(rectFGet, aj, aj, aj, aj)
        canvas.drawPath(pathRound, view.paintFace!!)
        pathRound = view.roundedRectPath(rectFGet, aj, aj, aj, aj)
        canvas.drawPath(pathRound, view.paintBorder!!)
        view.drawButtonText(canvas, rectFText.left.toInt(), rectFText.top.toInt(), rectFText.width().toInt(), rectFText.height().toInt(),
            s, acolorL, acolorLE, ax_get_vw, ay_get_vw, aysize, SSType)
    }
}


fun drawSquareButton(view: CalcView, canvas: Canvas, x: Int, y: Int, w: Int, h: Int, s: String, SType: Int, acolorBorder: Int, acolorFace: Int, acolorHighlight: Int, acolorShadow: Int, acolorLetter: Int, acolorLetterEdge: Int, ax_get_vw: Int, ay_get_vw: Int, aysize: Int, SSType: Int) {
    // This uses the same inset scaling as the rounded button: a 1080 px short side gives aif 3.375
    // and bx 5.375.
    val bw_get_vw = if (view.vwidth > view.vheight) view.vheight else view.vwidth
    val aif = bw_get_vw / 160f * 0.5f
    var acolorL: Int
    var acolorLE: Int
    var bx = 2f
    bx += aif
    view.paintBorder?.setColor(acolorBorder)
    view.paintBorder?.setStrokeWidth(2f)
    view.textPaint?.setColor(acolorLetter)
    view.paintFace?.setStyle(Paint.Style.FILL_AND_STROKE)
    val ax = x.toFloat()
    val ay = y.toFloat()
    val aw = (x + w).toFloat()
    val ah = (y + h).toFloat()
    var rectFGet = RectF(ax + bx, ay + bx, aw - bx, ah - bx)
    var rectFText = RectF(rectFGet.left + aif, rectFGet.top + aif, rectFGet.right - aif, rectFGet.bottom - aif)
    val rectDGet = RectF(ax + bx, ay + bx, aw - bx, ah - bx)
    acolorL = acolorLetter
    acolorLE = acolorLetterEdge
    // SType 0 draws the raised button, 10 the fully pressed one; values in between blend face and shadow colors
    if (SType == 0) {
        view.paintFace?.setColor(acolorFace)
    } else if (SType == 10) {
        view.paintFace?.setColor(acolorShadow)
        acolorLE = DebugLog.blendColor(0.5f, acolorFace, acolorShadow)
        view.textPaint?.setColor(acolorFace)
        acolorL = acolorFace
    } else {
        view.paintFace?.setColor(DebugLog.blendColor(0.1f * SType, acolorFace, acolorShadow))
        acolorL = DebugLog.blendColor(0.1f * SType, acolorShadow, acolorFace)
        acolorLE = DebugLog.blendColor(0.5f, acolorL, acolorFace)
        view.textPaint?.setColor(acolorL)
    }
    if (SType == 0) {
        view.paintShadow?.setColor(acolorShadow)
        view.paintShadow?.setStrokeWidth(1f)
        view.paintShadow!!.setAntiAlias(true)
        view.paintShadow!!.setMaskFilter(BlurMaskFilter(aif, BlurMaskFilter.Blur.NORMAL))
        view.paintShadow!!.setStyle(Paint.Style.FILL_AND_STROKE)
        // capsulePath takes only the rect and has no corner-radius argument, unlike
        // roundedRectPath.
        val pathShadowRound = view.capsulePath(  rectDGet)
        canvas.drawPath(pathShadowRound, view.paintShadow!!)
        view.paintFace?.setColor(acolorFace)
        view.paintHighlight?.setColor(acolorHighlight)
        var pathRound = view.capsulePath(rectFGet)
        canvas.drawPath(pathRound, view.paintFace!!)
        pathRound = view.capsulePath(rectFGet)
        canvas.drawPath(pathRound, view.paintBorder!!)
        view.drawButtonText(canvas, rectFText.left.toInt(), rectFText.top.toInt(), rectFText.width().toInt(), rectFText.height().toInt(),
            s, acolorL, acolorLE, ax_get_vw, ay_get_vw, aysize, SSType)
    } else if (SType == 10) {
        // pressed: the button is shifted down and right, without a shadow
        val aif2 = 0f
        // Same shift as the rounded pressed button: the face moves by aif and keeps its size.
        rectFGet = RectF(rectFGet.left + aif - aif2, rectFGet.top + aif - aif2, rectFGet.right + aif - aif2, rectFGet.bottom + aif - aif2)
        // The text box moves by aif at the same width, because right and bottom are the unshifted
        // face edges.
        rectFText = RectF(rectFText.left + aif - aif2, rectFText.top + aif - aif2, aw - bx, ah - bx)
        view.paintFace?.setColor(acolorShadow)
        var pathRound = view.capsulePath(rectFGet)
        canvas.drawPath(pathRound, view.paintFace!!)
        pathRound = view.capsulePath(rectFGet)
        canvas.drawPath(pathRound, view.paintBorder!!)
        view.drawButtonText(canvas, rectFText.left.toInt(), rectFText.top.toInt(), rectFText.width().toInt(), rectFText.height().toInt(),
            s, acolorL, acolorLE, ax_get_vw, ay_get_vw, aysize, SSType)
    } else {
        view.paintShadow?.setColor(acolorShadow)
        view.paintShadow?.setStrokeWidth(1f)
        view.paintShadow!!.setAntiAlias(true)
        view.paintShadow!!.setMaskFilter(BlurMaskFilter(aif, BlurMaskFilter.Blur.NORMAL))
        view.paintShadow!!.setStyle(Paint.Style.FILL_AND_STROKE)
        val pathShadowRound = view.capsulePath(rectDGet)
        canvas.drawPath(pathShadowRound, view.paintShadow!!)
        view.paintFace?.setColor(acolorFace)
        view.paintHighlight?.setColor(acolorHighlight)
        var pathRound = view.capsulePath(rectFGet)
        canvas.drawPath(pathRound, view.paintFace!!)
        pathRound = view.capsulePath(rectFGet)
        canvas.drawPath(pathRound, view.paintBorder!!)
        view.drawButtonText(canvas, rectFText.left.toInt(), rectFText.top.toInt(), rectFText.width().toInt(), rectFText.height().toInt(),
            s, acolorL, acolorLE, ax_get_vw, ay_get_vw, aysize, SSType)
    }
}
