package app.config

import android.os.Handler
import app.dispatch3.TaskRunnable
import app.ui.AppState
import app.ui.ThumbnailUtils

/**
 * Mode 0 runs on the UI thread once a pasted colour set has its id: the set joins the list and the
 * colour set spinner; mode 1 (from TaskRunnable 14, off the UI thread) makes its thumbnail.
 */
class SpinnerRefreshRunnable(private val owner: ColorSettingsFragment, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                AppState.activity?.colorSets?.add(owner.colorSet!!)
                owner.colorSelAdapter.clear()
                owner.colorSelAdapter.add(Pair("", ""))
                AppState.activity?.colorSets?.forEach { owner.colorSelAdapter.add(Pair(it.pref_color_name, it.pref_color_dispname)) }
                owner.colorSelAdapter.notifyDataSetChanged()
                Thread(TaskRunnable(14, Handler(), owner)).start()
            }
            else -> try {
                AppState.activity?.let { ThumbnailUtils.rebuildThumbnailSet(it, owner.colorSet, null, null, 8188) }
            } catch (e: Exception) {
            }
        }
    }
}
