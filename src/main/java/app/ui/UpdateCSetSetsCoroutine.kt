package app.ui

import jp.co.quadedex.calcbas.MainActivity
import util.MathStringUtils

// Saves each CSetSet of the activity and logs its id, order and name.
class UpdateCSetSetsCoroutine(
    private val activity: MainActivity
) {
    suspend fun run() {
        val csetSets = activity.csetSetList

        csetSets.forEach { csetSet ->
            activity.app!!.csetSetDao!!.update(csetSet)

            MathStringUtils.appendAndLog(StringBuilder("updateCSSJson: [").append(csetSet.id).append("] [").append(csetSet.vorder).append("] ["), csetSet.pref_cset_name, "]")
        }
    }
}
