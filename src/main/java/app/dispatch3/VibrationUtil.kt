/*
 * Builds a one-shot vibration of ms milliseconds at the default amplitude.
 */
package app.dispatch3

import android.os.VibrationEffect

object VibrationUtil {
    fun createEffect(ms: Long): VibrationEffect = VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE)
}
