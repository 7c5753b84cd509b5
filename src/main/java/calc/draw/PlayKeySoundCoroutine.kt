/*
 * Plays the sound mapped to a key, only when a player exists and the sound preference is on. The
 * keyCode is looked up in rawIdToSoundId: 0 means silence, -1 means play the user's URI for that
 * key, and any other id is played through view.sp. Any exception is swallowed and logged only in
 * debug builds.
 */
package calc.draw

import android.net.Uri
import app.history.CommonUtils
import app.ui.DebugLog
import jp.co.quadedex.calcbas.calcview.CalcView

internal suspend fun playKeySoundCoroutine(view: CalcView, keyCode: Int) {
    try {
        if (view.sp != null && view.pref.pref_sound) {
            val soundId = view.rawIdToSoundId.get(keyCode)
            // Everything but a mapped 0 passes here.
            if (soundId == null || soundId != 0) {
                if (soundId == null || soundId != -1) {
                    if (DebugLog.isDebug()) DebugLog.log("${view.CLASSNAME}: PlayKeySound sp play")
                    view.sp!!.play(soundId!!, 1f, 1f, 1, 0, 1f)
                } else {
                    // -1 marks a user-selected sound file given by URI
                    val uriString: String
                    // Only keyCodes 1 to 8 have a URI preference; any other key yields an empty
                    // string and plays nothing.
                    when (keyCode) {
                        1 -> { view.pref.pref_sd1_type; uriString = view.pref.pref_sd1_uri }
                        2 -> { view.pref.pref_sd2_type; uriString = view.pref.pref_sd2_uri }
                        3 -> { view.pref.pref_sd3_type; uriString = view.pref.pref_sd3_uri }
                        4 -> { view.pref.pref_sd4_type; uriString = view.pref.pref_sd4_uri }
                        5 -> { view.pref.pref_sd5_type; uriString = view.pref.pref_sd5_uri }
                        6 -> { view.pref.pref_sd6_type; uriString = view.pref.pref_sd6_uri }
                        7 -> { view.pref.pref_sd7_type; uriString = view.pref.pref_sd7_uri }
                        8 -> { view.pref.pref_sd8_type; uriString = view.pref.pref_sd8_uri }
                        else -> { uriString = "" }
                    }
                    if (uriString != "") {
                        val uri = Uri.parse(uriString)
                        view.playUriSound(uri)
                    }
                }
            }
        }
    } catch (e: Exception) {
        if (DebugLog.isDebug()) CommonUtils.logConcat(view.CLASSNAME, ": PlayKeySound ", e.toString())
    }
}
