/*
 * Saves a changed CSetSet through the app's cSetSetDao, suspending until update returns.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

/**
 * コルーチンコンテキストあり CSS更新処理
 */
suspend fun CSetUpdateCoroutine(cset: CSetSet) {
    val csetSetDao =
        AppState.getApp()!!.cSetSetDao!!
    csetSetDao.update(cset)
}
