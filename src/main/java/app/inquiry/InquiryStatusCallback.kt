/*
 * Checks whether one stored inquiry's status has changed. The callback keeps the Inquiry it was
 * built for and compares that inquiry's stat with the Int body returned by the server. When the
 * two differ, it asks the activity to fetch the updated inquiry. Network failures, a null body or
 * a missing activity are swallowed without any user feedback.
 */
package app.inquiry

import app.ui.AppState
import app.ui.DebugLog
import jp.co.quadedex.calcbas.models.Inquiry
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.MathStringUtils

class InquiryStatusCallback (inqOld: Inquiry): Callback<Any> {

    @JvmField
    val inquiry: Inquiry = inqOld

    @JvmField
    val tag: String = "ApiDataCallbackInqStat"

    override fun onFailure(call: Call<Any>, t: Throwable) {

        if (DebugLog.isEnabled()) {
            DebugLog.log(tag + ": GetInqStat 通報状態取得 onFailure [" + t + "]")
        }

        try {
            (AppState.inquiryActivity
                    ?: throw Exception("[0031]")).let { activity ->

                activity.pagerAdapter?.getItemInstanced(0) as InquiryFragment
            }
        } catch (e: Exception) {
        }
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (DebugLog.isEnabled()) {
            MathStringUtils.logJoin(tag, ": GetInqStat 通報状態取得 onResponse [", inquiry.qguid, "]")
        }

        try {
            (AppState.inquiryActivity
                    ?: throw Exception("[0031]")).let { activity ->

                activity.pagerAdapter?.getItemInstanced(0) as InquiryFragment

                ((response.body() as Int?) ?: throw Exception("[0033]")).let { stat ->

                    if (DebugLog.isEnabled()) {
                        DebugLog.log(tag + ": GetInqStat [" + inquiry.qguid + "] " + inquiry.stat + " -> " + stat)
                    }

                    // Equal values end here with no request. For example, a stored stat of 10 and
                    // a returned 10 do nothing, while 10 and 20 call fetchInquiryUpdate. The
                    // stored inquiry object itself is not changed here.
                    if (inquiry.stat != stat) {

                        activity.fetchInquiryUpdate(inquiry)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

}
