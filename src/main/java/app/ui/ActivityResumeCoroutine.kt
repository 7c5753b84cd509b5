package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlinx.coroutines.CoroutineScope

// Runs MainActivity's resume tasks inside a coroutine.
class ActivityResumeCoroutine(
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not passed on to checkVersionAsync.
        MainActivity.checkVersionAsync(activity)
    }
}
