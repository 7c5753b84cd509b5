/*
 * Handles the reply to a request for one refreshed Inquiry. The returned object replaces the entry
 * in activity.inquiries that has the same qguid, at the same position. The history is then written
 * to preferences on a background thread by InquiryPersistTask mode 3, and the fragment at pager
 * index 1 is redrawn. Every failure, such as a missing activity, a null body or a failed cast,
 * ends in an empty catch, so nothing is shown to the user.
 */
package app.inquiry

import androidx.emoji2.text.DebugLogger
import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.models.Inquiry
import kotlin.concurrent.thread
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InquiryCont2Callback (inqOld: Inquiry): Callback<Any> {

    @JvmField
    val tag: String = "ApiDataCallbackInqCont2"

    /**
     * On failure this only looks up the fragment at pager index 0 and discards it; no error is
     * logged or shown.
     */
    override fun onFailure(call: Call<Any>, t: Throwable) {

        try {
            (AppState.inquiryActivity
                    ?: throw Exception("[0041]")).let { activity ->

                activity.pagerAdapter?.getItemInstanced(0) as InquiryFragment
            }
        } catch (e: Exception) {
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (DebugLog.isEnabled()) {
            DebugLogger.e(tag, ": GetInquiry2 通報更新取得 onResponse")
        }

        try {
            (AppState.inquiryActivity
                    ?: throw Exception("[0041]")).let { activity ->

                activity.pagerAdapter?.getItemInstanced(0) as InquiryFragment

                ((response.body() as Inquiry?) ?: throw Exception("[0043]")).let { inquiry ->

                    if (DebugLog.isEnabled()) {
                        DebugLog.log(tag + ": GetInquiry2 通報更新取得 onResponse [" + inquiry.qguid + "]")
                    }

                    inquiry.qguid.let { qguid ->

                        // 同じqguidの履歴の位置（なければ-1）
                        ((activity.inquiries).let { inquiries ->
                            var index = -1
                            // A linear scan that stops at the first item with a matching qguid.
                            // For example, with history qguids [a, b, c] and qguid b, index
                            // becomes 1; with no match it stays -1.
                            var position = 0
                            for (item in inquiries) {

                                if (item.qguid == qguid) {

                                    index = position
                                    break
                                }
                                position++
                            }
                            // The index drives a remove-then-insert at the same position, so the
                            // refreshed inquiry keeps its place in the history. With index -1,
                            // removeAt throws and the empty catch leaves the list and UI as they
                            // were.
                            index }).let { index ->

                            (activity.inquiries).let { inquiries ->

                                inquiries.removeAt(index)

                                inquiries.add(index, inquiry)
                            }
                        }

                        // ステータスをファイルに保存（変更があったため）
                        thread(block = InquiryPersistTask(activity, 3))

                        (activity.pagerAdapter?.getItemInstanced(1) as InquiryFragment2).refreshUi()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

}
