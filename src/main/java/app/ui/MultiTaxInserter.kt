/*
 * Suspend extension that inserts the MULTITAX preset set only when the DAO reports none exists,
 * gives it the current maximum vorder, stores the returned row id and appends it to csetSetList.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

suspend fun MainActivity.insertMultiTaxSet(): Unit {
    if (!(app!!.cSetSetDao!!.isExist("MULTITAX"))) {
        // Insert MULTITAX
        DebugLog.loadCSetPresets(resources)
        DebugLog.presetMultiTax().vorder = (app!!.cSetSetDao!!.maxVorder())
        DebugLog.presetMultiTax().id = (app!!.cSetSetDao!!.insertSync(DebugLog.presetMultiTax()).toInt())
        csetSetList.add(DebugLog.presetMultiTax())
    }
}
