/*
 * Coroutine block that writes an updated CSetSet through the app-wide DAO, throwing if the app or
 * DAO is unset.
 */
package app.config

import jp.co.quadedex.calcbas.models.CSetSet
import app.ui.AppState

/**
 * 色セットセット更新保存
 */
class SaveCSetSetTask(private val cSetSet: CSetSet) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    AppState.app!!.cSetSetDao!!.update(cSetSet)
}
}
