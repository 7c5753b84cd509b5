/*
 * Fills the activity's constant-set list from the DAO, and only after that assignment marks the
 * list ready.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

/**
 * 定数セットロード
 */
class CSetSetLoadLambda(
    private val activity: MainActivity
) {
    suspend fun run() {
        // 定数セット一覧を取得する
        activity.csetSetList = activity.app!!.csetSetDao!!.listSync().toMutableList()
        activity.markCSSReady()
    }
}
