/*
 * Renumbers the activity's colorSets so the last entry gets vorder 1, then hands calcDB and a
 * ColorSetSaveLambda run reference to g1.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class ColorOrderUpdater(val activity: MainActivity) {
    suspend operator fun invoke() {
        // renumber display order from the end of the list
        var order = 1
        // Example: [A, B, C] becomes C=1, B=2, A=3.
        for (obj in activity.colorSets.asReversed()) {
            obj.vorder = order
            order++
        }
        com.bumptech.glide.c_2.g1(activity.app!!.calcDB!!, ColorSetSaveLambda(activity)::run)
        if (DebugLog.isDebugEnabled()) androidx.emoji2.text.DebugLogger.e(activity.logTag, ": updateCSJson out")
    }
}
