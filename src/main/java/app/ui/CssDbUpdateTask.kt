/*
 * Passes the app's calcDB database and an UpdateCSetSetsCoroutine's run function to c_2.g1. Any
 * Exception thrown on the way is swallowed, and it is logged only when debug logging is on.
 */
package app.ui

import com.bumptech.glide.c_2
import jp.co.quadedex.calcbas.MainActivity

class CssDbUpdateTask(
        private val activity: MainActivity
) {
    suspend fun run() {
        try {
            val roomDb = activity.app!!.calcDB!!
            val rawTask = UpdateCSetSetsCoroutine(activity)
            c_2.g1(roomDb, rawTask::run)
        } catch (e: Exception) {
            if (DebugLog.isEnabled()) {
                DebugLog.log(activity.logTag + ":" + " DoCreate CSS の内容更新 " + "" + e);
            }
        }
    }
}
