/*
 * Starts an asynchronous query for owned in-app purchases when activity.adShown is true, logs each
 * step in debug builds, and then calls getInventory in every case.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class LoadPurchasedItemsCoroutine(private val activity: MainActivity) {
        suspend operator fun invoke() {
            if (DebugLog.isDebug()) {
                androidx.emoji2.text.DebugLogger.e(activity.logTag, ": LoadPurchasedItems in")
            }
            if (activity.adShown) {
                val n = activity.billingClient!!
                val wrapper = MainActivityCallbacks(4, activity)
                // Query owned in-app purchases; the callback gets the result and the list
                n.queryPurchasesAsync("inapp") { r, list -> wrapper.onPurchasesLoaded(r, list) }
                if (DebugLog.isDebug()) {
                    // The query is asynchronous, so this count may not yet include its results.
                    DebugLog.log(activity.logTag + ": LoadPurchasedItems: Count:" + (if (activity.items != null) activity.items!!.size else null))
                }
            } else if (DebugLog.isDebug()) {
                androidx.emoji2.text.DebugLogger.e(activity.logTag, ": LoadPurchasedItems not isBillingClientConnected")
            }
            // Runs on both branches and does not wait for the purchase callback.
            activity.getInventory()
        }
    }
