package app.config

import app.ui.DebugLog
import logging.LogBuilder as LogHelper
import kotlin.jvm.internal.Ref

/**
 * DismissCallbackAction -- runs when the key popup menu is dismissed.
 *
 * While the popup is still held by [owner], it marks the key at the start index,
 * the key at the end index, and then the pair of both indices.
 */
class DismissCallbackAction(
    val owner: KeypadFragment,
    val indexStartRef: Ref.IntRef,
    val indexEndRef: Ref.IntRef
) : () -> Unit {

    override fun invoke() {
        if (owner.popupHolder != null) {
            owner.markRedKeys(indexStartRef.element)
            // Runs only while popupHolder is set; once it is cleared, dismissing leaves key colors
            // unchanged.
            owner.markBlueKeys(indexEndRef.element)
            // The pair highlight is applied last, after both single-key marks.
            owner.highlightKey(indexStartRef.element, indexEndRef.element)
        }
        if (DebugLog.isDebug()) {
            LogHelper.append(StringBuilder(), owner.logTag, ": Dismiss サブ1")
        }
    }
}
