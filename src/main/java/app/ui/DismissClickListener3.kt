/*
 * A click listener that dismisses its AppQuitDialog; mode 0 and every other mode both just
 * dismiss.
 */
package app.ui

import android.view.View

class DismissClickListener3(
    private val owner: AppQuitDialog,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> { owner.dismiss() }
            else -> { owner.dismiss() }
        }
    }
}
