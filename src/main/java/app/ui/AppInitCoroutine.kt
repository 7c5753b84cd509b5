/*
 * Opens the app's named private SharedPreferences stores and assigns them to fields on the
 * application object. AppInitCoroutine lets this run as a coroutine block.
 */
package app.ui

import android.content.Context
import jp.co.quadedex.calcbas.CalcbasApp

fun initAppPrefs(app: CalcbasApp) {
    DebugLog.log("${app.logTag}: onCreate in 1 sharedPrefs 準備 開始")
    app.bootPrefs = app.getSharedPreferences("boot", Context.MODE_PRIVATE)
    app.dataPrefs = app.getSharedPreferences("data", Context.MODE_PRIVATE)
    // Released only after bootPrefs and dataPrefs are assigned and before the other stores are
    // opened; the !! throws NullPointerException if sharedCountGuard is null.
    app.sharedCountGuard!!.release()
    app.widgetPrefs = app.getSharedPreferences("widget", Context.MODE_PRIVATE)
    app.inqPrefs = app.getSharedPreferences("inq", Context.MODE_PRIVATE)
    app.histPrefs = app.getSharedPreferences("hist", Context.MODE_PRIVATE)
    app.urlDatePrefs().getLong("urldate_curdate", 0L)
    app.urlDatePrefs().getLong("urldate_taxchange", 0L)
    app.urlDatePrefs().getLong("urldate_msgfile", 0L)
    app.urlDatePrefs().getLong("urldate_verfile", 0L)
    // Only this date is kept; it stays 0 when the key was never stored.
    app.cssHelpFileDate = app.urlDatePrefs().getLong("urldate_csshelpfile", 0L)
    androidx.emoji2.text.DebugLogger.e(app.logTag, ": onCreate in 1 sharedPrefs 準備 完了")
}

/**
 * invoke ignores the scope it is given and just calls initAppPrefs with the stored app.
 */
class AppInitCoroutine(private val app: CalcbasApp, c: Any?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = initAppPrefs(app)
}
