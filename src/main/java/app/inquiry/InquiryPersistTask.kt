/*
 * Runs one history job chosen by mode; as a no-argument function it can be handed to
 * kotlin.concurrent.thread. Modes 0, 1 and 3 serialize activity.inquiries with the activity's
 * mapper and commit the JSON to inqPrefs under json_hist_inquiry. Modes 0 and 1 also refresh the
 * fragment at pager index 1 and post m0_2 with 12 or 13 to the UI thread. Mode 2 loads
 * activity.inquiryHistoryJson into activity.inquiries and queues a status request for each inquiry
 * whose stat is 0, 10, 20 or 30. Any other mode only logs.
 */
package app.inquiry

import androidx.emoji2.text.DebugLogger
import app.ui.AppState
import app.ui.DebugLog
import com.applovin.impl.sdk.m0_2
import com.fasterxml.jackson.module.kotlin.readValue
import jp.co.quadedex.calcbas.inquiry.InquiryActivity
import util.MathStringUtils

class InquiryPersistTask (activity: InquiryActivity, mode: Int) : () -> Unit {

    @JvmField
    val activity: InquiryActivity = activity
    @JvmField
    val mode: Int = mode  // 処理指定

    override fun invoke() {
        execute()
    }

    fun execute() {

        when (mode) {

            0 -> {

                activity.mapper!!.writeValueAsString(activity.inquiries).let { json ->

                    AppState.app!!.inqPrefs.edit().apply {
                        putString("json_hist_inquiry", json)
                        // commit writes synchronously, so the JSON is stored before the fragment
                        // refresh below runs.
                        commit()
                    }
                }

                // 履歴インファに更新通報
                (activity.pagerAdapter?.getItemInstanced(1) as InquiryFragment2).refreshUi()

                AppState.activity!!.runOnUiThread(m0_2(12))
            }
            1 -> {

                activity.mapper!!.writeValueAsString(activity.inquiries).let { json ->

                    AppState.app!!.inqPrefs.edit().apply {
                        putString("json_hist_inquiry", json)
                        commit()
                    }
                }

                // 履歴インファに更新通報
                (activity.pagerAdapter?.getItemInstanced(1) as InquiryFragment2).refreshUi()

                AppState.activity!!.runOnUiThread(m0_2(13))
            }
            2 -> {

                activity.inquiryHistoryJson.let { json ->

                    // 履歴更新JSON
                    if (!MathStringUtils.isTrimmedEqual(json, "")) {

                        // JSON文字列をクラスへ
                        activity.inquiries = activity.mapper!!.readValue(json)

                        // 履歴インファに更新通報
                        (activity.pagerAdapter?.getItemInstanced(1) as InquiryFragment2).refreshUi()

                        // ステータスを更新（取得）
                        val tag = activity.logTag

                        if (DebugLog.isEnabled()) {
                            DebugLogger.e(tag, ": GetInquiryStats in")
                        }

                        for (inquiry in activity.inquiries) {

                            // The infix or does not short-circuit, so all four comparisons are
                            // evaluated for each inquiry.
                            if ((inquiry.stat == 0)
                            or (inquiry.stat == 10)
                            or (inquiry.stat == 20)
                            or (inquiry.stat == 30)) {

                                if (DebugLog.isEnabled()) {
                                    MathStringUtils.logJoin(tag, ": GetInqStat 通報状態取得 [", inquiry.qguid, "]")
                                }

                                // Each request is asynchronous and gets its own
                                // InquiryStatusCallback holding this inquiry, so the returned stat
                                // can be compared with it. An exception while building or
                                // enqueuing one call is swallowed, and the loop moves on.
                                inquiry.qguid.let { qguid ->

                                    try {

                                        (activity.apiService!!.inqstat(qguid) as retrofit2.Call<Any>).enqueue(InquiryStatusCallback(inquiry))
                                    }
                                    catch (e: Exception) {
                                    }
                                }
                            }
                        }

                        if (DebugLog.isEnabled()) {
                            DebugLogger.e(tag, ": GetInquiryStats out")
                        }
                    }
                }
            }
            // Mode 3 only saves. Unlike modes 0 and 1, it neither refreshes the pager nor posts to
            // the UI thread.
            3 -> {

                if (DebugLog.isEnabled()) {
                    DebugLogger.e(activity.logTag, ": SaveHistInquiry in")
                }

                // 履歴をプリファレンスに保存
                activity.mapper!!.writeValueAsString(activity.inquiries).let { json ->

                    AppState.app!!.inqPrefs.edit().apply {
                        putString("json_hist_inquiry", json)
                        commit()
                    }
                }

                if (DebugLog.isEnabled()) {
                    MathStringUtils.appendAndLog(StringBuilder(), activity.logTag, ": SaveHistInquiry out")
                }
            }
            else -> {
                MathStringUtils.logJoinDebug(activity.logTag, ": onCreate pref_item_01:[", activity.prefs.pref_item_01, "] 広告なし")
            }
        }
    }
}
