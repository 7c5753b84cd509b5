/*
 * After a fixed delay, downloads all thumbnails when the network is available, first calling
 * waitForCssReady and waitForCsReady; any exception is logged and swallowed.
 */
package app.ui

import jp.co.quadedex.calcbas.MainActivity

class StartupNetworkCheck(val activity: MainActivity) {

    suspend operator fun invoke() {
        // Thread.sleep blocks the running thread for five seconds instead of suspending the
        // coroutine.
        Thread.sleep(5000)
        try {
            if (DebugLog.isDebugEnabled()) DebugLog.log(activity.logTag + ": DoCreate network check...")
            if (DebugLog.isNetworkAvailable(activity) == true) {
                if (DebugLog.isDebugEnabled()) DebugLog.log(activity.logTag + ": DoCreate network available")
                // Both ready calls run before downloadThumbBitmapAll.
                activity.waitForCssReady("サムネイルダウンロード")
                activity.waitForCsReady("サムネイルダウンロード")
                activity.downloadThumbBitmapAll()
            } else {
                if (DebugLog.isDebugEnabled()) DebugLog.log(activity.logTag + ": DoCreate network not available")
            }
            return
        } catch (e: Exception) {
            if (DebugLog.isDebugEnabled()) androidx.emoji2.text.DebugLogger.f(
                activity.logTag,
                ": DoCreate DownloadThumbBitmapAll thread err [",
                e,
                "]"
            )
            return
        }
    }
}
