/*
 * Vibrates the device for pref_viblen milliseconds, using a VibrationUtil effect on API 26 and
 * later or the older long overload below that. A missing service is skipped, and any exception is
 * only logged.
 */
package app.ui

import android.os.Build
import android.os.Vibrator
import app.dispatch3.VibrationUtil
import jp.co.quadedex.calcbas.MainActivity
import logging.LogBuilder as LogText

internal fun VibrateCoroutine(activity: MainActivity) {
    try {
        val vibrator = activity.getSystemService("vibrator") as Vibrator?
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator?.vibrate(VibrationUtil.createEffect(activity.prefInfo.pref_viblen.toLong()))
        } else {
            vibrator?.vibrate(activity.prefInfo.pref_viblen.toLong())
        }
    } catch (e: Exception) {
        if (DebugLog.isEnabled()) LogText.logJoined(activity.logTag, ": MakeVib [", e.toString(), "]")
    }
}
