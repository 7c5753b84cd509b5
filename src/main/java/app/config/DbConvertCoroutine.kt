/*
 * Rebuilds the CSetSet, ColorSet and ButtonSet tables from the activity's lists. Each table is
 * emptied, then every item gets fresh sequential numbers and is inserted, with optional per-row
 * debug logging. RunnableDispatcher mode 6 is posted to the UI thread only after all three tables
 * have been written.
 */
package app.config

import logging.LogBuilder as LogText
import app.ui.AppState
import app.ui.CalcUtils
import app.ui.DebugLog
import app.ui.RunnableDispatcher
import com.applovin.exoplayer2.common.base.e_2
import kotlinx.coroutines.CoroutineScope

// scopeIO coroutine for the DB conversion — deleteAll, set vorder, insert, runOnUiThread
class DbConvertCoroutine(p: CfgResetDialogFragment, c: Any? = null) : suspend (CoroutineScope) -> Unit {
    val p0: CfgResetDialogFragment = p

    override suspend fun invoke(scope: CoroutineScope) {
        if (DebugLog.isDebug()) {
            e_2.t(p0.logTag, ": scopeIO setstr_set [", AppState.activity!!.csetSetList.size, "]")
            val size = AppState.activity!!.colorSets.size
            CalcUtils.appendAndLog(StringBuilder(), p0.logTag, ": scopeIO colstr_set [", size, "]")
            e_2.t(p0.logTag, ": scopeIO btnstr_set [", AppState.activity!!.bsItems.size, "]")
        }
        // vcnt numbers the rows of one table and is reset to 0 before each table, so ids restart
        // at 1 in every table.
        var vcnt = 0

        // setstr_set → CSetSet DB
        AppState.app!!.cSetSetDao!!.deleteAll()
        // Walking the list backwards gives the last item id and vorder 1. For [A, B, C], C gets 1,
        // B gets 2 and A gets 3.
        for (set in AppState.activity?.csetSetList!!.asReversed()) {
            vcnt++
            set.id = vcnt
            set.vorder = vcnt
            AppState.app!!.cSetSetDao!!.insert(set)
            if (DebugLog.isDebug()) {
                LogText.appendTail(
                    StringBuilder().append(p0.logTag).append(": scopeIO DB_Convert_00 CSetSet: [")
                        .append(set.id).append("][").append(set.pref_cset_name),
                    "][", set.pref_cset_dispname, "]"
                )
            }
        }

        // colstr_set → ColorSet DB
        vcnt = 0
        AppState.app!!.colorSetDao!!.deleteAll()
        for (set in AppState.activity?.colorSets!!.asReversed()) {
            vcnt++
            set.id = vcnt
            set.vorder = vcnt
            AppState.app!!.colorSetDao!!.insert(set)
            if (DebugLog.isDebug()) {
                LogText.appendTail(
                    StringBuilder().append(p0.logTag).append(": scopeIO DB_Convert_00 ColorSet: [")
                        .append(set.id).append("][").append(set.pref_color_name),
                    "][", set.pref_color_dispname, "]"
                )
            }
        }

        // btnstr_set → ButtonSet DB
        vcnt = 0
        AppState.app!!.buttonSetDao!!.deleteAll()
        // Unlike the two loops above, ButtonSet items are inserted in list order and get only an
        // id, with no vorder, so the first item gets id 1.
        for (set in AppState.activity!!.bsItems!!) {
            vcnt++
            set.id = vcnt
            AppState.app!!.buttonSetDao!!.insert(set)
            if (DebugLog.isDebug()) {
                LogText.appendTail(
                    StringBuilder().append(p0.logTag).append(": scopeIO DB_Convert_00 ButtonSet: [")
                        .append(set.id).append("][").append(set.pref_set_name),
                    "][", set.pref_set_dispname, "]"
                )
            }
        }

        // back to UI thread
        AppState.activity?.runOnUiThread(RunnableDispatcher(p0, 6))
    }
}
