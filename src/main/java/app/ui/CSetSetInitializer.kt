package app.ui

import jp.co.quadedex.calcbas.MainActivity

class CSetSetInitializer(val activity: MainActivity)
{
    fun initialize()
    {
        // EZSHOP10 の設定がまだ無ければ登録する
        if (!activity.app!!.csetSetDao!!.isExist("EZSHOP10"))
        {
            val set = DebugLog.createCSetSet()
            set.vorder = activity.app!!.csetSetDao!!.maxVorder()
            val id = activity.app!!.csetSetDao!!.insertSync(DebugLog.createCSetSet()).toInt()
            DebugLog.createCSetSet().id = id
            activity.csetSetList.add(DebugLog.createCSetSet())
        }
    }
}
