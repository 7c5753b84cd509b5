/*
 * Suspend lambda that only calls checkVersion on the ConfigActivity it was built with.
 */
package app.config

import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlinx.coroutines.CoroutineScope

class ConfigSaveCoroutine(
    private val activity: ConfigActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.checkVersion()
    }
}
