package ui.sheet

import adapters.CSItemAdapter
import android.view.View
import android.view.ViewParent
import app.ui.DebugLog
import com.google.android.material.sidesheet.SideSheetBehavior
import net.nend.android.NendAdNative
import o0.r0_2
import p0.u_2

/**
 * One handler for two callbacks: g casts owner to SideSheetBehavior and reads state as a sheet
 * state, while onClick casts owner to CSItemAdapter and reads state as a position.
 */
class SheetClickHandler : u_2, NendAdNative.OnClickListener {

    val owner: Any
    val state: Int

    constructor(owner: Any, state: Int) {
        this.owner = owner
        this.state = state
    }

    override fun g(view: View?): Boolean {
        val sheetBehavior = owner as SideSheetBehavior<*>
        val state = state

        // The transient states are rejected, e.g. "STATE_DRAGGING should not be set externally."
        if (state == SideSheetBehavior.STATE_DRAGGING || state == SideSheetBehavior.STATE_SETTLING) {
            throw IllegalArgumentException("STATE_" +
                (if (state == SideSheetBehavior.STATE_DRAGGING) "DRAGGING"
                else "SETTLING")
                    + " should not be set externally.")
        }

        val ref = sheetBehavior.o
        if (ref != null && ref.get() != null) {
            val viewHidden = sheetBehavior.o.get() as View
            val runnable: Runnable = f0.SelectionRunnable(sheetBehavior, state, 5)
            val parent: ViewParent? = viewHidden.parent
            // While the parent has a layout pending and r0_2.b holds, the change is posted to run
            // later; otherwise it runs at once.
            if (parent != null && parent.isLayoutRequested && r0_2.b(viewHidden)) {
                viewHidden.post(runnable)
            } else {
                runnable.run()
            }
        } else {
            // With no view reference, the state is handed to s directly.
            sheetBehavior.s(state)
        }
        return true
    }

    override fun onClick(nendAdNative: NendAdNative?) {
        val owner = this.owner as CSItemAdapter
        val state = this.state
        // The Nend click only logs, and only in debug mode.
        if (DebugLog.isDebugMode()) {
            DebugLog.log("${owner.logTag}: OnClickListener [position:${state}] Nend")
        }
    }
}
