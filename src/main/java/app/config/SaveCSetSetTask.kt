package app.config

import jp.co.quadedex.calcbas.models.CSetSet
import app.ui.AppState

/**
 * 色セットセット更新保存
 */
suspend fun saveCSetSet(cSetSet: CSetSet) {
    // Both !! throw NullPointerException if the app or its DAO is not set yet, so the update is
    // never attempted.
    AppState.app!!.cSetSetDao!!.update(cSetSet)
}
