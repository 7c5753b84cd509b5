/*
 * Builds a HistUpdateTask for the activity and calc view, and hands a lambda calling its run to
 * calcDB's g1.
 */
package app.ui

import com.bumptech.glide.g1
import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.calcview.CalcView

class CalcDbTask(val activity: MainActivity, val calcView: CalcView) {
    suspend fun run() {
        val histUpdateTask = HistUpdateTask(activity, calcView)
        activity.app!!.calcDB!!.g1 { histUpdateTask.run() }
    }
}
