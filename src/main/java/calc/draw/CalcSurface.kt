/*
 * Renders a CalcView into an ARGB_8888 offscreen bitmap on a background thread and copies that
 * bitmap onto a SurfaceView's surface at up to about 30 frames per second. The constructor
 * registers this object as the callback of the given SurfaceView's holder, links the CalcView back
 * to it, and creates the draw thread without starting it. surfaceCreated, setCalcView,
 * drawOnThread and pauseDrawing later start or restart that thread. Each loop pass checks
 * readiness: an activity is present, a CalcView is set and is dirty or awaiting its first draw,
 * the size is nonzero, a bitmap is available and the surface is valid. It then either sleeps or
 * draws one frame. The bitmap is shared with discardOffscreenBitmap, and both synchronize on the
 * surface holder so it is not recycled during a frame; the loop runs only while the volatile
 * thread field still points at the running thread.
 */
package calc.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.emoji2.text.DebugLogger
import app.ui.AppState
import app.ui.DebugLog
import com.applovin.exoplayer2.common.base.e_2
import logging.LogBuilder as MessageBuilder
import java.util.concurrent.locks.ReentrantLock
import jp.co.quadedex.calcbas.calcview.CalcView
import kotlin.concurrent.withLock
import logging.LogBuilder as LogOutput
import util.StringUtil

/**
 * CalcViewの内容をオフスクリーンビットマップに描画し、
 * サーフェスのキャンバスに転送する
 */

class CalcSurface : SurfaceView, SurfaceHolder.Callback, Runnable {

    /** 実装クラス名 */
    var CLASSNAME = "CalcSurface"

    /** 描画先のSurfaceView */
    var sv: SurfaceView? = null

    /** SurfaceHolder */
    private val surfaceHolder: SurfaceHolder

    /** 描画内容を持つCalcView */
    var calcview: CalcView? = null

    /** 描画スレッド */
    @Volatile
    private var thread: Thread? = null

    /** オフスクリーン描画用のビットマップ */
    var bitmapSurface: Bitmap? = null

    /** lockCanvasで取得したサーフェスのキャンバス */
    private var surfaceCanvas: Canvas? = null

    // 各種フラグ
    var bDrawing = false        //  描画中
    /**
     * While true, the loop skips drawing, but only after the first draw has completed, because the
     * first-draw branch is checked before this flag.
     */
    var bPause = false          //  描画一時停止
    /**
     * Forces a draw even when the CalcView's nDirty is 0, and is cleared only once the CalcView
     * reports bInit and a non-empty gridViewInfo.
     */
    var bFirstDraw = false      //  初回表示描画
    /**
     * Ends the loop after the current pass; if that pass is ready it still draws one last frame.
     */
    var bQuit = false           // スレッド終了
    /**
     * Alias for bQuit.
     */
    var stopRequested get() = bQuit; set(v) { bQuit = v }
    /**
     * Alias for the volatile thread field; assigning any other thread, or null, makes the running
     * loop exit at its next condition check.
     */
    var drawThread get() = thread; set(v) { thread = v }

    // -----------------------------------

    /** キャンバスサイズ */
    private var canvasWidth = 0
    /**
     * Canvas size used for the bitmap and the zero-size checks; it is set by the surface callbacks
     * and refreshed each loop pass from the CalcView whenever both of its dimensions give a
     * nonzero product.
     */
    private var canvasHeight = 0

    // -----------------------------------
    /** 描画用ロック */
    var lock: ReentrantLock? = null


    // -----------------------------------
    constructor(context: Context, surf: SurfaceView, calcv: CalcView) : super(context) {
        if (DebugLog.isEnabled()) {
            DebugLogger.e(CLASSNAME, ": init")
        }
        sv = surf
        // Callbacks and locking go through the passed SurfaceView's holder, not this view's own
        // holder.
        surfaceHolder = sv!!.holder
        surfaceHolder.addCallback(this)
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT)

