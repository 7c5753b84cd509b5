/*
 * Handles TutorialDialogFragment3 buttons: 0 sets pref_swipe_bs true both in memory and in stored
 * prefs, 0 and 1 both mark pref_update_24_done, and any index dismisses the dialog.
 */
package app.ui

import android.view.View

class UpdateDialogClickListener(val dialog: TutorialDialogFragment3, val which: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (which) {
            0 -> {
                if (DebugLog.isDebugEnabled()) {
                    androidx.emoji2.text.DebugLogger.e(dialog.logTag, ": button_positive");
                }
                // mainActivity must be non-null here, or the !! throws.
                dialog.mainActivity!!.prefInfo.pref_swipe_bs = true
                dialog.mainActivity!!.updatePrefString("pref_swipe_bs", "true", "data")
                dialog.mainActivity!!.updatePrefString(
                    "pref_update_24_done",
                    "true",
                    "data"
                )
                dialog.dismiss()
            }

            1 -> {
                dialog.mainActivity!!.updatePrefString(
                    "pref_update_24_done",
                    "true",
                    "data"
                )
                dialog.dismiss()
            }
            else-> dialog.dismiss()
        }
    }
}
