/*
 * Base dialog that keeps its host as a ConfigActivity for subclasses and closes itself whenever it
 * pauses.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import jp.co.quadedex.calcbas.config.ConfigActivity

open class ConfigDialogFragment : DialogFragment() {
    var configActivity: ConfigActivity? = null
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not a ConfigActivity.
        configActivity = context as ConfigActivity
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    final override fun onPause() {
        super.onPause()
        dismiss()
    }

}