        // 参照設定
        calcview = calcv
        // Back-reference so the CalcView can reach this surface.
        calcview?.calcsurf = this
        canvasWidth = calcview!!.width
        canvasHeight = calcview!!.height
        if (DebugLog.isEnabled()) {
            LogOutput.finish(
                MessageBuilder.start(
                    CLASSNAME, ": init canvasWidth:[", canvasWidth, "] canvasHeight:[",
                    canvasHeight
                ), "]"
            )
        }

        // ロック作成
        lock = ReentrantLock()

        // スレッド作成
        thread = Thread(this)
    } // constructor


    /**
     * 描画スレッド作成,起動
     */
    fun startThread() {
        // Ensures a lock and a startable thread exist, then starts the thread; Thread.start on a
        // thread that is already running throws IllegalThreadStateException, which the catch below
        // absorbs, so repeated calls are tolerated.
        if (DebugLog.isEnabled()) {
            DebugLogger.e(CLASSNAME, ": StartThread")
        }
        if (lock == null) {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(CLASSNAME, ": StartThread Create ReentrantLock")
            }
            lock = ReentrantLock()
        }
        //  スレッド作成
        if (thread == null || thread?.state == Thread.State.TERMINATED) {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(CLASSNAME, ": StartThread Create Thread")
            }
            thread = Thread(this)
        }

        // スレッド起動
        try {
            thread?.start()
        } catch (ex: Exception) {
            DebugLogger.f(CLASSNAME, ": StartThread ERR:{", ex, "}")
        }
    }

    //------------------------------------
    // オフスクリーンバッファを捨てる
    //
    fun discardOffscreenBitmap() = synchronized(surfaceHolder) {
        // Runs under the same surfaceHolder monitor as the draw block in run, so the bitmap is
        // never recycled while it is being drawn into or copied; the next ready loop pass
        // recreates it at the current canvas size.
        if (bitmapSurface != null) {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(CLASSNAME, ": DiscardOffscreenBitmap bitmapSurface 破棄")
            }
            if (bDrawing) {
                if (DebugLog.isEnabled()) {
                    DebugLogger.e(CLASSNAME, ": DiscardOffscreenBitmap 描画中につきキャンセル")
                }
                return
            }
            bitmapSurface!!.recycle()
            bitmapSurface = null
        }
    }

    // ------------------------------------
    // SurfaceView Callback
    //
    // ------------------------------------
    // サーフェス作成
    //
    // ------------------------------------
    override fun surfaceCreated(holder: SurfaceHolder) {
        // Takes this view's own width and height, which the loop later overrides with the
        // CalcView's size when that size is nonzero.
        canvasWidth = width
        canvasHeight = height
        if (DebugLog.isEnabled()) {
            LogOutput.finish(
                MessageBuilder.start(
                    CLASSNAME, ": surfaceCreated canvasWidth:[", canvasWidth, "] canvasHeight:[",
                    canvasHeight
                ), "]"
            )
        }

        // スレッド起動
        try {
            // If the thread was already started by startThread, start throws and the exception is
            // only logged.
            thread?.start()
        } catch (ex: Exception) {
            DebugLogger.f(CLASSNAME, ": surfaceCreated ERR:{", ex, "}")
        }
    }// end of surfaceCreated()

    // ------------------------------------
    // サーフェス変化
    //
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (DebugLog.isEnabled()) {
            LogOutput.finish(
                MessageBuilder.start(
                    CLASSNAME, ": surfaceChanged width:[", width, "] height:[",
                    height
                ), "]"
            )
        }
        canvasWidth = width
        canvasHeight = height

        // オフスクリーンバッファを破棄 (再作成)
        discardOffscreenBitmap()

        // 描画スレッド起動
        drawOnThread()
    } // end of surfaceChanged()

    // ------------------------------------
    // サーフェス破棄
    //
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (DebugLog.isEnabled()) {
            DebugLogger.e(CLASSNAME, ": surfaceDestroyed")
        }
        // オフスクリーンバッファを破棄
        discardOffscreenBitmap()

        // スレッド停止
        val oldThread = thread
        // Clearing the field fails the loop condition's identity check, so run exits at the end of
        // its current pass.
        thread = null
        // Blocks the caller until the draw thread has finished, so no frame touches the surface
        // after this callback returns.
        oldThread?.join()
    } // end of surfaceDestroyed()

    // ------------------------------------
    /**
     * finalize
     */
    fun finalize() {
        // Only logs; it releases nothing.
        if (DebugLog.isEnabled()) {
            DebugLogger.e(CLASSNAME, ": finalize")
        }
    }

    // ------------------------------------
    //
    //     スレッド処理
    //
    // ------------------------------------
    override fun run() {
        if (DebugLog.isEnabled()) {
            DebugLogger.e(CLASSNAME, ": run in ◆")
        }
        var canvas: Canvas
        // Target frame interval: 1000 / 30 gives 33.33, truncated to msDef = 33 ms.
        val msUnit: Int = 30
        val usecUnit = 1000.0f / msUnit
        val msDef = usecUnit.toLong()

        // Time the last frame was posted or the last idle pass finished; it starts at 0, so the
        // first pass computes a large negative delay and does not sleep.
        var endtime: Long = 0
        var notRdyCounter = 0
        var bRet = true
        var Mdelay = msDef
        var justReady = ""
        // The loop also ends once bRet is cleared by a missing activity or by bQuit.
        while (bRet and (thread === Thread.currentThread())) { // スレッドの継続
            // Remaining time in the current frame interval, for example 33 − (now − endtime) = 23
            // ms when the previous pass ended 10 ms ago; a value of zero or less means no wait.
            Mdelay = msDef - (System.currentTimeMillis() - endtime) // 待ち時間計算
            justReady = ""

            // 描画可否
            var bReady: Boolean
            // With no activity the loop ends and this pass draws nothing.
            if (AppState.activity == null) {
                if (DebugLog.isEnabled()) {
                    DebugLogger.e(CLASSNAME, ": run 描画処理 MainActivity == null")
                }
                bRet = false
                bReady = false
            } else {
                bReady = true
            }

            // 終了要求
            if (bQuit) {
                if (DebugLog.isEnabled()) {
                    DebugLogger.e(CLASSNAME, ": run 描画処理 bQuit")
                }
                bRet = false
            }

            // 各種準備チェック
            if (calcview == null) {
                justReady = StringUtil.concat(
                    CLASSNAME,
                    ": run [not ready] 描画処理 calcview null"
                )
                bReady = false
            } else {
                // Nothing is redrawn unless the CalcView has pending dirty requests or a first
                // draw is due, but the size below is still refreshed.
                if (calcview!!.nDirty <= 0 && !bFirstDraw) {
                    bReady = false
                }
                val w1 = calcview!!.width
                val w2 = calcview!!.height
                if (w1 * w2 > 0) {
                    canvasWidth = calcview!!.width
                    canvasHeight = calcview!!.height
                }
            }
            // A zero width or height (for example 0×800) blocks drawing, because a bitmap of that
            // size cannot be created.
            if (canvasWidth * canvasHeight == 0) {
                justReady = StringUtil.concat(
                    CLASSNAME,
                    ": run [not ready] 描画処理 canvassize==0"
                )
                bReady = false
            }

            // オフスクリーンバッファが無ければ作成
            if (bReady && (bitmapSurface == null)) {
                // The message is overwritten by the later checks if creation succeeds and
                // something else is not ready.
                justReady = StringUtil.concat(
                    CLASSNAME,
                    ": run [not ready] 描画処理 bitmapSurface null"
                )

                // 作成時間計測
                val t0 = System.nanoTime()
                if (DebugLog.isEnabled()) {
                    DebugLogger.e(CLASSNAME, ": CreateOffscreenBitmap in")
                }
                try {
                    bitmapSurface = Bitmap.createBitmap(
                        canvasWidth, canvasHeight,
                        Bitmap.Config.ARGB_8888
                    )
                } catch (ex: Exception) {
                    if (DebugLog.isEnabled()) {
                        DebugLogger.f(CLASSNAME, ": CreateOffscreenBitmap ERR 1:[", ex, "]")
                    }
                }

                // 失敗したらGCを動かして再トライ
                if (bitmapSurface == null) {
                    if (DebugLog.isEnabled()) {
                        DebugLogger.e(CLASSNAME, ": CreateOffscreenBitmap 作成失敗 再トライ (with GC)")
                    }
                    // A single retry after requesting garbage collection; if it also fails, the
                    // check below marks this pass as not ready.
                    System.gc()
                    try {
                        bitmapSurface = Bitmap.createBitmap(
                            canvasWidth, canvasHeight,
                            Bitmap.Config.ARGB_8888
                        )
                    } catch (ex: Exception) {
                        if (DebugLog.isEnabled()) {
                            DebugLogger.f(CLASSNAME, ": CreateOffscreenBitmap ERR 2:[", ex, "]")
                        }
                    }
                }
                if (DebugLog.isEnabled()) {
                    val t1 = System.nanoTime()
                    if (t0 != 0L) {
                        val tdiff = (t1 - t0) / 1000000
                        e_2.u(CLASSNAME, ": CreateOffscreenBitmap out ", tdiff, "(ms)")
                    }
                }
            }
            if (bReady && (bitmapSurface == null)) {
                justReady = StringUtil.concat(
                    CLASSNAME,
                    ": run [not ready] 描画処理 bitmapSurface 準備できなかった"
                )
                bReady = false
            }
            if (bReady && !surfaceHolder.surface.isValid) {
                justReady =
                    StringUtil.concat(CLASSNAME, ": run [not ready] 描画処理 Surface 何らか invalid")
                bReady = false
            }

            // 準備完了
            if (bReady) {
                // The first-draw path replaces the pause check, so a pending first draw is not
                // held back by bPause.
                if (bFirstDraw) {
                    if (bReady) {
                        justReady =
                            StringUtil.concat(CLASSNAME, ": run 描画処理 bFirstDraw 初回描画")
                        if (DebugLog.isEnabled()) {
                            DebugLog.log(justReady)
                        }
                        // The first draw waits until the CalcView is initialised and its grid
                        // layout is known; until then this pass counts as not ready and the check
                        // repeats on later passes.
                        if (!calcview!!.bInit) {
                            justReady = StringUtil.concat(
                                CLASSNAME,
                                ": run 描画処理 bFirstDraw 初回描画 CalcView bInit=false 初期化未完了"
                            )
                            if (DebugLog.isEnabled()) {
                                DebugLog.log(justReady)
                            }
                            bReady = false
                        } else if (calcview!!.gridViewInfo.isEmpty()) {
                            justReady = StringUtil.concat(
                                CLASSNAME,
                                ": run 描画処理 bFirstDraw 初回描画 CalcView gridViewInfo==0 サイズ判定未完了"
                            )
                            if (DebugLog.isEnabled()) {
                                DebugLog.log(justReady)
                            }
                            bReady = false
                        } else {
                            bFirstDraw = false
                        }
                    }
                } else if (bPause) {
                    justReady = StringUtil.concat(
                        CLASSNAME,
                        ": run 描画処理 bPause ポーズ中"
                    )
                    bReady = false
                }
            }
            if (bReady) {
                //描画準備完了
                calcview!!.nDirty = calcview!!.nDirty - 1
                if (calcview!!.nDirty < 0) {
                    calcview!!.nDirty = 0
                }
            } else {
                // 描画なし
                bDrawing = false

                // not ready skip
                if (justReady != "" && notRdyCounter > msUnit) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(justReady)
                    }
                    notRdyCounter = 0
                }

                // 負荷軽減
                if (Mdelay > 0) {
                    try {
                        Thread.sleep(Mdelay)
                    } catch (ex: InterruptedException) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.log(
                                CLASSNAME + ": run Thread待機 B ERR:[" +
                                        ex + "]"
                            )
                        }
                    }
                }
                // Idle passes also move endtime forward, so the delay keeps pacing the loop while
                // it waits.
                endtime = System.currentTimeMillis()
                notRdyCounter++
                continue  // 次へ.. (描画不要)
            }


            //************************************************
            // ここまで来たので描画処理を行う
            //************************************************
            try {

                if (DebugLog.isEnabled()) {
                    DebugLog.log("$CLASSNAME: run 描画処理 in 0")
                }
                var buttonState = IntArray(56)
                var buttonState2 = IntArray(56)

                // Snapshot copies of the button states, so changes made while the frame is being
                // drawn do not affect this frame; the 56-element arrays above are replaced at
                // once.
                buttonState = calcview!!.buttonState!!.clone()
                buttonState2 = calcview!!.buttonStateSub!!.clone()
                if (DebugLog.isEnabled()) {
                    DebugLog.log(CLASSNAME + ": run 描画処理 in 0 buttonState 確保")
                }

                // キャンバスロック
                surfaceCanvas = surfaceHolder.lockCanvas()
                // lockCanvas can return null when the surface is not available; the pass then
                // sleeps and retries, and the finally block posts nothing because surfaceCanvas is
                // null.
                if (surfaceCanvas == null) {
                    if (DebugLog.isEnabled()) {
                        DebugLog.log(CLASSNAME + ": run 描画処理 キャンバス確保できず")
                    }
                    try {
                        Thread.sleep(Mdelay)
                    } catch (ex: InterruptedException) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.log(
                                CLASSNAME + ": run 描画処理 キャンバス確保できず ERR:["
                                        + ex + "]"
                            )
                        }
                    }
                    endtime = System.currentTimeMillis()
                    continue
                }

                // 待ち時間が残っていればdelay
                if (Mdelay > 0) {
                    // The wait for the rest of the frame interval happens after the canvas is
                    // locked, so the surface stays locked while it runs.
                    if (DebugLog.isEnabled()) {
                        DebugLog.log("$CLASSNAME: run Thread待機 A [$Mdelay]")
                    }
                    try {
                        Thread.sleep(Mdelay)
                    } catch (ex: InterruptedException) {
                        if (DebugLog.isEnabled()) {
                            DebugLog.log(CLASSNAME + ": run Thread待機 A ERR:[" + ex + "]")
                        }
                    }
                }


                // 同期ブロック
                synchronized(surfaceHolder) {

                    // 描画処理
                    if (DebugLog.isEnabled()) {
                        DebugLog.log("$CLASSNAME: run 描画処理 in 1")
                    }
                    // Start time for the frame-duration log entry below.
                    val tt1 = System.nanoTime()

                    // 描画開始
                    // オフスクリーンビットマップにCanvasを作成
                    if (bitmapSurface == null) {
                        // Recreates the bitmap if discardOffscreenBitmap cleared it between the
                        // readiness check and this synchronized block.
                        bitmapSurface = Bitmap.createBitmap(
                            canvasWidth, canvasHeight,
                            Bitmap.Config.ARGB_8888
                        )
                    }
                    canvas = Canvas(bitmapSurface!!)

                    // ****************************
                    // オフスクリーン描画
                    //
                    // ****************************
                    bDrawing = true
                    // Background and content are drawn under the shared ReentrantLock, which
                    // serializes them with any other holder of that lock; if lock is null, nothing
                    // is drawn into the bitmap but it is still copied.
                    lock?.withLock { // ロック
                        // **************************
                        // 固定部分（背景など）
                        DebugLog.log("$CLASSNAME: run 描画処理 BGView in")
                        val t11 = System.currentTimeMillis()
                        // Background is drawn first, so the content is painted over it.
                        calcview!!.drawBackground(canvas, null)
                        val t12 = System.currentTimeMillis()
                        val t1S = t12 - t11
                        DebugLog.log("$CLASSNAME: run 描画処理 BGView out $t1S(ms)")


                        // **************************
                        // コンテンツ
                        DebugLog.log(
                            "$CLASSNAME: run 描画処理 コンテンツ in"
                        )

                        // content draw
                        val t21 = System.currentTimeMillis()
                        if (calcview != null) {
                            // drawContent receives the snapshot copies, not the live arrays.
                            calcview!!.drawContent(canvas, buttonState, buttonState2)
                        }

                        val t22 = System.currentTimeMillis()
                        val t2S = t22 - t21

                        DebugLog.log(
                            "$CLASSNAME: run 描画処理 コンテンツ out $t2S(ms)"
                        )
                    } // ロック解除


                    // ****************************
                    // Canvasに転送
                    //
                    // ****************************

                    // ビットマップをCanvasに描画
                    surfaceCanvas!!.drawBitmap(bitmapSurface!!, 0f, 0f, null)

                    // 処理完了
                    bDrawing = false
                    if (DebugLog.isEnabled()) {
                        val t2 = System.nanoTime()
                        if (tt1 != 0L) {
                            val tdiff = (t2 - tt1) / 1000000
                            DebugLog.log(
                                CLASSNAME + ": run 描画処理 out " + tdiff
                                        + "(ms)"
                            )
                        }
                    }
                } // sync
            } // try
            catch (ex: Exception) {
                // Any exception during a frame is only logged; the loop continues with the next
                // pass.
                if (DebugLog.isEnabled()) {
                    DebugLog.log(CLASSNAME + ": run 描画処理 ERR:[" + ex + "]")
                }
            } finally {
                // Runs after every frame attempt, including exceptions and the null-canvas
                // continue; only a canvas that was actually locked is unlocked and posted.
                if (surfaceCanvas != null) {
                    if (DebugLog.isEnabled()) {
                        DebugLogger.e(CLASSNAME, ": run 描画処理 unlockCanvasAndPost")
                    }
                    val postCanvas = surfaceCanvas
                    // The field is cleared before posting, so a later pass can never post the same
                    // canvas twice.
                    surfaceCanvas = null
                    surfaceHolder.unlockCanvasAndPost(postCanvas)
                    // Frame end time used by the next pass's delay calculation.
                    endtime = System.currentTimeMillis()
                }
            }
        }

        // while(bRet)

        // ループ脱出したら処理
        bDrawing = false

        // ログ
        if (DebugLog.isEnabled()) {
            DebugLogger.e(CLASSNAME, ": run exit ◆")
        }
    } // end  of run();

    // -----------------------------------
    /**
     * setCalcView
     */
    fun setCalcView(calcv: CalcView) {
        if (DebugLog.isEnabled()) {
            DebugLogger.e(CLASSNAME, ": setCalcView")
        }
        // Replaces the view that is drawn and starts the thread if it is not running; whether
        // anything is redrawn still depends on nDirty or bFirstDraw.
        calcview = calcv
        calcview?.calcsurf = this
        startThread()
    }

    /**
     * drawOnThread
     */
    fun drawOnThread() {
        if (DebugLog.isEnabled()) {
            DebugLogger.e(CLASSNAME, ": drawOnThread")
        }
        // While the size is unknown the thread is not started; surfaceChanged calls this again
        // once a size arrives.
        if (canvasWidth * canvasHeight == 0) {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(CLASSNAME, ": drawOnThread canvassize==0")
            }
            return   // canvas size zero
        } else {
            if (DebugLog.isEnabled()) {
                LogOutput.finish(
                    MessageBuilder.start(
                        CLASSNAME, ": drawOnThread [", canvasWidth,
                        "]x[", canvasHeight
                    ), "]"
                )
            }
        }
        // Starting the thread does not by itself produce a frame; the loop draws only when the
        // readiness checks pass.
        startThread()
    }

    /**
     * PauseDrawing
     */
    fun pauseDrawing(b: Boolean) {
        // Pausing only sets the flag, and the running loop then idles.
        if (b) {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(CLASSNAME, ": pauseDrawing ポーズ開始")
            }
        } else {
            if (DebugLog.isEnabled()) {
                DebugLogger.e(CLASSNAME, ": pauseDrawing ポーズ解除")
            }
            // The thread is restarted before the flag is cleared, so a loop pass that runs in
            // between still sees the pause and simply idles once.
            startThread()
        }
        bPause = b
    }


}
