/*
 * Inserts a new settings-set row through the DAO and writes the returned id back into it.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

/** 現在の設定セットに最大の表示順を設定して DB に登録し、採番された id を反映する */
fun saveSettings(activity: MainActivity) {
    val cs = DebugLog.createCSetSet()
    // The !! on app and cSetSetDao throw if either is unset.
    cs.vorder = activity.app!!.cSetSetDao!!.maxVorder()
    val insertedId = activity.app!!.cSetSetDao!!.insertSync(cs)
    // The Long row id is narrowed with toInt.
    cs.id = insertedId.toInt()
}
