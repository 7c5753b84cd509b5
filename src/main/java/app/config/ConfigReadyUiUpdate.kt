/*
 * Calls updateListsToPref on the fragment's config activity, then posts TaskRunnable kind 17, with
 * the button, to the UI thread.
 */
package app.config

import android.widget.Button
import app.dispatch3.TaskRunnable
import app.ui.AppState
import app.ui.ConfigDialogFragment

suspend fun ConfigDialogFragment.configReadyUiUpdate(b: Button) {
        this.configActivity!!.updateListsToPref()
        AppState.activity!!.runOnUiThread(TaskRunnable(17, b, this))
    }
