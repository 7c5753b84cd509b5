/*
 * Stores the preset color set with vorder taken from maxVorder, then writes the new row id back to
 * the preset and into insertedId.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import kotlin.jvm.internal.Ref

fun colorSetInitializer(
        activity: MainActivity, insertedId: Ref.IntRef
) {
    DebugLog.presetColorUpdate18Third()!!.vorder = activity.app!!.colorSetDao!!.maxVorder()
    insertedId.element =
        activity.app!!.colorSetDao!!.insertSync(
            DebugLog.presetColorUpdate18Third()!!).toInt()
    DebugLog.presetColorUpdate18Third()!!.id = insertedId.element
}
