/*
 * Draws one calculator key and turns its touches into key presses, reading and writing shared
 * state in its parent CalcView by the index btnIdx. On each draw it looks up the key's pressed
 * flag, ButtonInfo, key name and colour set in calcview, settles the label and text size, and
 * hands the drawing to one ButtonRenderer style. That style comes from bm_ovrride, or from the
 * preference button mode when the override is -1. Touch handling records pointers, pressed flags
 * and the long-press timer in calcview, and calls calcview.pushKey only when a finger lifts inside
 * a key that is still pressed. calcview and btnIdx must be set before the view is drawn or
 * touched.
 */
package jp.co.quadedex.calcbas

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.a_2
import androidx.fragment.app.b_2
import jp.co.quadedex.calcbas.models.ButtonInfo
import util.AppUtils
import util.ButtonRenderer
import util.DelayedKeyTask
import util.LogUtil
import util.VibrationHelper

/**
 * A key view with no children whose size comes from the parent's measure specs. Its painting is
 * delegated to ButtonRenderer using the parent CalcView's colour and preference fields.
 */
class CalcViewButton(context: Context, attrs: AttributeSet, defStyle: Int) : AppCompatButton(context, attrs, defStyle) {

    /**
     * Drawing size in pixels used by onDrawWork after truncation to Int. It is kept apart from the
     * measured width and height, so it must be assigned before the first draw or the renderers get
     * a 0×0 area.
     */
    var vwidth: Float = 0.0f
    var vheight: Float = 0.0f
    var lpos: Int = 0
    var tpos: Int = 0

    /**
     * Set by the owner after construction; any draw or touch before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calcview: CalcView
    /**
     * Index of this key in calcview's parallel tables (buttonState, buttonStateSub, lstBI,
     * key_name). The touch code guards against negative values, but onDrawWork indexes with it
     * directly.
     */
    var btnIdx = 0
    var ctx: Context
    var CLASSNAME = "CalcViewButton"
    /**
     * -1 means the preference pref_button_mode picks the drawing style; any other value forces
     * that style for this key only.
     */
    var bm_ovrride = -1

