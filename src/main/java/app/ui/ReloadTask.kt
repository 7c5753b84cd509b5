package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlinx.coroutines.CoroutineScope

class ReloadTask(
    private val activity: MainActivity,
    private val force: Boolean,
    private val silent: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Any? = null
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the rate reload returns, passing force and silent through unchanged.
     */
    suspend fun run() {
        activity.getRateTask(force, silent)
    }
    override suspend fun invoke(scope: CoroutineScope) = run()
}
