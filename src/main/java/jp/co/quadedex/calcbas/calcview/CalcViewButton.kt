/*
 * Draws one calculator key and turns touches on it into key presses, with all shared state held by
 * the parent CalcView. btnIdx indexes the parent's parallel arrays (buttonState, buttonStateSub,
 * lstBI, key_name), so calcview, btnIdx, vwidth and vheight must be set before the first draw or
 * touch. onDraw works out the label and text size, takes a colour set from the key's nColorType,
 * and picks a drawing routine from the button-mode preference. onTouchEvent writes the pressed
 * state into the parent's arrays, arms or cancels an ANS long-press task, and calls pressButton on
 * a release inside the key. Each state change ends in invalidate, which runs onDraw again with the
 * new buttonState.
 */
package jp.co.quadedex.calcbas.calcview

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.emoji2.text.DebugLogger
import calc.draw.ButtonRenderer
import calc.draw.drawButton
import calc.draw.drawRoundButton
import calc.draw.drawSquareButton
import calc.draw.startReadAloudA
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.models.ButtonInfo
import logging.LogBuilder as LogHelper
import task.LongPressTask
import app.ui.CalcUtils
import app.ui.DebugLog

/**
 * Only the three-argument constructor is declared, so every caller must pass a non-null
 * AttributeSet and a style value. The view holds no label, colours or state of its own: apart from
 * its index, its size and the long-press task, everything it shows or changes lives in the
 * CalcView it is attached to.
 */
class CalcViewButton : AppCompatButton {
    /**
     * The context is kept in ctx and the layout params are WRAP_CONTENT, but the measured size
     * does not depend on them: onMeasure takes the sizes straight from the parent's measure specs.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        ctx = context
        this.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // CalcView 用属性
    var lpos = 0
    /**
     * tpos and lpos are not read anywhere in this class; the drawing below always starts at 0,0
     * within the view.
     */
    var tpos = 0
    /**
     * vwidth and vheight are cut to Int in onDraw and give the box every renderer fills, so 120.7f
     * draws a 120-pixel-wide key. They are separate from the measured size, so the two need to
     * agree if the drawing is to fill the view.
     */
    var vwidth = 0f
    var vheight = 0f
    /**
     * This is lateinit, so a draw before it is assigned throws
     * UninitializedPropertyAccessException. In onTouchEvent the same error is caught by the
     * general catch, and the touch is then dropped without any change of state.
     */
    lateinit var calcview: CalcView
    /**
     * The same index is used for buttonState, lstBI and key_name. The other-key scan in
     * onTouchEvent checks slots 0 to 46, so that is the range that scan expects. The touch
     * branches only write state when the value is 0 or more.
     */
    var btnIdx: Int = 0
    lateinit var ctx: Context
    /**
     * Prefix for every log line written by this view.
     */
    var CLASSNAME = "CalcViewButton"
    /**
     * -1 means follow calcview.pref.pref_button_mode. Any other value replaces the preference as
     * the mode number chosen in onDraw, for this button only.
     */
    var bm_ovrride = -1
    /**
     * Holds the last task this button posted to calcview.delayHandler. It is kept so that a new
     * down, an up, moving out of the key or a cancel can remove it before its 500 ms delay runs
     * out.
     */
    private var longPressTask: LongPressTask? = null
    /**
     * タッチ位置がこのボタンの画面上の範囲内にあるかを調べる
     */
    fun isPointInside(event: MotionEvent): Boolean {
        // The check is done in screen coordinates: the view's top-left on screen plus width and
        // height, tested against getRawX/getRawY. Both ends are inclusive, so with left 100 and
        // width 50, rawX 150 counts as inside and 150.5 does not. getRawX/getRawY report the
        // event's primary pointer, so that pointer's position is the one tested.
        val location = IntArray(2)
        getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + width
        val bottom = top + height

        return (event.rawX in left.toFloat()..right.toFloat()) && (event.rawY in top.toFloat()..bottom.toFloat())
    }

