package app.ui

import jp.co.quadedex.calcbas.MainActivity

/** 現在の設定セットに最大の表示順を設定して DB に登録し、採番された id を反映する */
fun saveSettings(activity: MainActivity) {
    val cs = DebugLog.createCSetSet()
    cs.vorder = activity.app!!.cSetSetDao!!.maxVorder()
    val insertedId = activity.app!!.cSetSetDao!!.insertSync(DebugLog.createCSetSet())
    // The returned row id is stored narrowed to Int.
    DebugLog.createCSetSet().id = insertedId.toInt()
}
