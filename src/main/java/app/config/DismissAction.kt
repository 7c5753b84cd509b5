/*
 * Runs when a keypad popup closes. If the fragment still holds a popup, it re-marks the red and
 * blue keys and highlights the key at the stored offsets, then logs when debugging is on.
 */
package app.config

import app.ui.DebugLog
import kotlin.jvm.internal.Ref
import logging.LogBuilder as TraceLog

/**
 * The offsets are Ref holders, so invoke reads their values at dismiss time, not at construction.
 */
class DismissAction(val owner: KeypadFragment, val offsetX: Ref.IntRef, val offsetY: Ref.IntRef): () -> Unit {
    override fun invoke() {
        if(owner.popupHolder != null) {
            owner.markRedKeys(offsetX.element)

            owner.markBlueKeys(offsetY.element)

            owner.highlightKey(offsetX.element, offsetY.element)
        }
        if (DebugLog.isEnabled()) TraceLog.log(StringBuilder(), owner.logTag, ": Dismiss サブ2")
    }

}
