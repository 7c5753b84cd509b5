/*
 * Handles RewardedVideoFragment buttons by type code: 0 shows the main activity's rewarded ad, and
 * any other code dismisses the dialog.
 */
package app.ui

import android.view.View
import logging.LogBuilder as LogHelper

class DialogButtonClickListener5(
    val dialog: RewardedVideoFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                if (DebugLog.isLoggable()) {
                    androidx.emoji2.text.DebugLogger.e(dialog.TAG, ": PositiveButton")
                }

                // Nothing is shown when the fragment has no main activity or no rewarded ad is
                // loaded, and this path never dismisses the dialog.
                with(this.dialog.mainActivity) {
                    if (this != null) {
                        if (DebugLog.isLoggable()) {
                            LogHelper.appendAndLog(StringBuilder(), logTag, ": ShowRewardedAd: 広告表示開始")
                        }
                        this.rewardedAd?.show(
                            this,
                            ConsentAndRewardListener(this)
                        )
                    }
                }
            }

            // Codes 1 and other values behave the same.
            1 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.dismiss()
            }
        }
    }
}
