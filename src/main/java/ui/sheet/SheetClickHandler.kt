/*
 * Handles a native ad click by logging the adapter's logTag and the stored position, and only when
 * DebugLog reports debug mode.
 */
package ui.sheet

import adapters.CSItemAdapter
import android.view.View
import app.ui.DebugLog
import net.nend.android.NendAdNative

/**
 * onClick casts owner to CSItemAdapter and reads state as a position.
 */
class SheetClickHandler : NendAdNative.OnClickListener {

    val owner: Any
    val state: Int

    constructor(owner: Any, state: Int) {
        this.owner = owner
        this.state = state
    }

    override fun onClick(nendAdNative: NendAdNative?) {
        // The cast runs on every click, so an owner that is not a CSItemAdapter throws even when
        // logging is off.
        val owner = this.owner as CSItemAdapter
        val state = this.state
        if (DebugLog.isDebug()) {
            DebugLog.log("${owner.logTag}: OnClickListener [position:${state}] Nend")
        }
    }
}
