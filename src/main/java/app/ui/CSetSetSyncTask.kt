/*
 * Writes the CSetSet the shared reference holds at call time to the app's csetSetDao.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

class CSetSetSyncTask( // csetSetDao情報をDB反映
    val activity: MainActivity,
    val csetSetTemp: Ref.ObjectRef<CSetSet?>
) {
    fun sync() {
        // The element is read when sync runs, so later assignments to it are what gets saved.
        activity.app!!.csetSetDao!!.updateSync(csetSetTemp.element!!)
    }
}
