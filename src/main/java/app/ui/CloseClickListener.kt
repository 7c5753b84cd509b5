package app.ui

import android.view.View

/**
 * Click listener for [TutorialDialogFragment2]. Every mode dismisses the
 * dialog; [mode] picks the branch.
 */
internal class CloseClickListener(val owner: TutorialDialogFragment2, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Any mode other than 0 or 1 falls to else. All three branches run identical code, and the
        // clicked view is ignored.
        when (mode) {
            0 -> {
                owner.dismiss()
            }
            1 -> {
                owner.dismiss()
            }
            else -> {
                owner.dismiss()
            }
        }
    }
}
