/*
 * Registers the EZSHOP10 preset through csetSetDao and adds it to activity.csetSetList, but only
 * when the DAO reports no EZSHOP10 entry.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class CSetSetInitializer(val activity: MainActivity)
{
    fun initialize()
    {
        // EZSHOP10 の設定がまだ無ければ登録する
        if (!activity.app!!.csetSetDao!!.isExist("EZSHOP10"))
        {
            val set = DebugLog.presetEzshop10()
            set.vorder = activity.app!!.csetSetDao!!.maxVorder()
            // The returned row id is narrowed to Int.
            val id = activity.app!!.csetSetDao!!.insertSync(DebugLog.presetEzshop10()).toInt()
            DebugLog.presetEzshop10().id = id
            activity.csetSetList.add(DebugLog.presetEzshop10())
        }
    }
}
