/*
 * Each kind casts the target to its own type, so a mismatched pair throws, and any other kind does
 * nothing.
 */
package app.ui

import android.widget.Button
import app.config.ConfigPageFragment
import app.config.ConfigResetDialogFragment
import jp.co.quadedex.calcbas.R
import jp.co.quadedex.calcbas.gallery.GalleryItemActivity

// UI-thread hand-offs: 5 shows the support key on settings page 11, 6 ends a settings reset, 8 readies gallery ads.
class RunnableDispatcher(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                val f = target as ConfigPageFragment
                val name = f.configActivity.pref.pref_support_name
                // An empty support name falls back to the default key label. A null root view
                // skips the update.
                f.rootView?.findViewById<Button>(R.id.pref_support_key)?.text =
                    if (name.isEmpty()) f.configActivity.getString(R.string.pref_support_key) else name
            }
            6 -> {
                val f = target as ConfigResetDialogFragment
                f.dismiss()
                // Sets the result code -99 before finishing, so that it is delivered with the
                // result.
                f.configActivity?.apply { setResult(-99); finish() }
            }
            8 -> (target as GalleryItemActivity).readyAds()
        }
    }
}
