/*
 * Passes the app's `calcDB` and a `ColorSetSaveLambda` run to `g1`. Any exception, including a
 * null app or database from `!!`, is caught and only logged when logging is enabled.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class CalcDbUpdater(private val activity: MainActivity) {

    suspend fun update() {
        try {
            val app = activity.app!!
            val db = app.calcDB!!
            // CalcDB を使って CS の内容を更新する
            com.bumptech.glide.c_2.g1(db) { ColorSetSaveLambda(activity).run() }
        } catch (e: Exception) {
            if (DebugLog.isLoggable()) DebugLog.logMessage(activity.logTag + ": DoCreate CS の内容更新 $e")
        }
    }

}
