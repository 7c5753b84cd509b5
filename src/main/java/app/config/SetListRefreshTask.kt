/*
 * Runnable with two modes. Mode 0 appends pendingCSetSet to the activity's set list, rebuilds the
 * adapter from the whole list as name and display-name pairs, and starts TaskRunnable 13 on a new
 * thread. Any other mode rebuilds the thumbnail set for the pending set and ignores any exception.
 */
package app.config

import android.os.Handler
import app.dispatch3.TaskRunnable
import app.ui.AppState
import app.ui.ThumbnailUtils
import kotlin.Pair

class SetListRefreshTask(private val owner: ConfigFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                AppState.activity?.csetSetList?.add(owner.pendingCSetSet!!)
                // Clearing first keeps the adapter an exact copy of the list; without it, earlier
                // entries would appear twice.
                owner.setAdapter?.clear()
                AppState.activity?.csetSetList?.let { list ->
                    for (set in list) {
                        owner.setAdapter?.add(Pair(set.pref_cset_name, set.pref_cset_dispname))
                    }
                }
                owner.setAdapter?.notifyDataSetChanged()
                // Handler() uses the calling thread's Looper, which DelayedTask2 provides by
                // running this through runOnUiThread.
                val handler = Handler()
                Thread(TaskRunnable(13, handler, owner)).start()
            }
            else -> try {
                AppState.activity?.let { activity -> ThumbnailUtils.rebuildThumbnailSet(activity, null, owner.pendingCSetSet, null, 8188) }
            } catch (e: Exception) {
            }
        }
    }
}