    /**
     * ボタンを描画する
     */
    override fun onDraw(canvas: Canvas) {
        // The base button draws first, then the chosen renderer paints the key over it on the same
        // canvas.
        super.onDraw(canvas)

        if (DebugLog.isDebug()) DebugLogger.e(CLASSNAME, ": onDraw in")

        DebugLog.log("$CLASSNAME: onDrawWork HW:[" + canvas.isHardwareAccelerated + "]")
        // 1 while a finger holds this key and 0 otherwise, as written by onTouchEvent. Only some
        // of the renderers below receive it.
        val buttonState = calcview.buttonState[btnIdx]
        val boxWidth = vwidth.toInt()
        val boxHeight = vheight.toInt()
        val curButton: ButtonInfo = calcview.lstBI[btnIdx]
        // The !! throws NullPointerException if the parent has not loaded its key names yet. That
        // exception is not caught here.
        val strKey = calcview.key_name!![btnIdx]
        val nShape = curButton.nShape
        val nSizeType = curButton.nSizeType
        val intTextSize = curButton.intTextSize
        val intTextPos = curButton.intTextPos

        DebugLog.log("$CLASSNAME: onDrawWork in btnIdx:[$btnIdx] strKey:[$strKey] buttonState:[$buttonState] nKeyPicSize:[$nSizeType]")
        // Keys named BLANK, and shapes 3 and 4, leave before any paint setting changes, so only
        // super.onDraw shows for them.
        if ("BLANK" == strKey || nShape == 3 || nShape == 4) {
            // 空き領域なので何もせず抜ける
            if (DebugLog.isDebug()) DebugLogger.e(CLASSNAME, ": onDraw out")

            return
        }

        // keyHeight is only used as the height limit (80% of it) for text fitting. The drawn box
        // still uses vheight, so a small key height shrinks the text, not the key.
        var keyHeight = calcview.BTN_H_M
        // The paint from getButtonTextPaint gets a starting size of 100 * MAG; with MAG 1.5 that
        // is 150. The fitting steps below may then change it.
        val paint_down = CalcUtils.getButtonTextPaint(this)

        paint_down?.textSize = 100 * calcview.MAG
        // Indices 0 to 4 and 42 and above use the small key height BTN_H_S, with a starting text
        // size of 60 * MAG (90 when MAG is 1.5).
        if (btnIdx <= 4
            || btnIdx >= 42
        ) {
            keyHeight = calcview.BTN_H_S
            val bt = CalcUtils.getButtonTextPaint(this)
            bt?.textSize = 60 * calcview.MAG
        }

        val nColorType = curButton.nColorType
        var strText = curButton.strText
        // Only the tax keys and SELB are fitted here, and for all of them the text size is set
        // before the colour and scale steps. For a tax key with pref_tax_disp on, strText becomes
        // the key name itself (for example "TAXPLUS"), while the size is fitted to the resource
        // string. With the setting off, the resource string is both the label and the text the
        // size is fitted to. The same pattern repeats for every numbered TAXPLUS and TAXMINUS key.
        when (strKey) {
            "TAXPLUS" -> {
                if (calcview.pref.pref_tax_disp) {
                    strText = "TAXPLUS"
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            CalcUtils.getButtonString(this, R.string.button_taxplus, "resources.getString(R.string.button_taxplus)"),
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                } else {
                    strText = CalcUtils.getButtonString(this, R.string.button_taxplus, "resources.getString(R.string.button_taxplus)")
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            strText,
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                }
            }

            "TAXMINUS" -> {
                if (calcview.pref.pref_tax_disp) {
                    strText = "TAXMINUS"
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            CalcUtils.getButtonString(this, R.string.button_taxminus, "resources.getString(R.string.button_taxminus)"),
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                } else {
                    strText = CalcUtils.getButtonString(this, R.string.button_taxminus, "resources.getString(R.string.button_taxminus)")
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            strText,
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                }
            }

            "TAXGT" -> {
                // TAXGT ignores pref_tax_disp: it always shows and fits its resource string.
                strText = CalcUtils.getButtonString(this, R.string.button_taxgt, "resources.getString(R.string.button_taxgt)")
                val bt = CalcUtils.getButtonTextPaint(this)
                bt?.let {
                    CalcUtils.fitTextSize(
                        this,
                        strText,
                        boxWidth * 0.8f,
                        keyHeight * 0.8f,
                        it
                    )
                }
            }

            "TAXPLUS2" -> {
                if (calcview.pref.pref_tax_disp) {
                    strText = "TAXPLUS2"
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            CalcUtils.getButtonString(this, R.string.button_taxplus2, "resources.getString(R.string.button_taxplus2)"),
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                } else {
                    strText = CalcUtils.getButtonString(this, R.string.button_taxplus2, "resources.getString(R.string.button_taxplus2)")
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            strText,
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                }
            }

            "TAXMINUS2" -> {
                if (calcview.pref.pref_tax_disp) {
                    strText = "TAXMINUS2"
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            CalcUtils.getButtonString(this, R.string.button_taxminus2, "resources.getString(R.string.button_taxminus2)"),
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                } else {
                    strText = CalcUtils.getButtonString(this, R.string.button_taxminus2, "resources.getString(R.string.button_taxminus2)")
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            strText,
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                }
            }

            "TAXPLUS3" -> {
                if (calcview.pref.pref_tax_disp) {
                    strText = "TAXPLUS3"
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            CalcUtils.getButtonString(this, R.string.button_taxplus3, "resources.getString(R.string.button_taxplus3)"),
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                } else {
                    strText = CalcUtils.getButtonString(this, R.string.button_taxplus3, "resources.getString(R.string.button_taxplus3)")
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            strText,
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                }
            }

            "TAXMINUS3" -> {
                if (calcview.pref.pref_tax_disp) {
                    strText = "TAXMINUS3"
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            CalcUtils.getButtonString(this, R.string.button_taxminus3, "resources.getString(R.string.button_taxminus3)"),
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                } else {
                    strText = CalcUtils.getButtonString(this, R.string.button_taxminus3, "resources.getString(R.string.button_taxminus3)")
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            strText,
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                }
            }

            "TAXPLUS4" -> {
                if (calcview.pref.pref_tax_disp) {
                    strText = "TAXPLUS4"
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            CalcUtils.getButtonString(this, R.string.button_taxplus4, "resources.getString(R.string.button_taxplus4)"),
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                } else {
                    strText = CalcUtils.getButtonString(this, R.string.button_taxplus4, "resources.getString(R.string.button_taxplus4)")
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            strText,
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                }
            }

            "TAXMINUS4" -> {
                if (calcview.pref.pref_tax_disp) {
                    strText = "TAXMINUS4"
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            CalcUtils.getButtonString(this, R.string.button_taxminus4, "resources.getString(R.string.button_taxminus4)"),
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                } else {
                    strText = CalcUtils.getButtonString(this, R.string.button_taxminus4, "resources.getString(R.string.button_taxminus4)")
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            strText,
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                }
            }

            "TAXPLUS5" -> {
                if (calcview.pref.pref_tax_disp) {
                    strText = "TAXPLUS5"
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            CalcUtils.getButtonString(this, R.string.button_taxplus5, "resources.getString(R.string.button_taxplus5)"),
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                } else {
                    strText = CalcUtils.getButtonString(this, R.string.button_taxplus5, "resources.getString(R.string.button_taxplus5)")
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            strText,
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                }
            }

            "TAXMINUS5" -> {
                if (calcview.pref.pref_tax_disp) {
                    strText = "TAXMINUS5"
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            CalcUtils.getButtonString(this, R.string.button_taxminus5, "resources.getString(R.string.button_taxminus5)"),
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                } else {
                    strText = CalcUtils.getButtonString(this, R.string.button_taxminus5, "resources.getString(R.string.button_taxminus5)")
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            strText,
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                }
            }

            "SELB" -> {
                // SELB keeps its label from ButtonInfo, but its size is fitted to the fixed text
                // "000". So the size does not change with the label.
                val bt = CalcUtils.getButtonTextPaint(this)
                bt?.let {
                    CalcUtils.fitTextSize(
                        this,
                        "000",
                        boxWidth * 0.8f,
                        keyHeight * 0.8f,
                        it
                    )
                }
            }
        }

        // ボタン種類に応じてカラーパレットを取得しておく
        val colorButtonUpperLeft: Int
        // Colour type N (0 to 7) takes colorBtn(N+1)1 to colorBtn(N+1)4, borderBtn(N+1)4 and
        // blurBtn(N+1)4 from the parent. For example, type 2 uses colorBtn31 to colorBtn34,
        // borderBtn34 and blurBtn34.
        val colorButtonUpperMiddle: Int
        val colorButtonUpperRight: Int
        val colorButtonLowerMiddle: Int
        val colorButtonLowerRight: Int
        val sizeButtonShadow: Int
        // The six values are declared val without a value and set in every branch, including else,
        // so the compiler can prove each one is set before use.
        when (nColorType) {
            0 -> {
                colorButtonUpperLeft = calcview.colorBtn11
                colorButtonUpperMiddle = calcview.colorBtn12
                colorButtonUpperRight = calcview.colorBtn13
                colorButtonLowerMiddle = calcview.colorBtn14
                colorButtonLowerRight = calcview.borderBtn14
                sizeButtonShadow = calcview.blurBtn14
            }

            1 -> {
                colorButtonUpperLeft = calcview.colorBtn21
                colorButtonUpperMiddle = calcview.colorBtn22
                colorButtonUpperRight = calcview.colorBtn23
                colorButtonLowerMiddle = calcview.colorBtn24
                colorButtonLowerRight = calcview.borderBtn24
                sizeButtonShadow = calcview.blurBtn24
            }

            2 -> {
                colorButtonUpperLeft = calcview.colorBtn31
                colorButtonUpperMiddle = calcview.colorBtn32
                colorButtonUpperRight = calcview.colorBtn33
                colorButtonLowerMiddle = calcview.colorBtn34
                colorButtonLowerRight = calcview.borderBtn34
                sizeButtonShadow = calcview.blurBtn34
            }

            3 -> {
                colorButtonUpperLeft = calcview.colorBtn41
                colorButtonUpperMiddle = calcview.colorBtn42
                colorButtonUpperRight = calcview.colorBtn43
                colorButtonLowerMiddle = calcview.colorBtn44
                colorButtonLowerRight = calcview.borderBtn44
                sizeButtonShadow = calcview.blurBtn44
            }

            4 -> {
                colorButtonUpperLeft = calcview.colorBtn51
                colorButtonUpperMiddle = calcview.colorBtn52
                colorButtonUpperRight = calcview.colorBtn53
                colorButtonLowerMiddle = calcview.colorBtn54
                colorButtonLowerRight = calcview.borderBtn54
                sizeButtonShadow = calcview.blurBtn54
            }

            5 -> {
                colorButtonUpperLeft = calcview.colorBtn61
                colorButtonUpperMiddle = calcview.colorBtn62
                colorButtonUpperRight = calcview.colorBtn63
                colorButtonLowerMiddle = calcview.colorBtn64
                colorButtonLowerRight = calcview.borderBtn64
                sizeButtonShadow = calcview.blurBtn64
            }

            6 -> {
                colorButtonUpperLeft = calcview.colorBtn71
                colorButtonUpperMiddle = calcview.colorBtn72
                colorButtonUpperRight = calcview.colorBtn73
                colorButtonLowerMiddle = calcview.colorBtn74
                colorButtonLowerRight = calcview.borderBtn74
                sizeButtonShadow = calcview.blurBtn74
            }

            7 -> {
                colorButtonUpperLeft = calcview.colorBtn81
                colorButtonUpperMiddle = calcview.colorBtn82
                colorButtonUpperRight = calcview.colorBtn83
                colorButtonLowerMiddle = calcview.colorBtn84
                colorButtonLowerRight = calcview.borderBtn84
                sizeButtonShadow = calcview.blurBtn84
            }

            else -> {
                // Any type outside 0 to 7 gets fixed colours: opaque black with an ARGB grey
                // (189,192,199) in the middle, and a border and shadow size of 0.
                colorButtonUpperLeft = Color.argb(255, 0, 0, 0)
                colorButtonUpperMiddle = Color.argb(255, 189, 192, 199)
                colorButtonUpperRight = Color.argb(255, 0, 0, 0)
                colorButtonLowerMiddle = Color.argb(255, 0, 0, 0)
                colorButtonLowerRight = 0
                sizeButtonShadow = 0
            }
        }

        // bJA 表示時の HMS/MAR/RESET/DAYH は文字の横幅を縮めて収める
        if (calcview.bJA && ("HMS" == strKey || "MAR" == strKey
                            || "RESET" == strKey || "DAYH" == strKey)
        ) {
            // Only the horizontal scale changes here. fitTextScale measures with
            // calcview.textPaint against 80% of the box width, and the result is set on the button
            // paint, so the two paints need matching sizes for the scale to fit.
            val bt = CalcUtils.getButtonTextPaint(this)
            bt?.textScaleX = DebugLog.fitTextScale(strText, boxWidth * 0.8f, calcview.textPaint, false)
        } else {
            // Every other draw sets the scale back to 1.0, so only the bJA keys above draw
            // compressed.
            val bt = CalcUtils.getButtonTextPaint(this)
            bt?.textScaleX = 1.0f

            // In the bJA branch above, only textScaleX is set, so HMS, MAR, RESET and DAYH keep
            // the starting size from the top of onDraw. Here every key not fitted earlier is
            // fitted to its own label, at 80% of the width and of keyHeight.
            when (strKey) {
                "SELB", "TAXPLUS", "TAXPLUS2", "TAXPLUS3", "TAXPLUS4", "TAXPLUS5",
                "TAXMINUS", "TAXMINUS2", "TAXMINUS3", "TAXMINUS4", "TAXMINUS5" -> {
                    // これらのキーは上で文字サイズを合わせ済み
                }

                else -> {
                    val bt = CalcUtils.getButtonTextPaint(this)
                    bt?.let {
                        CalcUtils.fitTextSize(
                            this,
                            strText,
                            boxWidth * 0.8f,
                            keyHeight * 0.8f,
                            it
                        )
                    }
                }
            }
        }

        // ボタン描画モードに応じて描画方法を変える
        val buttonMode = calcview.pref.pref_button_mode
        // 描画モードの強制指定がされている場合、それを使用する
        val nButtonMode = if (bm_ovrride != -1) bm_ovrride else buttonMode

        // 短いほうに合わせるため
        val shortSide = if (boxWidth > boxHeight) boxHeight.toFloat() else boxWidth.toFloat()
        // Corner radius is 20% of the shorter side, and 30% (radius2) for mode 9. A 120 by 90 box
        // gives 18 and 27.
        val radius = shortSide * 0.2f
        val radius2 = shortSide * 0.3f
        // Only modes 0 to 5, 7, 9 to 12 and 14 to 19 have a branch. For 6, 8, 13 or any other
        // value, nothing is drawn beyond super.onDraw, yet the text size set above stays on the
        // paint.
        when (nButtonMode) {
            // Mode 0 uses calcview's drawButton with the pressed state and rounded corners. The
            // fill passed is 40% lighter and 40% darker versions of the upper-middle colour, plus
            // the plain colour.
            0 ->
                calcview.drawButton(
                    canvas, 0, 0, boxWidth, boxHeight,
                    strText, buttonState, 0, colorButtonUpperLeft, colorButtonUpperMiddle,
                    DebugLog.lighten(0.4f, colorButtonUpperMiddle), DebugLog.darken(0.4f, colorButtonUpperMiddle), colorButtonUpperMiddle, colorButtonUpperRight,
                    colorButtonLowerMiddle, colorButtonLowerRight, sizeButtonShadow,
                    radius, intTextSize, intTextPos
                )

            // Mode 1 is mode 0 with a radius of 0 (square corners), and the lightened colour in
            // the place where mode 0 passes the plain upper-middle colour.
            1 -> {
                calcview.drawButton(
                    canvas, 0, 0, boxWidth, boxHeight,
                    strText, buttonState, 0, colorButtonUpperLeft, colorButtonUpperMiddle,
                    DebugLog.lighten(0.4f, colorButtonUpperMiddle), DebugLog.darken(0.4f, colorButtonUpperMiddle), DebugLog.lighten(0.4f, colorButtonUpperMiddle), colorButtonUpperRight,
                    colorButtonLowerMiddle, colorButtonLowerRight, sizeButtonShadow,
                    0f, intTextSize, intTextPos
                )
            }

            // Modes 2, 3 and 4 call drawButtonFace with style numbers 1, 2 and 3 and the
            // 40%-darkened shadow colour. buttonState is not among the arguments, so the face
            // there depends only on the colours and the style number.
            2 ->
            {
                val lt_bright = 0.4f
                val lt_shadow = 0.4f
                DebugLog.lighten(lt_bright, colorButtonUpperMiddle)
                val shw = DebugLog.darken(lt_shadow, colorButtonUpperMiddle)
                ButtonRenderer.drawButtonFace(
                    calcview, canvas, 0, 0, boxWidth, boxHeight,
                    strText, 0, colorButtonUpperLeft, colorButtonUpperMiddle, shw,
                    colorButtonUpperRight, colorButtonLowerMiddle, colorButtonLowerRight, sizeButtonShadow,
                    1, intTextSize, intTextPos
                )
            }

            3 ->
            {
                val dwl_bright = 0.4f
                val dwl_shadow = 0.4f
                DebugLog.lighten(dwl_bright, colorButtonUpperMiddle)
                val shw = DebugLog.darken(dwl_shadow, colorButtonUpperMiddle)
                ButtonRenderer.drawButtonFace(
                    calcview, canvas, 0, 0, boxWidth, boxHeight,
                    strText, 0, colorButtonUpperLeft, colorButtonUpperMiddle, shw,
                    colorButtonUpperRight, colorButtonLowerMiddle, colorButtonLowerRight, sizeButtonShadow,
                    2, intTextSize, intTextPos
                )
            }

            4 -> {
                val wl_bright = 0.4f
                val wl_shadow = 0.4f
                DebugLog.lighten(wl_bright, colorButtonUpperMiddle)
                val shw = DebugLog.darken(wl_shadow, colorButtonUpperMiddle)
                ButtonRenderer.drawButtonFace(
                    calcview, canvas, 0, 0, boxWidth, boxHeight,
                    strText, 0, colorButtonUpperLeft, colorButtonUpperMiddle, shw,
                    colorButtonUpperRight, colorButtonLowerMiddle, colorButtonLowerRight, sizeButtonShadow,
                    3, intTextSize, intTextPos
                )
            }

            5 -> {
                DebugLog.lighten(0.4f, colorButtonUpperMiddle)
                DebugLog.darken(0.4f, colorButtonUpperMiddle)
                // Mode 5 passes the pressed state, but only the right, lower and border colours
                // and the shadow size. The upper-left and upper-middle colours do not reach this
                // renderer.
                ButtonRenderer.drawBlurredButton(
                    calcview,
                    canvas,
                    0,
                    0,
                    boxWidth,
                    boxHeight,
                    strText,
                    buttonState,
                    colorButtonUpperRight,
                    colorButtonLowerMiddle,
                    colorButtonLowerRight,
                    sizeButtonShadow,
                    intTextSize,
                    intTextPos
                )
            }

            7 -> {
                // 画像が無ければ読み込み、それでも無ければ角丸のフラットボタンで描画する
                if (null == calcview.bmpKY) calcview.loadKeyBitmap()
                // loadKeyBitmap runs on every draw for as long as bmpKY stays null. If it yields
                // nothing, the key falls back to the rounded ButtonRenderer.drawButton, style 0.
                if (null != calcview.bmpKY) {
                    // nColorType and nSizeType are passed through so the bitmap renderer can
                    // choose the image for this key's colour and size.
                    ButtonRenderer.drawButtonBitmap(
                        calcview, canvas, 0, 0, boxWidth, boxHeight,
                        strText, buttonState, 0, nColorType, colorButtonUpperRight, colorButtonLowerMiddle,
                        colorButtonLowerRight, sizeButtonShadow, nSizeType, intTextSize, intTextPos
                    )
                } else {
                    ButtonRenderer.drawButton(
                        calcview, canvas, 0, 0, boxWidth, boxHeight,
                        strText, 0, colorButtonUpperLeft, colorButtonUpperMiddle, DebugLog.lighten(0.4f, colorButtonUpperMiddle),
                        DebugLog.darken(0.4f, colorButtonUpperMiddle),
                        colorButtonUpperMiddle, colorButtonUpperRight, colorButtonLowerMiddle, colorButtonLowerRight,
                        sizeButtonShadow,
                        radius, 0, intTextSize, intTextPos
                    )
                }
            }

            // Mode 9 draws a round button with the larger radius2, border style 0 and precomputed
            // highlight and shadow colours.
            9 -> {
                val dr_bright = 0.4f
                val dr_shadow = 0.4f
                val hw = DebugLog.lighten(dr_bright, colorButtonUpperMiddle)
                val shw = DebugLog.darken(dr_shadow, colorButtonUpperMiddle)
                DebugLog.lighten(dr_bright, colorButtonUpperMiddle)
                val nBorderStyle = 0
                drawRoundButton(
                    calcview, canvas, 0, 0, boxWidth, boxHeight,
                    strText, nBorderStyle,
                    colorButtonUpperLeft, colorButtonUpperMiddle, hw, shw, colorButtonUpperRight, colorButtonLowerMiddle,
                    colorButtonLowerRight, sizeButtonShadow, radius2,
                    intTextSize, intTextPos
                )
            }

            // Mode 10 is the square form of mode 9 and takes no radius.
            10 -> {
                val dt_bright = 0.4f
                val dt_shadow = 0.4f
                val hw = DebugLog.lighten(dt_bright, colorButtonUpperMiddle)
                val shw = DebugLog.darken(dt_shadow, colorButtonUpperMiddle)
                DebugLog.lighten(dt_bright, colorButtonUpperMiddle)
                val nBorderStyle = 0
                drawSquareButton(
                    calcview, canvas, 0, 0, boxWidth, boxHeight,
                    strText, nBorderStyle,
                    colorButtonUpperLeft, colorButtonUpperMiddle, hw, shw, colorButtonUpperRight, colorButtonLowerMiddle,
                    colorButtonLowerRight, sizeButtonShadow, intTextSize, intTextPos
                )
            }

            // Modes 11, 14 and 16 use the same ButtonRenderer.drawButton call with the style
            // argument after radius set to 0, 2 and 1. Modes 12, 15 and 17 do the same with
            // drawBeveledButton.
            11 -> {
                ButtonRenderer.drawButton(
                    calcview, canvas, 0, 0, boxWidth, boxHeight,
                    strText, 0, colorButtonUpperLeft, colorButtonUpperMiddle,
                    DebugLog.lighten(0.4f, colorButtonUpperMiddle),
                    DebugLog.darken(0.4f, colorButtonUpperMiddle),
                    colorButtonUpperMiddle, colorButtonUpperRight, colorButtonLowerMiddle,
                    colorButtonLowerRight, sizeButtonShadow, radius, 0, intTextSize, intTextPos
                )
            }

            12 ->
            {
                // run puts ButtonRenderer in scope as the receiver, which makes its member
                // extension drawBeveledButton callable on calcview.
                ButtonRenderer.run { calcview.drawBeveledButton(
                    canvas, 0, 0, boxWidth, boxHeight,
                    strText, 0, colorButtonUpperLeft, colorButtonUpperMiddle,
                    DebugLog.lighten(0.4f, colorButtonUpperMiddle),
                    DebugLog.darken(0.4f, colorButtonUpperMiddle),
                    colorButtonUpperMiddle, colorButtonUpperRight, colorButtonLowerMiddle,
                    colorButtonLowerRight, sizeButtonShadow, radius, 0, intTextSize, intTextPos
                ) }
            }

            14 ->
            {
                ButtonRenderer.drawButton(
                    calcview, canvas, 0, 0, boxWidth, boxHeight,
                    strText, 0, colorButtonUpperLeft, colorButtonUpperMiddle, DebugLog.lighten(0.4f, colorButtonUpperMiddle),
                    DebugLog.darken(0.4f, colorButtonUpperMiddle),
                    colorButtonUpperMiddle, colorButtonUpperRight, colorButtonLowerMiddle, colorButtonLowerRight,
                    sizeButtonShadow,
                    radius, 2, intTextSize, intTextPos
                )
            }

            15 ->
            {
                ButtonRenderer.run { calcview.drawBeveledButton(
                    canvas, 0, 0, boxWidth, boxHeight,
                    strText, 0, colorButtonUpperLeft, colorButtonUpperMiddle,
                    DebugLog.lighten(0.4f, colorButtonUpperMiddle),
                    DebugLog.darken(0.4f, colorButtonUpperMiddle),
                    colorButtonUpperMiddle, colorButtonUpperRight, colorButtonLowerMiddle,
                    colorButtonLowerRight, sizeButtonShadow, radius, 2, intTextSize, intTextPos
                ) }
            }

            16 ->
            {
                ButtonRenderer.drawButton(
                    calcview, canvas, 0, 0, boxWidth, boxHeight,
                    strText, 0,
                    colorButtonUpperLeft, colorButtonUpperMiddle,
                    DebugLog.lighten(0.4f, colorButtonUpperMiddle),
                    DebugLog.darken(0.4f, colorButtonUpperMiddle),
                    colorButtonUpperMiddle, colorButtonUpperRight, colorButtonLowerMiddle,
                    colorButtonLowerRight, sizeButtonShadow,
                    radius, 1, intTextSize, intTextPos
                )
            }

            17 ->
            {
                ButtonRenderer.run { calcview.drawBeveledButton(
                    canvas, 0, 0, boxWidth, boxHeight,
                    strText, 0, colorButtonUpperLeft, colorButtonUpperMiddle,
                    DebugLog.lighten(0.4f, colorButtonUpperMiddle),
                    DebugLog.darken(0.4f, colorButtonUpperMiddle),
                    colorButtonUpperMiddle, colorButtonUpperRight, colorButtonLowerMiddle,
                    colorButtonLowerRight, sizeButtonShadow, radius, 1, intTextSize, intTextPos
                ) }
            }

            // Mode 18 uses the short drawButton overload, which takes no lightened or darkened
            // colours. Mode 19 passes the same arguments to drawButton2.
            18 -> {
                ButtonRenderer.drawButton(
                    calcview, canvas, 0, 0, boxWidth, boxHeight,
                    strText, 0,
                    colorButtonUpperLeft, colorButtonUpperMiddle, colorButtonUpperRight, colorButtonLowerMiddle, colorButtonLowerRight, sizeButtonShadow,
                    radius, intTextSize, intTextPos
                )
            }

            19 -> {
                ButtonRenderer.drawButton2(
                    calcview, canvas, 0, 0, boxWidth, boxHeight,
                    strText, 0,
                    colorButtonUpperLeft, colorButtonUpperMiddle, colorButtonUpperRight, colorButtonLowerMiddle, colorButtonLowerRight, sizeButtonShadow,
                    radius, intTextSize, intTextPos
                )
            }
        }

        DebugLogger.e(CLASSNAME, ": onDrawWork out")

        if (DebugLog.isDebug()) DebugLogger.e(CLASSNAME, ": onDraw out")
    }

