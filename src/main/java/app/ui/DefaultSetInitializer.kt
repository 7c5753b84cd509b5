package app.ui

import jp.co.quadedex.calcbas.MainActivity

fun defaultSetInitializer( activity: MainActivity ) {
    // Defaults are loaded and inserted only when no set with key "VL80" exists, so repeat calls
    // add nothing.
    if ( ! activity.app!!.cSetSetDao!!.isExist("VL80")) {
        activity.resources.loadDefaultSets()
        newCSetSet().setVorder(
                activity.app!!.cSetSetDao!!.maxVorder() )
        activity.app!!.cSetSetDao!!.insertSync( newCSetSet() ).toInt().also {
            newCSetSet().setId( it )
        }
        activity.csetSetList.
                add(newCSetSet())

    }
}
