/*
 * Callback that parses the history JSON held in the shared reference and stores its item count in
 * the activity's selectedIndex. It logs entry and exit when debug logging is on.
 */
package app.config

import app.ui.DebugLog
import app.ui.StateJsonReader
import androidx.emoji2.text.DebugLogger
import com.applovin.exoplayer2.common.base.e_2
import jp.co.quadedex.calcbas.config.ConfigActivity
import kotlin.jvm.internal.Ref

internal class HistJsonCountLambda(
    private val activity: ConfigActivity,
    private val histJsonRef: Ref.ObjectRef<String>
) : () -> Unit {

    override fun invoke() {
        if (DebugLog.isEnabled()) {
            DebugLogger.e(activity.logTag, ": ReadPreferences hist_json in")
        }
        val items = StateJsonReader.readHistJson(histJsonRef.element as String, null)
        // If parsing returns null, selectedIndex keeps its previous value.
        if (items != null) {
            activity.selectedIndex = items.size
        }
        if (DebugLog.isEnabled()) {
            e_2.t(activity.logTag, ": ReadPreferences hist_json out hist_count:[", activity.selectedIndex, "]")
        }
    }
}
