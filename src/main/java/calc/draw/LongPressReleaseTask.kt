/*
 * Runs when a long press on a button completes: it clears both state arrays at the index held in
 * indexRef, redraws the buttons, calls startReadAloudB if pref_vibration is set, then executes
 * that button's action.
 */
package calc.draw

import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView
import kotlin.jvm.internal.Ref

/**
 * 長押し処理タイマー：リリース
 */
class LongPressReleaseTask(
    private val calcView: CalcView,
    private val idRef: Ref.IntRef,
    private val indexRef: Ref.IntRef
) : Runnable {
    override fun run() {
        if (DebugLog.isEnabled)
            DebugLog.log("${calcView.CLASSNAME}: onTouchEvent: LONGPUSHED:ID ${idRef.element}:${indexRef.element}")

        // The refs are read only when run executes, so values the caller stores after posting are
        // used.
        calcView.buttonState[indexRef.element] = 0
        calcView.buttonStateSub[indexRef.element] = 0

        calcView.refreshButtons(false)

        // バイブレーション
        if (calcView.pref.pref_vibration)
            calcView.startReadAloudB()

        calcView.executeButton(indexRef.element) // アクション実行
    }
}
