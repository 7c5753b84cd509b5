/*
 * Rewrites three stored tables from the lists held by AppState.activity. For the CSet, color and
 * button sets in turn, it clears the table, then renumbers every item from 1 in list order and
 * inserts it. The activity parameter is used only for its log tag in the debug output.
 */
package app.config

import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.config.ConfigActivity

/**
 * app, each DAO and AppState.activity are dereferenced with !!, so any of them being null throws
 * before or during the rewrite.
 */
suspend fun saveAllPrefs(activity: ConfigActivity) {
    val appState = AppState

    // Save CSet items
    var count = 0
    // Clearing first lets the new ids start again at 1; a list of three items gets ids 1, 2 and 3
    // whatever ids they had before.
    appState.app!!.cSetSetDao!!.deleteAll()
    for (item in appState.activity!!.csetSetList) {
        count++
        item.id = count // PrimaryKeys
        item.vorder = count // Order
        // If an insert throws, the loop stops and the table keeps only the rows inserted so far,
        // since it was emptied above.
        appState.app!!.cSetSetDao!!.insert(item)
        if (DebugLog.isEnabled()) {
            CommonUtils.appendAndLog(
                StringBuilder().append(activity.logTag).append(": UpdatePrefInfoAll CSetSet: [").append(item.id)
                    .append("][").append(item.pref_cset_name),
                "][", item.pref_cset_dispname, "]"
            )
        }
    }

    // Save Color items
    count = 0
    appState.app!!.colorSetDao!!.deleteAll()
    for (item in appState.activity!!.colorSets) {
        count++
        item.id = count
        item.vorder = count // Order
        appState.app!!.colorSetDao!!.insert(item)
        if (DebugLog.isEnabled()) {
            CommonUtils.appendAndLog(
                StringBuilder().append(activity.logTag).append(": UpdatePrefInfoAll ColorSet: [").append(item.id)
                    .append("][").append(item.pref_color_name),
                "][", item.pref_color_dispname, "]"
            )
        }
    }

    // Save ButtonSet items
    count = 0
    appState.app!!.buttonSetDao!!.deleteAll()
    // Button sets get new ids, but unlike the other two lists their vorder is left unchanged.
    for (item in appState.activity!!.bsItems) {
        count++
        item.id = count
        appState.app!!.buttonSetDao!!.insert(item)
        if (DebugLog.isEnabled()) {
            CommonUtils.appendAndLog(
                StringBuilder().append(activity.logTag).append(": UpdatePrefInfoAll ButtonSet: [").append(item.id)
                    .append("][").append(item.pref_set_name),
                "][", item.pref_set_dispname, "]"
            )
        }
    }
}
