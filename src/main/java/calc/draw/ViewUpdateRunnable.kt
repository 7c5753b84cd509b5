/*
 * Runnable posted to the UI thread: every mode refreshes the display through ButtonRenderer, and
 * mode 0, posted after pasting a history answer, also shows a long toast.
 */
package calc.draw

import android.widget.Toast

import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.calcview.CalcView

internal class ViewUpdateRunnable(
    internal val view: CalcView,
    private val mode: Int
) : java.lang.Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                ButtonRenderer.refreshDisplay(view)
                Toast.makeText(view.ctx, view.context.getString(R.string.msg_paste_doneans), Toast.LENGTH_LONG).show()
            }
            else -> {
                ButtonRenderer.refreshDisplay(view)
            }
        }
    }
}
