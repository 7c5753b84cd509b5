/*
 * Plays soundId through view.sp; a null player or id, or any play failure, is caught and logged
 * only in debug.
 */
package calc.draw

import app.history.CommonUtils
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView

internal suspend fun playMusicSoundCoroutine(view: CalcView, soundId: Int?) {
    try {
        view.sp!!.play(soundId!!, 1f, 1f, 1, 0, 1f)
    } catch (e: Exception) {
        if (DebugLog.isDebug()) CommonUtils.logConcat(view.CLASSNAME, ": PlayMusicSound (2) ", e.toString())
    }
}
