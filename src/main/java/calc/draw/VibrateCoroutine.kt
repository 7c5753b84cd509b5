/*
 * Logs the configured vibration length when debug logging is enabled, then triggers a single
 * vibration with no wait before or after it.
 */
package calc.draw

import app.ui.DebugLog

import com.applovin.exoplayer2.common.base.e_2

import jp.co.quadedex.calcbas.calcview.CalcView

import kotlinx.coroutines.CoroutineScope

/**
 * Vibrate coroutine without delay.
 */
class VibrateCoroutine(private val calcView: CalcView) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (DebugLog.isDebugEnabled()) {
            e_2.t(
                calcView.CLASSNAME,
                ": MakeVib [",
                calcView.pref.pref_viblen,
                "]"
            )
        }
        // Called exactly once per invocation, after the optional log.
        calcView.vibrate()
    }
}
