/*
 * Inserts the AR7778 cset set only when csetSetDao lacks it. The preset is loaded, takes vorder
 * from maxVorder(), gets its new row id and joins csetSetList.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class InsertDefaultCSetSetCoroutine(private val activity: MainActivity) {

    operator fun invoke() {
        if (!activity.app!!.csetSetDao!!.isExist("AR7778")) {
            DebugLog.loadCSetPresets(activity.resources)
            DebugLog.presetAr7778()
                .apply {
                    this.vorder = activity.app!!.csetSetDao!!.maxVorder()
                }
            val newId: Int = activity.app!!.csetSetDao!!.insertSync(
                DebugLog.presetAr7778()
            ).toInt()
            DebugLog.presetAr7778().id = newId
            activity.csetSetList.add(DebugLog.presetAr7778())

        }
    }
}
