/*
 * Writes each color set held by the activity back through its DAO, one after another in list
 * order, and logs the set's id, vorder and pref_color_name after each update.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import util.MathStringUtils

suspend fun updateColorSets(activity: MainActivity) {
    for (colorSet in activity.colorSets) {
        activity.app!!.colorSetDao!!.update(colorSet)

        MathStringUtils.appendAndLog(
            StringBuilder("updateCSJson: [").append(colorSet.id).append("] [").append(colorSet.vorder).append("] ["),
            colorSet.pref_color_name, "]"
        )
    }
}
