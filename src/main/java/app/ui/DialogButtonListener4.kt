/*
 * Handles clicks on an Update21DialogFragment2 button: every mode dismisses the dialog, and mode 0
 * first logs a positive-button press when debug logging is on.
 */
package app.ui

import android.view.View

internal class DialogButtonListener4(val owner: Update21DialogFragment2, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                if (DebugLog.isDebugEnabled()) androidx.emoji2.text.DebugLogger.e(
                    owner.TAG,
                    ": button_positive"
                )
                owner.dismiss()
            }

            else -> owner.dismiss()
        }
    }
}
