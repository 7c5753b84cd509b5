/*
 * When pref_item_01 is on, counts calls in pref_void_count. Once the count exceeds 5, it waits,
 * resets the count and launches MainActivity.checkVoidPurchases on mainActivity.scope.
 */
package app.ui

import coroutines.CoroutineLauncher
import jp.co.quadedex.calcbas.MainActivity

internal class VoidCheckTask(val mainActivity: MainActivity) {
    fun invoke() {
        if (mainActivity.prefInfo.pref_item_01) {
            var now = mainActivity.prefInfo.pref_void_count
            // Example trace from a count of 0: calls raise it to 6. The next call sleeps 20
            // seconds on the calling thread, writes 0, launches the check, then falls through so
            // the count becomes 1. After that, each sixth call triggers the check again.
            if (now > 5) {
                Thread.sleep(20000)
                now = 0
                mainActivity.prefInfo.pref_void_count = now
                mainActivity.updatePrefString(
                    "pref_void_count",
                    (mainActivity.prefInfo.pref_void_count).toString(),
                    "data"
                )

                DebugLog.log(mainActivity.logTag + ": DoCreate voidCheckTask 開始指示")
                CoroutineLauncher.launch(mainActivity.scope, null, { MainActivity.checkVoidPurchases(mainActivity) }, 3)
            }
            now = mainActivity.prefInfo.pref_void_count + 1
            mainActivity.prefInfo.pref_void_count = now
            mainActivity.updatePrefString(
                "pref_void_count",
                (mainActivity.prefInfo.pref_void_count).toString(),
                "data"
            )
        }
    }
}
