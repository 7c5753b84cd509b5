/*
 * Raises the vorder of leading csetSetList entries and inserts new CSetSets with vorder values
 * counting down from there. Entries from the start of AppContainer.activity's csetSetList get
 * vorder plus 10 and are saved, stopping at a null entry or the list's end. Each item in csetSets2
 * is then inserted, and its generated id is written to the item and to r_id, so r_id ends holding
 * the last inserted id. Finally csetSetList is reloaded from the DAO, replacing the objects
 * appended during the loop.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref
import logging.LogBuilder as LogParts
import logging.LogBuilder as LogText

internal suspend fun CSetVorderUpdateCoroutine(
    activity: MainActivity,
    csetSets2: Ref.ObjectRef<List<CSetSet>>,
    r_id: Ref.IntRef,
) {
    DebugLog.write(activity.logTag + ": DoCreate update_25 vorder 移動")
    val i2 = Ref.IntRef()
    i2.element = 0
    var break_def = false
    val def_length = AppContainer.activity!!.csetSetList.size
    var i = 0
    // at most nine entries are shifted
    var loop_count = 0
    do {
        if (break_def) break
        if (i < def_length) {
            val cset_set = AppContainer.activity!!.csetSetList.get(i)
            if (cset_set != null) {
                val builder = com.applovin.exoplayer2.common.base.e_2.m(
                    activity.logTag, ": DoCreate update_25 vorder 移動 [", i, "][", cset_set.pref_cset_name
                )
                LogParts.appendPair(builder, "][", cset_set.vorder, "→", cset_set.vorder + 10)
                DebugLog.write(builder.append("]").toString())
                cset_set.vorder = cset_set.vorder + 10
                val calcBasApp = activity.app!!
                val csetSetDao = calcBasApp.csetSetDao!!
                csetSetDao.update(cset_set)
                // i2 ends at the vorder of the last shifted entry, which seeds the countdown
                // below.
                i2.element = cset_set.vorder
                i++
            } else {
                break_def = true
            }
        } else {
            break_def = true
        }
        loop_count++
        if (loop_count >= 9) break
    } while (true)
    for (cset_set2 in csetSets2.element) {
        // With shifted vorders 11, 12 and 13 the new items get 12, 11 and 10. With nothing
        // shifted, i2 starts at 0 and every item gets 1, since the value never drops under 1.
        if (i2.element < 2) i2.element = 2
        i2.element = i2.element - 1
        cset_set2.vorder = i2.element
        cset_set2.pref_cset_name = cset_set2.pref_cset_name
        val calcBasApp = activity.app!!
        val csetSetDao = calcBasApp.csetSetDao!!
        val result = csetSetDao.insertSync(cset_set2).toInt()
        r_id.element = result
        cset_set2.id = r_id.element
        CalcUtils.appendAndLog(
            StringBuilder().append(activity.logTag).append(": DoCreate update_25 挿入 [").append(cset_set2.id).append("]["),
            cset_set2.pref_cset_name, "][", cset_set2.vorder, "]"
        )
        activity.csetSetList.add(cset_set2)
    }
    val calcBasApp = activity.app!!
    val csetSetDao = calcBasApp.csetSetDao!!
    activity.csetSetList = csetSetDao.listSync().toMutableList()
    LogText.logAppended(StringBuilder(), activity.logTag, ": DoCreate update_25 完了")
}
