package app.ui

import jp.co.quadedex.calcbas.CalcbasApp
import kotlinx.coroutines.CoroutineScope
import net.nend.android.NendAdLogger

/**
 * Sets nend ad logging to debug level, installs a logger and logs start and end messages. It can
 * run as a suspend function on a CoroutineScope, where invoke simply calls execute.
 */
class NendInitTask(private val app: CalcbasApp) : suspend (CoroutineScope) -> Unit {
    /**
     * The second argument is accepted and ignored.
     */
    constructor(app: CalcbasApp, c: Any?) : this(app)
    override suspend fun invoke(scope: CoroutineScope) = execute()

    fun execute() {
        androidx.emoji2.text.DebugLogger.e(app.logTag, ": onCreate Nend 準備 開始")
        NendAdLogger.setLogLevel(NendAdLogger.LogLevel.DEBUG)
        NendAdLogger.sharedInstance().logger =
            com.applovin.exoplayer2.m.t_2(25)

        androidx.emoji2.text.DebugLogger.e(app.logTag, ": onCreate Nend 準備 完了")
    }

}
