package com.plattysoft.leonids

import java.util.TimerTask
import jp.co.quadedex.calcbas.MainActivity

/**
 * The app's ad-free timer (minified into this package). Run every minute while ads are on: once
 * the 30 minutes bought by a rewarded video are over, the stamp is cleared and the ads come back.
 */
class d_2(private val activity: MainActivity) : TimerTask() {
    override fun run() {
        val done = activity.prefInfo.pref_video_done
        if (done != 0L && System.currentTimeMillis() - done >= 1000L * 60 * 30) {
            activity.prefInfo.pref_video_done = 0L
            activity.updatePrefString("pref_video_done", "0", "data")
            activity.runOnUiThread { activity.updateAdFree(false) }
        }
    }
}
