/*
 * Wraps a UI action, picked by whenX, as a one-argument function over the captured yFun and qFun.
 */
package ad.callback.dispatch

import android.view.View
import android.widget.EditText

import app.config.KeyConfigFragment
import kotlin.jvm.internal.Lambda

class SwitchLambda(
    @JvmField val whenX: Int,
    @JvmField val yFun: Any?,
    @JvmField val qFun: Any?,
) :
    Lambda<Any?>(1),
    Function1<Any?, Any?> {
    /**
     * Places the cursor after the last character of qFun; for example, a 4-character text sets
     * selection index 4.
     */
    fun applyAction() {
        when (whenX) {
            else -> {
                (yFun as EditText).setSelection((qFun as CharSequence).length)
            }
        }
    }
    override fun invoke(p0: Any?): Any? {
        when (whenX) {
            // Every branch returns Unit.
            5 -> applyAction()
            else -> (yFun as KeyConfigFragment).showPanel((p0 as Number).toInt(), qFun as View)
        }
        return Unit
    }
}
