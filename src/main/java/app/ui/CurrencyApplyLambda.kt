/*
 * Saves the given constant set through the DAO. When debug logging is on, it first logs the set's
 * id and name and the currency held in the reference.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

/**
 * 通貨単位に合わせて定数を書き換える
 */
class CurrencyApplyLambda(
    private val cset: CSetSet,
    private val currencyRef: Ref.ObjectRef<String>,
    private val activity: MainActivity
) {
    suspend fun run() {
        // デバッグ
        if (DebugLog.isDebug()) {
            DebugLog.log("ApplyCurrencyForConfig: [${cset.id}] [${cset.pref_cset_name}] [${currencyRef.element}]")
        }
        // DB更新
        activity.app!!.csetSetDao!!.update(cset)
    }
}
