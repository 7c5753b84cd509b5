package calc.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.emoji2.text.p_2
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import util.MathStringUtils

object ButtonRenderer {

    /**
     * Only mode 1 draws. It copies the button's own area of bmpBTNOff to the same area on the
     * canvas, because the source and destination rects are the same. The position is the grid cell
     * offset plus the button's offset inside it.
     */
    fun drawAltButton(index: Int, mode: Int, canvas: Canvas, view: CalcView) {
        if (view.bmpBTNOff == null) {
            if (DebugLog.isDebug()) {
                p_2.e(view.CLASSNAME, ": DrawButtonAlt bmpBTNOff is null")
            }
        } else {
            if (mode == 1) {
                val buttonInfo = view.lstBI[index]!!
                val parentView = view.gridViewInfo[index]!!
                val buttonView = view.btnViewInfo[index]!!
                val left = parentView.lpos.toInt() + buttonView.lpos.toInt()
                val top = parentView.tpos.toInt() + buttonView.tpos.toInt()
                val width = buttonView.vwidth.toInt()
                val height = buttonView.vheight.toInt()
                if (mode == 1) {
                    if (DebugLog.isDebug()) {
                        p_2.e(view.CLASSNAME, ": DrawButtonAlt 転記描画")
                    }
                    val rect = Rect(left, top, left + width, top + height)
                    canvas.drawBitmap(view.bmpBTNOff!!, rect, rect, view.filterPaint)
                }
            }
        }
    }

    fun drawButtonBitmap(
        view: CalcView, canvas: Canvas,
        left: Int, top: Int, width: Int, height: Int,
        strButton: String, align: Int, frame: Int, picIndex: Int,
        usBtnColor: Int, usBtnColorPush: Int, rectColor: Int,
        fontSize: Int, sheet: Int, text: Int, flipV: Int
    ) {
        var strPicName = view.pref.pref_pic_btn1
        strPicName = when (picIndex) {
            0 -> view.pref.pref_pic_btn1
            1 -> view.pref.pref_pic_btn2
            2 -> view.pref.pref_pic_btn3
            3 -> view.pref.pref_pic_btn4
            4 -> view.pref.pref_pic_btn5
            5 -> view.pref.pref_pic_btn6
            6 -> view.pref.pref_pic_btn7
            7 -> view.pref.pref_pic_btn8
            else -> view.pref.pref_pic_btn1
        }
        // An empty preference falls back to "KEY_00". The extracted text is parsed with toInt, so
        // a non-numeric result throws NumberFormatException.
        val numberBGPic = DebugLog.midString(4, 1, if (strPicName == "") "KEY_00" else strPicName).toInt()

        // --- BMP取得 ---
        val strKeyPic = MathStringUtils.concatFive(
            "KEY_",
            // KEYが9まで
            DebugLog.zeroPad(sheet, 1), DebugLog.zeroPad(numberBGPic, 1),
            DebugLog.zeroPad(align, 1), ".png"
        )
        if (DebugLog.isDebug()) {
            MathStringUtils.throwConcatenated(
                view.CLASSNAME,
                ": DrawButtonBitmap2 [",
                strKeyPic,
                "]"
            )
        }

        val theBmpSheet: Bitmap
        // The key sheets are loaded lazily the first time one is needed. Sheets 1 to 3 pick the
        // alternate bitmaps, and any other value uses bmpKY.
        if (view.bmpKY == null) {
            view.initKeyBitmaps()
        }
        theBmpSheet = when (sheet) {
            1 -> view.bmpKY1
            2 -> view.bmpKY2
            3 -> view.bmpKY3
            else -> view.bmpKY
        }!!
        val sheetW = theBmpSheet.width
        val sheetH = theBmpSheet.height
        // The sheet is split into 8 square cells per row, so the number of rows follows from the
        // height. For example, an 800x500 sheet gives a 100 px cell and 5 rows.
        val sheetUnit = sheetW / 8
        val sheetY = sheetH / sheetUnit

        var frameY = 0
        // The column is the background picture index. If its start lies past the sheet width, the
        // top-left cell is used instead.
        var picBitX = sheetUnit * numberBGPic
        if (picBitX > sheetW) {
            // 安全のため、画像があふれる場合は０、０
            picBitX = 0
            frameY = 0
        } else {
            if (frame == 0) {
                frameY = 0
            } else {
                if (frame == 10) {
                    // Frame 10 always selects the last row. With 5 rows of 100 px, that row starts
                    // at y = 400.
                    frameY = (sheetY - 1) * sheetUnit
                } else {
                    // Any other frame value is used directly as the row index.
                    frameY = sheetUnit * frame
                }
            }
        }

        // One cell is cut out and stretched to the button size. Both intermediate bitmaps are
        // recycled right after drawing, and neither is kept.
        val noPressBmp = Bitmap.createBitmap(theBmpSheet, picBitX, frameY, sheetUnit, sheetUnit)
        val noPressBmpWE = Bitmap.createScaledBitmap(noPressBmp, width, height, true)
        canvas.drawBitmap(noPressBmpWE, left.toFloat(), top.toFloat(), view.filterPaint)
        noPressBmp.recycle()
        noPressBmpWE.recycle()

        val rect = RectF(
            left.toFloat(),
            top.toFloat(),
            (left + width).toFloat(),
            (top + height).toFloat()
        )

        view.textPaint?.setColor(usBtnColor)
        // The scale comes from the shorter side of the view. With a shorter side of 320, scale =
        // 0.5 * 320 / 160 = 1.0, so align 1 shifts the text by 1 px.
        val viewWidth = if (view.vwidth > view.vheight) view.vheight else view.vwidth
        val scale = 0.5f * viewWidth / 160
        // Alignments other than 0 and 1 draw the picture with no text.
        if (align == 0) {
            drawButtonText(
                view,
                canvas,
                rect.left.toInt(),
                rect.top.toInt(),
                rect.width().toInt(),
                rect.height().toInt(),
                strButton,
                usBtnColor,
                usBtnColorPush,
                rectColor,
                fontSize,
                text,
                flipV
            )
        } else if (align == 1) {
            drawButtonText(
                view,
                canvas,
                rect.left.toInt() + scale.toInt(),
                rect.top.toInt() + scale.toInt(),
                rect.width().toInt(),
                rect.height().toInt(),
                strButton,
                usBtnColor,
                usBtnColorPush,
                rectColor,
                fontSize,
                text,
                flipV
            )
        }
        if (DebugLog.isDebug()) p_2.e(view.CLASSNAME, ": DrawButtonBitmap2 out")
    }

