/*
 * Saves the CSetSet held in the shared ref through the DAO; a null ref element, app or DAO throws.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref

internal class SaveCSetSetAction(
    private val activity: MainActivity,
    private val settingRef: Ref.ObjectRef<CSetSet>
) {
    suspend fun execute() {
        activity.app!!.csetSetDao!!.updateSync(settingRef.element!!)
    }
}
