/*
 * Passes the given CSetSet to the application's csetSetDao.updateSync when run is called.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet

class SaveCSetSetTask(private val activity: MainActivity, private val cset: CSetSet) {

    fun run() {
        activity.app!!.csetSetDao!!.updateSync(cset)
    }
}