    /**
     * super.onLayout is not called, so the TextView layout step is skipped. The view has no
     * children, and its frame is already set by layout() before this runs.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {

    }

    /**
     * The measured size is taken straight from the spec sizes, whatever the spec mode, so the
     * parent must pass real sizes. The background is set to the bg00 drawable again on every
     * measure pass.
     */
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        val mw = MeasureSpec.getSize(widthMeasureSpec)
        val mh = MeasureSpec.getSize(heightMeasureSpec)
        val mContext = context
        val rsrc = mContext.resources
        val options = BitmapFactory.Options()
        options.inScaled = false
        background = rsrc.getDrawable(R.drawable.bg00)
        setMeasuredDimension(mw, mh)
    }

    /**
     * スマホ画面の画面タップなどの際に動きます
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every branch returns true, except for a null event, so this view receives the rest of
        // each gesture (MOVE and UP) once it has taken the DOWN.
        if (DebugLog.isDebug()) DebugLogger.e(CLASSNAME, ": onTouchEvent in")

        // A null event goes to the base class without touching any shared state.
        if (event == null) {
            return super.onTouchEvent(event)
        }

        // 再描画が必要かどうか
        var refresh = false
        // Everything in this try writes into the parent's shared arrays, and any exception is
        // caught below. A failure partway through leaves the earlier writes in place.
        try {
            // actionIndex is the pointer that changed, for example the second finger on
            // ACTION_POINTER_DOWN. Its id stays the same for the whole gesture and picks the slot
            // in calcview.points and calcview.buttonIds. sx and sy are relative to this view, not
            // to the screen.
            val index = event.actionIndex
            val id = event.getPointerId(index)
            val sx = event.getX(index)
            val sy = event.getY(index)

            if (DebugLog.isDebug()) DebugLog.log(CLASSNAME + ": onTouchEvent x[" + sx + "] y[" + sy + "]")

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                    if (DebugLog.isDebug()) DebugLog.log(CLASSNAME + ": onTouchEvent ACTION_DOWN")
                    val nButtonId = btnIdx
                    // The safe calls skip storing the coordinates when the slot is null, but the
                    // button id is still recorded for that pointer.
                    calcview.points[id]?.x = sx
                    calcview.points[id]?.y = sy
                    calcview.buttonIds[id] = nButtonId

                    if (nButtonId >= 0) {
                        calcview.buttonState[nButtonId] = 1 // 離されるまで押下状態にする
                        refresh = true
                        // Any long press still waiting, either the parent's timer or this button's
                        // task, is cleared before a new one may be armed. So two quick presses on
                        // ANS never leave two tasks pending.
                        calcview.timerLongPress?.removeCallbacksAndMessages(null)
                        longPressTask?.let { calcview.delayHandler.removeCallbacks(it) }

                        // 他のキーが押下中かどうか
                        var bKeyChg = false
                        // The loop checks slots 0 to 46 for another key still held (state 1). If
                        // one is found, no long press is armed. For example, holding key 5 and
                        // then pressing ANS sets bKeyChg, and the ANS long press never starts.
                        var i = 0
                        while (i < 47) {
                            if (i != nButtonId && calcview.buttonState[i] == 1)
                                bKeyChg = true
                            i++
                        }

                        if (!bKeyChg) { // 他のキーが押されていない時
                            val bkey = calcview.key_name!![nButtonId]
                            if ("ANS" == bkey) {
                                // The task gets the parent, this index and the value 3, and runs
                                // after 500 ms unless an up, a move out of the key, a cancel or a
                                // new down removes it first.
                                longPressTask = LongPressTask(
                                    calcview, nButtonId, 3
                                )
                                calcview.delayHandler.postDelayed(longPressTask!!, 500)
                            }
                        }
                        // This runs on every down with a valid index, before invalidate is reached
                        // at the end of the method.
                        calcview.refreshDisplay()
                    }
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_POINTER_UP -> {
                    if (DebugLog.isDebug()) DebugLog.log(CLASSNAME + ": onTouchEvent ACTION_UP")
                    // The timers are cleared first, so a release within 500 ms stops the ANS long
                    // press from running.
                    calcview.timerLongPress?.removeCallbacksAndMessages(null)
                    longPressTask?.let { calcview.delayHandler.removeCallbacks(it) }
                    var nButtonId = btnIdx

                    if (nButtonId >= 0) {
                        // A key already back at state 0, for example after the finger slid out,
                        // sets nButtonId to -1. Then even a release back inside the key reports no
                        // press. Only a key still held (state not 0) is reset here and counted.
                        if (calcview.buttonState[nButtonId] != 0) {
                            calcview.buttonState[nButtonId] = 0 // 状態をIDLE状態に変更(押されていない）
                            calcview.buttonStateSub[nButtonId] = 0
                            refresh = true
                        } else {
                            nButtonId = -1
                        }
                    }

                    // The inside test uses screen coordinates, while sx and sy in the log are
                    // local to the view.
                    if (isPointInside(event)) {
                        if (DebugLog.isDebug()) DebugLog.log(CLASSNAME + ": onTouchEvent \u2605 n:" + nButtonId + "] x:[" + sx + "] y:[" + sy + "]")

                        if (nButtonId >= 0) {
                            if (DebugLog.isDebug()) DebugLog.log(CLASSNAME + ": onTouchEvent: PUSHED: " + nButtonId)

                            // ボタンが押された事を通知する
                            if (calcview.calcViewMode == 0 && calcview.textInput == "CA510") {
                                // CA510 入力ではボタン 20 (AC) として扱う
                                calcview.pressButton(20)
                                if (DebugLog.isDebug()) DebugLog.log(CLASSNAME + ": onTouchEvent: CASIO AC")
                            } else {
                                // The pref_vibration setting starts startReadAloudA before the
                                // press is passed on. This happens only outside the CA510 case,
                                // where button 20 is sent with no such call.
                                if (calcview.pref.pref_vibration) {
                                    calcview.startReadAloudA()
                                }
                                calcview.pressButton(nButtonId)
                            }
                        }
                    } else {
                        if (DebugLog.isDebug()) DebugLog.log(CLASSNAME + ": onTouchEvent \u00d7 \u7bc4\u56f2\u5916\u306b\u306a\u3063\u305f")
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    val origId = btnIdx

                    // Sliding out releases the key at once and cancels the long press. Sliding
                    // back in does not press it again, so the later up reports nothing (see the
                    // state-0 check in the up branch).
                    if (!isPointInside(event)) {
                        if (DebugLog.isDebug()) DebugLog.log(CLASSNAME + ": onTouchEvent: ACTION_MOVE: Area out")

                        if (origId >= 0) {
                            calcview.buttonState[origId] = 0 // 状態をIDLE状態に変更(押されていない）
                            calcview.buttonStateSub[origId] = 0
                            refresh = true // ボタン色は元に戻す
                        }
                        calcview.timerLongPress?.removeCallbacksAndMessages(null)
                        longPressTask?.let { calcview.delayHandler.removeCallbacks(it) }
                    }
                }

                // Cancel clears the pointer slot with -1 coordinates and button id -1, and returns
                // this key to idle.
                MotionEvent.ACTION_CANCEL -> {
                    // Stop long press timer
                    calcview.timerLongPress?.removeCallbacksAndMessages(null)
                    longPressTask?.let { calcview.delayHandler.removeCallbacks(it) }
                    if (btnIdx >= 0) {
                        calcview.buttonState[btnIdx] = 0
                        calcview.buttonStateSub[btnIdx] = 0
                    }
                    // Unlike the down branch, these use !!. A null slot throws into the catch
                    // below, which skips the buttonIds reset and the refresh flag, although the
                    // key's state has already been reset.
                    calcview.points[id]!!.x = -1f
                    calcview.points[id]!!.y = -1f
                    calcview.buttonIds[id] = -1 // 存在しないボタンID
                    refresh = true
                }

                else -> {}
            }
        } catch (e: Exception) {
            // Any exception is dropped, with a log only in debug builds. refresh keeps whatever
            // value it had when the exception was thrown.
            if (DebugLog.isDebug()) LogHelper.log(CLASSNAME, ": onTouchEvent: Error [", e.toString(), "]")
        }

        // invalidate redraws only this view. onDraw then reads the updated buttonState, so the
        // pressed or released look appears on the next frame.
        if (refresh) {
            if (DebugLog.isDebug()) DebugLogger.e(CLASSNAME, ": onTouchEvent: invalidate")
            // 実際に描画を変更
            invalidate()
        }

        if (DebugLog.isDebug()) DebugLogger.e(CLASSNAME, ": onTouchEvent out")

        return true
    }
}
