package app.config

import jp.co.quadedex.calcbas.models.ColorSet
import app.ui.AppState

/**
 * 色セット更新保存
 */
suspend fun saveColorSet(colorSet: ColorSet) {
    // Both !! throw NullPointerException if the app or its DAO is not set yet, so the update is
    // never attempted.
    AppState.app!!.colorSetDao!!.update(colorSet)
}