    /**
     * Sets wrap-content layout params so the view carries params even when it is created in code
     * and added without any.
     */
    init {
        ctx = context
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Hit-tests in screen coordinates: the raw event position is compared with the view's
     * on-screen origin, with both edges inclusive. For example, an origin of (100, 200) and a size
     * of 80×60 count rawX 100–180 and rawY 200–260 as inside. MotionEvent.rawX/rawY without an
     * index report pointer index 0.
     */
    fun isTouchInside(event: MotionEvent): Boolean {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val originX = location[0]
        val originY = location[1]
        val inside = event.rawX >= originX &&
                     event.rawX <= originX + width &&
                     event.rawY >= originY &&
                     event.rawY <= originY + height
        return inside
    }

    /**
     * Accepts whatever size the parent's specs carry, whatever their mode, so the parent alone
     * sizes the key. An UNSPECIFIED spec usually carries 0. The background drawable bg00 is set
     * again on every measure pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        val resources: Resources = context.getResources()
        val options = BitmapFactory.Options()
        options.inScaled = false
        setBackground(resources.getDrawable(R.drawable.bg00))

        setMeasuredDimension(width, height)
    }

    /**
     * The key has no child views, so no layout work is done here.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    }

    /**
     * super.onDraw runs first, so the base button's background and text lie under anything
     * onDrawWork paints.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if(AppUtils.isDebug()) CLASSNAME+": onDraw in"

        onDrawWork(canvas)

        if(AppUtils.isDebug()) CLASSNAME+": onDraw out"
    }

    /**
     * Collects this key's state from calcview by btnIdx, prepares the label and paint, picks
     * colours from colorIdx, then calls a single ButtonRenderer method for the chosen style. BLANK
     * keys and shapes 3 and 4 get nothing beyond super.onDraw.
     */
    private fun onDrawWork(canvas: Canvas) {

        val str1 = CLASSNAME+": onDrawWork HW:["+canvas.isHardwareAccelerated+"]"

        val w  = vwidth.toInt()
        val h = vheight.toInt()

        var bj = AppUtils.cSetSet

        val bs = calcview.buttonState[btnIdx]           // 1:pushed     0:else

        // The cast throws ClassCastException if the entry at btnIdx is not a ButtonInfo.
        val bi = calcview.lstBI[btnIdx] as ButtonInfo

        // The !! throws if key_name has not been filled.
        val strKey = calcview.key_name!![btnIdx]

        val nShape = bi.nShape
        val nKeyPicSize = bi.nSizeType
        val textSize = bi.intTextSize
        val textPos = bi.intTextPos

        val str2 = CLASSNAME+": onDrawWork in btnIdx:["+btnIdx+"] strKey:["+strKey+"] buttonState:["+bs+"] nKeyPicSize:["+nKeyPicSize+"]"

        if( strKey == "BLANK" || nShape == 3 || nShape == 4 ) {
            // BLANK や nShape 3/4 は何もしない
        }else{

            // Keys 5–41 use the medium label height BTN_H_M with text at 100×MAG. Indices 0–4 and
            // 42 or more switch to BTN_H_S and 60×MAG. For example, with MAG 1.5 index 10 gets 150
            // px text and index 45 gets 90 px.
            var h_m = calcview.BTN_H_M.toFloat()

            var paint : Paint? = null
            // paint may be null here. Every later use goes through ?. or ?.let, so a null paint
            // skips the label fitting and scaling without failing.
            paint = LogUtil.paintOf(this)
            paint?.textSize = (100 * calcview.MAG).toFloat()

            if( btnIdx <= 4 || 42 <= btnIdx) {
                h_m = calcview.BTN_H_S.toFloat()
                paint = LogUtil.paintOf(this)
                paint?.textSize = (60 * calcview.MAG).toFloat()
            }

            val colorIdx = bi.nColorType

            val text = bi.strText
            var outText = text

            // The tax keys take their label from string resources and pass it to a_2.d inside a
            // box of 80% of w by 80% of h_m. When b_2.c(this) is true, outText is then set back to
            // the key name itself, so the renderer receives "TAXPLUS" and so on rather than the
            // resource text. SELB passes the literal "000" to a_2.d while outText keeps
            // bi.strText. TAXGT always uses its resource string. All other keys keep bi.strText.
            when(strKey){
                "TAXMINUS2"-> {
                    if (b_2.c(this)) {
                        outText = resources.getString(R.string.button_taxminus2)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                        outText = "TAXMINUS2"
                    }else{
                        outText = resources.getString(R.string.button_taxminus2)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                    }
                }
                "TAXMINUS3"-> {
                    if (b_2.c(this)) {
                        outText = resources.getString(R.string.button_taxminus3)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                        outText = "TAXMINUS3"
                    }else{
                        outText = resources.getString(R.string.button_taxminus3)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                    }
                }
                "TAXMINUS4"-> {
                    if (b_2.c(this)) {
                        outText = resources.getString(R.string.button_taxminus4)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                        outText = "TAXMINUS4"
                    }else{
                        outText = resources.getString(R.string.button_taxminus4)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                    }
                }
                "TAXMINUS5"-> {
                    if (b_2.c(this)) {
                        outText = resources.getString(R.string.button_taxminus5)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                        outText = "TAXMINUS5"
                    }else{
                        outText = resources.getString(R.string.button_taxminus5)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                    }
                }
                "TAXPLUS"-> {
                    if (b_2.c(this)) {
                        outText = resources.getString(R.string.button_taxplus)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                        outText = "TAXPLUS"
                    }else{
                        outText = resources.getString(R.string.button_taxplus)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                    }
                }
                "SELB"->{
                    paint?.let {
                        a_2.d(this, "000", w*0.8f, h_m*0.8f, it)
                    }
                }
                "TAXGT"->{
                    outText = resources.getString(R.string.button_taxgt)
                    paint?.let {
                        a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                    }
                }
                "TAXMINUS"-> {
                    if (b_2.c(this)) {
                        outText = resources.getString(R.string.button_taxminus)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                        outText = "TAXMINUS"
                    }else{
                        outText = resources.getString(R.string.button_taxminus)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                    }
                }
                "TAXPLUS2"-> {
                    if (b_2.c(this)) {
                        outText = resources.getString(R.string.button_taxplus2)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                        outText = "TAXPLUS2"
                    }else{
                        outText = resources.getString(R.string.button_taxplus2)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                    }
                }
                "TAXPLUS3"-> {
                    if (b_2.c(this)) {
                        outText = resources.getString(R.string.button_taxplus3)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                        outText = "TAXPLUS3"
                    }else{
                        outText = resources.getString(R.string.button_taxplus3)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                    }
                }
                "TAXPLUS4"-> {
                    if (b_2.c(this)) {
                        outText = resources.getString(R.string.button_taxplus4)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                        outText = "TAXPLUS4"
                    }else{
                        outText = resources.getString(R.string.button_taxplus4)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                    }
                }
                "TAXPLUS5"-> {
                    if (b_2.c(this)) {
                        outText = resources.getString(R.string.button_taxplus5)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                        outText = "TAXPLUS5"
                    }else{
                        outText = resources.getString(R.string.button_taxplus5)
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                    }
                }
            }

            // Fallback colours (black text on a light grey face) with border and blur mode 0. They
            // remain in effect only when colorIdx falls outside 0–7.
            var txtColor = Color.argb(255, 0, 0, 0)
            var btnColor = Color.argb(255, 189, 192, 199)
            var btnPressedColor = Color.argb(255, 0, 0, 0)
            var txtPressedColor = Color.argb(255, 0, 0, 0)
            var border_mode = 0
            var blur_mode = 0

            // colorIdx n (0–7) selects calcview's colour group n+1: fields colorBtn{n+1}1 to
            // colorBtn{n+1}4 give text, face, pressed face and pressed text, and border and blur
            // come from the group's "4" fields. For example, colorIdx 2 reads colorBtn31–34,
            // borderBtn34 and blurBtn34.
            when(colorIdx){
                0 -> {
                    txtColor = calcview.colorBtn11
                    btnColor = calcview.colorBtn12
                    btnPressedColor = calcview.colorBtn13
                    txtPressedColor = calcview.colorBtn14
                    border_mode = calcview.borderBtn14
                    blur_mode = calcview.blurBtn14
                }
                1 -> {
                    txtColor = calcview.colorBtn21
                    btnColor = calcview.colorBtn22
                    btnPressedColor = calcview.colorBtn23
                    txtPressedColor = calcview.colorBtn24
                    border_mode = calcview.borderBtn24
                    blur_mode = calcview.blurBtn24
                }
                2 -> {
                    txtColor = calcview.colorBtn31
                    btnColor = calcview.colorBtn32
                    btnPressedColor = calcview.colorBtn33
                    txtPressedColor = calcview.colorBtn34
                    border_mode = calcview.borderBtn34
                    blur_mode = calcview.blurBtn34
                }
                3 -> {
                    txtColor = calcview.colorBtn41
                    btnColor = calcview.colorBtn42
                    btnPressedColor = calcview.colorBtn43
                    txtPressedColor = calcview.colorBtn44
                    border_mode = calcview.borderBtn44
                    blur_mode = calcview.blurBtn44
                }
                4 -> {
                    txtColor = calcview.colorBtn51
                    btnColor = calcview.colorBtn52
                    btnPressedColor = calcview.colorBtn53
                    txtPressedColor = calcview.colorBtn54
                    border_mode = calcview.borderBtn54
                    blur_mode = calcview.blurBtn54
                }
                5 -> {
                    txtColor = calcview.colorBtn61
                    btnColor = calcview.colorBtn62
                    btnPressedColor = calcview.colorBtn63
                    txtPressedColor = calcview.colorBtn64
                    border_mode = calcview.borderBtn64
                    blur_mode = calcview.blurBtn64
                }
                6 -> {
                    txtColor = calcview.colorBtn71
                    btnColor = calcview.colorBtn72
                    btnPressedColor = calcview.colorBtn73
                    txtPressedColor = calcview.colorBtn74
                    border_mode = calcview.borderBtn74
                    blur_mode = calcview.blurBtn74
                }
                7 -> {
                    txtColor = calcview.colorBtn81
                    btnColor = calcview.colorBtn82
                    btnPressedColor = calcview.colorBtn83
                    txtPressedColor = calcview.colorBtn84
                    border_mode = calcview.borderBtn84
                    blur_mode = calcview.blurBtn84
                }
            }

            // When bJA is set, HMS, MAR, RESET and DAYH get a horizontal text scale from
            // AppUtils.calcTextScaleX for the 80%×80% box, computed with a separate paint from
            // paintOf. Those four keys skip a_2.d.
            if (calcview.bJA) {
                if (strKey == "HMS" || strKey == "MAR" || strKey == "RESET" || strKey == "DAYH") {
                    paint?.textScaleX = AppUtils.calcTextScaleX(outText, w * 0.8f, h_m * 0.8f, LogUtil.paintOf(this))
                }else{
                    // Other keys reset the scale to 1.0. Keys already passed to a_2.d in the first
                    // when are listed as no-ops so they are not passed a second time; every
                    // remaining key gets a_2.d with its final outText.
                    paint?.textScaleX = 1.0f
                    when(strKey){
                        "TAXPLUS"  ->{}
                        "TAXPLUS2" ->{}
                        "TAXPLUS3" ->{}
                        "TAXPLUS4" ->{}
                        "TAXPLUS5" ->{}
                        "TAXMINUS"  ->{}
                        "TAXMINUS2" ->{}
                        "TAXMINUS3" ->{}
                        "TAXMINUS4" ->{}
                        "TAXMINUS5" ->{}
                        "SELB" ->{}
                        else->{
                            paint?.let {
                                a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                            }
                        }
                    }
                }
            }
            else {
                // Outside bJA no key gets a computed scale. Every key is reset to 1.0 and gets the
                // same single a_2.d pass for keys not handled above.
                paint?.textScaleX = 1.0f
                when(strKey){
                    "TAXPLUS"  ->{}
                    "TAXPLUS2" ->{}
                    "TAXPLUS3" ->{}
                    "TAXPLUS4" ->{}
                    "TAXPLUS5" ->{}
                    "TAXMINUS"  ->{}
                    "TAXMINUS2" ->{}
                    "TAXMINUS3" ->{}
                    "TAXMINUS4" ->{}
                    "TAXMINUS5" ->{}
                    "SELB" ->{}
                    else->{
                        paint?.let {
                            a_2.d(this, outText, w*0.8f, h_m*0.8f, it)
                        }
                    }
                }
            }

            // Corner radii come from the shorter side of the drawing area. For example, w=200 and
            // h=150 give baseSize 150, corner_radius 30 and corner_radiusL 45.
            val pref_mode = calcview.pref.pref_button_mode
            val bm = if (bm_ovrride != -1) bm_ovrride else pref_mode
            val baseSize = (if (w > h) h else w).toFloat()
            val corner_radius = baseSize * 0.2f
            val corner_radiusL = baseSize * 0.3f

            // Style codes without a branch (6, 8, 13 and anything above 19) draw nothing over
            // super.onDraw. The pressed flag bs reaches only the flat, text and bitmap renderers;
            // the other calls pass 0 in that position.
            when (bm) {
                0 -> {
                    ButtonRenderer.drawFlatButton(calcview, canvas, 0, 0, w, h, outText, bs,
                        0, txtColor, btnColor,
                        AppUtils.lightenColor(btnColor, 0.4f),
                        AppUtils.darkenColor(btnColor, 0.4f),
                        btnColor, btnPressedColor,
                        txtPressedColor, border_mode, blur_mode, false, corner_radius,
                        textSize,
                        textPos
                        )
                }
                // Same flat renderer as style 0, but with corner radius 0 and the lightened face
                // colour in the slot where style 0 passes btnColor.
                1 -> {
                    ButtonRenderer.drawFlatButton(calcview, canvas, 0, 0, w, h, outText, bs,
                        0, txtColor, btnColor,
                        AppUtils.lightenColor(btnColor, 0.4f),
                        AppUtils.darkenColor(btnColor, 0.4f),
                        AppUtils.lightenColor(btnColor, 0.4f),
                        btnPressedColor,
                        txtPressedColor, border_mode, blur_mode, false, 0f,
                        textSize,
                        textPos
                        )
                }
                // Styles 2, 3 and 4 share drawPatternButton and differ only in the int argument
                // passed after blur_mode: 1, 2 and 3 respectively.
                2 -> {
                    val btnColorT = AppUtils.lightenColor(btnColor, 0.4f)
                    val btnColorH = AppUtils.darkenColor(btnColor, 0.4f)
                    ButtonRenderer.drawPatternButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor, btnColorH,
                        btnPressedColor, txtPressedColor, border_mode, blur_mode, 1,
                        textSize,
                        textPos)
                }
                3 -> {
                    val btnColorT = AppUtils.lightenColor(btnColor, 0.4f)
                    val btnColorH = AppUtils.darkenColor(btnColor, 0.4f)
                    ButtonRenderer.drawPatternButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor, btnColorH,
                        btnPressedColor, txtPressedColor, border_mode, blur_mode, 2,
                        textSize,
                        textPos)
                }
                4 -> {
                    val btnColorT = AppUtils.lightenColor(btnColor, 0.4f)
                    val btnColorH = AppUtils.darkenColor(btnColor, 0.4f)
                    ButtonRenderer.drawPatternButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor, btnColorH,
                        btnPressedColor, txtPressedColor, border_mode, blur_mode, 3,
                        textSize,
                        textPos)
                }
                // Text-only style: no face or normal text colours are passed, only the pressed
                // colours and the pressed flag.
                5 -> {
                    val btnColorT = AppUtils.lightenColor(btnColor, 0.4f)
                    val btnColorH = AppUtils.darkenColor(btnColor, 0.4f)
                    ButtonRenderer.drawTextButton(calcview, canvas, 0, 0, w, h, outText, bs,
                        btnPressedColor, txtPressedColor, border_mode, blur_mode,
                        textSize,
                        textPos)
                }
                // The key bitmap is loaded lazily on the first draw that needs it. If it is still
                // null after loading, the key falls back to the same raised drawing as style 11,
                // so a missing image never leaves the key blank.
                7 -> {
                    if (calcview.bmpKY == null) {
                        calcview.loadKeyBitmap()
                    }
                    if (calcview.bmpKY != null) {
                        // Only this renderer receives colorIdx and nKeyPicSize, so the bitmap
                        // style chooses its image from colour group and size type instead of from
                        // the resolved colours.
                        ButtonRenderer.drawBitmapButton(calcview, canvas, 0, 0, w, h, outText, bs,
                            0, colorIdx, btnPressedColor, txtPressedColor,
                            border_mode, blur_mode, nKeyPicSize,
                            textSize,
                            textPos)
                    }else{
                        ButtonRenderer.drawRaisedButton(calcview, canvas, 0, 0, w, h, outText, 0,
                            txtColor, btnColor, AppUtils.lightenColor(btnColor, 0.4f),
                            AppUtils.darkenColor(btnColor, 0.4f), btnColor,
                            btnPressedColor, txtPressedColor, border_mode, blur_mode, false, corner_radius, 0,
                            textSize,
                            textPos
                            )
                    }
                }
                // Rounded style uses the larger radius, 30% of the shorter side, with the face
                // colour lightened and darkened by 0.4 as the two shading colours.
                9 -> {
                    val btnColorT = AppUtils.lightenColor(btnColor, 0.4f)
                    val btnColorH = AppUtils.darkenColor(btnColor, 0.4f)
                    val btnColorT2 = AppUtils.lightenColor(btnColor, 0.4f)
                    ButtonRenderer.drawRoundedButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor, btnColorT, btnColorH,
                        btnPressedColor, txtPressedColor, border_mode, blur_mode, corner_radiusL,
                        textSize,
                        textPos )
                }
                10 -> {
                    val btnColorT = AppUtils.lightenColor(btnColor, 0.4f)
                    val btnColorH = AppUtils.darkenColor(btnColor, 0.4f)
                    val btnColorT2 = AppUtils.lightenColor(btnColor, 0.4f)
                    ButtonRenderer.drawSoftButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor,
                        btnColorT,
                        btnColorH,
                        btnPressedColor, txtPressedColor,
                        border_mode, blur_mode,
                        textSize,
                        textPos )
                }
                // Styles 11, 14 and 16 all use drawRaisedButton, and 12, 15 and 17 all use
                // drawSunkenButton. Within each set they differ only in the last int argument (0,
                // 2 and 1 respectively), with the same 20% corner radius.
                11 -> {
                    ButtonRenderer.drawRaisedButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor,
                        AppUtils.lightenColor(btnColor, 0.4f),
                        AppUtils.darkenColor(btnColor, 0.4f),
                        btnColor,
                        btnPressedColor, txtPressedColor, border_mode, blur_mode, false, corner_radius, 0,
                        textSize,
                        textPos
                        )
                }
                12 -> {
                    ButtonRenderer.drawSunkenButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor,
                        AppUtils.lightenColor(btnColor, 0.4f),
                        AppUtils.darkenColor(btnColor, 0.4f),
                        btnColor,
                        btnPressedColor, txtPressedColor, border_mode, blur_mode, false, corner_radius, 0,
                        textSize,
                        textPos
                        )
                }
                14 -> {
                    ButtonRenderer.drawRaisedButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor,
                        AppUtils.lightenColor(btnColor, 0.4f),
                        AppUtils.darkenColor(btnColor, 0.4f),
                        btnColor,
                        btnPressedColor, txtPressedColor, border_mode, blur_mode, false, corner_radius, 2,
                        textSize,
                        textPos
                        )
                }
                15 -> {
                    ButtonRenderer.drawSunkenButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor,
                        AppUtils.lightenColor(btnColor, 0.4f),
                        AppUtils.darkenColor(btnColor, 0.4f),
                        btnColor,
                        btnPressedColor, txtPressedColor, border_mode, blur_mode, false, corner_radius, 2,
                        textSize,
                        textPos
                        )
                }
                16 -> {
                    ButtonRenderer.drawRaisedButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor,
                        AppUtils.lightenColor(btnColor, 0.4f),
                        AppUtils.darkenColor(btnColor, 0.4f),
                        btnColor,
                        btnPressedColor, txtPressedColor, border_mode, blur_mode, false, corner_radius, 1,
                        textSize,
                        textPos
                        )
                }
                17 -> {
                    ButtonRenderer.drawSunkenButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor,
                        AppUtils.lightenColor(btnColor, 0.4f),
                        AppUtils.darkenColor(btnColor, 0.4f),
                        btnColor,
                        btnPressedColor, txtPressedColor, border_mode, blur_mode, false, corner_radius, 1,
                        textSize,
                        textPos
                        )
                }
                // The circle and oval styles also receive corner_radius, 20% of the shorter side.
                18 -> {
                    ButtonRenderer.drawCircleButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor,
                        btnPressedColor, txtPressedColor, border_mode, blur_mode, corner_radius,
                        textSize,
                        textPos )
                }
                19 -> {
                    ButtonRenderer.drawOvalButton(calcview, canvas, 0, 0, w, h, outText, 0,
                        txtColor, btnColor, btnPressedColor, txtPressedColor, border_mode, blur_mode, corner_radius,
                        textSize,
                        textPos )
                }
            }


            CLASSNAME+": onDrawWork out"
        }
    }

    /**
     * Consumes every non-null event by returning true, so a key that saw ACTION_DOWN also gets the
     * MOVE, UP and CANCEL events for that gesture. State changes are written into calcview's
     * shared arrays, and the view is invalidated once at the end only if something changed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if(AppUtils.isDebug()) CLASSNAME+": onTouchEvent in"

        if (event == null) return super.onTouchEvent(event)

        var invalidateNeeded = false

        try {
            // For POINTER_DOWN and POINTER_UP, actionIndex is the pointer that changed. For DOWN,
            // UP and MOVE it is 0, so x, y and pointerId describe that pointer.
            val index = event.actionIndex
            val pointerId = event.getPointerId(index)
            val x = event.getX(index)
            val y = event.getY(index)

            if(AppUtils.isDebug()) CLASSNAME+": onTouchEvent x["+x+"] y["+y+"]"

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    if (AppUtils.isDebug()) CLASSNAME + ": onTouchEvent ACTION_DOWN"

                    val n = btnIdx
                    // Records where this pointer went down and which key owns it. The safe calls
                    // skip the coordinates if calcview.points has no entry for this pointer id.
                    calcview.points[pointerId]?.x = x
                    calcview.points[pointerId]?.y = y
                    calcview.buttonIds[pointerId] = n

                    if (n >= 0) {
                        calcview.buttonState[n] = 1

                        try {
                            calcview.timerLongPress?.removeCallbacksAndMessages(null)

                            // The ANS long press is scheduled only when no other key among indices
                            // 0–46 is held. For example, holding "1" and then pressing ANS posts
                            // no DelayedKeyTask. The task runs after 500 ms unless a move outside,
                            // a release, a cancel or the next press clears timerLongPress first.
                            val others = (0 until 47).any { it != n && (calcview.buttonState[it] == 1)}

                            if (!others && calcview.key_name!![n] == "ANS") {
                                calcview.keyHandler.postDelayed(DelayedKeyTask(calcview, n), 500)
                            }

                            // The parent is notified after buttonState is set, so it already sees
                            // this key as pressed.
                            calcview.onButtonTouchDown()
                            invalidateNeeded = true
                        } catch (e: Exception) {
                            if(AppUtils.isDebug()) CLASSNAME+": onTouchEvent: Error ["+e.toString()+"]"
                            invalidateNeeded = true
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val n = btnIdx

                    // Sliding off the key clears its pressed flags and cancels the long press.
                    // Sliding back on does not press it again, because only DOWN sets buttonState
                    // to 1.
                    if (isTouchInside(event)) {
                        // 安全範囲内
                    }else{
                        // 範囲外なので押下解除
                        if(AppUtils.isDebug()) CLASSNAME+": onTouchEvent: ACTION_MOVE: Area out"
                        if (n >= 0) {
                            calcview.buttonState[n] = 0
                            calcview.buttonStateSub[n] = 0
                            invalidateNeeded = true
                        }
                        calcview.timerLongPress?.removeCallbacksAndMessages(null)
                    }
                }
                MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> {
                    if (AppUtils.isDebug()) CLASSNAME + ": onTouchEvent ACTION_UP"

                    // n stays -1 unless the key was still pressed at release. A finger that slid
                    // off and came back inside therefore lifts without calling pushKey.
                    calcview.timerLongPress?.removeCallbacksAndMessages(null)

                    // 押下中だったボタンだけを処理対象にする
                    var n = -1
                    if (btnIdx >= 0) {
                        if (calcview.buttonState[btnIdx] != 0) {
                            calcview.buttonState[btnIdx] = 0
                            calcview.buttonStateSub[btnIdx] = 0
                            invalidateNeeded = true
                            n = btnIdx
                        }
                    } else {
                        // A negative btnIdx is copied into n and fails the n >= 0 check below, so
                        // such a view never sends a key.
                        n = btnIdx
                    }

                    if (isTouchInside(event)) {
                        // 範囲内指カソルが来たのでBTNをタッチとして処理
                        if (AppUtils.isDebug()) CLASSNAME + ": onTouchEvent ★ n:"+ n+"] x:["+x+"] y:["+y+"]"

                        if (n >= 0) {
                            if (AppUtils.isDebug()) CLASSNAME + ": onTouchEvent: PUSHED: " + n
                            // When calcViewMode is 0 and textInput equals "CA510", any key sends
                            // key code 20 instead of its own index, with no vibration.
                            if (calcview.calcViewMode == 0 && calcview.textInput == "CA510") {
                                calcview.pushKey(20)
                                if (AppUtils.isDebug()) CLASSNAME + ": onTouchEvent: CASIO AC"
                            }else {
                                // Vibration happens before pushKey, and only when the preference
                                // is on.
                                if(calcview.pref.pref_vibration) {
                                    VibrationHelper.vibrate(calcview)
                                }
                                calcview.pushKey(n)
                            }
                        }
                    }else{
                        // 範囲外に移動したので押下解除済、そのままさよなら
                        if (AppUtils.isDebug()) CLASSNAME + ": onTouchEvent × 範囲外になった"
                    }
                }
                // Cancel clears the pressed flags and frees this pointer's slot: coordinates go to
                // -1 and the owner to -1. The !! requires a points entry for the pointer id;
                // without one the exception reaches the outer catch before invalidateNeeded is
                // set, so no redraw follows.
                MotionEvent.ACTION_CANCEL -> {
                    calcview.timerLongPress?.removeCallbacksAndMessages(null)

                    if (btnIdx >= 0) {
                        calcview.buttonState[btnIdx] = 0
                        calcview.buttonStateSub[btnIdx] = 0
                    }

                    calcview.points[pointerId]!!.x = -1f
                    calcview.points[pointerId]!!.y = -1f
                    calcview.buttonIds[pointerId] = -1
                    invalidateNeeded = true
                }
            }
        } catch (e: Exception) {
            if(AppUtils.isDebug()) CLASSNAME+": onTouchEvent: Error ["+e.toString()+"]"
        }

        // invalidate() redraws only this key. Other keys whose state changed in calcview redraw on
        // their own schedule.
        if (invalidateNeeded) {
            if (AppUtils.isDebug()) CLASSNAME + ": onTouchEvent: invalidate"
            invalidate()
        }

        if(AppUtils.isDebug()) CLASSNAME+": onTouchEvent out"

        return true
    }
}
