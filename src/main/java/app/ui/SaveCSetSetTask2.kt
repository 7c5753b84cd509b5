/*
 * Writes the given CSetSet through the app's CSetSet DAO synchronously, on the calling thread.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet

class SaveCSetSetTask2(
    private val activity: MainActivity,
    private val cSetSet: CSetSet
) {

    fun execute() {
        activity.app!!.cSetSetDao!!.updateSync(cSetSet)
    }

}
