package calc.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import app.config.LogBuilder
import app.ui.AppState
import app.ui.CalcUtils
import app.ui.DebugLog
import androidx.emoji2.text.p_2
import com.applovin.exoplayer2.common.base.e_2
import jp.co.quadedex.calcbas.calcview.CalcView
import logging.LogOutput
import report.ErrorReporter

object ButtonRenderer {
    /**
     * Draws the progress text on the LCD only for a normal view with ads enabled and a nonzero
     * menuIndex. With DUAL or check mode on, it also needs the first 55 indState entries clear.
     * segPaint is left as it was found.
     */
    fun drawStatus(view: CalcView, c: Canvas) {
        var fFoldLineY = 0f
        if (DebugLog.isEnabled) {
            p_2.e(view.CLASSNAME, ": DrawStatus in")
        }

        if (view.bSNAP) {
            return
        }

        if (view.bWidget) {
            return
        }

        if (!AppState.activity?.isAdsEnabled!!) {
            return
        }

        if (view.bUseDUAL or view.bUseCheck) {
            var i = 0
            while (i < 55) {
                if (view.indState[i] ?: false) {
                    return
                }

                i++
            }
        }
        // Shown as a percentage in the text; 0 means nothing is drawn.
        val threadRate = AppState.activity?.menuIndex ?: 0

        if (threadRate == 0) {
            return
        }

        // Saved because segPaint is shared with other LCD drawing and is changed below.
        val keepColor: Int? = view.segPaint?.color
        val keepTextSize = view.segPaint?.textSize
        val keepTextAlign = view.segPaint?.textAlign
        val keepTextScaleX = view.segPaint?.textScaleX

        // LCD値フォント設定
        if (view.segPaint != null) {
            CalcUtils.setTextSizeByHeight(view, 10, view.segPaint!!)
            view.segPaint!!.textAlign = Paint.Align.RIGHT
        }

        // フォント設定
        if (view.pref.pref_fonts == "CONSOLA" || view.pref.pref_fonts == "OCRB2") {
            // Raises the text by 30 * vh * 0.28 for these fonts, e.g. vh 2 gives -16.8.
            fFoldLineY = -30f * view.vh * 0.28f
        }

        // LCDの色を文字色にする
        if (view.segPaint != null) {
            view.segPaint!!.color = (view.paintLCD!!.color)
        }

        if (view.bEXT) {
            ButtonRenderer.drawLcdTextDefault(
                view,
                c,
                "CREATING THUMBNAILS ($threadRate%)",
                CalcUtils.scaleWidthFromRight(view, 40f, view.vwidth),
                CalcUtils.scaleHeight(view, 145f, view.rectLCD!!.top + fFoldLineY),
                view.segPaint!!
            )
        } else {
            ButtonRenderer.drawLcdTextDefault(
                view,
                c,
                "CREATING THUMBNAILS ($threadRate%)",
                CalcUtils.scaleWidthFromRight(view, 40f, view.vwidth),
                CalcUtils.scaleHeight(view, 145f, view.rectLCD!!.top + fFoldLineY),
                view.segPaint!!
            )
        }

        view.segPaint?.color = (keepColor!!)
        view.segPaint?.textSize = (keepTextSize!!)
        view.segPaint?.textAlign = (keepTextAlign)
        view.segPaint?.textScaleX = (keepTextScaleX!!)

        // Shifts the canvas left by offsetW for whatever draws on it next.
        if (view.offsetW != 0) {
            c.translate(-view.offsetW.toFloat(), 0f)
        }

        if (DebugLog.isEnabled) {
            p_2.e(view.CLASSNAME, ": DrawStatus out")
        }
    }

