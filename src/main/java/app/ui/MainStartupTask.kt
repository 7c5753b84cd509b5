/*
 * Runs one MainActivity startup step, chosen by the task number. It is a no-argument function so
 * it can be handed to whatever executes it. The steps prepare native ads, create and apply the
 * wake lock, start billing setup, patch stored tax rates, trigger a version check, rebuild
 * text-to-speech, clear the drawer busy flag or clean up image files, while steps 5 to 8 only log.
 * Several steps block the calling thread for seconds with Thread.sleep, and UI work is posted back
 * through runOnUiThread.
 */
package app.ui

import android.content.Context
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import jp.co.quadedex.calcbas.MainActivity
import kotlinx.coroutines.launch
import java.util.Date

class MainStartupTask(
    val task: Int,
    val activity: MainActivity
) : () -> Unit {
    /**
     * Any number not listed, such as 13 or a negative value, takes the else branch.
     */
    override fun invoke() {
        when (task) {
            0 -> {
                activity.prepareNativeAds()
            }
            1 -> {
                if (DebugLog.isDebug()) {
                    androidx.emoji2.text.DebugLogger.e(activity.logTag, ": DoCreate wakelockの設定 in")
                }
                // The nullable cast means a missing PowerManager leaves wakeLock null instead of
                // throwing.
                val pm = activity.application.getSystemService(Context.POWER_SERVICE) as PowerManager?
                activity.wakeLock = pm?.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK
                            or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "CALCBAS:wakelock"
                )
                // The lock is created either way; the preference only decides whether setWakeLock
                // turns it on or off.
                if (activity.prefInfo.pref_wake_lock) {
                    activity.setWakeLock(true)
                } else {
                    activity.setWakeLock(false)
                }
                if (DebugLog.isDebug()) {
                    DebugLog.log("${activity.logTag}: DoCreate wakelockの設定 out")
                }
            }
            2 -> {
                // Billing setup starts 2 s after this step begins, and the calling thread is
                // blocked for that time.
                Thread.sleep(2000)
                activity.startBillingItemSetup(activity)
            }
            3 -> {
                try {
                    // 誤っていた税率設定を訂正
                    val csetSetList = activity.csetSetList ?: return
                    // Only rows whose rates are exactly 10 and 0 change, to 8 and 10. For example,
                    // a row at 10/0 becomes 8/10, while a row at 10/8 is left untouched.
                    csetSetList.forEach { r ->
                        if (r.pref_tax_rate == DebugLog.decimalOf(10) && r.pref_tax_rate2 == DebugLog.decimalOf(0)) {
                            if (DebugLog.isDebug()) {
                                DebugLog.log(
                                    "${activity.logTag}: DoCreate pref_update_14_done 税率訂正 [${r.pref_cset_dispname}]"
                                )
                            }
                            // The in-memory row is changed before the database write is scheduled.
                            r.pref_tax_rate = DebugLog.decimalOf(8)
                            r.pref_tax_rate2 = DebugLog.decimalOf(10)
                            if (DebugLog.isDebug()) {
                                DebugLog.log(
                                    "${activity.logTag}: DoCreate pref_update_14_done 税率訂正 DB更新 in"
                                )
                            }
                            // Each write is launched on the app scope and not awaited, so the
                            // following "out" log can appear before the update has finished.
                            activity.app!!.scope.launch {
                                activity.app!!.csetSetDao!!.updateSync(r)
                            }
                            if (DebugLog.isDebug()) {
                                DebugLog.log(
                                    "${activity.logTag}: DoCreate pref_update_14_done 税率訂正 DB更新 out"
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    // An exception ends the pass with at most a debug log; rows handled before it
                    // keep their changes.
                    if (DebugLog.isDebug()) {
                        DebugLog.log(
                            "${activity.logTag}: DoCreate 税率設定誤っていたのを訂正 ${e.toString()}"
                        )
                    }
                }
            }
            4 -> {
                // バージョンチェック
                if (DebugLog.isDebug()) {
                    DebugLog.log(
                        "${activity.logTag}: DoCreate vercheck ${activity.prefInfo.vercheck} ${activity.prefInfo.vercheck_date}"
                    )
                }
                // Nothing further happens unless the vercheck preference is on.
                if (activity.prefInfo.vercheck) {
                    try {
                        // The stored date must match this pattern. A null result only logs, and
                        // any exception is caught and only logged.
                        val vercheckDate = DebugLog.parseDate(
                            activity.prefInfo.vercheck_date,  "M/dd/yyyy hh:mm:ss a"
                        )
                        if (vercheckDate != null) {
                            val date = Date()
                            // A check stamped 25 hours ago gives 90,000,000 ms, which is above
                            // 86,400,000, so the check runs. At 23 hours it does not.
                            if (date.time - vercheckDate.time > 86400000L) { // 24時間以上経過
                                // This blocks the thread for 4 s before the check is started.
                                Thread.sleep(4000)
                                if (DebugLog.isDebug()) {
                                    DebugLog.log(
                                        "${activity.logTag}: DoCreate verchecking"
                                    )
                                }
                                DebugLog.log(
                                    "${activity.logTag}: DoCreate vercheckTask 開始指示"
                                )
                                // The check itself runs as a coroutine on the activity scope, so
                                // this step returns right after launching it.
                                val task = ActivityResumeCoroutine(activity)
                                activity.scope.launch(block = task)
                            }
                        } else {
                            if (DebugLog.isDebug()) {
                                DebugLog.log(
                                    "${activity.logTag}: DoCreate vercheck null"
                                )
                            }
                        }
                    } catch (e: Exception) {
                        if (DebugLog.isDebug()) {
                            DebugLog.log(
                                "${activity.logTag}: DoCreate vercheck ${e.toString()}"
                            )
                        }
                    }
                }
            }
            5 -> {
                // BS展開
                androidx.emoji2.text.DebugLogger.e(activity.logTag, ": ExpandBSList BS展開 Dao")
            }
            6 -> {
                // CS展開
                androidx.emoji2.text.DebugLogger.e(activity.logTag, ": ExpandCSList CS展開 Dao")
            }
            7 -> {
                // CSS展開
                androidx.emoji2.text.DebugLogger.e(activity.logTag, ": ExpandCSSList CSS展開 Mapper")
            }
            8 -> {
                // CSS展開
                androidx.emoji2.text.DebugLogger.e(activity.logTag, ": ExpandCSSList CSS展開 Dao")
            }
            9 -> {
                // TTS初期化
                try {
                    // Any existing engine is shut down before being replaced, so only one instance
                    // is held.
                    activity.tts?.shutdown()
                    // This uses AppState.activity's application context. If that activity is null,
                    // the !! throws and the catch leaves tts null.
                    activity.tts = TextToSpeech(
                        AppState.activity!!.applicationContext,
                        TtsInitListener(activity)
                    )
                } catch (e: Exception) {
                    activity.tts = null
                }
            }
            10 -> {
                // drawerBusy is cleared 1.5 s after this step starts.
                Thread.sleep(1500)
                activity.drawerBusy = false
            }
            11 -> {
                activity.cleanUpImageFiles()
            }
            12 -> {
                activity.cleanUpImageFiles()
            }
            else -> {
                Thread.sleep(2000)
                // MainActionRunnable 13 is posted only if a banner has loaded by the end of the 2
                // s wait.
                if (activity.bannerLoaded) {
                    activity.runOnUiThread(MainActionRunnable(13, activity))
                }
            }
        }
    }
}
