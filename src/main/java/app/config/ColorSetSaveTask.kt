/*
 * Writes an updated ColorSet through the app-wide color-set DAO, either as a direct suspend call
 * or as a coroutine block that wraps the same call.
 */
package app.config

import kotlinx.coroutines.CoroutineScope
import jp.co.quadedex.calcbas.models.ColorSet
import app.ui.AppState

/**
 * 色セット更新保存
 */
suspend fun saveColorSet(colorSet: ColorSet) {
    // Either !! throws NullPointerException if the app or its DAO is not set yet.
    AppState.app!!.colorSetDao!!.update(colorSet)
}

/** saveColorSet as a coroutine block. */
class ColorSetSaveTask(private val set: ColorSet, c: Any? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = saveColorSet(set)
}
