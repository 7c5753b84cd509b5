/*
 * Produces a double vibration, suspending the coroutine between the two pulses for a gap taken
 * from pref_viblen.
 */
package calc.draw

import app.ui.DebugLog

import com.applovin.exoplayer2.common.base.e_2

import jp.co.quadedex.calcbas.calcview.CalcView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Vibrates twice, waiting the vibration length in between
 * (twice that long when the length is under 50).
 */
class VibrateWithDelayCoroutine(private val calcView: CalcView) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (DebugLog.isDebugEnabled()) {
            e_2.t(
                calcView.CLASSNAME,
                ": MakeVib2 [",
                calcView.pref.pref_viblen,
                "]"
            )
        }
        calcView.vibrate()
        // delay takes milliseconds, so the gap is pref_viblen ms, converted to Long.
        delay(calcView.pref.pref_viblen.toLong())
        // Short lengths get the gap doubled: pref_viblen 30 waits 30 + 30 = 60 ms, 80 waits only
        // 80 ms, and exactly 50 is not under 50, so it waits once.
        if (calcView.pref.pref_viblen < 50) {
            delay(calcView.pref.pref_viblen.toLong())
        }
        calcView.vibrate()
    }
}
