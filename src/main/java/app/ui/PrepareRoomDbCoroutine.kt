/*
 * Makes sure the shared app state holds the Room database and its four DAOs, and then starts the
 * loaders that read them. It first calls acquire on the app's dbGuard when one is set, and it
 * creates only the parts that are still null. Any exception stops all later steps, including the
 * loader launches, and is only logged in debug builds.
 */
package app.ui

import androidx.room.Room
import coroutines.CoroutineLauncher
import jp.co.quadedex.calcbas.db.CalcDB

class PrepareRoomDbCoroutine (val activity: jp.co.quadedex.calcbas.MainActivity) {
    fun invokeSuspend() {
        if (DEBUG) androidx.emoji2.text.DebugLogger.e(activity.TAG, ": PrepareRoomDBma in")

        var debug: Exception? = null
        try {
            if (DEBUG) debugLog("${activity.TAG}: PrepareRoomDBma build in")
            val appState = activity.app!!
            val daoLatch: SharedCountGuard? = appState.dbGuard
            if (daoLatch != null) {
                if (DEBUG) debugLog("${activity.TAG}: PrepareRoomDBma in daoLatch 待機開始")
                // acquire is called before any database work, so all the setup below follows the
                // guard. With no guard, setup starts at once.
                daoLatch.acquire()
                if (DEBUG) debugLog("${activity.TAG}: PrepareRoomDBma in daoLatch 待機完了")
            }
            if (appState.calcDB == null) {
                if (DEBUG) debugLog("${activity.TAG}: PrepareRoomDBma in calcDB null にて再作成")
                // The database is built once per app state. On first creation its file is seeded
                // from the bundled asset, and a schema version downgrade drops and recreates the
                // database instead of failing.
                appState.calcDB =
                    Room.databaseBuilder(
                        activity.applicationContext,
                        CalcDB::class.java,
                        "calcdb.db"
                    )
                        .createFromAsset("db/prefab.db")
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .build()
            }
            // Each DAO is fetched from calcDB only when it is null, so later runs reuse the
            // existing instances. calcDB cannot be null here because it was set just above.
            if (appState.csetSetDao == null) {
                if (DEBUG) debugLog("${activity.TAG}: PrepareRoomDBma in csetSetDao null にて再作成")
                appState.csetSetDao =
                    appState.calcDB!!.getCSetSetDao()
            }
            if (appState.colorSetDaoOrNull == null) {
                if (DEBUG) debugLog("${activity.TAG}: PrepareRoomDBma in colorSetDao null にて再作成")
                appState.colorSetDaoOrNull =
                    appState.calcDB!!.getColorSetDao()
            }
            if (appState.buttonSetDaoOrNull == null) {
                if (DEBUG) debugLog("${activity.TAG}: PrepareRoomDBma in buttonSetDao null にて再作成")
                appState.buttonSetDaoOrNull =
                    appState.calcDB!!.getButtonSetDao()
            }
            if (appState.historyDaoOrNull == null) {
                if (DEBUG) debugLog("${activity.TAG}: PrepareRoomDBma in historyDao null にて再作成")
                appState.historyDaoOrNull =
                    appState.calcDB!!.getHistoryDao()
            }
            // The four loaders are launched only after every DAO assignment above has succeeded,
            // so each of them sees a ready DAO.
            CoroutineLauncher.launch(
                appState.scope, null, { CSetSetListLoader(activity)() }, 3
            )
            CoroutineLauncher.launch(
                appState.scope, null, { PrepareColorSetsLambda(activity).invoke() }, 3
            )
            CoroutineLauncher.launch(
                appState.scope, null, { LoadButtonSetsTask(activity).run() }, 3
            )
            CoroutineLauncher.launch(
                appState.scope, null, { StatListLoader(activity)() }, 3
            )
        } catch (e: Exception) {
            debug = e
        }
        // The exception is kept and not rethrown, so the caller never sees a failure. Whatever was
        // set before the error stays in the app state.
        if (debug != null) {
            if (DEBUG) androidx.emoji2.text.DebugLogger.f(activity.TAG, ": PrepareRoomDBma ERR:[", debug, "]")
        }
        if (DEBUG) androidx.emoji2.text.DebugLogger.e(activity.TAG, ": PrepareRoomDBma out")
    }
}
