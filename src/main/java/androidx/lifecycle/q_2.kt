package androidx.lifecycle

import android.app.Activity
import android.os.Bundle
import ui.DialogFactory

/**
 * Hands each newly created activity to [DialogFactory].
 */
class q_2 : g_2() {

    override fun onActivityCreated(activity: Activity, savedInstanceState : Bundle?) {
        // Reading the field loads n0_2 before the activity is handed on
        val state = n0_2.b
        // savedInstanceState is ignored, so restored activities are attached like new ones.
        DialogFactory.attach(activity)
    }
}