    /** 壁紙とキーの作業 */
    fun drawWallWork(view: CalcView, newCanvas: Canvas, BtnState: Int, bMove: Boolean) {
        val fWidth: Float
        val fHeight: Float
        val originalAlphaBg: Int?
        val originalAlphaFG: Int?

        if (DebugLog.isEnabled) {
            p_2.e(view.CLASSNAME, ": DrawWallWork in")
        }

        if (view.bitmapBG == null) {
            if (DebugLog.isEnabled) {
                p_2.e(view.CLASSNAME, ": DrawWallWork bitmapBG = null")
            }
        }

        // 基本サイズを求める

        fWidth = newCanvas.width.toFloat()
        fHeight = newCanvas.height.toFloat()

        // Kept so the widget alpha set below can be undone on the shared paints.
        originalAlphaBg = view.backgroundPaint?.alpha
        originalAlphaFG = view.filterPaint?.alpha

        if (view.bWidget && !view.bSNAP) {
            view.backgroundPaint?.alpha = view.pref.wid_alpha
            view.filterPaint?.alpha = view.pref.wid_alpha
            if (DebugLog.isEnabled) {
                e_2.t(
                    view.CLASSNAME,
                    ": DrawWallWork Widget wid_alpha:[",
                    view.pref.wid_alpha,
                    "]"
                )
            }
        }

        // 背景塗りつぶし
        if (DebugLog.isEnabled) {
            p_2.e(view.CLASSNAME, ": DrawWallWork 背景塗りつぶし")
        }
        newCanvas.drawRect(0f, 0f, fWidth, fHeight, view.backgroundPaint!!)

        var nWallPaperWidth = view.bitmapBG?.width ?: 1
        var nWallPaperHeight = view.bitmapBG?.height ?: 1

        if (DebugLog.isEnabled) {
            LogOutput.logAppended(
                LogBuilder.build(view.CLASSNAME, ": DrawWallWork [", nWallPaperWidth, "]x[", nWallPaperHeight),
                "]"
            )
        }

        var bHAgain = false

        var bScale = false // 拡大か縮小判定用
        // A non-BG00 type with no uri gets its tile drawn at double size, e.g. 64x64 becomes
        // 128x128.
        if (!(view.pref.pref_bg_type == "BG00") && (view.pref.pref_bg_uri == "")) {
            bScale = true
        }

        var nDrawWidth = (view.bitmapBG!!.width)
        var nDrawHeight = (view.bitmapBG!!.height)
        if (bScale) {
            nWallPaperWidth = (2.toDouble() * nWallPaperWidth).toInt()
            nWallPaperHeight = (2.toDouble() * nWallPaperHeight).toInt()
            nDrawWidth = (2.toDouble() * nDrawWidth).toInt()
            nDrawHeight = (2.toDouble() * nDrawHeight).toInt()
            bHAgain = true
        }

        // 背景テクスチャの拡縮
        if (!(view.pref.pref_bg_size == 100)) {
            nWallPaperWidth = (view.pref.pref_bg_size / 100.0 * nWallPaperWidth).toInt()
            nWallPaperHeight = (view.pref.pref_bg_size / 100.0 * nWallPaperHeight).toInt()
            nDrawWidth = (view.pref.pref_bg_size / 100.0 * nDrawWidth).toInt()
            nDrawHeight = (view.pref.pref_bg_size / 100.0 * nDrawHeight).toInt()
            bHAgain = true
        }


        var toFoldLineY = 0f
        try {
            when (view.pref.pref_bg_mode) {
                // Natural size at the origin, or stretched to the scaled size from the top-left.
                0 -> if (!bHAgain) {
                    newCanvas.drawBitmap(view.bitmapBG!!, 0f, 0f, view.filterPaint)
                } else {
                    newCanvas.drawBitmap(
                        view.bitmapBG!!,
                        null as Rect?,
                        Rect(0, 0, nDrawWidth, nDrawHeight),
                        view.filterPaint
                    )
                }


                1 -> {
                    val bgType: String? = view.pref.pref_bg_type
                    val bgUri: String? = view.pref.pref_bg_uri
                    // BG00 with a blank uri draws no tiles, leaving only the fill.
                    if ((bgType == "BG00") && bgUri!!.trim() == "") {
                        // スキップ
                    } else {
                        if (!bHAgain) {
                            run {
                                val height = fHeight.toInt()
                                val y_step = nWallPaperHeight

                                for (y in 0 until height step y_step) {
                                    run {
                                        val width = fWidth.toInt()
                                        val x_step = nWallPaperWidth

                                        // A step of 0 makes Kotlin throw, which lands in the catch
                                        // below. That happens when scaling truncates a tile size
                                        // to 0, e.g. pref_bg_size 1 on a 50-pixel tile.
                                        for (x in 0 until width step x_step) {
                                            newCanvas.drawBitmap(
                                                view.bitmapBG!!,
                                                x.toFloat(),
                                                y.toFloat(),
                                                view.filterPaint
                                            )
                                        }
                                    }
                                }
                            }
                        } else {
                            run {
                                val height = fHeight.toInt()
                                val y_step = nWallPaperHeight

                                for (y in 0 until height step y_step) {
                                    run {
                                        val width = fWidth.toInt()
                                        val x_step = nWallPaperWidth

                                        for (x in 0 until width step x_step) {
                                            newCanvas.drawBitmap(
                                                view.bitmapBG!!,
                                                null as Rect?,
                                                Rect(x, y, x + nDrawWidth, y + nDrawHeight),
                                                view.filterPaint
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                2 -> {
                    // Fits the width and keeps the aspect ratio, e.g. canvas 1080 wide, scale 2,
                    // tile 90x180: 540 wide and 540 / 90 * 180 = 1080 high.
                    val planeScale = (newCanvas.width / view.scale) / nWallPaperWidth * nWallPaperHeight

                    if (DebugLog.isEnabled) {
                        DebugLog.log(
                            view.CLASSNAME + ": DrawWallWork BG_MODE_WIDTH scale[" + view.scale + "] speedscale[" + view.pref.speedscale + "] tileWidth[" + nWallPaperWidth + "] tileHeight[" + nWallPaperHeight + "] width[" + newCanvas.width + "] height["
                                    + newCanvas.height + "] scaleHeight[" + planeScale + "] w[" + (newCanvas.width / view.scale) + "] h[" + planeScale + "]"
                        )
                    }

                    val bitmapBg = Bitmap.createScaledBitmap(
                        view.bitmapBG!!, (newCanvas.width / view.scale).toInt() + 1,
                        // 切り捨てて割り算するので後ろの座標が救えないから+1
                        planeScale.toInt() + 1, true
                    )
                    newCanvas.drawBitmap(bitmapBg!!, 0f, 0f, view.filterPaint)
                    // Frees the scaled bitmap once drawn; view.bitmapBG itself is kept.
                    bitmapBg.recycle()
                }

                3 -> {
                    // Fits the height and centres horizontally. When the bitmap is wider than the
                    // canvas, x goes negative and both sides are cropped equally.
                    val scaleWidth = (newCanvas.height / view.scale) / nWallPaperHeight * nWallPaperWidth

                    val bitmapBg = Bitmap.createScaledBitmap(
                        view.bitmapBG!!,
                        scaleWidth.toInt() + 1, (newCanvas.height / view.scale).toInt() + 1, true
                    )

                    newCanvas.drawBitmap(
                        bitmapBg!!,
                        (newCanvas.width.toFloat() - bitmapBg.width) / 2,
                        0f,
                        view.filterPaint
                    )
                    bitmapBg.recycle()
                }

                // Modes 4 to 6 start below the LCD: at lcd_height when bEXT, otherwise at
                // lcd_fold.
                4 -> {
                    if (view.bEXT) {
                        toFoldLineY = view.lcd_height
                    } else {
                        toFoldLineY = view.lcd_fold
                    }

                    if (!bHAgain) {
                        newCanvas.drawBitmap(view.bitmapBG!!, 0f, toFoldLineY, view.filterPaint)
                    } else {
                        newCanvas.drawBitmap(
                            view.bitmapBG!!,
                            null as Rect?,
                            Rect(0, toFoldLineY.toInt(), nDrawWidth, nDrawHeight),
                            view.filterPaint
                        )
                    }
                }

                5 -> {
                    if (view.bEXT) {
                        toFoldLineY = view.lcd_height
                    } else {
                        toFoldLineY = view.lcd_fold
                    }

                    val hh = (newCanvas.width / view.scale) / nWallPaperWidth * nWallPaperHeight

                    val bitmapBg = Bitmap.createScaledBitmap(
                        view.bitmapBG!!, (newCanvas.width / view.scale).toInt() + 1,  // 切り捨てて割り算するので後ろの座標が救えないから+1
                        hh.toInt() + 1, true
                    )

                    newCanvas.drawBitmap(bitmapBg!!, 0f, toFoldLineY, view.filterPaint)
                    bitmapBg.recycle()
                }

                6 -> {
                    if (view.bEXT) {
                        toFoldLineY = view.lcd_height
                    } else {
                        toFoldLineY = view.lcd_fold
                    }
                    val ww = (newCanvas.height / view.scale) / nWallPaperHeight * nWallPaperWidth

                    val bitmapBg = Bitmap.createScaledBitmap(
                        view.bitmapBG!!,
                        ww.toInt() - toFoldLineY.toInt() + 1,  // 切り捨てて割り算するので後ろの座標が救えないから+1
                        (((newCanvas.height - toFoldLineY) / view.scale).toInt()) + 1, true
                    )

                    newCanvas.drawBitmap(
                        bitmapBg!!,
                        (newCanvas.width.toFloat() - bitmapBg.width) / 2,
                        toFoldLineY,
                        view.filterPaint
                    )
                    bitmapBg.recycle()
                }
            }

            // Restores alpha before the overlay and keys. This is repeated below so the catch path
            // also restores it.
            if (view.bWidget) {
                view.backgroundPaint?.alpha = originalAlphaBg!!
                view.filterPaint?.alpha = originalAlphaFG!!
            }

            if (bMove == true) {
                OverlayRenderer.drawOverlay(view, newCanvas)
            }


            if (DebugLog.isEnabled) {
                DebugLog.log(
                    view.CLASSNAME + ": DrawWallWork キー配置 btnState:[" + BtnState + "]"
                )
            }

            // Keys 0 to 55 are drawn last, so they sit over the wallpaper and overlay.
            var i = 0
            while (i < 56) {
                drawButton(view, newCanvas, i, BtnState, null)
                i++
            }

            if (DebugLog.isEnabled) {
                DebugLog.log(view.CLASSNAME + ": DrawWallWork キー配置 out")
            }
        } catch (e: Exception) {
            if (DebugLog.isEnabled) {
                ErrorReporter.log(view.CLASSNAME, ": DrawWallWork Error ", "" + e)
            }
            view.pref.pref_bg_uri = ""
            newCanvas.drawRect(0f, 0f, fWidth, fHeight, view.backgroundPaint!!)
        }

        if (DebugLog.isEnabled) {
            p_2.e(view.CLASSNAME, ": DrawWallWork 描画完了")
        }

        if (view.bWidget) {
            view.backgroundPaint?.alpha = originalAlphaBg!!
            view.filterPaint?.alpha = originalAlphaFG!!
        }

        // キャッシュを使わない場合は背景タイルを破棄
        if (view.pref.pref_use_cache == false) {
            if (DebugLog.isEnabled) {
                p_2.e(view.CLASSNAME, ": DrawWallWork bitmapBG 背景タイル破棄 in")
            }
            view.bitmapBG?.recycle()
            view.bitmapBG = null
            if (DebugLog.isEnabled) {
                p_2.e(view.CLASSNAME, ": DrawWallWork bitmapBG 背景タイル破棄 out")
            }
        }

        if (DebugLog.isEnabled) {
            p_2.e(view.CLASSNAME, ": DrawWallWork out")
        }
    }
}
