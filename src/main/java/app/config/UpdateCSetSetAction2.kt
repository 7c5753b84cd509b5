/*
 * Writes the given CSetSet back through the app-wide DAO's update call.
 */
package app.config

import app.ui.AppState
import jp.co.quadedex.calcbas.models.CSetSet

internal suspend fun updateCSetSetAction2(cur: CSetSet) {
    val app = AppState.app!!
    val db = app.cSetSetDao!!
    db.update(cur)
}
