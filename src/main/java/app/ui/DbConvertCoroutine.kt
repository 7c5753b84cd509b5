/*
 * Runs a database conversion, records that it is done, and then posts a follow-up task to the UI
 * thread.
 */
package app.ui

import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import app.dispatch3.TaskRunnable

class DbConvertCoroutine(
    private val activity: jp.co.quadedex.calcbas.MainActivity,
    private val messageView: TextView,
    private val progressBar: ProgressBar,
    private val button: Button,
    private val dialog: BaseDialogFragment
) {
    suspend fun invokeSuspend() {
        val db = activity.app!!.calcDB!!
        // The preference flags below are written only after g1 returns. If g1 throws, both flags
        // stay unset.
        com.bumptech.glide.c_2.g1(db, DbConvertCoroutine2(activity, messageView, progressBar, button)::run)

        activity.app!!.getPrefs().edit().putString("db_convert_00", "true").apply()
        activity.app!!.dataPrefs().edit().putString("pref_update_23_done", "true").apply()
        activity.runOnUiThread(TaskRunnable(11, activity, dialog))
    }
}
