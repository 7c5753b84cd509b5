/*
 * Handles a row click by tagging the clicked view with its part's id and passing the view on to
 * the adapter's itemClickListener.
 */
package adapters

import android.app.Activity
import android.view.View
import app.ui.DebugLog.debugLog
import app.ui.DebugLog.isDebugLogEnabled as isDebugMode
import jp.co.quadedex.calcbas.models.Parts

class KeyClickListener(activity: Activity, val adapter: KeyAdapter, position : Int) : View.OnClickListener {
    private val tag = "KeyClickListener"
    lateinit var part : Parts
    var name : String = ""
    init {
        if (position >= adapter.items!!.size) {
            name = ""
        }
        else {
            // The part is captured when the listener is created, so a later change to items does
            // not change which id is sent.
            part = adapter.items!![position]
            name = part.name
        }
    }

    override fun onClick(view: View) {
        if (isDebugMode()) {
            debugLog(tag + ": onClick [" + part.id + "][" + name + "]")
        }

        view.setTag(part.id)

        adapter.itemClickListener?.onClick(view)
    }
}
