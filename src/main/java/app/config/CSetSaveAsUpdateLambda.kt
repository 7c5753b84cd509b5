/*
 * Coroutine body that logs the old name from one shared ref when debug logging is on, then passes
 * the CSetSet from the other ref to the DAO's update.
 */
package app.config

import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.models.CSetSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import util.MathStringUtils

// Writes the saved CSetSet back through the DAO
class CSetSaveAsUpdateLambda(
    private val p: SettingsFragment,
    private val oldName: Ref.ObjectRef<String>,
    private val csetRef: Ref.ObjectRef<CSetSet>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (DebugLog.isDebug()) {
            DebugLog.log(p.logTag + ": CSetSaveAs DAO update [" + oldName.element + "]")
            MathStringUtils.concat(p.logTag, ": CSetSaveAs DAO update [", csetRef.element.btn_key, "]")
        }
        // The update runs whether debug is on or off, because the logging above only reads the
        // refs and changes nothing.
        AppState.app!!.cSetSetDao!!.update(csetRef.element)
    }
}
