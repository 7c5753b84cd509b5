/*
 * A suspend function that stores the fragment's current color set as a new database row, then
 * refreshes the fragment's spinner on the UI thread.
 */
package app.config

import android.app.Activity
import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.CalcbasApp
import jp.co.quadedex.calcbas.db.ColorSetDao
import logging.LogBuilder as LogUtils

class InsertColorSetCoroutine(
    private val owner: ColorSettingsFragment
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val f: ColorSettingsFragment = owner

        try {
            var cs = f.colorSet
            if (cs != null) {
                val state = AppState
                val db: CalcbasApp = AppState.app!!
                val dao: ColorSetDao = db.colorSetDao!!
                cs.vorder = dao.maxVorder()
            }

            val state2 = AppState
            val db2: CalcbasApp = AppState.app!!
            val dao2: ColorSetDao = db2.colorSetDao!!
            val cs2 = f.colorSet
            // cs2!! throws if colorSet is null, and that error lands in the catch below like any
            // other failure, such as a missing app or DAO.
            val id = dao2.insertSync(cs2!!).toInt()
            // The Long row id is narrowed with toInt, so 7L becomes 7, and is copied back into the
            // fragment's set.
            f.colorSet?.id = id

            val activity: Activity = AppState.activity!!
            activity.runOnUiThread(SpinnerRefreshRunnable(f, 0))
        } catch (e: Exception) {
            if (DebugLog.isDebug()) {
                LogUtils.logJoined(f.logTag, ": ThemePasteSaveAs: ERR [", e.toString(), "]")
            }
        }
    }
}