    fun drawButtonFace(
        view: CalcView, canvas: Canvas,
        left: Int, top: Int, width: Int, height: Int, strButton: String,
        flipH: Int, usBtnColor: Int, usBtnColorPush: Int,
        c5DownColor: Int, c6BtnText: Int, c7Editing: Int,
        c5UpColor: Int, fontSize: Int, text: Int, flipV: Int, rectColor: Int
    ) {
        val viewWidth = if (view.vwidth > view.vheight) view.vheight else view.vwidth
        // This scale is twice the one used for bitmap buttons. With a shorter side of 480, scale =
        // 3.0.
        val scale = 1.0f * viewWidth / 160
        view.paintBorder?.setColor(usBtnColor)
        view.paintBorder?.setStrokeWidth(2f)
        view.paintFace?.setColor(usBtnColorPush)
        view.textPaint?.setColor(c6BtnText)

        view.paintDark?.setColor(c5DownColor)

        // Text modes 1 and 2 fill the face, mode 3 draws only its outline, and other values keep
        // the style paintFace already has.
        when (text) {
            1 -> view.paintFace?.setStyle(Paint.Style.FILL_AND_STROKE)
            2 -> view.paintFace?.setStyle(Paint.Style.FILL_AND_STROKE)
            3 -> view.paintFace?.setStyle(Paint.Style.STROKE)
            else -> {}
        }

        // 初期値
        if (flipH == 0) {
            view.paintFace?.setColor(usBtnColorPush)
        } else if (flipH == 10) {
            view.paintFace?.setColor(c5DownColor)
        } else {
            // 押下の度合いに応じて面の色を混ぜる
            view.paintFace?.setColor(DebugLog.blendColor(flipH * 0.1f, usBtnColorPush, c5DownColor))
        }

        val rect = RectF(
            left.toFloat(),
            top.toFloat(),
            (left + width).toFloat(),
            (top + height).toFloat()
        )

        var leftFix = 0
        var topFix = 0

        view.textPaint?.getFontMetrics(null)
        // The text offset shows the press. With scale 3.0, flipH 1 or 2 shifts by 1 px (1.5
        // truncated), 10 shifts by 3 px, and 0 or any other value leaves it unshifted.
        when (flipH) {
            1, 2 -> {
                topFix = (scale / 2).toInt()
                leftFix = topFix
            }

            0 -> {
                leftFix = 0
                topFix = leftFix
            }

            10 -> {
                topFix = (scale).toInt()
                leftFix = topFix
            }
        }

        when (flipH) {
            0 -> {
                val path = roundedRectPath(view, rect, 0.0f, 0.0f, 0.0f, 0.0f)
                canvas.drawPath(
                    path,
                    view.paintFace!!
                )
                canvas.drawPath(
                    path,
                    view.paintBorder!!
                )
                drawButtonText(
                    view,
                    canvas,
                    left + leftFix,
                    top + topFix,
                    width,
                    height,
                    strButton,
                    c6BtnText,
                    c7Editing,
                    c5UpColor,
                    fontSize,
                    flipV,
                    rectColor
                )
            }

            // A fully pressed button fills with paintDark only and draws no border.
            10 -> {
                val path = roundedRectPath(view, rect, 0.0f, 0.0f, 0.0f, 0.0f)
                canvas.drawPath(
                    path,
                    view.paintDark!!
                )
                drawButtonText(
                    view,
                    canvas,
                    left + leftFix,
                    top + topFix,
                    width,
                    height,
                    strButton,
                    c6BtnText,
                    c7Editing,
                    c5UpColor,
                    fontSize,
                    flipV,
                    rectColor
                )
            }

            else -> {
                val path = roundedRectPath(view, rect, 0.0f, 0.0f, 0.0f, 0.0f)
                canvas.drawPath(
                    path,
                    view.paintFace!!
                )
                canvas.drawPath(
                    path,
                    view.paintBorder!!
                )
                drawButtonText(
                    view,
                    canvas,
                    left + leftFix,
                    top + topFix,
                    width,
                    height,
                    strButton,
                    c6BtnText,
                    c7Editing,
                    c5UpColor,
                    fontSize,
                    flipV,
                    rectColor
                )
            }
        }
    }

