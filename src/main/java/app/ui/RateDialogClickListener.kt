/*
 * Handles a click on one of the rate-prompt dialog's buttons, choosing the branch from the action
 * code given at construction, and every path ends by dismissing the owning dialog. Each branch
 * writes pref_rate_count, and all but the close branch also write pref_ad_count. Each write goes
 * both to storage through updatePrefString on the owner's mainActivity (as a string, with "data")
 * and to the in-memory prefInfo, so the two stay in step. Exceptions inside a branch are
 * swallowed, so a failed write or page launch never stops the dismiss.
 */
package app.ui

import android.view.View

// action: 0 = store, 1 = not now, 2 = never ask again, anything else = close
class RateDialogClickListener(val owner: RateUsDialog, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val id = action
        // Store: opens the listing page first, then resets both the rate count and the ad count to
        // 0.
        if (id == 0) {
            try {
                DebugLog.openUrl(
                    owner.requireActivity(),
                    "https://market.android.com/details?id=YOUR_PACKAGE_NAME"
                )
                val mainActivity = owner.mainActivity
                if (mainActivity != null) {
                    mainActivity.updatePrefString("pref_rate_count", "0", "data")
                }
                owner.mainActivity?.prefInfo?.pref_rate_count = 0L
                val mainActivity2 = owner.mainActivity
                if (mainActivity2 != null) {
                    mainActivity2.updatePrefString("pref_ad_count", "0", "data")
                }
                owner.mainActivity?.prefInfo?.pref_ad_count = 0L
                if (DebugLog.isEnabled()) {
                    DebugLog.log(owner.logTag + ": Store")
                }
            } catch (e: Exception) {
            }
            // The dismiss sits outside the try block, so the dialog still closes if opening the
            // page or saving a value throws.
            owner.dismiss()
            return
        }
        // Not now: the same as the store branch except that the rate count is set to 1 and no page
        // is opened.
        if (id == 1) {
            try {
                val mainActivity3 = owner.mainActivity
                if (mainActivity3 != null) {
                    mainActivity3.updatePrefString("pref_rate_count", "1", "data")
                }
                owner.mainActivity?.prefInfo?.pref_rate_count = 1L
                val mainActivity4 = owner.mainActivity
                if (mainActivity4 != null) {
                    mainActivity4.updatePrefString("pref_ad_count", "0", "data")
                }
                owner.mainActivity?.prefInfo?.pref_ad_count = 0L
                if (DebugLog.isEnabled()) {
                    DebugLog.log(owner.logTag + ": Not now")
                }
            } catch (e: Exception) {
            }
            owner.dismiss()
            return
        }
        // Never ask again writes the same values as the store branch (rate count 0, ad count 0),
        // just without opening the page.
        if (id == 2) {
            try {
                val mainActivity5 = owner.mainActivity
                if (mainActivity5 != null) {
                    mainActivity5.updatePrefString("pref_rate_count", "0", "data")
                }
                owner.mainActivity?.prefInfo?.pref_rate_count = 0L
                val mainActivity6 = owner.mainActivity
                if (mainActivity6 != null) {
                    mainActivity6.updatePrefString("pref_ad_count", "0", "data")
                }
                owner.mainActivity?.prefInfo?.pref_ad_count = 0L
                if (DebugLog.isEnabled()) {
                    DebugLog.log(owner.logTag + ": Never ask again")
                }
            } catch (e: Exception) {
            }
            owner.dismiss()
            return
        }
        // Any other code, such as the close button, lowers the rate count by 2 and leaves the ad
        // count untouched. This happens only while the fragment is attached and prefInfo exists;
        // otherwise the branch only logs.
        try {
            if (owner.activity != null) {
                val mainActivity7 = owner.mainActivity
                if (if (mainActivity7 != null) mainActivity7.prefInfo != null else false) {
                    val rateCount = mainActivity7?.prefInfo?.pref_rate_count?.toInt()
                    // Worked numbers: a count of 5 becomes 3, a count of 3 becomes 1, and 2
                    // becomes 0 and is raised to 1. A null count counts as 0, giving -2, which
                    // also becomes 1, so the stored value is at least 1 here.
                    var newCount = (rateCount ?: 0) - 2
                    if (newCount <= 0) {
                        newCount = 1
                    }
                    owner.mainActivity?.prefInfo?.pref_rate_count = newCount.toLong()
                    val mainActivity8 = owner.mainActivity
                    if (mainActivity8 != null) {
                        mainActivity8.updatePrefString("pref_rate_count", newCount.toString(), "data")
                    }
                }
            }
            if (DebugLog.isEnabled()) {
                DebugLog.log(owner.logTag + ": Close")
            }
        } catch (e: Exception) {
        }
        owner.dismiss()
    }
}
