/*
 * Makes one call with the app and, in debug builds, logs how long that call took in milliseconds.
 */
package app.ui

import jp.co.quadedex.calcbas.CalcbasApp

@Suppress("DEPRECATION")
class DbUpdateNamesLangTask(
    val app: CalcbasApp
) {
    suspend fun runTask() {
        val startTime = System.currentTimeMillis()
        com.bumptech.glide.c_2.a(app)
        if (DebugLog.isDebug()) {
            // The elapsed time is measured from startTime, so it covers only the single call
            // above.
            com.applovin.exoplayer2.common.base.e_2.u(
                app.logTag,
                ": DB_UpdateNamesLang_00 ",
                System.currentTimeMillis() - startTime,
                "(ms)"
            )
        }
    }
}
