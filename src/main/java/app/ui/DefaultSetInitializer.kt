/*
 * Inserts the VL80 preset only if it is missing, so repeated calls add it once. Its new id is
 * copied back, and the preset joins csetSetList.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

fun defaultSetInitializer( activity: MainActivity ) {
    if ( ! activity.app!!.cSetSetDao!!.isExist("VL80")) {
        DebugLog.loadCSetPresets(activity.resources)
        DebugLog.presetVl80().vorder = activity.app!!.cSetSetDao!!.maxVorder()
        activity.app!!.cSetSetDao!!.insertSync( DebugLog.presetVl80() ).toInt().also {
            DebugLog.presetVl80().id = it
        }
        activity.csetSetList.
                add(DebugLog.presetVl80())

    }
}