    fun drawBlurredButton(
        view: CalcView, canvas: Canvas, left: Int, top: Int, width: Int, height: Int,
        strButton: String, flipH: Int, usBtnColor: Int, usBtnColorPlus: Int,
        rectColor: Int, fontSize: Int, text: Int, sheet: Int
    ) {
        // BMPを利用してブラーを取る
        val strText = strButton
        val aFix = 0f
        val cFix = 0f

        val rect = RectF(
            (left + aFix).toFloat(),
            (top + cFix).toFloat(),
            (left + width + aFix).toFloat(),
            (top + height + cFix).toFloat()
        )

        // 背景から切り取った画像にブラー描画
        var blurBitmap: Bitmap

        // The crop is taken from bitmapBGd at the button's rect. That rect must lie inside
        // bitmapBGd, or createBitmap throws IllegalArgumentException.
        try {
            blurBitmap = Bitmap.createBitmap(
                view.bitmapBGd!!,
                rect.left.toInt(),
                rect.top.toInt(),
                rect.width().toInt(),
                rect.height().toInt()
            )
        } catch (e: Exception) {
            blurBitmap = Bitmap.createBitmap(
                view.bitmapBGd!!,
                rect.left.toInt(),
                rect.top.toInt(),
                rect.width().toInt(),
                rect.height().toInt()
            )
        }
        // ScriptIntrinsicBlur accepts a radius from just above 0 up to 25. The blurred output is
        // copied back over the crop before it is drawn.
        val rst = RenderScript.create(view.context)
        val allocationBg = Allocation.createFromBitmap(
            rst,
            blurBitmap,
            Allocation.MipmapControl.MIPMAP_FULL,
            Allocation.USAGE_SCRIPT
        )
        val allocationDst = Allocation.createTyped(rst, allocationBg.type)
        val sibBlur = ScriptIntrinsicBlur.create(rst, Element.U8_4(rst))
        sibBlur.setInput(allocationBg)
        sibBlur.setRadius(3f)
        sibBlur.forEach(allocationDst)
        allocationDst.copyTo(blurBitmap)
        canvas.drawBitmap(blurBitmap, rect.left, rect.top, view.filterPaint)
        view.textPaint?.setColor(usBtnColor)
        blurBitmap.recycle()
        view.paintFace?.setStyle(Paint.Style.FILL_AND_STROKE)


        // Text is drawn only for flipH 0 or 1. Any other value leaves just the blurred background.
        when (flipH) {
            1 -> drawButtonText(
                view,
                canvas,
                left,
                top,
                width,
                height,
                strText,
                usBtnColor,
                usBtnColorPlus,
                rectColor,
                fontSize,
                text,
                sheet
            )

            0 -> drawButtonText(
                view,
                canvas,
                left,
                top,
                width,
                height,
                strText,
                usBtnColor,
                usBtnColorPlus,
                rectColor,
                fontSize,
                text,
                sheet
            )
        }
    }


}
