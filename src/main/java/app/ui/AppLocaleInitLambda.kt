/*
 * Suspend function object that copies the JVM default locale's language and country codes into the
 * app's lang and country fields, logging the start, each value and the end.
 */
package app.ui

import jp.co.quadedex.calcbas.CalcbasApp
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * リソース・言語設定取得
 */
class AppLocaleInitLambda(
    private val app: CalcbasApp
) : suspend (CoroutineScope) -> Unit {
    /**
     * The second argument is ignored; this builds the same object as the primary constructor.
     */
    constructor(app: CalcbasApp, c: Any?) : this(app)
    override suspend fun invoke(scope: CoroutineScope) = run()
    suspend fun run() {

        DebugLog.log(app.logTag + ": onCreate in リソース・言語設定取得 開始")

        DebugLog.log("${app.logTag}: onCreate resources ready")

        // 言語設定取得
        app.lang = Locale.getDefault().language
        DebugLog.log("${app.logTag}: onCreate langDefault2:[${app.lang}]")
        app.country = Locale.getDefault().country
        DebugLog.log("${app.logTag}: onCreate countryDefault2:[${app.country}]")
        DebugLog.log(app.logTag + ": onCreate in リソース・言語設定取得 完了")
    }
}
