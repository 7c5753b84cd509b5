/*
 * Runs when a long press lands on the split line. It logs sizes when debugging, calls
 * startReadAloudB if pref_vibration is set, and switches the view into resize mode. It resets all
 * MULTI_TOUCH_MAX touch slots to the point (-1, -1) and id -1, and refreshes the size overlay if
 * one exists. Finally it drops every pending callback and message on timerLongPress.
 */
package calc.draw

import android.graphics.PointF
import app.config.CommonUtils
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import kotlin.jvm.internal.Ref

/**
 * 長押し処理タイマー：分割ライン
 */
class LongPressResizeTask(
    private val calcView: CalcView,
    private val wdSizeRef: Ref.FloatRef,
    private val htSizeRef: Ref.FloatRef
) : Runnable {
    override fun run() {
        if (DebugLog.isEnabled)
            DebugLog.log(logging.LogBuilder.appendAll(calcView.CLASSNAME, ": onTouchEvent: LONGPUSHED 分割ライン htSize:[", calcView.pref.htSize
                    , "] htSizeL:[", calcView.pref.htSizeL)
                    .append("] htSizeTmp:[").append((calcView.pref.htSize.toFloat() * calcView.scale).toInt())
                    .append("}] scale:[").append(calcView.scale)
                    .append("] bLand:[").append(calcView.bLand).append("]").toString())

        // バイブレーション
        if (calcView.pref.pref_vibration)
            calcView.startReadAloudB()

        calcView.bResize = true

        // タッチ情報のクリア
        for (i in 0 until calcView.MULTI_TOUCH_MAX) {
            calcView.points[i] = PointF(-1f, -1f)
            calcView.buttonIds[i] = -1
        }
        // サイズ表示の更新
        if (calcView.sizeview != null) {
            if (!calcView.bLand)
                // Portrait uses htSize and landscape uses htSizeL; for example htSize 300, scale
                // 2.0 and MAG 4 give 300 * 2.0 / 4 = 150.
                calcView.htSizeTmp = ((calcView.pref.htSize.toFloat() * calcView.scale / calcView.MAG).toInt())
            else
                calcView.htSizeTmp = ((calcView.pref.htSizeL.toFloat() * calcView.scale / calcView.MAG).toInt())

            calcView.wdSizeTmp = wdSizeRef.element.toInt()
            calcView.sizeview?.htSize = calcView.htSizeTmp

            // The overlay's final height comes from htSizeRef and its width from wdSizeRef, both
            // truncated toward zero by toInt.
            calcView.sizeview?.htSize = htSizeRef.element.toInt()
            calcView.sizeview?.wdSize = wdSizeRef.element.toInt()
            calcView.sizeview?.bLocked = calcView.pref.pref_size_lock
            calcView.sizeview?.bOutrange1 = false
            calcView.sizeview?.bOutrange2 = false
            calcView.sizeview?.invalidate()
        }
        // CallbackをHandlerから外す.
        calcView.timerLongPress.removeCallbacksAndMessages(null)
    }
}
