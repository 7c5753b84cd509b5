package app.ui

import android.view.View
import androidx.emoji2.text.DebugLogger

// Button handler of UpdateDialogFragment: kind 0 is the positive button, any other kind the negative one.
class DialogButtonClickListener2 (private val owner: UpdateDialogFragment, private val kind: Int): View.OnClickListener {


    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                if (DebugLog.isEnabled()) {
                    DebugLogger.e(owner.logTag, ": button_positive")
                }
                // Only the positive path requires mainActivity. Both paths call onDialogClosed
                // before dismissing.
                owner.mainActivity!!.onUpdateAccepted()
                owner.mainActivity?.onDialogClosed()
                owner.dismiss()
            }

            else -> {
                owner.mainActivity?.onDialogClosed()
                owner.dismiss()
            }
        }
    }
}
